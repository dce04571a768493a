package za.co.zalvazo.alarm;

import android.app.Activity;
import android.os.Bundle;

import com.garrivex.alarm.R;

/**
 * Shown as a waiting screen, both when the last unlocked level wraps back to one and when playing
 * a list item throws.
 */
public class Aguarde extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aguarde);
	}
}
