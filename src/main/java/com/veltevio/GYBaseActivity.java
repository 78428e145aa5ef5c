/*
 * Hosts the Cocos2d-x game activity. It sets up native helpers right away and waits to do the rest
 * until the native loader posts NATIVE_LOADER_FINISH, which calls realInit by reflection. Results
 * from the photo album, the camera and cropping come back through onActivityResult, which turns
 * each one into a message for the static handler. For a successful pick or capture, the handler
 * shows a progress dialog and waits one second on a CropThread. It then asks CameraManager to
 * resize or crop, and notifies native code once cropping finishes. Lifecycle callbacks track
 * whether the process left the foreground so push handling can switch between backstage and
 * stopped modes.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.utils.Constants;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.MemoryInfoHelper;
import com.veltevio.utils.ResourceUtils;
import com.veltevio.utils.UtilsHelper;

import java.lang.reflect.Method;
import java.util.List;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

@SuppressLint("HandlerLeak")
public class GYBaseActivity extends Cocos2dxActivity implements Constants {
	// // 以下是一些消息的定义
	protected static final int MSG_PHOTO_ALBUM_CALLBACK = 1;
	protected static final int MSG_CAMERA_CALLBACK = 2;
	protected static final int MSG_CROP_CALLBACK = 3;
	protected static final int MSG_CROP_SHOULD_START = 4;

	// // 以下是一些静态变量的定义
	private static Uri sCropUri = null;
	/**
	 * Only initHandler assigns this, and only realInit calls initHandler, so every sender here
	 * (onActivityResult, afterResize, CropThread) relies on the native loader having already
	 * finished.
	 */
	public static Handler sHandler;
	protected static Context sContext;
	/**
	 * Shared dialog created in initHelpers; it is shown when a crop is scheduled and dismissed by
	 * both MSG_CROP_SHOULD_START and MSG_CROP_CALLBACK.
	 */
	private static ProgressDialog sCropDialog = null;

	// // 以下是一些非静态变量的定义
	private UtilsHelper mUtilsHelper;
	/**
	 * Starts true and is cleared only in onStop when the whole process is no longer foreground;
	 * onResume uses the false value to detect one return from background.
	 */
	private boolean isAppForeground = true;
	private String channelId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the helpers run so that getContext and getStaticContext hand this activity to
		// static callers.
		sContext = this;

		initHelpers();

		// The directory name embeds the package; for example, package com.example.game gives
		// hxty_com.example.game_res.
		Cocos2dxHelper.setResourceDirname(String.format("hxty_%s_res", getPackageName()));

		try {
			// getMethod finds only public methods, so realInit must stay public for the loader
			// event to reach it; if the lookup fails, the listener is never registered and
			// realInit never runs.
			Method realInit = GYBaseActivity.class.getMethod("realInit");
			Cocos2dxNotificationCenter.getInstance().addEventListener(this, "NATIVE_LOADER_FINISH", realInit);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 需要等待Cocos2dxNativeLoader加载整个lua引擎完成后再执行
	 */
	@Override
	public void realInit() {
		// Native utility setup runs before the superclass finishes its own initialisation, and the
		// handler and push delegate come last, once the engine is loaded.
		mUtilsHelper.initNative();
		super.realInit();

		initHandler();
		initPush();
	}

	private void initHelpers() {

		JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);

		MemoryInfoHelper.initFromJava(this);

		CameraManager.initFromJava(this);

		LanguageHelper.initFromJava(this);

		mUtilsHelper = new UtilsHelper(this);

		sCropDialog = new ProgressDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after onStop has marked the app as backgrounded: the flag flips back and
		// PushNotificationCenter.toStopNotification is called, so a plain resume does nothing
		// here.
		if (!isAppForeground) {
			isAppForeground = true;
			PushNotificationCenter.toStopNotification(sContext);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop fires whenever this activity is hidden, so the process importance is checked, and
		// only a backgrounded process switches push handling to backstage.
		if (!isAppOnForeground()) {
			isAppForeground = false;
			PushNotificationCenter.getInstance().switchToBackstage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("pelvero", "requestCode = " + requestCode + " | data == null? " + (data == null));
		// Each request code maps to a handler message: album results carry the result code in arg1
		// and the picked Uri in obj, camera results carry only the result code, and crop
		// completion carries nothing; other request codes are ignored.
		switch (requestCode) {
		case CameraManager.REQUEST_ALBUM:
			Message m = new Message();
			m.what = MSG_PHOTO_ALBUM_CALLBACK;
			m.arg1 = resultCode;
			m.obj = (data == null ? null : data.getData());
			sHandler.sendMessage(m);
			break;

		case CameraManager.REQUEST_CAMERA:
			Message m2 = new Message();
			m2.what = MSG_CAMERA_CALLBACK;
			m2.arg1 = resultCode;
			sHandler.sendMessage(m2);
			break;
		case CameraManager.REQUEST_CROP:
			sHandler.sendEmptyMessage(MSG_CROP_CALLBACK);
			break;

		}

	}
	
	public void setChannelId(String id){
		channelId=id;	
	}
	
	public String getChannelId(){
		return channelId;	
	}
	
	/**
	 * Posts the same completion message as a crop result, so a finished resize also dismisses the
	 * dialog and reaches CameraManager.capturedNotify.
	 */
	public void afterResize() {
		sHandler.sendEmptyMessage(MSG_CROP_CALLBACK);
	}

	/**
	 * @return 程序在前台 true 程序在后台 false
	 */
	public boolean isAppOnForeground() {
		boolean isForeground = false;
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as being in the background.
		if (appProcesses == null)
			return isForeground;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	public static Context getStaticContext() {
		return sContext;
	}

	public static Context getContext() {
		return sContext;
	}

	private void initHandler() {
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_PHOTO_ALBUM_CALLBACK:
					// 返回的图片地址
					if (msg.arg1 == RESULT_OK) {
						// Kept for MSG_CROP_SHOULD_START, which passes it to
						// CameraManager.resizeOrCrop after the one-second delay.
						sCropUri = (Uri) msg.obj;
						if (sCropUri != null)
							Log.e("cocos2d-x debug",
									"Uri info: " + " = " + String.valueOf(sCropUri));
						sCropDialog.show();
						(new CropThread()).start();
					} else {
						// The failure toast appends the result code; for example, a cancelled pick
						// shows the localized text followed by (0), since RESULT_CANCELED is 0.
						UtilsHelper.makeToast(LanguageHelper
								.getString(ResourceUtils.getStringId(
										GYBaseActivity.this,
										"camera_select_failed"))
								+ "(" + msg.arg1 + ")", Toast.LENGTH_LONG);
					}
					break;
				case MSG_CAMERA_CALLBACK:
					// 返回拍照信息
					if (msg.arg1 == RESULT_OK) {
						// A camera capture supplies no Uri, so any album Uri left from before is
						// cleared before the crop is scheduled.
						sCropUri = null;
						sCropDialog.show();
						(new CropThread()).start();
					} else {
						UtilsHelper.makeToast(LanguageHelper
								.getString(ResourceUtils.getStringId(
										GYBaseActivity.this,
										"camera_snap_failed"))
								+ "(" + msg.arg1 + ")", Toast.LENGTH_LONG);
					}
					break;
				case MSG_CROP_CALLBACK:
					// 裁剪完成
					sCropDialog.dismiss();
					Log.e("cocos2d-x debug", "handling MSG_CROP_CALLBACK");
					CameraManager.capturedNotify();
					break;
				case MSG_CROP_SHOULD_START:
					sCropDialog.dismiss();
					CameraManager.resizeOrCrop(sCropUri);
					break;
				}
			}
		};
	}
	/**
	 * 渠道推送功能的初始化
	 */
	public void initPush() {
		Cocos2dxHelper.setPushDelegate(PushNotificationCenter.getInstance());
	}

	public class CropThread extends Thread {
		@Override
		public void run() {
			try {
				// The one-second wait runs off the main thread while the dialog stays visible; if
				// interrupted, the stack trace is printed and no crop message is sent.
				sleep(1000);
				sHandler.sendEmptyMessage(MSG_CROP_SHOULD_START);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
