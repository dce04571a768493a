/*
 * Stores alarms in one SQLite table and hands them back as Alarm objects. init(Context) replaces
 * the single static helper that every other static call goes through, so it must run first, and
 * each activity and receiver calls it again before reading or writing. valores maps an Alarm to
 * the three stored columns for both create and update. getAll reads rows back ordered by hour,
 * then minute, and builds fresh Alarm objects, so fields that are not stored, such as the tone
 * path and the vibrate flag, come back as Alarm's defaults.
 */
package za.co.zalvazo.alarm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import za.co.zalvazo.alarm.Alarm;

/**
 * The saved alarms, in SQLite. init(Context) comes before the other calls.
 */
public class Database extends SQLiteOpenHelper {

	/**
	 * Null until init runs, so calling create, update or getAll before init throws a
	 * NullPointerException.
	 */
	private static Database instance;

	private Database(Context context) {
		super(context, "alarmes.db", null, 1);
	}

	/** Opens the database for this context, closing the one opened before. */
	public static void init(Context context) {
		if (instance != null) {
			instance.close();
		}
		// Holding the application context ties the helper to the app's lifetime, not to the
		// activity or receiver that called init.
		instance = new Database(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, alarm_hour INTEGER NOT NULL, alarm_minute INTEGER NOT NULL, alarm_name TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static ContentValues valores(Alarm alarm) {
		ContentValues valores = new ContentValues();
		valores.put("alarm_hour", alarm.getAlarmHour());
		valores.put("alarm_minute", alarm.getAlarmMinute());
		valores.put("alarm_name", alarm.getAlarmName());
		return valores;
	}

	public static long create(Alarm alarm) {
		// insert returns the new row id, or -1 if the row could not be written; the AUTOINCREMENT
		// _id is not written back into the Alarm passed in.
		return instance.getWritableDatabase().insert("alarm", null, valores(alarm));
	}

	public static int update(Alarm alarm) {
		// Returns how many rows changed, which is 0 when no row has this id; an Alarm that was
		// never read back from getAll still has id 0.
		return instance.getWritableDatabase().update("alarm", valores(alarm), "_id = ?", new String[] { String.valueOf(alarm.getId()) });
	}

	/** Every saved alarm, in order of time of day. */
	public static List<Alarm> getAll() {
		List<Alarm> alarms = new ArrayList<Alarm>();
		Cursor cursor = instance.getReadableDatabase().query("alarm", new String[] { "_id", "alarm_hour", "alarm_minute", "alarm_name" }, null, null, null, null, "alarm_hour, alarm_minute");
		while (cursor.moveToNext()) {
			Alarm alarm = new Alarm();
			alarm.setId(cursor.getInt(0));
			alarm.setAlarmTime(cursor.getInt(1), cursor.getInt(2));
			alarm.setAlarmName(cursor.getString(3));
			alarms.add(alarm);
		}
		cursor.close();
		return alarms;
	}
}
