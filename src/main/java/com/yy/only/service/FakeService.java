package com.yy.only.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.yy.only.activity.SplashActivity;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.SystemHelper;

import java.util.ArrayList;

public class FakeService extends Service {

    /**
     * Notification id for startForeground; it must not be 0.
     */
    public static int FOREGROUND_ID = Integer.MAX_VALUE;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, Service.START_STICKY, startId);
        // Only the returned value sets restart behaviour. START_NOT_STICKY means the system does
        // not recreate this service after killing it.
        return Service.START_NOT_STICKY;
    }

    @SuppressWarnings("unchecked")
    private boolean isLockScreenRunning() {
        boolean isLockScreenRunning = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ArrayList<ActivityManager.RunningServiceInfo> listServiceInfo;
            // Only this package's LockScreenService with a nonzero pid counts, since pid 0 means
            // it has no running process. Any exception counts as not running.
            listServiceInfo = (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(150);
            for (int i = 0; i < listServiceInfo.size(); i++) {
                ComponentName c = listServiceInfo.get(i).service;
                if (c.getPackageName().equals(getPackageName()) && c.getClassName().equals(LockScreenService.class.getName())) {
                    if (listServiceInfo.get(i).pid != 0) {
                        isLockScreenRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLockScreenRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LockScreenService is already up, so this service has nothing to start and stops at once.
        if (isLockScreenRunning()) {
            stopSelf();
        } else {
            if (SystemHelper.needsForegroundService()) {
                String title;
                String tickerText = "";

                // If resources fail, the title falls back to a fixed string and tickerText stays
                // empty.
                try {
                    title = getString(R.string.app_name);
                    tickerText = getString(R.string.foreground_tips);
                } catch (Exception e) {
                    title = "DidaLock";
                }

                Intent intent = new Intent(this, SplashActivity.class);
                // Tapping the notification brings an existing SplashActivity to the front instead
                // of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.appicon_48).setTicker(title).setWhen(System.currentTimeMillis())
                        .setContentTitle(title).setContentText(tickerText).setContentIntent(contentIntent).build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                startForeground(FOREGROUND_ID, notification);
                Log.v("com.yy.only.LockScreen","FakeService startForeground"); 
            }
            // LockScreenService is always started here, and the extra asks it to go to the
            // foreground itself.
            Intent startService = new Intent(this, LockScreenService.class);
            startService.putExtra(LockScreenService.keyShouldStartForeground, true);
            startService(startService);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SystemHelper.needsForegroundService()) {
            stopForeground(true);
            Log.v("com.yy.only.LockScreen","FakeService stopForeground"); 
            // The flag is set only when foreground mode applied, that is, only on devices where
            // needsForegroundService is true.
            PreferenceHelper.putBoolean("PREFERENCE_DID_SET_SERVICE_FOREGROUND", true);
        }
    }

}
