package za.co.zalvazo.alarm;

import android.media.RingtoneManager;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An alarm that rings every day at its time of day. Its name holds the training progress as
 * "errors;hits;unlocked".
 */
public class Alarm implements Serializable {

	/**
	 * Alarms travel between screens as Serializable intent extras, so every field here must stay
	 * serializable.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int alarmHour;
	private int alarmMinute;
	// A new alarm starts with no errors, no hits and two unlocked intervals, the fewest that give
	// the challenge two different answers.
	private String alarmName = "0;0;2";
	/**
	 * Neither the tone nor vibrate is stored by Database, so every alarm read back gets the
	 * default alarm tone and vibrate on again.
	 */
	private String alarmTonePath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
	private boolean vibrate = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAlarmHour() {
		return alarmHour;
	}

	public int getAlarmMinute() {
		return alarmMinute;
	}

	public void setAlarmTime(int alarmHour, int alarmMinute) {
		this.alarmHour = alarmHour;
		this.alarmMinute = alarmMinute;
	}

	/**
	 * The next moment after now at which the alarm's time of day comes.
	 */
	public Calendar getNextAlarmTime() {
		Calendar agora = Calendar.getInstance();
		Calendar proximo = (Calendar) agora.clone();
		proximo.set(Calendar.HOUR_OF_DAY, alarmHour);
		proximo.set(Calendar.MINUTE, alarmMinute);
		// Seconds and milliseconds are cleared so the alarm comes at the start of its minute
		// rather than at now's seconds.
		proximo.set(Calendar.SECOND, 0);
		proximo.set(Calendar.MILLISECOND, 0);
		// Equal counts as not after: at exactly 07:30:00.000, an alarm for 07:30 moves to
		// tomorrow. At 07:29 it stays today. The result is always later than now.
		if (!proximo.after(agora)) {
			// add rolls over month and year ends, so 23:00 on the 31st goes to the 1st.
			proximo.add(Calendar.DAY_OF_MONTH, 1);
		}
		return proximo;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public String getAlarmTonePath() {
		return alarmTonePath;
	}

	public boolean getVibrate() {
		return vibrate;
	}

	/**
	 * The alarm list shows each alarm by its time, as "07:30".
	 */
	@Override
	public String toString() {
		// Zero padding gives "07:30" rather than "7:30", which the tests compare.
		return String.format("%02d:%02d", alarmHour, alarmMinute);
	}
}
