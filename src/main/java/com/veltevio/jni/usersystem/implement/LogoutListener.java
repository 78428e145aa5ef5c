/*
 * Receives account events from the channel SDK; logout is the only event that does real work. On
 * logout it either switches account through the channel and reports the logout to native code on
 * success, or reports the logout directly when the channel cannot switch. One lazily created
 * instance is shared, and init must supply the activity before a logout arrives.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

/**
 * 注册切换账号监听回调
 */
public class LogoutListener implements IAccountActionListener {
    private static LogoutListener listener = null;
    private Activity mActivity = null;

    /**
     * Creates the shared instance on first use; UserSystem.login fetches it and calls init before
     * passing it to ChannelInterface.login.
     */
    public static LogoutListener getInstance() {
        if (listener == null) {
            listener = new LogoutListener();
        }
        return listener;
    }

    public void init(Activity act) {
        mActivity = act;
    }

    @Override
    public void preAccountSwitch() {
        LogUtil.getInstance().showLog("preAccountSwitch");
    }

    @Override
    public void afterAccountSwitch(int resultCode, JSONObject data) {
        LogUtil.getInstance().showLog("afterAccountSwitch");
    }

    @Override
    public void onAccountLogout() {
        // 此处进行注销操作
        final LogUtil util = LogUtil.getInstance();
        try {
            // When switching is supported, native code hears about the logout only if
            // switchAccount reports retCode 0; any other code is just logged.
            if (ChannelInterface.isSupportSwitchAccount()) {
                util.showLog("渠道支持切账号");
                ChannelInterface.switchAccount(mActivity, new IDispatcherCb() {

                    @Override
                    public void onFinished(int retCode, JSONObject json) {
                        util.showLog("切换结果code=" + retCode + ", json=" + json);
                        if (retCode == 0) {
                            util.showLog("switch account ok");
                            UserSystemCallback.getInstance().nativeCallback(
                                    UserSystemConfig.USAction.kActionLogout,
                                    UserSystemConfig.USStatusCode.kStatusSuccess, "logout");
                        } else {
                            util.showLog("switch account fail");
                        }
                    }
                });
            } else {
                // When switching is not supported, the logout is reported to native code at once
                // with a success status.
                util.showLog("is not SupportSwitchAccount");
                UserSystemCallback.getInstance().nativeCallback(
                        UserSystemConfig.USAction.kActionLogout,
                        UserSystemConfig.USStatusCode.kStatusSuccess, "logout");
            }
        } catch (JunhaiRuntimeException e) {
            LogUtil.getInstance().showJunhaiException(e);
        }
    }

    @Override
    public void onGuestBind(JSONObject jsonObject) {

    }
}
