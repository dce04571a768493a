/*
 * Runs an alarm end to end under Robolectric. A test creates the alarm through the editor, reads
 * what AlarmManager has scheduled, fires the pending broadcast and answers the challenge screen it
 * opens, then checks the progress string saved in the alarm's name. Sons records which sound each
 * screen loads, and responde uses the last recorded sound to pick the right or the wrong button.
 * The helpers depend on their order: dispara clears the recorded sounds before firing, so responde
 * sees only that challenge's sound.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.garrivex.alarm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import za.co.zalvazo.alarm.alert.AlarmAlertActivity;
import za.co.zalvazo.alarm.database.Database;

@RunWith(RobolectricTestRunner.class)
public class AlarmeTocaTest {

	private Context app;

	@Before
	public void prepara() {
		app = RuntimeEnvironment.getApplication();
		Sons.escuta();
		// O Robolectric chama o ouvinte de chamadas já dentro de listen, antes que startAlarm crie o
		// player; um aparelho o chama depois de onCreate. Numa chamada em curso o ouvinte nada faz.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
	}

	private ShadowAlarmManager.ScheduledAlarm proximoAlarme() {
		// Idling the main looper lets pending broadcasts, such as the one the editor sends after
		// saving, run and schedule before the shadow is asked.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** Dispara o alarme marcado e devolve a tela de desafio que ele abre. */
	private Activity dispara(ShadowAlarmManager.ScheduledAlarm marcado) throws Exception {
		Sons.tocados.clear();
		// Sending the stored PendingIntent runs AlarmAlertBroadcastReceiver, which starts the
		// challenge; Robolectric only records that start, so abre builds the activity from the
		// recorded intent.
		marcado.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent desafio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmAlertActivity.class.getName(), desafio.getComponent().getClassName());
		return AlarmesTest.abre(desafio);
	}

	/** Toca no botão com o nome do intervalo que soou, ou no outro. */
	private void responde(Activity desafio, boolean certo) {
		// TimerM turns the last loaded sound's abbreviation into the label shown on a button.
		String tocado = new TimerM().recuperaNomeNotas(Sons.tocados.get(Sons.tocados.size() - 1));
		Button maior = desafio.findViewById(R.id.btnMaior);
		Button menor = desafio.findViewById(R.id.btnMenor);
		(maior.getText().toString().equals(tocado) == certo ? maior : menor).performClick();
		assertTrue(desafio.isFinishing());
	}

	private String progresso() {
		Database.init(app);
		// Each test here keeps a single alarm, so row 0 is that alarm, and its name holds
		// errors;hits;unlocked.
		return Database.getAll().get(0).getAlarmName();
	}

	@Test
	public void alarmeTocaNaHoraEGuardaAResposta() throws Exception {
		AlarmesTest.criaAlarme(7, 30, R.id.textView_OK);
		ShadowAlarmManager.ScheduledAlarm marcado = proximoAlarme();
		Calendar hora = Calendar.getInstance();
		hora.setTimeInMillis(marcado.triggerAtTime);
		assertEquals(7, hora.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, hora.get(Calendar.MINUTE));
		assertTrue(marcado.triggerAtTime > System.currentTimeMillis());
		// The trigger lies within the next day because getNextAlarmTime moves a time that has
		// already passed today to tomorrow.
		assertTrue(marcado.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

		Activity desafio = dispara(marcado);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, Sons.tocados.size());
		// With two intervals unlocked, the first sound must be one of the first two abbreviations.
		assertTrue(Sons.tocados.get(0).equals("2M") || Sons.tocados.get(0).equals("2mm"));
		desafio.onBackPressed();
		// Back must not dismiss the challenge; only an answer does.
		assertFalse(desafio.isFinishing());

		responde(desafio, true);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("acertou"));
		// One right answer turns 0;0;2 into 0;1;2, and the wrong answer that follows turns it into
		// 1;1;2.
		assertEquals("0;1;2", progresso());

		responde(dispara(proximoAlarme()), false);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("errou"));
		assertEquals("1;1;2", progresso());
		// After the answers, the alarm is scheduled again at the same trigger time.
		assertEquals(marcado.triggerAtTime, proximoAlarme().triggerAtTime);
	}

	@Test
	public void quintoAcertoLiberaMaisUmIntervaloAteONono() throws Exception {
		Database.init(app);
		Database.create(new Alarm());
		// Each case pairs a starting name with the name expected after one right answer: the fifth
		// hit at 3 unlocked resets both counts and unlocks a 4th, while at 9 the counts reset and
		// 9 stays.
		for (String[] caso : new String[][] { { "1;4;3", "0;0;4" }, { "1;4;9", "0;0;9" } }) {
			Alarm alarme = Database.getAll().get(0);
			alarme.setAlarmName(caso[0]);
			Intent intent = new Intent(app, AlarmAlertActivity.class).putExtra("alarm", alarme);
			responde(Robolectric.buildActivity(AlarmAlertActivity.class, intent).setup().get(), true);
			assertEquals(caso[1], progresso());
		}
	}

	@Test
	public void principalRespondeComToast() {
		for (boolean certo : new boolean[] { true, false }) {
			Alarm alarme = new Alarm();
			Intent intent = new Intent(app, PrincipalActivity.class).putExtra("alarm", alarme);
			PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class, intent).setup().get();
			// The title shows the progress string, here the new-alarm default.
			assertEquals("0;0;2", principal.getTitle().toString());
			assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			TimerM timer = ReflectionHelpers.getField(principal, "vo_Timer");
			// The correct note is read from the timer and added to the recorded sounds by hand, so
			// responde can choose a button as it does on the alarm screen.
			Sons.tocados.add(timer.get_vs_NotaCorreta());
			responde(principal, certo);
			assertTrue(ShadowToast.getTextOfLatestToast().contains(certo ? "acertou" : "errou"));
		}
	}
}
