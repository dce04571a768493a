package za.co.zalvazo.alarm.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.TimerM;
import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * This class is responsible for sounding the alarm, and prompting the user
 * to identify the interval played
 */
public class AlarmAlertActivity extends Activity implements View.OnClickListener{

	//StringBuilder to hold the answer the user is inputting
	private StringBuilder answerBuilder = new StringBuilder();
	
	private MathProblem mathProblem;
	
	private MediaPlayer mediaPlayer;

	private boolean alarmActive;

	private PhoneStateListener phoneStateListener;

	//Alarm passed in by the intent
	private Alarm alarmeCorrente;
	

	//Valores para comparar quantidades de acerto
	private TimerM vo_Timer;
	private String vs_ValorGerado;
		
	//Quantidades - Estes valores são usados para verificar a evolução do treinamento
	private int valoresMudar = 5;
		
	

	
	/** (non-Javadoc)
	 * Sets up the challenge and window features, and reads the training
	 * progress stored in the alarm
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Setup window features
		final Window window = getWindow();
		// Let the alert show over the lock screen, dismiss the keyguard, turn the screen on and
		// keep it on while the challenge is open.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.prinicpalactivity);
	
			
		alarmeCorrente = (Alarm) getIntent().getExtras().getSerializable("alarm");
		
		((Button)findViewById(R.id.btnMaior)).setOnClickListener(this);
		((Button)findViewById(R.id.btnMenor)).setOnClickListener(this);
		
		//Pega os valores do banco e alguns dados para o controle
		this.vo_Timer = new TimerM();
		// The alarm name stores training progress as "errors;hits;unlocked", e.g. "2;4;3" means 2
		// errors, 4 hits and 3 unlocked values. The field order must match the string written in
		// atualizaValores.
		String vs_BaseDados = this.alarmeCorrente.getAlarmName();
		this.vo_Timer.set_qtdErros( Integer.parseInt( vs_BaseDados.split(";")[0] ));
		this.vo_Timer.set_qtdAcertos( Integer.parseInt(vs_BaseDados.split(";")[1]));
		this.vo_Timer.set_vi_ValoresLiberados(Integer.parseInt(vs_BaseDados.split(";")[2]));
		
		geraNovoDesafio();
	
		// Pause the tone while the phone rings and resume it when the call ends. The player is
		// only created by startAlarm below, and an IllegalStateException from it is ignored.
		final TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(final int state, final String incomingNumber) {
				switch (state) {
				// CALL_STATE_IDLE==>No call & Phone call stopped play music
				case TelephonyManager.CALL_STATE_IDLE:
					Log.d(getClass().getSimpleName(), "Call State Idle");
					try {
						mediaPlayer.start();
					} catch (final IllegalStateException e) {

					}
					break;
				// CALL_STATE_OFFHOOK==>Call is established
				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
				// CALL_STATE_RINGING==>Phone is ringing
				case TelephonyManager.CALL_STATE_RINGING:
					Log.d(getClass().getSimpleName(), "Incoming call: " + incomingNumber);
					try {
						mediaPlayer.pause();// if there is any music playing,
											// stop it
					} catch (final IllegalStateException e) {

					}
					break;
				default:
					break;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// While this is true, the back button does nothing.
		this.alarmActive = true;
		startAlarm();
	}
	private void callMathAlarmScheduleService()
    {
        final Intent mathAlarmServiceIntent = new Intent(this, AlarmServiceBroadcastReciever.class);

        this.sendBroadcast(mathAlarmServiceIntent, null);
    }
	
	/**
	 * Once hits reach valoresMudar (5), one more value is unlocked and both counters reset, e.g.
	 * "1;5;3" becomes "0;0;4". The result is then saved and the schedule service is notified.
	 */
	private void atualizaValores() {
		//Verifica a quantidade de acertos e atualiza
		if (this.vo_Timer.get_qtdAcertos() == this.valoresMudar) { 
			this.vo_Timer.set_vi_ValoresLiberados(this.vo_Timer.get_vi_ValoresLiberados() + 1);
			this.vo_Timer.set_qtdAcertos(0);
			this.vo_Timer.set_qtdErros(0);			
		}
		// This must keep the "errors;hits;unlocked" order that onCreate parses.
		this.alarmeCorrente.setAlarmName(this.vo_Timer.get_qtdErros() + ";" + this.vo_Timer.get_qtdAcertos() + ";" + this.vo_Timer.get_vi_ValoresLiberados());
		Database.init(this);
		Database.update(this.alarmeCorrente);

		//Call the service because the database might have changed
		this.callMathAlarmScheduleService();
	}

	
	
