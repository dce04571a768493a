/*
 * Shows a full-screen alarm that plays a looping tone, may vibrate, and asks one two-choice
 * question about a musical interval before closing. onCreate reads the Alarm from the intent, sets
 * up a TimerM with its starting counts, puts a challenge on the two buttons, then starts sound and
 * vibration. A click picks an index into the generated "a;b" string, and verificaAcerto scores it
 * against the TimerM's correct note and finishes the activity. onDestroy stops the tone, the
 * vibration and the call listener, and an incoming call pauses the tone until the phone goes idle.
 */
package za.co.zalvazo.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.garrivex.alarm.R;

import za.co.zalvazo.alarm.alert.StaticWakeLock;

public class PrincipalActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from the "alarm" extra; onCreate expects the intent to carry it, since both the extras
	 * bundle and the object are used without a null check.
	 */
	private Alarm alarm;
	/**
	 * True from onCreate onward and set false only when starting the tone fails; while it is true
	 * the back button does nothing.
	 */
	private boolean alarmActive;
	/**
	 * Created only when the alarm has a non-empty tone path, so it can stay null; the call
	 * listener and onDestroy both allow for that.
	 */
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	private PhoneStateListener phoneStateListener;

	/**
	 * Holds the score state for this screen; a new one is built in every onCreate, so each alarm
	 * starts at 5 hits and 3 misses.
	 */
	private TimerM vo_Timer;
	/**
	 * Latest challenge from geraValores, "x;y" with the correct and wrong abbreviations in random
	 * order; index 0 labels btnMenor and index 1 labels btnMaior.
	 */
	private String vs_ValorGerado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prinicpalactivity);

		// These flags let the alarm show over the lock screen, wake the display and keep it on
		// while the question is open.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getIntent().getExtras();
		alarm = (Alarm) bundle.getSerializable("alarm");

		setTitle(alarm.getAlarmName());

		Button btnMaior = (Button) findViewById(R.id.btnMaior);
		btnMaior.setOnClickListener(this);

		Button btnMenor = (Button) findViewById(R.id.btnMenor);
		btnMenor.setOnClickListener(this);

		vo_Timer = new TimerM();

		// With 3 released, the first challenge draws its correct answer from 2M, 2mm or 3M.
		vo_Timer.set_vi_ValoresLiberados(3);
		vo_Timer.set_qtdAcertos(5);
		vo_Timer.set_qtdErros(3);

		// 5 hits does not match the reset target of 2, so this first call changes nothing.
		atualizaValores();

		geraNovoDesafio();

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Keeps the tone off during a call: ringing pauses it and idle starts it again; an
		// IllegalStateException from a player that cannot do this is ignored.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					Log.d(getClass().getSimpleName(), "Call State Idle");
					try {
						if (mediaPlayer != null) {
							mediaPlayer.start();
						}
					} catch (IllegalStateException e) {
					}

					break;
				case TelephonyManager.CALL_STATE_RINGING:
					Log.d(getClass().getSimpleName(), "Incoming call: "
							+ incomingNumber);
					try {
						if (mediaPlayer != null) {
							mediaPlayer.pause();
						}
					} catch (IllegalStateException e) {
					}

					break;
				default:
					break;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// Set before startAlarm so that a failed start can clear it again.
		alarmActive = true;
		startAlarm();
	}

	// Metodo que verificara a resposta do usuario
	private void verificaAcerto(int posicao) {
		// posicao is 1 for btnMaior and 0 for btnMenor, the same halves used to label them, so a
		// click is right when that half equals the stored correct note.
		if (vo_Timer.get_vs_NotaCorreta()
				.equals(vs_ValorGerado.split(";")[posicao])) {
			vo_Timer.set_qtdAcertos(vo_Timer.get_qtdAcertos() + 1);
			Toast.makeText(getApplicationContext(),
					" Você acertou o intervalo tocado. Parabéns!",
					Toast.LENGTH_LONG).show();
		} else {
			vo_Timer.set_qtdErros(vo_Timer.get_qtdErros() + 1);
			Toast.makeText(getApplicationContext(),
					" Que pena! Você errou o intervalo.Continue treinando!",
					Toast.LENGTH_LONG).show();

		}
		// finish follows at once, so each alarm asks exactly one question; atualizaValores may
		// first open the Aguarde screen.
		atualizaValores();

		finish();
	}

	// Metodo que atualizara o status do sistema
	// Por exemplo, se o usuario acertou o suficiente vou liberar mais um
	// intervalo e
	// reiniciar as contagens
	private void atualizaValores() {
		// Acts only on an exact match with the reset target, 2 by default. Example: 3 released is
		// below 4, so it becomes 4 and both counters go to 0; with 4 released the count drops back
		// to 1 and Aguarde opens.
		if (vo_Timer.get_qtdAcertos() == vo_Timer.get_acertosReiniciar()) {
			if (vo_Timer.get_vi_ValoresLiberados() < vo_Timer
					.get_valoresReiniciar()) {
				vo_Timer.set_vi_ValoresLiberados(vo_Timer
						.get_vi_ValoresLiberados() + 1);
				vo_Timer.set_qtdErros(0);
				vo_Timer.set_qtdAcertos(0);
			} else {
				vo_Timer.set_vi_ValoresLiberados(1);
				Intent newAlarmIntent = new Intent(this, Aguarde.class);
				startActivity(newAlarmIntent);
			}
		}
	}

	//Metodo que gerara os intervalos dos botões
	private void geraNovoDesafio() {
		// The released count becomes the range of geraValores' random pick.
		vs_ValorGerado = vo_Timer.geraValores(vo_Timer
				.get_vi_ValoresLiberados());

		if (vs_ValorGerado.split(";").length > 0) {
			((Button) findViewById(R.id.btnMaior))
					.setText(vo_Timer.recuperaNomeNotas(vs_ValorGerado
							.split(";")[1]));
			((Button) findViewById(R.id.btnMenor))
					.setText(vo_Timer.recuperaNomeNotas(vs_ValorGerado
							.split(";")[0]));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the alarm is active, so the user has to press an answer button to
		// leave.
		if (!alarmActive) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Runs on every pause, so the lock is released whenever the screen leaves the foreground,
		// not only when it closes.
		StaticWakeLock.lockOff(this);
	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// Each cleanup step has its own try, so a failure, or a null player when no tone was set,
		// does not skip the steps after it; super.onDestroy runs last.
		try {
			if (vibrator != null) {
				vibrator.cancel();
			}
		} catch (Exception e) {
		}
		try {
			mediaPlayer.stop();
		} catch (Exception e) {
		}
		try {
			mediaPlayer.release();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	// Metodo que recuperara o som do celular(lista de som do usuario)
	private void startAlarm() {
		// An empty tone path means no sound and no vibration; the path is only tested here, and
		// the sound itself comes from the ringtone list below.
		if (!alarm.getAlarmTonePath().equals("")) {
			mediaPlayer = new MediaPlayer();
			if (alarm.getVibrate()) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Wait 1000 ms, vibrate 200, pause 200, vibrate 200; repeat index 0 loops the
				// pattern until cancel.
				long[] pattern = { 1000l, 200l, 200l, 200l };
				vibrator.vibrate(pattern, 0);
			}
			try {

				mediaPlayer.setVolume(1.0f, 1.0f);

				RingtoneManager ringtoneMgr = new RingtoneManager(
						getApplicationContext());

				Cursor alarmsCursor = ringtoneMgr.getCursor();

				int iPosicao = 0;

				// Scans every ringtone title and keeps the position of the last one titled "Beat
				// plucker"; if none matches, position 0, the first ringtone, is used.
				if (alarmsCursor.moveToFirst()) {
					do {
						@SuppressWarnings("deprecation")
						String vs_Som = ringtoneMgr.getRingtone(
								alarmsCursor.getPosition()).getTitle(
								getApplicationContext());

						if (vs_Som.equals("Beat plucker")) {
							iPosicao = alarmsCursor.getPosition();
						}

					} while (alarmsCursor.moveToNext());
				}

				@SuppressWarnings("deprecation")
				Uri alarmUri = ringtoneMgr.getRingtoneUri(iPosicao);

				mediaPlayer.setDataSource(this, alarmUri);

				// Modificando o tipo de stream se for para tocar no ringer ou
				// se e por alum
				// 4 Volume alarm
				mediaPlayer
						.setAudioStreamType(AudioManager.STREAM_ALARM);
				// The stream type is set before prepare, as MediaPlayer requires; looping keeps
				// the tone going until onDestroy stops it.
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
				// Any setup error releases the player and clears alarmActive, which lets the back
				// button work again.
				mediaPlayer.release();
				alarmActive = false;
			}
		}
	}

	// Detectando quando o usuario apertara o maior ou menor

	@Override
	public void onClick(View v) {
		// The tag, not the id, picks the answer; a view whose tag is neither "maior" nor "menor"
		// is ignored.
		String button = (String) v.getTag();
		if (button.equals("maior")) {
			verificaAcerto(1);
		}

		if (button.equals("menor")) {
			verificaAcerto(0);
		}

	}

}
