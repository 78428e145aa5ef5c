/*
 * Turns the channel's login result into the game's status codes, and passes the result json to
 * native code as the message.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

/**
 * 渠道登录结果: 0 成功(登录信息 json 交给游戏), 1 取消, 其他失败
 */
public class LoginListener implements IDispatcherCb {
    private static LoginListener listener = null;

    public static LoginListener getInstance() {
        if (listener == null) {
            listener = new LoginListener();
        }
        return listener;
    }

    @Override
    public void onFinished(int retCode, JSONObject data) {
        LogUtil.getInstance().showLog("login retCode:" + retCode + ", json: " + data);
        // Fail is the default, so any retCode other than 0 and 1 reports fail; for example, -1
        // from a failed init gives kStatusFail.
        int code = UserSystemConfig.USStatusCode.kStatusFail;
        if (retCode == 0) {
            code = UserSystemConfig.USStatusCode.kStatusSuccess;
        } else if (retCode == 1) {
            code = UserSystemConfig.USStatusCode.kStatusCancel;
        }
        // A null data object becomes an empty string, so native code always receives a message
        // string.
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogin,
                code, data == null ? "" : data.toString());
    }
}
