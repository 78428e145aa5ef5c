/*
 * Declares the base class each channel plugin extends, plus the app id and key settings it
 * receives. The required operations are abstract. onCreate, uploadUserData and onLoginRsp default
 * to a debug log, and account switching defaults to unsupported, so a plugin overrides only what
 * its channel offers.
 */
package prj.chameleon.channelapi;

import android.app.Activity;

import com.selvalin.sdk.common.util.Log;

import java.util.HashMap;

public class SingleSDKChannelAPI {
    public static class Config {
        public String appID;
        public String appKey;
    }

    /**
     * 单个渠道 SDK 的插件; ChannelInterface.init 按 meta-data 创建它并填好设置
     */
    public abstract static class SingleSDK {
        /**
         * ChannelInterface.init fills these from meta-data right after construction, so they are
         * unset inside a constructor but set by the time init runs.
         */
        protected Config config = new Config();
        protected UserInfo userInfo = null;
        protected String mGameChannelId;
        /**
         * The field is package-private, so only code in this package, such as ChannelInterface,
         * sets it; plugins read it through isOldVersionGame.
         */
        boolean mIsOldVersionGame = false;

        protected boolean isOldVersionGame() {
            return mIsOldVersionGame;
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public abstract void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener);

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String uidInGame, String userNameInGame,
                                 String serverId, String productName, String productID, String payInfo,
                                 int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String uidInGame, String userNameInGame,
                                    String serverId, String currencyName, String payInfo, int rate,
                                    int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public void onCreate(Activity activity) {
            Log.d("onCreate " + activity);
        }

        public void uploadUserData(Activity activity, HashMap<String, Object> userData) {
            Log.d("uploadUserData " + userData);
        }

        public void onLoginRsp(String loginRsp) {
            Log.d("onLoginRsp " + loginRsp);
        }

        public boolean isSupportSwitchAccount() {
            return false;
        }

        public void switchAccount(Activity activity, IDispatcherCb cb) {
            // Answers at once with -1 and null data, the same code a failed plugin load reports,
            // so the caller is not left waiting.
            cb.onFinished(-1, null);
        }
    }
}
