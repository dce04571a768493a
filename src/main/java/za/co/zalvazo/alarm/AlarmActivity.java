package za.co.zalvazo.alarm;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrivex.alarm.R;

import za.co.zalvazo.alarm.database.Database;

/**
 * Lists the saved alarms by their time; tapping one opens its results.
 */
public class AlarmActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_activity);
	}

	// Read again on every return, so that the list is current
	@Override
	protected void onResume() {
		super.onResume();
		// init closes the instance opened before, so the list reads through a freshly opened
		// database each time.
		Database.init(this);
		// Rows follow Database.getAll's order by time of day, and each row shows Alarm.toString.
		setListAdapter(new ArrayAdapter<Alarm>(this, R.layout.alarm_list_element, R.id.textView_alarm_time, Database.getAll()));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent resultadosIntent = new Intent(this, resultadosActivity.class);
		// The list items are the Alarm objects themselves, passed whole as the "alarm" extra.
		resultadosIntent.putExtra("alarm", (Alarm) getListAdapter().getItem(position));
		startActivity(resultadosIntent);
	}
}
