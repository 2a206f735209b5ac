/*
 * Runs a drill over arithmetic facts that pair each number in a range with 0 to 10, in both
 * orders, each fact keyed as an "a,b" string. The constructor fills the remain map. getNewOperands
 * picks a random remaining key, records when it was asked and stores its operands, which the
 * instance key, result and report methods then read, so it must be called before them.
 * reportSuccess moves the current key from remain to success, while reportError and reportSlow
 * count repeats per key. The drill is complete once remain is empty.
 */
package com.galraren.mestables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Exam implements Serializable {
	private static final long serialVersionUID = -884488188168193071L;

	public static final int TABLES_TEST_STATUS_STARTED = 0;
	public static final int TABLES_TEST_STATUS_COMPLETED = 1;
	
	public static final int TABLES_TEST_ITEM_DURATION = 15;
	public static final int TABLES_TEST_TYPE_MULTIPLICATION = 1;
	public static final int TABLES_TEST_TYPE_ADDITION = 2;
	
	public static final int TABLE_IS_SET = 1;
	public static final int DEFAULT_TIME_TO_ANSWER = 3;
	public static final String TABLES_TESTBOX_SEPARATOR = ",";
	
	/**
	 * All four maps use "a,b" keys; slow and errors hold counts, while remain and success only
	 * store TABLE_IS_SET as a presence marker.
	 */
	protected HashMap<String, Integer> slow;
	protected HashMap<String, Integer> errors;
	protected HashMap<String, Integer> remain;
	protected HashMap<String, Integer> success;
	protected boolean audioIsOn;
	protected int timeToAnswer;
	protected int from;
	protected int to;
	protected int type;
	/**
	 * Epoch milliseconds, set by getNewOperands and read by getSecondsSinceQuestion.
	 */
	protected long questionStart;
	protected int[] operands;
	
	public Exam(int exam_type, int from_range, int to_range){
		type = exam_type;
		from = from_range;
		to = to_range;
		audioIsOn = true;
		timeToAnswer = DEFAULT_TIME_TO_ANSWER;
		slow = new HashMap<String, Integer>();
		errors = new HashMap<String, Integer>();
		remain = new HashMap<String, Integer>();
		success = new HashMap<String, Integer>();

		// calculate remain plotBox range
		for (int i = from; i <= to; i++) {
			// Both orders are inserted, so from=2, to=2 gives "2,0".."2,10" and "0,2".."10,2";
			// "2,2" is put twice but stays one entry, leaving 21 keys.
			for (int j = 0; j <= 10; j++) {
				remain.put(i + TABLES_TESTBOX_SEPARATOR + j, TABLE_IS_SET);
				remain.put(j + TABLES_TESTBOX_SEPARATOR + i, TABLE_IS_SET);
			}
		}
	}
	
	public void setAudio(boolean on){
		audioIsOn = on;
	}
	
	public boolean isAudioOn(){
		return audioIsOn;
	}
	
	public int getSuccessCount(){
		return success.size();
	}
	
	public int getSecondsSinceQuestion(){
		long current_timestamp = new Date().getTime();
		// The long division truncates before the Float is built, so 2999 ms elapsed yields 2
		// seconds.
		Float seconds = new Float((current_timestamp - questionStart) / 1000);
		return seconds.intValue();
	}
	
	public boolean isCompleted(){
		return remain.isEmpty();
	}
	
	public int getRemainingCount(){
		return remain.size();
	}
	
	public String getKeyString(){
		return getKeyString(operands[0], operands[1]);
	}
	
	public static String getKeyString(int plus_or_by, int plus_or_by_2){
		return plus_or_by + TABLES_TESTBOX_SEPARATOR + plus_or_by_2;
	}
	
	public void reportError(){
		String key = getKeyString();
       	// A first error stores 1, and each later one adds TABLE_IS_SET, which is 1, to the count.
       	Integer errors_count = errors.get(key);
       	if(errors_count == null){
       		errors.put(key, TABLE_IS_SET);
       	} else {
       		errors.put(key, errors_count + TABLE_IS_SET);
       	}
	}
	
	public void reportSlow(){
		String key = getKeyString();
       	Integer slow_count = slow.get(key);
       	if(slow_count == null){
       		slow.put(key, TABLE_IS_SET);
       	} else {
       		slow.put(key, slow_count + TABLE_IS_SET);
       	}
	}
	
	public void reportSuccess(){
		String key = getKeyString();
       	// Only the current ordering is cleared: answering "3,4" leaves "4,3" still remaining.
       	success.put(key, TABLE_IS_SET);
       	remain.remove(key);
	}
	
	public boolean isSlow(int plus_or_by, int plus_or_by_2){
		String key = getKeyString(plus_or_by, plus_or_by_2);
		return (slow.get(key) != null);
	}
	
	public boolean isError(int plus_or_by, int plus_or_by_2){
		String key = getKeyString(plus_or_by, plus_or_by_2);
		return (errors.get(key) != null);
	}
	
	public boolean isRemain(int plus_or_by, int plus_or_by_2){
		String key = getKeyString(plus_or_by, plus_or_by_2);
		return (remain.get(key) != null);
	}
	
	public boolean isSuccess(int plus_or_by, int plus_or_by_2){
		String key = getKeyString(plus_or_by, plus_or_by_2);
		return (success.get(key) != null);
	}

	public int[] getNewOperands(){
		questionStart = new Date().getTime();
		Random random_generator = new Random();
		// The keys are copied to a list for index access; with remain empty, nextInt(0) throws
		// IllegalArgumentException, so callers check isCompleted first.
		List<String> key_pair = new ArrayList<String>(remain.keySet());
		int randomIndex = random_generator.nextInt(key_pair.size());
		String key = key_pair.get(randomIndex);
		
		String[] operands = key.split(TABLES_TESTBOX_SEPARATOR);
		int[] to_return = new int[]{new Integer(operands[0]).intValue(), new Integer(operands[1]).intValue() };
		// A copy is kept so that changes to the returned array do not alter the current question.
		this.operands = to_return.clone();
		return to_return;
	}
	
	public int[] getOperands(){
		// Returns the stored array itself, which is null until getNewOperands has run.
		return this.operands;
	}

	public int getFrom() {
		return from;
	}

	/**
	 * Changing the range does not rebuild remain; only the constructor fills it.
	 */
	public void setFrom(int from_range) {
		this.from = from_range;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to_range) {
		this.to = to_range;
	}
	
	public boolean checkAnswer(int answer){
		return getResult() == answer;
	}

	public String getSign() {
		return getSign(type);
	}
	
	public static String getSign(int exam_type) {
		// Any type other than multiplication, not only addition, is shown as "+".
		return (exam_type == TABLES_TEST_TYPE_MULTIPLICATION ? "x" : "+");
	}
	
	public String getOperation(boolean show_equal) {
		return getOperation(operands[0], operands[1], type, show_equal);
	}
	
	/**
	 * Builds the text without spaces or an equals sign, using this exam's type.
	 */
	public String getOperation(String key){
		String[] operands = key.split(TABLES_TESTBOX_SEPARATOR);
		int[] to_return = new int[]{new Integer(operands[0]).intValue(), new Integer(operands[1]).intValue() };
		return to_return[0] +  getSign() + to_return[1];
	}
	
	public static String getOperation(int plus_or_by, int plus_or_by_2, int exam_type, boolean show_equal) {
		return plus_or_by + getSign(exam_type) + plus_or_by_2 + (show_equal ? " = " : "");
	}
	
	public String getResultString() {
		return getResultString(operands[0], operands[1], type);
	}

	public static String getResultString(int plus_or_by, int plus_or_by_2, int exam_type){
		return getOperation(plus_or_by, plus_or_by_2, exam_type, true) + getResult(plus_or_by, plus_or_by_2, exam_type);
	}
	
	/**
	 * As with the sign, every type except multiplication adds, so type 2 with 3 and 4 gives 7.
	 */
	public static int getResult(int plus_or_by, int plus_or_by_2, int exam_type){
		return (exam_type == TABLES_TEST_TYPE_MULTIPLICATION ? plus_or_by * plus_or_by_2 : plus_or_by + plus_or_by_2);
	}
	
	public int getResult(){
		return getResult(operands[0], operands[1], type);
	}
	
	/**
	 * Keys that do not split into exactly two parts give an empty string; non-numeric parts still
	 * throw NumberFormatException.
	 */
	public String getResultString(String key){
		String[] operands = key.split(TABLES_TESTBOX_SEPARATOR);
		return (operands.length == 2  
				? getResultString( new Integer(operands[0]).intValue(), new Integer(operands[1]).intValue(), type) 
				: "");
	}
	
	public Map<String, Integer> getSlow() {
		return slow;
	}
	
	public HashMap<String, Integer> getErrors() {
		return errors;
	}

	public int getTimeToAnswer() {
		return timeToAnswer;
	}

	public void setTimeToAnswer(int time_to_answer) {
		this.timeToAnswer = time_to_answer;
	}

	public int getType() {
		return type;
	}
	
	/**
	 * A new type changes how every stored key is shown and checked, but not which keys remain.
	 */
	public void setType(int exam_type) {
		type = exam_type;
	}
	
}
