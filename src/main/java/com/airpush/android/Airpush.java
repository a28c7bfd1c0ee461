/*
 * Schedules a one-shot wake-up alarm on wall-clock time.
 */
package com.airpush.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class Airpush {

	// broadcasts com.airpush.android.RETRY to the host app after delay ms
	static void scheduleRetry(Context context, long delay) {
		Intent intent = new Intent("com.airpush.android.RETRY").setPackage(context.getPackageName());
		// The same request code and an equal intent give the same PendingIntent, so a second call
		// replaces the pending alarm instead of adding one. An explicit mutability flag is
		// required on recent Android versions.
		PendingIntent retry = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, retry);
	}
}
