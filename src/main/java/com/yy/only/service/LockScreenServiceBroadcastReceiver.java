/*
 * Drives the lock service from broadcasts: screen-off locks or postpones locking, alarm broadcasts
 * set and clear the alarming flag, the app's own actions release the lock screen, refresh the
 * keyguard or stop the service, and shutdown marks the stop as normal. Each minute tick starts the
 * daemon service once, updates the running-time and end-time preferences that onCreate reads after
 * an abnormal kill, and, a day after a theme apply, reports whether that theme is still in use. It
 * writes the service's fields directly.
 */
package com.yy.only.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.install.ThemeManager;
import com.yy.only.common.OnlyApplication;
import com.yy.only.report.Event;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LockScreenManager;
import com.yy.only.utils.Logger;

public class LockScreenServiceBroadcastReceiver extends BroadcastReceiver {
    private Handler mainHandler;
    final LockScreenService service;
    
    public LockScreenServiceBroadcastReceiver(LockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if(TextUtils.isEmpty(action)) {
            return;
        }

        // Time ticks arrive every minute, so they are kept out of the log.
        if(action.compareTo("android.intent.action.TIME_TICK") != 0) {
            Log.v("com.yy.only.LockScreen", "LockScreenService.onReceive " + action);
        }
        // Theme-change and notification-bar-change actions release the lock screen; theme change
        // also goes on to refresh the keyguard below.
        if((action.equals("com.yy.only.ACTION_APPLY_THEME_CHANGED"))||(action.equals("com.yy.only.ACTION_SHOW_NOFITICATION_BAR_CHANGED"))) {
            LockScreenManager.getInstance().release();
        }
        // Shutdown marks the stop as normal in preferences and on the service, so the next
        // onCreate reports no kill and onDestroy does not start FakeService.
        if(action.equals("android.intent.action.ACTION_SHUTDOWN")) {
            PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false);
            this.service.shouldRestartOnDestroy = false;
            LockScreenManager.getInstance().dismissLockScreen("NORMAL_UNLOCK");
            return;
        }

        // Quit clears the restart flag before stopping, so onDestroy does not start FakeService.
        if(action.equals("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY")) {
            this.service.shouldRestartOnDestroy = false;
            LockScreenManager.getInstance().dismissLockScreen("NORMAL_UNLOCK");
            this.service.stopSelf();
            return;
        }
        if ("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED".equals(action) || "com.yy.only.ACTION_DISABLE_LOCK".equals(action) || "com.yy.only.ACTION_APPLY_THEME_CHANGED".equals(action)) {
            OnlyApplication.getInstance().updateKeyguard();
            return;
        }
        if (action.equals("android.intent.action.TIME_TICK")) {
            // The counter lives on the service, so only the first tick of each service instance
            // starts DaemonService.
            if (this.service.daemonStartCount % 2 == 0) {
                ++this.service.daemonStartCount;
                Intent daemonIntent = new Intent(this.service, DaemonService.class);
                this.service.startService(daemonIntent);
            }
            // The minute count and end time are refreshed every tick; onCreate uses the end time
            // to tell a quick restart from one after more than 5 minutes.
            int runningTime = PreferenceHelper.getInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME");
            PreferenceHelper.putInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME", ++runningTime);
            long now = System.currentTimeMillis();
            PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_END_TIME", now);
            // Defaults to now when no apply time is stored, so the day check fails until one
            // exists.
            long lastApplyTime = PreferenceHelper.getLong("PREFERENCE_KEY_LAST_APPLY_SUCC_TIME", System.currentTimeMillis());
            // Fires once at least a day, 86400000 ms, has passed since the last successful apply.
            if (System.currentTimeMillis() - lastApplyTime >= DateUtils.DAY_IN_MILLIS) {
                String lastApplyEvent = PreferenceHelper.getString("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", "");
                if (!TextUtils.isEmpty(lastApplyEvent)) {
                    Gson gson = new Gson();
                    Event event = gson.fromJson(lastApplyEvent, Event.class);
                    if (event != null && event.getParams() != null) {
                        String eventName = event.getName();
                        String themeId = (String) event.getParams().get("theme_id");
                        // Reports only if the recorded theme id equals the applied one; a null
                        // name or a different theme leaves the stored event in place for later
                        // ticks.
                        if (eventName != null && ThemeManager.getAppliedThemeId().equals(themeId)) {
                            Logger.info("theme still use, will report");
                            // An event named apply, for example, is reported as still_apply.
                            String eventId = "still_" + eventName;
                            MobclickAgent.onEvent(OnlyApplication.getInstance(), eventId);
                            // The handler is created lazily on the main looper and reused.
                            if (this.mainHandler == null) {
                                this.mainHandler = new Handler(Looper.getMainLooper());
                            }

                            // A second, fixed event follows one second later through
                            // StillThemeReportTask.
                            this.mainHandler.postDelayed(new StillThemeReportTask(this), 1000);
                            // Clearing the stored event makes this a one-time report per
                            // successful apply.
                            PreferenceHelper.putString("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", "");
                        }
                    }
                }
            }
        }
        else {
            // Screen and alarm actions are ignored while the lock setting is off; it defaults to
            // enabled.
            boolean lockEnabled = PreferenceHelper.getBoolean(this.service.getString(R.string.enable_lock_fun), true);
            Log.v("com.yy.only.LockScreen", "LockScreenService.onReceive enable lock = " + lockEnabled);
            if(!lockEnabled) {
                return;
            }
            boolean screenOff = action.equals("android.intent.action.SCREEN_OFF");
            if(screenOff) {
                Log.v("LockScreen", "LockScreenService: SCREEN_OFF");
                // Same conditions as tryLock; otherwise the lock is postponed until the call ends
                // or the alarm is dismissed.
                if(!this.service.alarming && this.service.callState == TelephonyManager.CALL_STATE_IDLE) {
                    this.service.tryLock();
                }
                else {
                    this.service.delayLock();
                }
            }
            else if(action.equals("android.intent.action.SCREEN_ON")) {
                LockScreenManager.getInstance().onScreenOn();
            }
            else if(action.equals("com.android.deskclock.ALARM_ALERT")) {
                // An alarm alert dismisses the lock screen and postpones locking; dismiss, done or
                // snooze clears the flag and relocks if a lock was postponed.
                this.service.alarming = true;
                this.service.delayLock();
            }
            else if(action.equals("com.android.deskclock.ALARM_DISMISS")||action.equals("com.android.deskclock.ALARM_DONE")||action.equals("com.android.deskclock.ALARM_SNOOZE")) {
                this.service.alarming = false;
                this.service.releaseDelayedLock();
            }

            Log.v("com.yy.only.LockScreen", "LockScreenService.onReceive state:  alarming = " + this.service.alarming + ", callState = " + this.service.callState);
        }

    }
}
