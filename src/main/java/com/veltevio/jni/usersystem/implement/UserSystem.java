/*
 * Implements the user system on top of ChannelInterface. initSDK starts channel initialisation and
 * tracks its progress in mInitStep. login then either waits, retries initialisation, or calls the
 * channel login with the shared login and logout listeners. purchase and extraAPI turn game data
 * into channel calls. A successful init stores the channel id on the hosting GYBaseActivity, and
 * channel exceptions from login, logout, payment and uploads are logged rather than thrown
 * further.
 */
package com.veltevio.jni.usersystem.implement;

import android.widget.Toast;

import com.veltevio.GYBaseActivity;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class UserSystem extends UserSystemBase {

    public UserSystem() {
    }

    /**
     * Initialisation state that login branches on: 0 before initSDK, 1 when init must be tried
     * again, 2 while init is pending, and 3 after success.
     */
    private int mInitStep = 0;

    @Override
    public void initSDK() {

        LogUtil.getInstance().showLog("initSDK");

        //先初始化SDK
        mInitStep = 1;
        // Called without a callback, so the first result only updates mInitStep and the stored
        // channel id.
        initJunhaiSDK(null);

        // 通知渠道显示游戏界面
        ChannelInterface.onCreate(mActivity);
    }

    public void initJunhaiSDK(InitCallback cb) {
        // Marked pending before the asynchronous call, so a login that arrives meanwhile shows the
        // waiting toast instead of starting another init.
        mInitStep = 2;

        ChannelInterface.init(mActivity, true, new IDispatcherCb() {

            @Override
            public void onFinished(int retCode, JSONObject data) {
                final LogUtil util = LogUtil.getInstance();
                util.showLog("init retCode:" + retCode);
                util.showLog("init json: " + data);
                util.showLog("init, channel_id: " + ChannelInterface.getChannelID());
                if (retCode == 0) {
                    // The cast below requires mActivity to be a GYBaseActivity; the channel id
                    // saved there can be read back through getChannelId.
                    mInitStep = 3;
                    util.showLog("独代sdk初始化成功!");
                    ((GYBaseActivity) mActivity).setChannelId(ChannelInterface.getChannelID());

                    if (cb != null) {
                        cb.onSuccess();
                    }
                } else {
                    // Reset to 1 so that the next login tries initialisation again.
                    mInitStep = 1;
                    util.showLog("独代sdk初始化失败!");

                    if (cb != null) {
                        cb.onFailed();
                    }

                }
            }
        });
    }

    @Override
    public void login() {
        super.login();

        // For example, a login during the first init (step 2) only shows a toast. After a failed
        // init (step 1) it retries, and on success calls UserSystemManager.login again. At step 3,
        // and also at 0, it goes straight to the channel login.
        if (mInitStep == 2) {
            Toast.makeText(mActivity, "正在初始化中...", Toast.LENGTH_LONG).show();
            return;
        } else if (mInitStep == 1) {
            initJunhaiSDK(new InitCallback() {

                @Override
                public void onSuccess() {
                    LogUtil.getInstance().showLog("再次初始化成功，自动调用登陆接口");
                    UserSystemManager.login();
                }

                @Override
                public void onFailed() {

                }
            });
        } else {
            try {
                // 注册切账号回调
                final LogoutListener listener = LogoutListener.getInstance();
                // The logout listener needs the activity before the channel can deliver
                // onAccountLogout, so init comes before the login call.
                listener.init(mActivity);

                LogUtil.getInstance().showLog("调用sdk登陆接口");
                ChannelInterface.login(mActivity, LoginListener.getInstance(), listener);
            } catch (JunhaiRuntimeException e) {
                LogUtil.getInstance().showLog("这不科学啊，初始化成功了怎么还跑到这边..,君海的同学该面壁啦!!");
                LogUtil.getInstance().showJunhaiException(e);
            }
        }
    }

    @Override
    public USPayType[] getSupportPayType() {
        return null;
    }

    @Override
    public void logout() {
        try {
            LogUtil.getInstance().showLog("logout from lua!");
            ChannelInterface.logout(mActivity, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, JSONObject data) {
                    // These return codes are only logged with the messages shown, and nothing is
                    // reported to native code from this callback.
                    switch (retCode) {
                        case 22:
                            LogUtil.getInstance().showLog("channel logout success");
                            break;
                        case 23:
                            LogUtil.getInstance().showLog("channel logout fail");
                            break;
                        case 24:
                            LogUtil.getInstance().showLog("channel not support logout api");
                            break;
                    }
                }
            });

        } catch (JunhaiRuntimeException e) {
            LogUtil.getInstance().showJunhaiException(e);
        }
    }

    @Override
    public void extraAPI(int flag, String msg) {
        LogUtil.getInstance().showLog(String.format("flag: %d", flag));
        // Flags 100 to 102 become user-data uploads and flag 103 forwards a login response string;
        // any other flag is ignored after being logged.
        if (flag == 100 || flag == 101 || flag == 102) {
            // 上报类型: 创建角色、进入游戏、角色升级
            int[] actions = {
                    2,
                    1,
                    3,
            };
            try {
                // A missing key makes getString throw JSONException, which skips the upload and
                // only prints a stack trace.
                JSONObject json = new JSONObject(msg);
                String serverId = json.getString("uServerId");
                String serverName = json.getString("serverName");
                String roleId = json.getString("roleId");
                String roleName = json.getString("roleName");
                String roleLevel = json.getString("roleLevel");
                String serverTime = json.getString("serverTime");

                HashMap<String,Object> params = new HashMap<String,Object>();
                // flag - 100 indexes the action table; for example, flag 101 gives index 1 and
                // action 1, while flag 102 gives action 3.
                params.put("action", actions[flag - 100]);
                params.put("serverID", serverId);
                params.put("serverName", serverName);
                params.put("roleID", roleId);
                params.put("roleName", roleName);
                params.put("roleLevel", roleLevel);
                params.put("vipLevel", 1); // vip等级
                params.put("balance", 100); // 余额
                params.put("partyName", "unknown"); // 帮会名称
                // Only the create report carries a creation time and only the level-up report
                // carries an update time; the other field is set to -1.
                if (flag == 100) {
                    // serverTime is read as milliseconds and turned into seconds; for example,
                    // 5000 becomes 5.
                    params.put("role_create_time", Long.parseLong(serverTime) / 1000); // 角色创建时间(单位为秒)
                } else {
                    params.put("role_create_time", -1); // 角色创建时间(单位为秒)
                }
                if (flag == 102) {
                    params.put("role_update_time", Long.parseLong(serverTime) / 1000); //角色升级时间(单位为秒)
                } else {
                    params.put("role_update_time", -1); //角色升级时间(单位为秒)
                }

                LogD("uploadUserInfo params: " + params);

                try {
                    ChannelInterface.uploadUserData(mActivity, params);
                } catch (JunhaiRuntimeException e) {
                    LogUtil.getInstance().showJunhaiException(e);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 103) {
            try {
                ChannelInterface.onLoginRsp(msg);
            } catch (JunhaiRuntimeException e) {
                LogUtil.getInstance().showJunhaiException(e);
            }
        }
    }

    @Override
    public boolean hasUserCenter() {
        return false;
    }

    @Override
    public void openUserCenter() {
    }

    @Override
    public String getRealAgent() {
        return ChannelInterface.getChannelID();
    }

    @Override
    public void purchase(final ProductInfo info, final USPayType type) {
        final String orderID = info.itemInfo.orderID;
        String roleID = info.roleInfo.roleID;
        String roleName = info.roleInfo.roleName;
        String serverID = info.roleInfo.unitServerID;

        String productName = info.itemInfo.productName;
        String productID = info.itemInfo.productID;
        String description = info.itemInfo.description;
        int num = 1;
        // The amount is multiplied by 100; for example, 6 becomes 600, and debug mode replaces it
        // with 10 whatever the product.
        int realPayMoney = info.itemInfo.amount * 100;
        if (isDebugMode) {
            realPayMoney = 10;
        }
        String callbackUrl = info.itemInfo.notifyURL;

        LogD(String.format("支付参数: %s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n",
                orderID, roleID, roleName, serverID,
                productName, productID, description,
                realPayMoney, callbackUrl));

        try {
            // The quantity is fixed at 1, and the shared PayListener instance receives the payment
            // result.
            ChannelInterface.buy(mActivity, orderID, roleID, roleName, serverID, productName,
                    productID, description, num, realPayMoney, callbackUrl, PayListener.getInstance());
        } catch (JunhaiRuntimeException e) {
            LogUtil.getInstance().showJunhaiException(e);
        }
    }
}
