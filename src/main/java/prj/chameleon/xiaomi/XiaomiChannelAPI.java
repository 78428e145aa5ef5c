/*
 * Routes channel calls for initialisation, login, payment, logout and exit to MiCommplatform, and
 * turns its result codes into the integer codes passed to IDispatcherCb.onFinished. init gives
 * MiCommplatform.Init the app ID and key from the inherited config; login and buy then go through
 * MiCommplatform.getInstance(). A successful login stores the uid and session in the inherited
 * userInfo field. logout and exit never call the SDK: they branch on isOldVersionGame and report
 * fixed codes.
 */
package prj.chameleon.xiaomi;

import android.app.Activity;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class XiaomiChannelAPI extends SingleSDKChannelAPI.SingleSDK {
	@Override
	public void charge(Activity activity, String orderId, String uidInGame, String userNameInGame,
						   String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
		// charge maps onto buy with the currency name as both product name and ID and a count of 1.
		buy(activity, orderId, uidInGame, userNameInGame, serverId, currencyName, currencyName, payInfo, 1, realPayMoney, notifyUrl, cb);
	}

	@Override
	public void buy(final Activity activity, String orderId, String uidInGame, String userNameInGame,
			String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {
		Log.d("小米开始支付");
		MiBuyInfoOnline online = new MiBuyInfoOnline();
		online.setCpOrderId(orderId);
		// The user info field gets the same orderId as the order ID.
		online.setCpUserInfo(orderId);
		// Integer division, so 650 becomes 6 and any remainder below 100 is dropped.
		online.setMiBi(realPayMoney/100); //支付价钱/元
		Bundle bundle = new Bundle();
		// Only roleName, roleId and serverName come from the arguments, and serverName receives
		// serverId; balance, vip, lv and partyName are fixed strings.
		bundle.putString("balance", "0"); //用户游戏币余额
		bundle.putString("vip", "vip0");
		bundle.putString("lv", "20");
		bundle.putString("partyName", "猎人");
		bundle.putString("roleName", userNameInGame);
		bundle.putString("roleId", uidInGame);
		bundle.putString("serverName", serverId);//服务器名称
		MiCommplatform.getInstance().miUniPayOnline(
				activity,
				online,
				bundle,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// 0 maps to 0, -18004 to 12 and -18006 to 13; -18003 and every unlisted
						// code map to 11.
						switch(code){
							case 0:
								Log.d("支付成功");
								cb.onFinished(0, null);
								break;
							case -18003:
								Log.d("小米支付失败");
								cb.onFinished(11, null);
								break;
							case -18004:
								Log.d("小米支付取消");
								cb.onFinished(12, null);
								break;
							case -18006:
								Log.d("小米支付进行中");
								cb.onFinished(13, null);
								break;
							default:
								Log.d("小米支付失败...");
								cb.onFinished(11, null);
								break;
						}
					}
				});
	}

	@Override
	public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(config.appID);
		appInfo.setAppKey(config.appKey);
		appInfo.setAppType(MiAppType.online);
		MiCommplatform.Init(activity, appInfo);
		// Success is reported as soon as Init returns, without waiting for any result from the
		// SDK.
		cb.onFinished(0, null);
		Log.i("小米初始化成功");
	}

	@Override
	public void login(final Activity activity, final IDispatcherCb cb, final IAccountActionListener accountActionListener) {
        Log.d("xiaomi login");
        Log.d(Thread.currentThread().getName());
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(final int resultCode, final MiAccountInfo miAccountInfo) {
                Log.d(Thread.currentThread().getName());
				// The result is handled on the UI thread; the thread-name logs before and after
				// show the thread each stage runs on.
				activity.runOnUiThread(new Runnable() {
					public void run() {
                        Log.d(Thread.currentThread().getName());
						// 0 maps to 0, -12 to 1, -102 to 4 and any other code to -1, except
						// -18006, which returns without calling cb.
						switch(resultCode){
							case 0:
								// 登陆成功
								long uid = miAccountInfo.getUid();
								String session = miAccountInfo.getSessionId();
								// userInfo is replaced only on success, so a failed or cancelled
								// login keeps the earlier value.
								userInfo = new UserInfo();
								userInfo.uid = String.valueOf(uid);
								userInfo.sessionID = session;
								// The long uid becomes a decimal string, so 12345 becomes "12345".
								// makeLoginResponse gets empty strings for its second and last
								// arguments and false as its fifth.
								cb.onFinished(0, JsonMaker.makeLoginResponse(userInfo.uid,
										"", session, mGameChannelId, false, ""));
								Log.d("小米登录成功");
								break;
							case -12:
								// 登陆取消
								cb.onFinished(1, null);
								Log.d("小米取消登录");
								break;
							case -18006:
                                break;
							case -102:
								cb.onFinished(4, null);
								Log.d("小米登录失败");
								break;
							default:
								cb.onFinished(-1, null);
								Log.d("小米登录内部错误");
								break;
						}
					}
				});
			}
		});
	}

	@Override
	public void logout(Activity activity, final IDispatcherCb cb)  {
		Log.d("xiaomi logout");
		// Old-version games get code 31 with a JSON object holding msg, content 33 and an empty
		// extra; other games get 24.
		if (isOldVersionGame()) {
			try {
				JSONObject cbJSon = new JSONObject();
				cbJSon.put("msg","继续游戏" );
				cbJSon.put("content",33);
				cbJSon.put("extra","");
				cb.onFinished(31, cbJSon);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("xiaomi  "+e.getMessage());
				// If the JSON cannot be built, -1 is reported with no data.
				cb.onFinished(-1, null);
			}
		} else {
			Log.i("new version, xiaomi no logout api");
			cb.onFinished(24, null);
		}
	}

	@Override
	public void exit(Activity activity, final IDispatcherCb cb)  {
		Log.i("xiaomi exit");
		// On old-version games exit returns without calling cb; otherwise it reports 26.
		if (isOldVersionGame()) {
			Log.i("xiaomi exit do nothing");
		} else {
			Log.i("xiaomi exit, has no exit ui");
			cb.onFinished(26, null);
		}
	}
}
