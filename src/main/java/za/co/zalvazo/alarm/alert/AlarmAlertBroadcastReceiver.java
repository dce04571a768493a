package za.co.zalvazo.alarm.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.database.Database;

/**
 * Receives an alarm whose time has come: wakes the phone and opens the challenge with the alarm
 * as last saved.
 */
public class AlarmAlertBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The wake lock is taken first, so the phone is awake before the database read and the
		// screen start.
		StaticWakeLock.lockOn(context);
		Database.init(context);
		for (Alarm alarm : Database.getAll()) {
			// An intent without "id" reads 0. AUTOINCREMENT ids start at 1, so such an intent
			// opens nothing.
			if (alarm.getId() == intent.getIntExtra("id", 0)) {
				Intent alarmAlertIntent = new Intent(context, AlarmAlertActivity.class);
				// A receiver's context has no task, so starting an activity from it needs
				// NEW_TASK.
				alarmAlertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				alarmAlertIntent.putExtra("alarm", alarm);
				context.startActivity(alarmAlertIntent);
			}
		}
	}
}
