/*
 * Drives the alarm editor and list from the start screen as a user would, and holds helpers that
 * the other tests reuse. abre builds and fully sets up whichever activity an intent names,
 * abreDoInicio clicks a start-screen button and opens what it starts, and criaAlarme sets a time
 * and presses OK or Cancel. The test checks that only OK saves, that the list is sorted by time,
 * and that tapping a row starts the results screen with that alarm.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garrivex.alarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import za.co.zalvazo.alarm.alert.OuvidoPActivity;
import za.co.zalvazo.alarm.database.Database;

@RunWith(RobolectricTestRunner.class)
public class AlarmesTest {

	/** Abre a tela que o botão da tela inicial abre, como o usuário. */
	static Activity abreDoInicio(int botao) throws Exception {
		OuvidoPActivity inicio = Robolectric.buildActivity(OuvidoPActivity.class).setup().get();
		inicio.findViewById(botao).performClick();
		return abre(shadowOf(inicio).getNextStartedActivity());
	}

	static Activity abre(Intent intent) throws Exception {
		// The class named in the intent is loaded by reflection, so any started activity can be
		// built with its own intent and extras; setup runs create, start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** No editor aberto da tela inicial, acerta a hora e toca em OK ou Cancelar. */
	static void criaAlarme(int hora, int minuto, int botao) throws Exception {
		Activity editor = abreDoInicio(R.id.btnCriar);
		TimePicker relogio = editor.findViewById(R.id.timePicker);
		relogio.setHour(hora);
		relogio.setMinute(minuto);
		editor.findViewById(botao).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void alarmesCriadosSaoListadosESalvos() throws Exception {
		criaAlarme(21, 5, R.id.textView_OK);
		criaAlarme(7, 30, R.id.textView_OK);
		// Cancel finishes the editor without saving, so no 06:00 row appears.
		criaAlarme(6, 0, R.id.textView_cancel);

		ListView lista = abreDoInicio(R.id.btnAlarmes).findViewById(android.R.id.list);
		assertEquals(2, lista.getCount());
		// 21:05 was created first, yet 07:30 is row 0, because getAll orders by hour, then minute.
		assertEquals("07:30", ((TextView) lista.getAdapter().getView(0, null, lista)).getText().toString());
		assertEquals("21:05", ((TextView) lista.getAdapter().getView(1, null, lista)).getText().toString());

		Database.init(RuntimeEnvironment.getApplication());
		List<Alarm> salvos = Database.getAll();
		assertEquals(2, salvos.size());
		for (Alarm alarme : salvos) {
			assertEquals("0;0;2", alarme.getAlarmName());
		}

		shadowOf(lista).performItemClick(0);
		Intent resultados = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(resultadosActivity.class.getName(), resultados.getComponent().getClassName());
		// The extra is the serialized Alarm, and its toString gives the time as HH:MM.
		assertEquals("07:30", resultados.getSerializableExtra("alarm").toString());
	}
}
