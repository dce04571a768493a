package za.co.zalvazo.alarm.alert;

/**
 * A challenge with a numeric answer, as AlarmAlertActivity.isAnswerCorrect checks it.
 */
public class MathProblem {

	/**
	 * Held as a float, so an answer may have a fraction.
	 */
	private float answer;

	public float getAnswer() {
		return answer;
	}
}
