/*
 * Posts one notification for the game when it goes to the background, and removes it again later.
 * switchToBackstage builds a tap action that relaunches the app through its launcher intent, with
 * the app's label as the title. toStopNotification cancels the notification by the same fixed id.
 * Because both use NOTIFICATION_ID, a repeated post replaces the earlier notification instead of
 * adding another.
 */
package com.veltevio.jni.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.veltevio.GYBaseActivity;

/**
 * 引擎的推送代理: 游戏切到后台时在通知栏显示游戏, 点击回到游戏
 */
public class PushNotificationCenter {
    private static final int NOTIFICATION_ID = 1;
    private static PushNotificationCenter sInstance = null;

    public static PushNotificationCenter getInstance() {
        if (sInstance == null) {
            sInstance = new PushNotificationCenter();
        }
        return sInstance;
    }

    public void switchToBackstage() {
        Context context = GYBaseActivity.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses the pending intent for request code 0 and refreshes its
        // extras on each post.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        getManager(context).notify(NOTIFICATION_ID, notification);
    }

    public static void toStopNotification(Context context) {
        // Cancelling an id with nothing posted has no effect, so this can run on every return to
        // the foreground.
        getManager(context).cancel(NOTIFICATION_ID);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
