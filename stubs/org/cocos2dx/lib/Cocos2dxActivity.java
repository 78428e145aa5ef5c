/*
 * Stand-in for the Cocos2d-x engine's activity (the real one loads the native engine and Lua).
 * Like the engine's native loader, it posts NATIVE_LOADER_FINISH once the activity is created.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Cocos2dxNotificationCenter.getInstance().postNotification("NATIVE_LOADER_FINISH");
            }
        });
    }

    public void realInit() {
        Log.i(Cocos2dxHelper.TAG, "engine started");
    }
}
