/*
 * Stand-in for the game's native library (C++ and Lua on the engine). Robolectric shadows of the
 * project's native methods, registered in src/test/resources/robolectric.properties: each logs
 * the call under the tag GameNative, so a run shows what the game received.
 */
package com.veltevio.game;

import android.util.Log;

import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.utils.UtilsHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class GameNativeShadows {
    public static final String TAG = "GameNative";

    @Implements(UserSystemCallback.class)
    public static class ShadowUserSystemCallback {
        @Implementation
        protected void nativeCallback(int action, int code, String msg) {
            Log.i(TAG, "nativeCallback action=" + action + " code=" + code + " msg=" + msg);
        }
    }

    @Implements(CameraManager.class)
    public static class ShadowCameraManager {
        @Implementation
        protected static void nativeCapturedNotify(String path) {
            Log.i(TAG, "capturedNotify " + path);
        }
    }

    @Implements(UtilsHelper.class)
    public static class ShadowUtilsHelper {
        @Implementation
        protected void initNative() {
            Log.i(TAG, "initNative");
        }
    }
}