	private void geraNovoDesafio() {
		//Valores aleatórios para serem tocados, gerados a partir da qtd. de valores liberados
		this.vs_ValorGerado = this.vo_Timer.geraValores(this.vo_Timer.get_vi_ValoresLiberados());
		
		// The generated value is split on ";". Field 1 labels btnMaior and field 0 labels
		// btnMenor.
		if (this.vs_ValorGerado.split(";").length > 0) {
			((Button)findViewById(R.id.btnMaior)).setText(this.vo_Timer.recuperaNomeNotas( this.vs_ValorGerado.split(";")[1]));
			((Button)findViewById(R.id.btnMenor)).setText(this.vo_Timer.recuperaNomeNotas( this.vs_ValorGerado.split(";")[0]));
		}
		
	}
	
	
	
	
	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();

	}

	
	private void startAlarm() {
		if (!alarmeCorrente.getAlarmTonePath().equals("")) {
			mediaPlayer = new MediaPlayer();
			if (alarmeCorrente.getVibrate()) {
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Wait 1000 ms, vibrate 200 ms, pause 200 ms, vibrate 200 ms, then repeat from
				// index 0 until cancelled in onDestroy.
				final long[] pattern = { 1000, 200, 200, 200 };
				vibrator.vibrate(pattern, 0);
			}
			
			// Essa música assim como a da chamada do alarme é alterável de acordo com o valor encontrado
			try {
				mediaPlayer.setVolume(1.0f, 1.0f);
				// This releases the player created above and replaces it with the tone for the correct note.
				mediaPlayer.release();
				mediaPlayer = vo_Timer.recuperaAlarme(vo_Timer.get_vs_NotaCorreta(), getApplicationContext());
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} catch (final Exception e) {
				// If the tone fails, alarmActive is set to false so the back button can close the
				// screen.
				if (mediaPlayer != null)
					mediaPlayer.release();
				this.alarmActive = false;
			}
		}
	}



	/** (non-Javadoc)
	 * Don't allow the back button to work, you must answer the challenge in order to disable the alarm
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if (!this.alarmActive) 
			super.onBackPressed();
	}
	
	/** (non-Javadoc)
	 * Release the wake lock
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Release the wake lock whenever the screen leaves the foreground.
		StaticWakeLock.lockOff(this);
	}
	

	private Vibrator vibrator;

	/** (non-Javadoc)
	 * Stop to the media player from playing
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		// Each cleanup step has its own try block so that one failure does not skip the rest. Stop
		// comes before release.
		try {
			if (vibrator != null) {
				vibrator.cancel();
			}
		} catch (final Exception e) {

		}

		try {
			this.mediaPlayer.stop();
		} catch (final Exception e) {
		}

		try {
			this.mediaPlayer.release();
		} catch (final Exception e) {
		}

		super.onDestroy();
	}
	
	
	/**
	 * Every answer, right or wrong, updates the counters, is saved and closes the alert.
	 */
	private void verificaAcerto(int posicao) {
		
		String vs_Mensagem = " Você acertou o intervalo tocado. Parabéns!";
		//Verifica o valor gerado com o que foi tocado
		if (vo_Timer.get_vs_NotaCorreta().equals(this.vs_ValorGerado.split(";")[posicao]) ) {
			this.vo_Timer.set_qtdAcertos(this.vo_Timer.get_qtdAcertos() + 1);
			
		} else {
			//Atualiza quantidade errada
			this.vo_Timer.set_qtdErros(this.vo_Timer.get_qtdErros() + 1);
			vs_Mensagem = " Que pena! Você errou o intervalo.Continue treinando!"; 
		}
		Toast.makeText(getApplicationContext(), vs_Mensagem, Toast.LENGTH_LONG).show();
		// Save the progress before finishing so the result is kept.
		atualizaValores();
		finish();
	}
	
	
	@Override
	public void onClick(final View v) {
		// The tag "maior" checks field 1 and "menor" checks field 0. Any other tag does nothing.
		final String button = (String) v.getTag();
				
			if ( button.equals("maior"))
				this.verificaAcerto(1);
	
			if (button.equals("menor"))
				this.verificaAcerto(0);
		
	}
	
	public boolean isAnswerCorrect()
	{
		boolean correct = false;

		try {
			if(mathProblem.getAnswer()==Float.parseFloat(answerBuilder.toString())) {
				correct = true;
			} else {
				correct = false;
			}
		} catch(final NumberFormatException e) {

		}catch(final Exception e) {
			e.printStackTrace();  
		}

		return correct;
	}
	
	
}
