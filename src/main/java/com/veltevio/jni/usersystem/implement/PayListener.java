/*
 * Maps the channel's payment result to the game's status codes and reports it to native code as
 * the pay action.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

/**
 * 渠道支付结果: 0 成功, 12 取消, 其他失败
 */
public class PayListener implements IDispatcherCb {
    private static PayListener listener = null;

    public static PayListener getInstance() {
        if (listener == null) {
            listener = new PayListener();
        }
        return listener;
    }

    @Override
    public void onFinished(int retCode, JSONObject data) {
        LogUtil.getInstance().showLog("pay retCode:" + retCode);
        // Fail is the default, so every code other than 0 and 12 reports fail with an empty
        // message.
        int code = UserSystemConfig.USStatusCode.kStatusFail;
        String msg = "";
        if (retCode == 0) {
            code = UserSystemConfig.USStatusCode.kStatusSuccess;
            try {
                // On success the message is the default pay json. If building that json throws,
                // the error is printed and success is still reported, with an empty message.
                msg = UserSystemBase.getDefaultPayJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (retCode == 12) {
            code = UserSystemConfig.USStatusCode.kStatusCancel;
        }
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionPay, code, msg);
    }
}
