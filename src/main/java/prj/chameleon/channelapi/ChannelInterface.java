/*
 * A static facade between the game and one channel plugin. init reads the plugin class name and
 * settings from the application's meta-data, creates the plugin by reflection and runs its init.
 * sInited becomes true only when that init reports retCode 0. Every other call goes through api(),
 * which throws instead of reaching a plugin that did not load or did not start; onCreate and
 * getChannelID skip that check.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

/**
 * 游戏调用渠道的入口: init 按 application 的 meta-data 创建渠道插件, 其余调用都交给它
 */
public class ChannelInterface {
    private static SingleSDKChannelAPI.SingleSDK sChannelAPI = null;
    private static boolean sInited = false;
    private static String sChannelId = null;

    public static void init(Activity activity, boolean isDebug, final IDispatcherCb cb) {
        // sInited is cleared first, so a repeated init blocks channel calls until the new plugin
        // reports success.
        sInited = false;
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The plugin class needs a public no-argument constructor. A missing meta-data bundle,
            // a missing entry, an unknown class or a wrong type all land in the catch below.
            sChannelAPI = (SingleSDKChannelAPI.SingleSDK) Class.forName(
                    meta.getString("JUNHAI Channel")).newInstance();
            sChannelId = meta.getString("JUNHAI ChannelId");
            sChannelAPI.mGameChannelId = sChannelId;
            sChannelAPI.config.appID = meta.getString("JUNHAI AppId");
            sChannelAPI.config.appKey = meta.getString("JUNHAI AppKey");
            // The boolean defaults to false when absent, so a game counts as new unless the flag
            // is set.
            sChannelAPI.mIsOldVersionGame = meta.getBoolean("JUNHAI OldVersionGame", false);
        } catch (Exception e) {
            Log.e("channel plug-in not loaded: " + e);
            // The callback still fires, with -1 and null data, so callers waiting on init get an
            // answer while sInited stays false.
            cb.onFinished(-1, null);
            return;
        }
        // The wrapper records success before it passes the result on, so the caller's callback can
        // already make channel calls when retCode is 0.
        sChannelAPI.init(activity, isDebug, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                sInited = (retCode == 0);
                cb.onFinished(retCode, data);
            }
        });
    }

    public static void onCreate(Activity activity) {
        // 初始化失败时也会调用, 插件没有加载就跳过
        if (sChannelAPI != null) {
            sChannelAPI.onCreate(activity);
        }
    }

    public static String getChannelID() {
        // Returns null until an init has read the meta-data; unlike the calls below, it does not
        // require a successful init.
        return sChannelId;
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        api().login(activity, cb, accountActionListener);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        api().logout(activity, cb);
    }

    public static void buy(Activity activity, String orderId, String uidInGame, String userNameInGame,
                           String serverId, String productName, String productID, String payInfo,
                           int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        // Arguments pass through unchanged and in the same order; any conversion of amounts is up
        // to the plugin.
        api().buy(activity, orderId, uidInGame, userNameInGame, serverId, productName, productID, payInfo,
                productCount, realPayMoney, notifyUrl, cb);
    }

    public static void charge(Activity activity, String orderId, String uidInGame, String userNameInGame,
                              String serverId, String currencyName, String payInfo, int rate,
                              int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
        api().charge(activity, orderId, uidInGame, userNameInGame, serverId, currencyName, payInfo, rate,
                realPayMoney, allowUserChange, notifyUrl, cb);
    }

    public static void uploadUserData(Activity activity, HashMap<String, Object> userData) {
        api().uploadUserData(activity, userData);
    }

    public static void onLoginRsp(String loginRsp) {
        api().onLoginRsp(loginRsp);
    }

    public static boolean isSupportSwitchAccount() {
        return api().isSupportSwitchAccount();
    }

    public static void switchAccount(Activity activity, IDispatcherCb cb) {
        api().switchAccount(activity, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        api().exit(activity, cb);
    }

    private static SingleSDKChannelAPI.SingleSDK api() {
        // The exception is unchecked, so callers compile without handling it; a plugin kept from
        // an earlier init is also refused here after a failed init.
        if (!sInited) {
            throw new JunhaiRuntimeException("channel is not initialised");
        }
        return sChannelAPI;
    }
}
