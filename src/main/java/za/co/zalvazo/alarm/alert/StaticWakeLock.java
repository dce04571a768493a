package za.co.zalvazo.alarm.alert;

import android.content.Context;
import android.os.PowerManager;

/**
 * The wake lock that a ringing alarm takes, until a challenge screen leaves the foreground.
 */
public class StaticWakeLock {

	private static PowerManager.WakeLock wakeLock;

	public static void lockOn(Context context) {
		// One lock is shared by all alarms and created only once.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "alarme:despertar");
			// Not reference counted: one release undoes any number of acquires.
			wakeLock.setReferenceCounted(false);
		}
		// Taken with no timeout, so it is held until lockOff.
		wakeLock.acquire();
	}

	public static void lockOff(Context context) {
		// lockOff before any lockOn does nothing.
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
}
