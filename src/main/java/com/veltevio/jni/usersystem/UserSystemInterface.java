/*
 * The contract the game drives for login, logout, payment, the user center and updates.
 * UserSystemManager.init sets the activity first and then calls initSDK; later calls go through
 * that same instance.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

/**
 * 游戏调用的用户系统接口
 */
public interface UserSystemInterface {
    void setActivity(Activity act);

    Activity getActivity();

    void setDebugMode(boolean debugMode);

    void initSDK();

    void login();

    void logout();

    void gameEnd();

    void extraAPI(int flag, String msg);

    boolean hasUserCenter();

    void openUserCenter();

    UserSystemConfig.USPayType[] getSupportPayType();

    void purchase(ProductInfo info, UserSystemConfig.USPayType type);

    void update(String url);
}
