package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

/**
 * Each broadcast shows a toast, wakes the screen and opens AndroidScreenBrightnessPortlateCallHD.
 */
public class AndroidScreenBrightnessBroadcastResever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Toast.makeText(context, "Alarm Received!", Toast.LENGTH_SHORT).show();
		Log.d("AlarmReceiver", "Alarm Received! : " + intent.getIntExtra( Intent.EXTRA_ALARM_COUNT,0));
		
		PowerManager pm = (PowerManager)context.getSystemService(
		Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(
		PowerManager.ACQUIRE_CAUSES_WAKEUP |
		PowerManager.ON_AFTER_RELEASE |
		PowerManager.FULL_WAKE_LOCK, "Your App Tag");
		// The lock is released right away. ON_AFTER_RELEASE keeps the screen on briefly
		// afterwards.
		wl.acquire(90000);
		wl.release();

		Intent i = new Intent(context, AndroidScreenBrightnessPortlateCallHD.class);
		// NEW_TASK is required because a receiver's context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
