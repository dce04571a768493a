/*
 * Lists quiz progress and the interval topics, marks which topics are released, and plays a
 * topic's sample when its row is tapped. onCreate takes the Alarm from the intent, or a new
 * default one, and passes its name to funcoesLiberadas, which reads it as "errors;hits;released".
 * The resulting rows are shown through ResultadosListAdapater. A tap passes the row text to
 * tocaIntervalo, and any exception there opens the Aguarde screen instead.
 */
package za.co.zalvazo.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrivex.alarm.R;

import java.util.ArrayList;
import java.util.Arrays;

public class resultadosActivity extends Activity {

	ListView ltvIntervalosLiberados;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.resultados);

		// Lista com os intervalos liberados
		ltvIntervalosLiberados = (ListView) findViewById(R.id.listintervalos);

		// Tratando bundle
		Bundle bundle = getIntent().getExtras();
		// Used when there is no bundle or no "alarm" key; its name still goes through the same
		// split below.
		Alarm vo_Alarme = new Alarm();

		if (bundle != null) {
			if (bundle.containsKey("alarm")) {
				vo_Alarme = (Alarm) bundle.getSerializable("alarm");

			}
		}

		String vs_Alarme = vo_Alarme.getAlarmName();

		ArrayList<String> lst_Intervalos = funcoesLiberadas(vs_Alarme);

		ResultadosListAdapater adapter = new ResultadosListAdapater(

		getApplicationContext(), lst_Intervalos);

		ltvIntervalosLiberados
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {

							// The summary row, locked rows and released topics past the eighth
							// have no entry in tocaIntervalo's table, so their lookup gives -1,
							// the array access throws and the catch opens Aguarde.
							tocaIntervalo(ltvIntervalosLiberados
									.getItemAtPosition(position).toString());
						} catch (Exception e) {
							Intent newAlarmIntent = new Intent(resultadosActivity.this, Aguarde.class);

							startActivity(newAlarmIntent);
						}

					}
				});

		ltvIntervalosLiberados.setAdapter(adapter);

	}

	
	//Metodo que tocara os intervalos: so uma linha liberada com som proprio toca, as outras
	//lancam excecao
	private void tocaIntervalo(String vs_ValorIntervalo) {
		String[] vetIntervalos = { "Segunda Maior", "Segunda Menor", "Terça Maior", "Terça Menor", "Quarta Justa", "Quinta Justa", "Sétima Maior", "Sétima Menor" };
		String[] vetAbreviacoes = { "2M", "2mm", "3M", "3mm", "4j", "5j", "7M", "7mm" };
		// Stripping " - LIBERADO" turns "Terça Maior - LIBERADO" into "Terça Maior", index 2, so
		// "3M" plays; a row ending " - ****" keeps its suffix and is not found.
		int posicao = Arrays.asList(vetIntervalos).indexOf(vs_ValorIntervalo.replace(" - LIBERADO", ""));
		new TimerM().recuperaAlarme(vetAbreviacoes[posicao], this).start();
	}

	// Metodo que a partir das funcoes liberadas retornara para lista de
	// intervalos
	// que serao mostradas no ListView

	private ArrayList<String> funcoesLiberadas(String vs_Resultados) {
		ArrayList<String> lst_Intervalos = new ArrayList<String>();

		ArrayList<String> lst_IntLiberados = new ArrayList<String>();

		lst_Intervalos.add("Segunda Maior");
		lst_Intervalos.add("Segunda Menor");
		lst_Intervalos.add("Terça Maior");
		lst_Intervalos.add("Terça Menor");
		lst_Intervalos.add("Quarta Justa");
		lst_Intervalos.add("Quinta Justa");
		lst_Intervalos.add("Sétima Maior");
		lst_Intervalos.add("Sétima Menor");
		lst_Intervalos.add("Tríades Maiores");
		lst_Intervalos.add("Tríades Menores");
		lst_Intervalos.add("Acordes Maiores");
		lst_Intervalos.add("Acordes Menores");

		lst_Intervalos.add("Acordes Diminutos");
		lst_Intervalos.add("Acordes Aumentados");
		lst_Intervalos.add("Escala Maior");
		lst_Intervalos.add("Escala Menor");
		lst_Intervalos.add("Progressões Harmônicas");
		lst_Intervalos.add("Modos Gregos");

		String vs_SinalLiberado = "";
		// Row 0 is a summary, so list positions run one ahead of lst_Intervalos. Example: the name
		// "1;4;3" gives "Erros:1 -  Acertos:4 - Liberados:3". The name needs at least three ";"
		// parts, with a number in the third.
		lst_IntLiberados.add("Erros:" + vs_Resultados.split(";")[0] + " -"+"  Acertos:"
				+ vs_Resultados.split(";")[1] + " -"+" Liberados:"+ vs_Resultados.split(";")[2]);
		

		for (int i = 0; i < lst_Intervalos.size(); i++) {
			// The first N topics, where N is the third part, are marked LIBERADO and the rest
			// "****"; with N = 3, both seconds and the major third are released.
			if (i < Integer.parseInt(vs_Resultados.split(";")[2])) {

				vs_SinalLiberado = "LIBERADO";
			} else {
				vs_SinalLiberado = "****";
			}
			
			
			lst_IntLiberados.add(lst_Intervalos.get(i) + " - "
					+ vs_SinalLiberado);
		}

		return lst_IntLiberados;
	}

}
