/*
 * Checks the launcher screen in three tests. The first opens whichever activity the manifest's
 * launch intent names, collects every TextView's text from its view tree, prints it and requires
 * the two button labels. The second checks that each button opens the editor or the alarm list.
 * The third checks that Aguarde shows its string as the first child of the content view.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivex.alarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import za.co.zalvazo.alarm.preferences.AlarmPreferencesActivity;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/** O início do README: abre a tela que o manifesto lança e imprime os textos dela. */
	@Test
	public void inicia() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Asking the package manager for the launch intent makes the test follow the manifest's
		// launcher entry instead of naming a class.
		Intent inicio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity tela = AlarmesTest.abre(inicio);
		List<String> textos = new ArrayList<String>();
		textos(tela.getWindow().getDecorView(), textos);
		for (String texto : textos) {
			System.out.println(texto);
		}
		assertTrue(textos.contains("Criar alarme"));
		assertTrue(textos.contains("Alarmes"));
	}

	/**
	 * Depth-first walk: a TextView adds its text, and a group recurses into each child in order,
	 * so the list follows layout order; a view that is both a TextView and a group does both.
	 */
	private static void textos(View view, List<String> textos) {
		if (view instanceof TextView) {
			textos.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				textos(((ViewGroup) view).getChildAt(i), textos);
			}
		}
	}

	@Test
	public void botoesAbremCriarEAlarmes() throws Exception {
		assertEquals(AlarmPreferencesActivity.class, AlarmesTest.abreDoInicio(R.id.btnCriar).getClass());
		assertEquals(AlarmActivity.class, AlarmesTest.abreDoInicio(R.id.btnAlarmes).getClass());
	}

	@Test
	public void aguardeMostraSeuTexto() {
		Aguarde aguarde = Robolectric.buildActivity(Aguarde.class).setup().get();
		ViewGroup conteudo = aguarde.findViewById(android.R.id.content);
		assertEquals(aguarde.getString(R.string.aguarde), ((TextView) conteudo.getChildAt(0)).getText().toString());
	}
}
