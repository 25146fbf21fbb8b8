/*
 * Downloads an APK from the "updateurl" extra into update.apk under the app's external Downloads
 * folder, on a worker thread so the network stays off the main thread. onStartCommand sets
 * notificationManager and appName first, because builder and show read them. Every status goes
 * through one notification ID, so each post replaces the last: a percentage while downloading,
 * then a tap-to-install or a failure text. The service stops itself when the thread ends,
 * whichever way it ends.
 */
package com.dravotia.org.featuresmalltown.presentation.view.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk：进度显示在以app_name为标题的通知中，下载完成后通知提供安装。
 */
public class UpdateService extends Service {

    private static final String CHANNEL = "update";
    private static final int NOTIFICATION_ID = 110;

    private NotificationManager notificationManager;
    private String appName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8; builder attaches to this channel there, so
        // the channel is created before the first show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        appName = intent.getStringExtra("app_name");
        final String url = intent.getStringExtra("updateurl");
        final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Ongoing keeps the user from swiping the progress away while the download runs.
        show(builder().setContentText("正在下载 0%").setProgress(100, 0, false).setOngoing(true));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, apk);
                    show(builder().setContentText("下载完成，点击安装").setAutoCancel(true)
                            .setContentIntent(installIntent(apk)));
                } catch (Exception e) {
                    // Any failure, including a non-200 reply from download, ends in this text.
                    show(builder().setContentText("下载失败").setAutoCancel(true));
                }
                stopSelf();
            }
        }).start();
        // The system does not restart the service if its process dies, so a download that is cut
        // off is not resumed.
        return START_NOT_STICKY;
    }

    private void download(String url, File apk) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("HTTP " + connection.getResponseCode());
        }
        // This is -1 when the server sends no length; the total > 0 test below then skips every
        // progress post.
        long total = connection.getContentLength();
        apk.getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Posts only when the whole percent rises. With a total of 1,000,000, the first
                // 8192 bytes give 0 and nothing is posted; the second read reaches 16384 and posts
                // 1%.
                if (total > 0 && done * 100 / total > percent) {
                    percent = (int) (done * 100 / total);
                    show(builder().setContentText("正在下载 " + percent + "%").setProgress(100, percent, false)
                            .setOngoing(true));
                }
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    private PendingIntent installIntent(File apk) {
        // A content URI is needed because file URIs handed to other apps throw from Android 7; the
        // read grant lets the installer open it.
        Uri uri = FileProvider.getUriForFile(this, "com.dravotia.org.featuresmalltown.fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_IMMUTABLE exists from API 23, so older versions get only FLAG_UPDATE_CURRENT.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getActivity(this, 0, install, flags);
    }

    private Notification.Builder builder() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this);
        return builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(appName);
    }

    private void show(Notification.Builder builder) {
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
