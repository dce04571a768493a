/*
 * Schedules, for each stored alarm, an exact RTC_WAKEUP wake at its next time of day that
 * broadcasts to AlarmAlertBroadcastReceiver with the alarm's id as an extra.
 */
package za.co.zalvazo.alarm.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.alert.AlarmAlertBroadcastReceiver;
import za.co.zalvazo.alarm.database.Database;

/**
 * Sets each saved alarm's next time of day in AlarmManager. It is sent whenever the database
 * changes.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Database.init(context);
		for (Alarm alarm : Database.getAll()) {
			Intent alertIntent = new Intent(context, AlarmAlertBroadcastReceiver.class);
			alertIntent.putExtra("id", alarm.getId());
			// The alarm id is the request code, so each alarm has its own PendingIntent, and a
			// later run replaces that alarm's schedule instead of adding another;
			// FLAG_UPDATE_CURRENT refreshes the id extra.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(), alertIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getNextAlarmTime().getTimeInMillis(), pendingIntent);
		}
	}
}
