/*
 * Keeps downloads in a foreground service whose single notification shows how many tasks are
 * downloading and their combined speed. startDownloadForegroundService binds and starts the
 * service unless it is already running. onStartCommand builds the notification, goes foreground
 * and calls updateNof, which starts a background thread that rereads the downloading tasks from
 * the database every second. The builder, the notification manager and that thread sit in static
 * fields shared by the service and the thread, so updateNof does nothing until onStartCommand has
 * set the builder.
 */
package com.vallanex.sniffing.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.vallanex.sniffing.R;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.utils.FileUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadService extends Service {

    private static final int ONGOING_NOTIFICATION_ID = 1_013; // 随便取个数即可，不要重复

    private static NotificationCompat.Builder mBuilder;
    private static NotificationManager manager;
    private static LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();

    private static Thread mDownloadThread;

    public static void startNofAndService(Context context) {

    }

    public static void startDownloadForegroundService(Context context) {
        try {
            // A service that is already running is left alone, so repeated calls neither bind nor
            // start it again.
            if (isServiceWork(context, DownloadService.class.getName())) {
                return;
            }
            Intent intent = new Intent().setClass(context, DownloadService.class);

            // With BIND_AUTO_CREATE, the binding creates the service if needed and keeps it alive
            // while the binding lasts; the empty callbacks mean nothing else uses the connection.
            context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            }, BIND_AUTO_CREATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android8.0以上通过startForegroundService 启动service
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadService() {
    }

    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String CHANNEL_ONE_ID;
            // Channels exist only from Android 8.0, and on older versions NotificationCompat
            // ignores the empty channel ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CHANNEL_ONE_ID = createNotificationChannel();
            } else {
                CHANNEL_ONE_ID = "";
            }
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent actionIntent = new Intent("com.vallanex.extractvideo.main");
            // Tapping the notification opens whichever activity handles this action, and
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    actionIntent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ONE_ID);
            mBuilder.setContentText("高速下载守护中");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mBuilder.setOngoing(false);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            // The updates every second change only the text, so only the first one alerts.
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setContentIntent(contentIntent);
            // After startForegroundService, the service must call startForeground promptly or the
            // system raises an error, so it is called here before the polling thread starts.
            startForeground(ONGOING_NOTIFICATION_ID, mBuilder.build());
            // Each start command rebuilds the shared builder, but no second thread starts while
            // the first is alive, and that thread reads the new builder from the static field.
            updateNof();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default return value asks the system to recreate the service after the system kills
        // it.
        return super.onStartCommand(intent, flags, startId);
    }

    private String createNotificationChannel() {

        String CHANNEL_ONE_ID = "YQNotification";
        String CHANNEL_ONE_NAME = "前台下载通知";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLightColor(Color.BLUE);
        // Set before the channel is created, so the channel is registered at IMPORTANCE_LOW (shown,
        // without sound) and not at the HIGH value passed to the constructor. An app cannot raise a
        // channel's importance after it has been created.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        return CHANNEL_ONE_ID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification along with the foreground state.
        stopForeground(true);
        // Ends the polling thread; the next start command starts it again.
        if (mDownloadThread != null) {
            mDownloadThread.interrupt();
        }
    }


    public static void updateNof() {
        if (mBuilder == null || (mDownloadThread != null && mDownloadThread.isAlive())){
            return;
        }
        // Starts the one polling thread, unless it is running. It loops once a second until an
        // exception or onDestroy's interrupt ends it, reading active tasks and their speeds from
        // the database.
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Because the sleep comes first, the first update appears a second after
                        // start; the sleep is also where onDestroy's interrupt lands, throwing
                        // InterruptedException into the catch below.
                        Thread.sleep(1000);

                        List<DownloadInfo> downloadingList = DBDownloadHelper.getInstance().getDownloadingData();
                        // With nothing downloading, the notification goes back to the idle title
                        // and clears the speed line, and it is still reposted every second.
                        if (downloadingList.size() == 0) {
                            mBuilder.setContentTitle("高速下载守护中");
                            mBuilder.setContentText(null);
                            manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                            continue;
                        }

                        // Speeds are the bytes per second last stored by each task thread and are
                        // summed before formatting, e.g. 300000 and 200000 give 500000 bytes per
                        // second.
                        long totalSpeed = 0;
                        for (DownloadInfo downloadInfo : downloadingList) {
                            totalSpeed += downloadInfo.getCurrentSpeed();
                        }
                        String strSpeed = FileUtil.getFormatedFileSize(totalSpeed) + "/s";
                        mBuilder.setContentTitle(downloadingList.size() + "个任务正在下载中");
                        mBuilder.setContentText("总下载速度：" + strSpeed);
                        manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDownloadThread.start();
    }

    public static boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;

        ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 40 running services are examined, and on newer Android versions the list covers
        // only the caller's own services, which is enough for this check.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);

        if (myList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < myList.size(); i++) {
            String className = myList.get(i).service.getClassName();
            // Matches on the fully qualified class name, so callers must pass getName(), as
            // startDownloadForegroundService does.
            if (className.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
