/*
 * Gives native code toasts and a network check through an activity that the constructor stores in
 * a static field.
 */
package com.veltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class UtilsHelper {
    private static Activity sActivity = null;

    public UtilsHelper(Activity activity) {
        // The constructor writes a static field, so the newest instance decides which activity
        // every static call uses.
        sActivity = activity;
    }

    /**
     * 把这个 helper 交给游戏的 native 层
     */
    public native void initNative();

    public static void makeToast(final String text, final int duration) {
        // Toasts are shown on the UI thread; posting the work there lets native threads call this
        // method.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sActivity, text, duration).show();
            }
        });
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) sActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network counts as unavailable, and a network that exists but is not
        // connected also gives false.
        return info != null && info.isConnected();
    }
}
