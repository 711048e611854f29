/*
 * Long-lived service that shows the lock screen when the screen turns off, unless a call is active
 * or an alarm is ringing. onCreate compares stored preferences with the current process to detect
 * and report an abnormal kill of the previous run. It then registers a screen and alarm receiver,
 * a phone-state receiver and a call-state listener that read and write this service's
 * package-private fields. Those helpers call delayLock, releaseDelayedLock and tryLock to postpone
 * and resume locking. onStartCommand handles foreground promotion and the lock action, and
 * onDestroy unregisters everything and may start FakeService.
 */
package com.yy.only.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yy.only.activity.SplashActivity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.report.EventReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LockScreenManager;
import com.yy.only.utils.Logger;
import com.yy.only.utils.SystemHelper;
import com.yy.only.notification.NotificationTracker;

import java.util.HashMap;

public class LockScreenService extends Service {
	public static String extraFinishActivityWhenUnlock = "EXTRA_FINISH_ACTIVITY_WHEN_UNLOCK";
	public static String keyShouldStartForeground = "KEY_SHOULD_START_FOREGROUND";
	private LockScreenServiceBroadcastReceiver screenReceiver;
	private PhoneStateChangeListener phoneStateListener;
	private PhoneStateReceiver phoneReceiver;

	/**
	 * Current call state, written by both phone helpers and by onCreate; locking only proceeds
	 * while it is CALL_STATE_IDLE.
	 */
	int callState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Set on an alarm alert broadcast and cleared on dismiss, done or snooze; while true, tryLock
	 * does nothing.
	 */
	boolean alarming = false;
	/**
	 * Records that a lock was postponed by a call or alarm, so releaseDelayedLock locks only if
	 * something was actually postponed.
	 */
	private boolean lockDelayed = false;
	/**
	 * Cleared by the shutdown and quit broadcasts; while true, onDestroy starts FakeService and
	 * onCreate stores it as the abnormal-kill flag.
	 */
	boolean shouldRestartOnDestroy = true;
	/**
	 * The receiver increments this on a time tick only while it is even, so it goes from 0 to 1
	 * and stays odd, starting the daemon service at most once per service instance.
	 */
	int daemonStartCount = 0;
	/**
	 * Keeps the foreground notification from being posted again across repeated start commands.
	 */
	private boolean foregroundStarted = false;
	// a first start without the foreground extra is treated as a sticky restart
	private boolean firstStart = true; 

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("LockScreenService created.");
		// Stays 0 if the package lookup fails, which then only matches a stored version code of 0.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		long startTime = System.currentTimeMillis();
		int lastStartPid = PreferenceHelper.getInt("PREFERENCE_KEY_LAST_LAUNCH_PID");
		int currentPid = android.os.Process.myPid();
		boolean serviceNeverRestart = false;
		// Reports the previous run only when a pid was stored, this process differs from it, the
		// app version is unchanged and the previous run left the abnormal-kill flag set, which
		// onDestroy and the shutdown broadcast clear on a normal stop.
		if (lastStartPid != 0 && lastStartPid != currentPid && versionCode == PreferenceHelper.getInt("PREFERENCE_KEY_LAST_VERSION_CODE") && PreferenceHelper.getBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false)) {
			Logger.info("LockerServiceKilledAbnormalLastTime, will Report");
			HashMap<String, String> param = new HashMap<String, String>();
			try {
				param.put("device_model", Build.MODEL);
				param.put("system_version", Build.VERSION.RELEASE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Running time of the previous run, counted by the receiver in minute time ticks.
			int servicelifeTime = PreferenceHelper.getInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME");
			EventReporter.reportEventValue("lock_service_killed_abnormally", servicelifeTime, param);
			long lastEndTime = PreferenceHelper.getLong("PREFERENCE_KEY_SERVICE_END_TIME", 0L);

			Log.v("com.yy.only.LockScreen", "LockScreenService killed last time abnormally, now: " + startTime + ", last: " + lastEndTime);

			// The end time is refreshed on every tick, so a gap over 300000 ms means the service
			// stayed dead more than 5 minutes; an end time of 1000000 and a start of 1400000 gives
			// 400000 ms and counts as not restarted.
			if (lastEndTime != 0 && startTime - lastEndTime > 5 * 60 * 1000) {
				serviceNeverRestart = true;
				EventReporter.reportEventWithParams("lock_service_killed_abnormally_not_restart", param);
				EventReporter.reportEventValue("lock_service_life_time", servicelifeTime, param);
				Log.v("com.yy.only.LockScreen", "LockScreenService killed last time abnormally & didn't restart in 5min");
				if (NotificationTracker.isNotificationAccessEnabled()) {
					EventReporter.reportEventWithParams("lock_service_exception_with_notification_permission_granted", param);
				}

				// The blacklist check reports its outcome later through BlacklistReportListener.
				SafetyStewardGuideController.checkAllSetAsync(new BlacklistReportListener(this));
			}

		}
		// These writes reset tracking for this run: start and end time both become now, the tick
		// count becomes 0, and the abnormal-kill flag is set from shouldRestartOnDestroy, still
		// true here, until onDestroy or a shutdown clears it.
		PreferenceHelper.putBoolean("KEY_OF_SERVICE_STATE", !serviceNeverRestart);
		PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_START_TIME", startTime);
		PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_END_TIME", startTime);
		PreferenceHelper.putInt("PREFERENCE_KEY_LAST_LAUNCH_PID", currentPid);
		PreferenceHelper.putInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME", 0);
		PreferenceHelper.putInt("PREFERENCE_KEY_LAST_VERSION_CODE", versionCode);
		PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", shouldRestartOnDestroy);

		// On a new instance these fields are null, so the receivers and listener are created here;
		// the first filter has no sender permission so system and clock-alarm broadcasts can reach
		// it.
		if (screenReceiver == null) {
			Logger.info("register receiver again");
			screenReceiver = new LockScreenServiceBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_SHUTDOWN);
			filter.addAction("com.android.deskclock.ALARM_ALERT");
			filter.addAction("com.android.deskclock.ALARM_SNOOZE");
			filter.addAction("com.android.deskclock.ALARM_DISMISS");
			filter.addAction("com.android.deskclock.ALARM_DONE");
			registerReceiver(screenReceiver, filter);
			// the app's own actions are taken only from senders holding its signature permission
			filter = new IntentFilter();
			filter.addAction("com.yy.only.ACTION_DISABLE_LOCK");
			filter.addAction("com.yy.only.ACTION_APPLY_THEME_CHANGED");
			filter.addAction("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY");
			filter.addAction("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED");
			filter.addAction("com.yy.only.ACTION_SHOW_NOFITICATION_BAR_CHANGED");
			registerReceiver(screenReceiver, filter, "com.yy.only.tokyoghoul3.permission.LOCK_SERVICE", null);
		}

		if (phoneReceiver == null) {
			phoneReceiver = new PhoneStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			registerReceiver(phoneReceiver, filter);
		}

		// Call state is tracked by this listener and by the phone-state broadcast; getCallState
		// sets the starting value, and a failure leaves the previous value, idle by default.
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			if (phoneStateListener == null) {
				phoneStateListener = new PhoneStateChangeListener(this);
				manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			callState = manager.getCallState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the notification and resets the flag so a later user start can post it again.
	 */
	private void stopForegroundNotification() {
		stopForeground(true);
		foregroundStarted = false;
		Log.v("com.yy.only.LockScreen", "LockScreenService stopForeground");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		
		// Intent for FakeService, which is stopped once this service handles a user start.
		Intent fakeServiceIntent = new Intent(LockScreenService.this,FakeService.class);
		
		// A null intent, as on a sticky restart, or a missing extra counts as not started by the
		// user.
		boolean startByUser = intent != null ? intent.getBooleanExtra(LockScreenService.keyShouldStartForeground,false):false;
		
		// Only the first command of this instance is checked; a non-user first start stops the
		// service, though the rest of this method still runs and START_STICKY is returned.
		if(firstStart){
			firstStart = false;
			if (!startByUser) {
				Log.v("com.yy.only.LockScreen","LockScreenService onStart:sticky restart");
				stopForegroundNotification();
				stopSelf();
			}
		}
			
		if(startByUser) {
			
			Log.v("com.yy.only.LockScreen","LockScreenService onStart intent:" + intent.toString());

			// Foreground is entered at most once per instance; where SystemHelper says it is not
			// needed, the flag is still set so the check is skipped next time.
			if (!foregroundStarted) {
				if (SystemHelper.needsForegroundService()) {
					Intent notificationIntent = new Intent(LockScreenService.this, SplashActivity.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0
					// for this activity.
					PendingIntent contentIntent = PendingIntent.getActivity(LockScreenService.this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					@SuppressWarnings("deprecation")
					Notification notification = new Notification.Builder(LockScreenService.this).setSmallIcon(R.drawable.appicon_48).setTicker(getString(R.string.app_name)).setWhen(System.currentTimeMillis())
							.setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.foreground_tips)).setContentIntent(contentIntent).build();
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					// Uses the same notification id constant as FakeService.
					startForeground(FakeService.FOREGROUND_ID, notification);
					Log.v("com.yy.only.LockScreen", "LockScreenService startForeground");
				}
				foregroundStarted = true;
			}
			stopService(fakeServiceIntent);
		
		}

		// Independently of the user-start branch, the lock action shows the lock screen right
		// away, without the call and alarm checks of tryLock.
		if (intent != null && "com.yy.only.ACTION_LOCK".equals(intent.getAction())) {
			LockScreenManager.getInstance().showLockScreen();
		}

		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed, which reaches
		// the sticky-restart branch above with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.v("com.yy.only.LockScreen", "LockScreenService.onDestroy");
		// Clearing the flag marks this stop as normal, so the next onCreate does not report an
		// abnormal kill.
		PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false);
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		if (phoneReceiver != null) {
			unregisterReceiver(phoneReceiver);
			phoneReceiver = null;
		}
		try {
			if (phoneStateListener != null) {
				TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
				phoneStateListener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (SystemHelper.needsForegroundService()) {
			stopForegroundNotification();
		}
		
		Logger.info("LockService onDestroy");

		// Unless a shutdown or quit broadcast cleared the flag, FakeService is started as this
		// service goes down.
		if (shouldRestartOnDestroy) {
			Intent intent = new Intent();
			intent.setClass(this, FakeService.class);
			startService(intent);
		}
		super.onDestroy();
	}

	/**
	 * Postpones locking: marks the delay and dismisses any lock screen with the DELAY_UNLOCK
	 * reason.
	 */
	final void delayLock() {
		Logger.info("setShouldDelayShow");
		lockDelayed = true;
		LockScreenManager.getInstance().dismissLockScreen("DELAY_UNLOCK");
	}

	/**
	 * Called when a call goes idle or an alarm ends; locks again only if a lock was postponed, and
	 * tryLock still checks both conditions, so an alarm ending during a call does not lock.
	 */
	final void releaseDelayedLock() {
		if (lockDelayed) {
			lockDelayed = false;
			tryLock();
		}
	}

	/**
	 * Shows the lock screen only when no call is active and no alarm is ringing.
	 */
	final void tryLock() {
		if (callState == TelephonyManager.CALL_STATE_IDLE && !alarming) {
			LockScreenManager.getInstance().showLockScreen();
		}
	}
	
}
