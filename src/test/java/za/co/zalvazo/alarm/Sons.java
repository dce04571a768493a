/*
 * Maps each raw sound resource's URI to an abbreviation and installs a Robolectric media info
 * provider that appends that abbreviation to tocados whenever a player loads a source. escuta must
 * run before a screen plays, and it also clears tocados.
 */
package za.co.zalvazo.alarm;

import com.garrivex.alarm.R;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Serve de mídia ao host e anota a abreviação de cada som que o app carrega. */
class Sons {

	static final List<String> tocados = new ArrayList<String>();

	static void escuta() {
		Map<DataSource, String> abreviacoes = new HashMap<DataSource, String>();
		int[] sons = { R.raw.i2m, R.raw.i2mm, R.raw.i3m, R.raw.i3mm, R.raw.i4j, R.raw.i5j, R.raw.i7m, R.raw.i7mm, R.raw.i8 };
		String[] nomes = { "2M", "2mm", "3M", "3mm", "4j", "5j", "7M", "7mm", "8M" };
		for (int i = 0; i < sons.length; i++) {
			abreviacoes.put(DataSource.toDataSource("android.resource://com.garrivex.alarm/" + sons[i]), nomes[i]);
		}
		tocados.clear();
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> {
			tocados.add(abreviacoes.get(fonte));
			// An 800 ms duration with no preparation delay lets the player prepare; a source
			// missing from the map is recorded as null.
			return new ShadowMediaPlayer.MediaInfo(800, 0);
		});
	}
}
