/*
 * Stand-in for the Cocos2d-x engine's helper: logs what the activity hands the engine;
 * nativeEnd ends the game by finishing the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {
    static final String TAG = "Cocos2dxEngine";
    private static Activity sActivity = null;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static void setResourceDirname(String dirname) {
        Log.i(TAG, "resource folder: " + dirname);
    }

    public static void setPushDelegate(Object delegate) {
        Log.i(TAG, "push delegate: " + delegate.getClass().getName());
    }

    public static void nativeEnd() {
        Log.i(TAG, "game end");
        sActivity.finish();
    }
}
