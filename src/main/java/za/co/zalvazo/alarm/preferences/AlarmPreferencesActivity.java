package za.co.zalvazo.alarm.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.garrivex.alarm.R;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * Makes a new alarm: the user sets its time of day, OK saves it and Cancel leaves without saving.
 */
public class AlarmPreferencesActivity extends Activity implements View.OnClickListener {

	private TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_preferences);

		this.timePicker = (TimePicker) findViewById(R.id.timePicker);
		findViewById(R.id.textView_OK).setOnClickListener(this);
		findViewById(R.id.textView_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textView_OK) {
			// A new Alarm has progress "0;0;2" and id 0. The database assigns the real id.
			Alarm alarm = new Alarm();
			// getHour gives 0–23 whether the picker shows 12 or 24 hours.
			alarm.setAlarmTime(this.timePicker.getHour(), this.timePicker.getMinute());
			// Database needs init before create.
			Database.init(this);
			Database.create(alarm);

			//Call the service because the database has changed
			this.sendBroadcast(new Intent(this, AlarmServiceBroadcastReciever.class), null);
		}
		// Both OK and Cancel close the screen. Only OK saves.
		finish();
	}
}
