/*
 * A shared instance that writes user-system debug lines, and refused channel calls, to the Android
 * log under one tag.
 */
package com.veltevio.jni.usersystem.implement;

import android.util.Log;

import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class LogUtil {
    private static final String TAG = "UserSystem";
    private static LogUtil sInstance = null;

    public static LogUtil getInstance() {
        if (sInstance == null) {
            sInstance = new LogUtil();
        }
        return sInstance;
    }

    public void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public void showJunhaiException(JunhaiRuntimeException e) {
        // Only the exception's message is logged, at error level, with no stack trace.
        Log.e(TAG, "channel call refused: " + e.getMessage());
    }
}
