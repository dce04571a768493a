/*
 * Stores an alarm with progress 1;4;3, opens its results screen from the alarm list, and checks
 * the summary line, the unlocked and locked rows, and what tapping each kind of row does.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivex.alarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

import za.co.zalvazo.alarm.database.Database;

@RunWith(RobolectricTestRunner.class)
public class ResultadosTest {

	@Test
	public void resultadosListamETocamOsLiberados() throws Exception {
		Sons.escuta();
		Alarm alarme = new Alarm();
		alarme.setAlarmName("1;4;3");
		Database.init(RuntimeEnvironment.getApplication());
		Database.create(alarme);
		ListView alarmes = AlarmesTest.abreDoInicio(R.id.btnAlarmes).findViewById(android.R.id.list);
		shadowOf(alarmes).performItemClick(0);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Activity resultados = AlarmesTest.abre(app.getNextStartedActivity());

		ListView lista = resultados.findViewById(R.id.listintervalos);
		assertEquals("Erros:1 -  Acertos:4 - Liberados:3", ((TextView) lista.getAdapter().getView(0, null, lista)).getText().toString());
		// Row 0 is the summary; with 3 intervals unlocked, row 3 still reads LIBERADO and row 4 is
		// locked.
		assertEquals("Terça Maior - LIBERADO", lista.getItemAtPosition(3));
		assertEquals("Terça Menor - ****", lista.getItemAtPosition(4));
		assertEquals(19, lista.getCount());

		shadowOf(lista).performItemClick(2);
		shadowOf(lista).performItemClick(3);
		// Tapping an unlocked row plays its sound and starts no activity.
		assertEquals(Arrays.asList("2mm", "3M"), Sons.tocados);
		assertNull(app.getNextStartedActivity());

		// Both the summary row and a locked row open Aguarde instead.
		for (int linha : new int[] { 0, 4 }) {
			shadowOf(lista).performItemClick(linha);
			assertEquals(Aguarde.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
