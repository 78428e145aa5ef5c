/*
 * Robolectric tests of the game activity's wiring: start-up logging, album and camera pictures
 * reaching the game, failure toasts, and the background notification. Each test builds a fresh
 * activity after registering a stub media provider. It drives results by taking the next started
 * activity-for-result and answering it. Native calls are checked through log lines under the
 * GameNative tag, read with the log helper that other tests also import.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.veltevio.jni.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GYBaseActivityTest {
    /**
     * The controller is kept so a test can pause, stop, restart and resume the same activity.
     */
    private ActivityController<GYBaseActivity> controller;
    private GYBaseActivity activity;

    /** The device's media store: the camera intent's file is scanned into it on start. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every other operation answers null or 0, so queries and writes against this
            // authority find nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void start() {
        // The provider is registered before the activity is built, so it already answers when the
        // activity starts.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(GYBaseActivity.class).setup();
        activity = controller.get();
        // Runs the main-looper tasks posted during setup before any test asserts on their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under the tag, a line an entry. */
    public static String log(String tag) {
        StringBuilder text = new StringBuilder();
        // Each entry becomes one line, so a check on "\n10\n" matches only a whole entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The crop step runs after a one-second thread: let the main looper take its messages. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 50 rounds of 100 ms, about five seconds; the final assert then fails the
        // test if the condition is still false.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent answer(int requestCode, int resultCode, Intent data) {
        // Takes the oldest started activity-for-result and checks its request code. It then
        // delivers the given result and idles the looper so the activity's handler runs.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    @Test
    public void realInitRunsOnceTheEngineHasLoaded() {
        String engine = log("Cocos2dxEngine");
        assertTrue(engine.contains("resource folder: hxty_" + activity.getPackageName() + "_res"));
        assertTrue(engine.contains("push delegate: com.veltevio.jni.notification.PushNotificationCenter"));
        assertTrue(log("GameNative").contains("initNative"));
    }

    @Test
    public void albumPictureIsResizedAndReachesTheGame() throws Exception {
        // An 80 by 60 PNG in the cache dir is the picked image; its uri goes back as the result
        // data.
        File png = new File(activity.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        CameraManager.openPhotoAlbum(40, 20, false);
        // 997 is REQUEST_ALBUM, and with crop false resizeOrCrop scales the image itself.
        Intent pick = answer(997, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        runUntil(() -> log("GameNative").contains("capturedNotify"));

        File picture = new File(activity.getExternalFilesDir(null), "picture.jpg");
        assertTrue(log("GameNative").contains("capturedNotify " + picture.getAbsolutePath()));
        Bitmap result = BitmapFactory.decodeFile(picture.getAbsolutePath());
        // The 80 by 60 source must come out at exactly 40 by 20, so the aspect ratio is not kept.
        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
    }

    @Test
    public void cancelledAlbumPickShowsTheFailure() {
        CameraManager.openPhotoAlbum(40, 20, false);
        // A cancelled pick must show the failure text with the result code, 0 for RESULT_CANCELED.
        answer(997, Activity.RESULT_CANCELED, null);
        assertEquals("选择图片失败(0)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoIsCroppedAndReachesTheGame() throws Exception {
        CameraManager.openCamera(40, 20, true);
        // 998 is REQUEST_CAMERA; null data makes resizeOrCrop fall back to camera.jpg.
        Intent capture = answer(998, Activity.RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = Uri.fromFile(new File(activity.getExternalFilesDir(null), "camera.jpg"));
        assertEquals(photo, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // With crop on, the crop activity is started later, so the test polls until a started
        // activity is queued.
        runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent crop = answer(999, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop source must be camera.jpg, and outputX must be the requested 40.
        assertEquals(photo, crop.getData());
        assertEquals(40, crop.getIntExtra("outputX", 0));
        // Once the crop result is delivered, capturedNotify is already in the log, with no further
        // waiting.
        assertTrue(log("GameNative").contains("capturedNotify"));
    }

    @Test
    public void failedPhotoShowsTheFailure() {
        CameraManager.openCamera(40, 20, true);
        answer(998, Activity.RESULT_CANCELED, null);
        assertEquals("拍照失败(0)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundShowsTheNotificationAndForegroundRemovesIt() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        // Marks the app's process as background so that stopping the activity counts as leaving
        // for the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // After stop, exactly one notification is posted, titled with the app's label.
        controller.pause().stop();
        assertEquals(1, shadowOf(nm).size());
        assertEquals("hxty", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

        // Coming back to the foreground must cancel it, leaving no notifications.
        controller.restart().resume();
        assertEquals(0, shadowOf(nm).size());
    }
}
