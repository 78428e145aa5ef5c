/*
 * Integer codes shared with native code: the actions login, logout and pay, and the statuses
 * success, fail and cancel. They cross to native code as plain ints, so changing a value changes
 * what the game receives.
 */
package com.veltevio.jni.usersystem;

/**
 * 与游戏约定的用户系统常量, 经 UserSystemCallback 回传给游戏
 */
public interface UserSystemConfig {
    class USAction {
        public static final int kActionLogin = 1;
        public static final int kActionLogout = 2;
        public static final int kActionPay = 3;
    }

    class USStatusCode {
        public static final int kStatusSuccess = 0;
        public static final int kStatusFail = 1;
        public static final int kStatusCancel = 2;
    }

    class USPayResult {
        public static final int SUCCESS = 0;
    }

    enum USPayType {
    }
}
