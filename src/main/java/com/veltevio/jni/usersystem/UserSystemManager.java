/*
 * Holds the one current user system behind static calls from the game.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.implement.UserSystem;

/**
 * 游戏调用用户系统的入口
 */
public class UserSystemManager {
    private static UserSystemInterface sUserSystem = null;

    /**
     * 为 activity 创建用户系统并初始化渠道 SDK
     */
    public static void init(Activity activity) {
        // Each init builds a new instance and replaces the old one; calling login or getUserSystem
        // before any init finds null.
        sUserSystem = new UserSystem();
        sUserSystem.setActivity(activity);
        sUserSystem.initSDK();
    }

    public static UserSystemInterface getUserSystem() {
        return sUserSystem;
    }

    public static void login() {
        sUserSystem.login();
    }
}
