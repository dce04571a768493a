package za.co.zalvazo.alarm;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garrivex.alarm.R;

import java.util.ArrayList;

/**
 * One row of the layout row for each line of the results screen.
 */
public class ResultadosListAdapater extends ArrayAdapter<String> {

	/**
	 * Each string fills R.id.label in R.layout.row, and the given list is the adapter's data.
	 */
	public ResultadosListAdapater(Context context, ArrayList<String> linhas) {
		super(context, R.layout.row, R.id.label, linhas);
	}
}
