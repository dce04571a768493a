/*
 * Holds the state of the interval quiz: hit and miss counts, how many intervals are released, and
 * the current correct and wrong answers. geraValores picks a random correct interval from the
 * first released entries of vetValores. It has decideNotaCorreta fill both answer fields, then
 * returns them joined by ";" in random order. recuperaNomeNotas and recuperaAlarme turn an
 * abbreviation into a display name or into a MediaPlayer for its sound.
 */
package za.co.zalvazo.alarm;

import android.content.Context;
import android.media.MediaPlayer;

import com.garrivex.alarm.R;

import java.util.Random;

public class TimerM{
	
	private int _qtdAcertos;
	private int _qtdErros;
	private int _vi_ValoresLiberados;
	private String _vs_NotaCorreta;
	private String _vs_NotaErrada;
	
	/**
	 * Order matters: a released count of N makes the first N entries available, so raising it adds
	 * intervals from the left.
	 */
	private String[] vetValores = { "2M", "2mm","3M", "3mm", "4j", "5j", "7M",  "7mm","8M"};
	
	private int _acertosReiniciar=2;
	private int _valoresReiniciar=4;
	
	/**
	 * Walks indexes 0 to released-1; the picked index becomes the correct answer, and the wrong
	 * answer ends up as the last other index. Example: 3 released, pick 2 gives correct "3M" and
	 * wrong "2mm". With 1 released nothing sets the wrong field, so it keeps its earlier value,
	 * null on a new instance.
	 */
	private void decideNotaCorreta(int numeroGerado){
		for (int i=0;i<_vi_ValoresLiberados;i++){
			if(i==numeroGerado){
				_vs_NotaCorreta = vetValores[i];
			}else{
				_vs_NotaErrada  = vetValores[i];
			}					    
		}	
		
	}
	
	public String recuperaNomeNotas(String vs_abreviacao){
		// Abbreviations not in the table give an empty string.
		return vs_abreviacao.equals("2M")?"SEGUNDA MAIOR":vs_abreviacao.equals("2mm")?"SEGUNDA MENOR":vs_abreviacao.equals("3M")?"TERÇA MAIOR":vs_abreviacao.equals("3mm")?"TERÇA MENOR":vs_abreviacao.equals("4j")?"QUARTA JUSTA":vs_abreviacao.equals("5j")?"QUINTA JUSTA":vs_abreviacao.equals("7M")?"SETIMA MAIOR":vs_abreviacao.equals("7mm")?"SETIMA MENOR":vs_abreviacao.equals("8M")?"OITAVA":"";
	}
	
	
	public MediaPlayer recuperaAlarme(String vs_abreviacao,Context contexto){
		// Any abbreviation not listed falls back to the 4j sound.
		return vs_abreviacao.equals("2M")?MediaPlayer.create(contexto, R.raw.i2m):vs_abreviacao.equals("2mm")?(MediaPlayer.create(contexto, R.raw.i2mm)):vs_abreviacao.equals("3M")?MediaPlayer.create(contexto, R.raw.i3m):vs_abreviacao.equals("3mm")?MediaPlayer.create(contexto, R.raw.i3mm):vs_abreviacao.equals("4j")?MediaPlayer.create(contexto, R.raw.i4j):vs_abreviacao.equals("5j")?MediaPlayer.create(contexto, R.raw.i5j):vs_abreviacao.equals("7M")?MediaPlayer.create(contexto, R.raw.i7m):vs_abreviacao.equals("7mm")?MediaPlayer.create(contexto, R.raw.i7mm):vs_abreviacao.equals("8M")?MediaPlayer.create(contexto, R.raw.i8):MediaPlayer.create(contexto, R.raw.i4j);		
	}
	
	public String geraValores(int valoresLiberados){
		Random numRand = new Random();
		String vs_Valores="";
		// nextInt throws IllegalArgumentException unless valoresLiberados is at least 1; the loop
		// in decideNotaCorreta uses the field, not this argument.
		int numeroGerado = numRand.nextInt(valoresLiberados);
		decideNotaCorreta(numeroGerado);
		int nb = numRand.nextInt(2);
		
		// A coin flip puts the correct answer first or second, giving for example "2mm;3M" or
		// "3M;2mm".
		if(nb==1){ 
			vs_Valores =_vs_NotaErrada+ ";" + _vs_NotaCorreta;
		}else{
			vs_Valores = _vs_NotaCorreta+ ";" + _vs_NotaErrada;	
		}
		
        return vs_Valores;
        
	}

	public int get_qtdAcertos() {
		return _qtdAcertos;
	}

	public void set_qtdAcertos(int _qtdAcertos) {
		this._qtdAcertos = _qtdAcertos;
	}

	public int get_qtdErros() {
		return _qtdErros;
	}

	public void set_qtdErros(int _qtdErros) {
		this._qtdErros = _qtdErros;
	}

	public int get_vi_ValoresLiberados() {
		return _vi_ValoresLiberados;
	}

	public void set_vi_ValoresLiberados(int _vi_ValoresLiberados) {
		// Capped at the table length, so set(12) stores 9; there is no lower bound.
		this._vi_ValoresLiberados = Math.min(_vi_ValoresLiberados, vetValores.length);
	}

	public String get_vs_NotaCorreta() {
		return _vs_NotaCorreta;
	}

	public void set_vs_NotaCorreta(String _vs_NotaCorreta) {
		this._vs_NotaCorreta = _vs_NotaCorreta;
	}

	public int get_valoresReiniciar() {
		return _valoresReiniciar;
	}

	public void set_valoresReiniciar(int _valoresReiniciar) {
		this._valoresReiniciar = _valoresReiniciar;
	}

	public int get_acertosReiniciar() {
		return _acertosReiniciar;
	}

	public void set_acertosReiniciar(int _acertosReiniciar) {
		this._acertosReiniciar = _acertosReiniciar;
	}

}
