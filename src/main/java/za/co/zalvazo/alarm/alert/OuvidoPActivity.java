/*
 * Shows the app's main menu screen and opens another screen from its buttons. Both registered
 * buttons share one listener, which picks the target activity by the clicked view's id and starts
 * it.
 */
package za.co.zalvazo.alarm.alert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrivex.alarm.R;

import za.co.zalvazo.alarm.AlarmActivity;
import za.co.zalvazo.alarm.preferences.AlarmPreferencesActivity;

/**
 * Classe com botoes principais do aplicativo
 */

public class OuvidoPActivity extends Activity {
	Button btnNovo, btnResultados, btnAlarmes;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suzyactivity);

		this.btnNovo = (Button) findViewById(R.id.btnCriar);
		this.btnAlarmes = (Button) findViewById(R.id.btnAlarmes);

		// Both buttons share myOnlyhandler, which tells them apart by view id rather than by
		// separate listeners.
		this.btnNovo.setOnClickListener(this.myOnlyhandler);
		this.btnAlarmes.setOnClickListener(this.myOnlyhandler);

	}

	View.OnClickListener myOnlyhandler = new View.OnClickListener() {
		Intent newAlarmIntent;

		@Override
		public void onClick(final View v) {
			// Only btnCriar and btnAlarmes are registered, so each click sets newAlarmIntent
			// before it is started.
			switch (v.getId()) {
			case R.id.btnCriar:

				this.newAlarmIntent = new Intent(OuvidoPActivity.this, AlarmPreferencesActivity.class);				
				break;
			case R.id.btnAlarmes:
				this.newAlarmIntent = new Intent(OuvidoPActivity.this, AlarmActivity.class);
				break;
			}//fim switch
			
				OuvidoPActivity.this.startActivity(this.newAlarmIntent);			
		
		}// fim onClick
	};

}
