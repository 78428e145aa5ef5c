/*
 * A single lazily created instance holds the application context. It turns each URL it is given
 * into one download request, which it enqueues with the system download service.
 */
package com.veltevio.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 下载更新包: 交给系统的 DownloadManager, 进度显示在通知栏
 */
public class UpdateManager {
    private static UpdateManager sInstance = null;
    private Context mContext;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static UpdateManager getInstance(Activity activity) {
        if (sInstance == null) {
            // The application context is kept rather than the activity, so the shared instance can
            // outlive the activity that first asked; later calls do not use their activity
            // argument.
            sInstance = new UpdateManager(activity.getApplicationContext());
        }
        return sInstance;
    }

    public void startUpdate(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible while the download runs and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueue returns at once, and the request id it returns is not kept, so nothing here
        // follows the download afterwards.
        manager.enqueue(request);
    }
}
