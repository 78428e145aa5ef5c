/*
 * Stand-in for the Xiaomi game centre SDK (sign-in and billing service), called members only.
 * miLogin signs in a stand-in account; miUniPayOnline answers unpaid (-18003) unless a test
 * sets another result with setPayResult. Nothing is sent anywhere.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform sInstance = new MiCommplatform();
    private static int sLoginResult = 0;
    private static int sPayResult = -18003;

    public static void Init(Context context, MiAppInfo appInfo) {
        Log.i(TAG, "Init " + appInfo);
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** For tests only: the result code of the next logins. */
    public static void setLoginResult(int code) {
        sLoginResult = code;
    }

    /** For tests only: the result code of the next payments. */
    public static void setPayResult(int code) {
        sPayResult = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin -> " + sLoginResult);
        MiAccountInfo account = null;
        if (sLoginResult == 0) {
            account = new MiAccountInfo(1000001L, UUID.randomUUID().toString());
        }
        listener.finishLoginProcess(sLoginResult, account);
    }

    public void miUniPayOnline(Activity activity, MiBuyInfoOnline online, Bundle bundle,
                               OnPayProcessListener listener) {
        Log.i(TAG, "miUniPayOnline " + online + " " + bundle + " -> " + sPayResult);
        listener.finishPayProcess(sPayResult);
    }
}
