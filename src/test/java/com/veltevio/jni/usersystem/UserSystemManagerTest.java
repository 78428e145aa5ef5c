/*
 * Robolectric tests of the user system against the channel plugin named in the activity's
 * meta-data and a channel platform class whose login and pay results the tests set. Each test
 * builds an activity and calls UserSystemManager.init. reset restores debug mode and the platform
 * results so that tests do not affect each other. Outcomes are read from log tags for native
 * callbacks, the platform and the channel; the recorder collects raw codes from direct
 * ChannelInterface calls.
 */
package com.veltevio.jni.usersystem;

import static com.veltevio.GYBaseActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.veltevio.GYBaseActivity;
import com.veltevio.jni.usersystem.implement.LogoutListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class UserSystemManagerTest {
    /**
     * Role json for extraAPI; the 13-digit serverTime is expected in uploads as its first ten
     * digits, 1700000000.
     */
    private static final String ROLE = "{\"uServerId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\","
            + "\"roleName\":\"阿飞\",\"roleLevel\":\"3\",\"serverTime\":\"1700000000000\"}";
    private GYBaseActivity activity;
    private final List<Integer> codes = new ArrayList<Integer>();
    /**
     * Collects every retCode passed to it, in order, so lists can be compared exactly.
     */
    private final IDispatcherCb recorder = (retCode, data) -> codes.add(retCode);

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GYBaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserSystemManager.init(activity);
    }

    @After
    public void reset() {
        UserSystemManager.getUserSystem().setDebugMode(false);
        // Restores the default results that the other tests rely on: login 0 and pay -18003.
        MiCommplatform.setLoginResult(0);
        MiCommplatform.setPayResult(-18003);
    }

    private Bundle meta() throws Exception {
        // This is the live, mutable meta-data bundle, so edits to it change what the next init
        // reads.
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    private static ProductInfo product(int amount) {
        // Only the order id, product name, amount and role id are set; the other fields stay null.
        ProductInfo info = new ProductInfo();
        info.itemInfo.orderID = "order-1";
        info.itemInfo.productName = "元宝";
        info.itemInfo.amount = amount;
        info.roleInfo.roleID = "r1";
        return info;
    }

    @Test
    public void initHandsTheChannelIdToTheActivity() {
        assertEquals("xiaomi", activity.getChannelId());
    }

    @Test
    public void loginResultReachesTheGame() {
        UserSystemManager.login();
        String game = log("GameNative");
        // A login result of 0 reaches the game as action 1, code 0, with the login json;
        // session_id must be 36 lowercase hex digits and dashes.
        assertTrue(game.contains("action=1 code=0 msg={\"uid\":\"1000001\""));
        assertTrue(game.contains("\"channel\":\"xiaomi\""));
        assertTrue(game.matches("(?s).*\"session_id\":\"[0-9a-f-]{36}\".*"));

        // -12 from the platform must come back to the game as code 2, cancel.
        MiCommplatform.setLoginResult(-12);
        UserSystemManager.login();
        assertTrue(log("GameNative").contains("action=1 code=2"));
    }

    @Test
    public void loginWithoutNetworkWarnsAndGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login shows a warning toast and still succeeds.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserSystemManager.login();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(log("GameNative").contains("action=1 code=0"));
    }

    @Test
    public void logoutIsAnsweredByTheChannel() {
        UserSystemManager.getUserSystem().logout();
        assertTrue(log("UserSystem").contains("channel not support logout api"));
    }

    @Test
    public void accountLogoutReachesTheGame() {
        UserSystemManager.login();
        // An account logout after login reaches the game as action 2 with the message logout.
        LogoutListener.getInstance().onAccountLogout();
        assertTrue(log("GameNative").contains("action=2 code=0 msg=logout"));
    }

    @Test
    public void purchaseReachesTheGame() {
        UserSystemManager.getUserSystem().purchase(product(6), null);
        // Under the default pay result, the order id is sent as both order and user info, amount 6
        // goes out as 6, and the game gets code 1.
        assertTrue(log("MiCommplatform").contains("order=order-1, userInfo=order-1, miBi=6"));
        assertTrue(log("GameNative").contains("action=3 code=1"));

        MiCommplatform.setPayResult(0);
        UserSystemManager.getUserSystem().purchase(product(6), null);
        // With pay result 0, the game gets code 0 and the default pay json.
        assertTrue(log("GameNative").contains("action=3 code=0 msg={\"result\":0}"));
    }

    @Test
    public void debugModeLogsAndForcesTheAmount() {
        UserSystemManager.getUserSystem().setDebugMode(true);
        UserSystemManager.getUserSystem().purchase(product(6), null);
        // Debug mode must log a line reading exactly 10, and must send 0 instead of the amount 6.
        assertTrue(log("Flamingo US Debug").contains("\n10\n"));
        assertTrue(log("MiCommplatform").contains("miBi=0"));
    }

    @Test
    public void chargeIsAnsweredByTheChannel() {
        ChannelInterface.charge(activity, "order-2", "r1", "阿飞", "s1", "元宝", "", 10, 600, false, "", recorder);
        // realPayMoney 600 must go out as 6, and the recorder must get exactly one code, 11.
        assertTrue(log("MiCommplatform").contains("order=order-2, userInfo=order-2, miBi=6"));
        assertEquals(List.of(11), codes);
    }

    @Test
    public void roleDataIsReportedToTheChannel() {
        UserSystemManager.getUserSystem().extraAPI(100, ROLE);
        UserSystemManager.getUserSystem().extraAPI(102, ROLE);
        // Splitting gives the text before the first upload plus one piece per upload, so a length
        // of 3 means exactly two uploads, one for flag 100 and one for flag 102.
        String[] uploads = log("ChannelSDK").split("uploadUserData ");
        assertEquals(3, uploads.length);
        assertTrue(uploads[1].contains("action=2") && uploads[1].contains("role_create_time=1700000000"));
        assertTrue(uploads[2].contains("action=3") && uploads[2].contains("role_update_time=1700000000"));

        UserSystemManager.getUserSystem().extraAPI(101, "{\"roleId\":\"r1\"}");
        UserSystemManager.getUserSystem().extraAPI(103, "login response");
        String channel = log("ChannelSDK");
        // Flags 101 and 103 add no upload, and 103 passes its text to onLoginRsp.
        assertEquals(3, channel.split("uploadUserData ").length);
        assertTrue(channel.contains("onLoginRsp login response"));
    }

    @Test
    public void updateDownloadsThePackage() {
        UserSystemManager.getUserSystem().update("http://localhost/hxty.apk");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // update must enqueue exactly one download request, carrying the given URL.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://localhost/hxty.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void gameEndFinishesTheActivity() {
        UserSystemManager.getUserSystem().gameEnd();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitIsAnsweredForANewGameOnly() throws Exception {
        ChannelInterface.exit(activity, recorder);
        // For a new game, exit answers 26.
        assertEquals(List.of(26), codes);

        // After setting the flag and running init again, exit adds no code and logout answers 31.
        meta().putBoolean("JUNHAI OldVersionGame", true);
        UserSystemManager.init(activity);
        ChannelInterface.exit(activity, recorder);
        ChannelInterface.logout(activity, recorder);
        assertEquals(List.of(26, 31), codes);
    }

    @Test
    public void channelCallsBeforeInitAreRefused() throws Exception {
        // Without the plugin class entry, init answers -1 and logout is refused with the
        // not-initialised message, so the channel never sees the logout.
        meta().remove("JUNHAI Channel");
        UserSystemManager.init(activity);
        UserSystemManager.getUserSystem().logout();
        assertTrue(log("UserSystem").contains("init retCode:-1"));
        assertTrue(log("UserSystem").contains("channel call refused: channel is not initialised"));
        assertFalse(log("ChannelSDK").contains("xiaomi logout"));
    }
}
