/*
 * Shared base for channel user systems. It holds the activity given to setActivity, a static debug
 * flag that gates LogD, and default login, update and game-end behaviour, while subclasses supply
 * SDK init, logout, payment and extra calls. Subclasses call super.login first to get the network
 * check before their own login.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.download.UpdateManager;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.ResourceUtils;
import com.veltevio.utils.UtilsHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserSystemBase implements UserSystemConfig, UserSystemInterface {
    protected Activity mActivity = null;
    /**
     * Static, so calling setDebugMode on any instance changes LogD and every debug-only branch in
     * all subclasses.
     */
    protected static boolean isDebugMode = false;

    @Override
    public void setActivity(Activity act) {
        mActivity = act;
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.getString("JUNHAI Channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    @Override
    public abstract void initSDK();

    @Override
    public abstract void logout();

    @Override
    public void gameEnd() {
        Cocos2dxHelper.nativeEnd();
    }

    @Override
    public abstract void extraAPI(int flag, String msg);

    @Override
    public abstract boolean hasUserCenter();

    @Override
    public abstract void openUserCenter();

    @Override
    public abstract USPayType[] getSupportPayType();

    @Override
    public abstract void purchase(ProductInfo info, USPayType type);

    public abstract String getRealAgent();

    @Override
    public void login() {
        // Only warns when offline and does not return early, so a subclass login that calls this
        // first still goes on afterwards.
        if (!UtilsHelper.isNetworkAvailable()) {
            Toast.makeText(mActivity, LanguageHelper.getString(ResourceUtils.getStringId(mActivity, "login_no_network")), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void update(String url) {
        // Uses the UpdateManager instance for the current activity, so setActivity must have been
        // called first.
        UpdateManager.getInstance(mActivity).startUpdate(url);
    }

    public static void LogD(String msg) {
        if (isDebugMode)
            Log.w("Flamingo US Debug", msg);
    }

    public static void LogE(String msg) {
        Log.e("Flamingo US Error", msg);
    }

    public static JSONObject getDefaultPayJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Builds an object whose only field, result, holds the SUCCESS constant, for callers that
        // need a default successful payment reply.
        json.put("result", UserSystemConfig.USPayResult.SUCCESS);
        return json;
    }

}
