/*
 * A single lazily created instance whose native method carries an action, a status code and a
 * message string to the game's native layer. The JNI binding depends on this class and method
 * name.
 */
package com.veltevio.jni.usersystem;

/**
 * 把用户系统的结果交给游戏的 native 层
 */
public class UserSystemCallback {
    private static UserSystemCallback sInstance = null;

    public static UserSystemCallback getInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemCallback();
        }
        return sInstance;
    }

    /**
     * @param action UserSystemConfig.USAction
     * @param code   UserSystemConfig.USStatusCode
     */
    public native void nativeCallback(int action, int code, String msg);
}
