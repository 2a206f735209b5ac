/*
 * Drives the exam screen through its real widgets. Each test starts an exam as the start screen
 * would, types answers digit by digit on the keypad, then checks the screen, toasts, popups, sound
 * players and the Exam that the activity saves. Helpers read the operation text back into
 * operands, so a test can answer right or wrong whatever order the exam asks in. Players are
 * captured through a Robolectric create listener that is reset before each test. Preferences are
 * written before the activity is built, so it reads them. The other test classes reuse these
 * static helpers.
 */
package com.galraren.android.mestables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galraren.mestables.Exam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam screen, opened by the start screen's Start with the table of 3 (21 operations). The
 * grid is drawn for real (native graphics) so that its cells can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamActivityTest {

	/**
	 * Keypad button ids indexed by digit, so type maps a character c to DIGITS[c - '0']; a
	 * character that is not a digit would index out of range.
	 */
	private static final int[] DIGITS = { R.id.ID_button0, R.id.ID_button1, R.id.ID_button2,
			R.id.ID_button3, R.id.ID_button4, R.id.ID_button5, R.id.ID_button6, R.id.ID_button7,
			R.id.ID_button8, R.id.ID_button9 };

	/** Every MediaPlayer that the app creates, as the sound host sees it. */
	static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		// Runs before each test, so players holds only the players that this test creates.
		listenToPlayers();
	}

	/**
	 * Clears the captured players and reinstalls both hooks on ShadowMediaPlayer. The info
	 * provider gives every data source a default MediaInfo, so the shadow accepts any sound
	 * resource the app sets.
	 */
	static void listenToPlayers() {
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Writes to the same default preferences that SettingsActivity saves to. A Boolean is stored
	 * as a boolean; any other value is cast to String, so another type throws ClassCastException.
	 * commit writes synchronously, so the value is in place before the next activity is built.
	 */
	static void setPreference(String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		editor.commit();
	}

	/** Starts a multiplication exam on the table of 3 from the start screen. */
	static ActivityController<ExamActivity> startExam() {
		// Spinner positions 0, 3 and 3 select the first test type and the range from 3 to 3;
		// startSendsTheChosenTableAndRange shows position 3 giving the value 3. setup() runs the
		// activity through create, start and resume.
		Intent intent = MesTablesActivityTest.start(0, 3, 3);
		return Robolectric.buildActivity(ExamActivity.class, intent).setup();
	}

	static String text(ExamActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(ExamActivity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			activity.findViewById(DIGITS[digit - '0']).performClick();
		}
	}

	static void answer(ExamActivity activity, int answer) {
		type(activity, String.valueOf(answer));
		// Digits alone only fill the answer field; the submit click is what checks the answer.
		activity.findViewById(R.id.ID_button_submit).performClick();
	}

	/** The operation on screen, "3x7 = ", as its two operands. */
	static int[] operands(ExamActivity activity) {
		// Strips the trailing " = " and splits on the x, so "3x7 = " gives {3, 7}. This works only
		// for multiplication text.
		String[] parts = text(activity, R.id.textView_operation).replace(" = ", "").split("x");
		return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
	}

	static int rightAnswer(ExamActivity activity) {
		int[] operands = operands(activity);
		return operands[0] * operands[1];
	}

	/** Answers right until the operation on screen is one that has a sound. */
	static void skipToOperationWithSound(ExamActivity activity) {
		// Loops while the operation without " = " is not a key of the audio map. Each skipped pair
		// is answered right and so counts as a success, which callers must allow for in their
		// counts.
		while (!Constants.getAudioFilesHashMap()
				.containsKey(text(activity, R.id.textView_operation).replace(" = ", ""))) {
			answer(activity, rightAnswer(activity));
		}
	}

	static PopupWindow popup() {
		// Robolectric records the latest popup window shown in the application; this is null until
		// one is shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The exam as the activity saves it when the screen is recreated. */
	static Exam saved(ActivityController<ExamActivity> controller) {
		Bundle state = new Bundle();
		// Reads the exam from the "exam" key of the saved state, which is where a recreated
		// activity would find it.
		controller.saveInstanceState(state);
		return (Exam) state.getSerializable("exam");
	}

	/** The colour that the grid draws in the cell of row i, column j. */
	static int cellColour(ExamActivity activity, int i, int j) {
		PythagoreTableView grid = activity.findViewById(R.id.ID_pythagore);
		Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
		grid.draw(new Canvas(bitmap));
		// The grid is taken as a 10-pixel margin around 12 by 12 cells. Adding 1.5 to an index
		// skips one header cell and lands mid-cell. For example, a 1220-pixel-wide grid gives a
		// cellWidth of 100, so column 7 is sampled at x = 10 + 8.5 * 100 = 860.
		float cellWidth = (grid.getWidth() - 20) / 12f;
		float cellHeight = (grid.getHeight() - 20) / 12f;
		return bitmap.getPixel((int) (10 + (j + 1.5f) * cellWidth), (int) (10 + (i + 1.5f) * cellHeight));
	}

	static int colour(int id) {
		// Resolves a colour resource to the ARGB int that cellColour's pixel is compared with.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void keypadFillsDeletesAndClearsTheAnswer() {
		ActivityController<ExamActivity> controller = startExam();
		ExamActivity activity = controller.get();
		String operation = text(activity, R.id.textView_operation);
		assertTrue(operation, operation.matches("\\d+x\\d+ = "));

		// An empty answer changes nothing: the operation stays the same, no error is counted and
		// no popup opens.
		activity.findViewById(R.id.ID_button_submit).performClick();
		assertEquals(operation, text(activity, R.id.textView_operation));
		assertTrue(saved(controller).getErrors().isEmpty());
		assertNull(popup());

		// The answer field holds at most three digits, so the fourth is dropped.
		type(activity, "1234");
		assertEquals("123", text(activity, R.id.textViewResult));
		activity.findViewById(R.id.ID_button_del).performClick();
		assertEquals("12", text(activity, R.id.textViewResult));
		// the clear button stands first on the keypad's line of 0
		((ViewGroup) activity.findViewById(R.id.ID_button0).getParent()).getChildAt(0).performClick();
		assertEquals("", text(activity, R.id.textViewResult));
	}

	@Test
	public void rightAnswersCountAsSuccessUntilTheRecapOpens() {
		ActivityController<ExamActivity> controller = startExam();
		ExamActivity activity = controller.get();
		int[] first = operands(activity);
		answer(activity, rightAnswer(activity));
		assertEquals(activity.getString(R.string.test_good_answer), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.textViewResult));
		Exam exam = saved(controller);
		assertTrue(exam.isSuccess(first[0], first[1]));
		// The table of 3 gives 21 operations, and one has been answered.
		assertEquals(20, exam.getRemainingCount());

		// The remaining 20 right answers finish the exam. The last one starts RecapActivity with
		// the exam as an extra and finishes this screen.
		for (int left = 20; left > 0; left--) {
			answer(activity, rightAnswer(activity));
		}
		Intent recap = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecapActivity.class.getName(), recap.getComponent().getClassName());
		Exam done = (Exam) recap.getSerializableExtra("exam");
		assertTrue(done.isCompleted());
		assertEquals(21, done.getSuccessCount());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongAnswerShowsTheResultAndSaysIt() {
		ActivityController<ExamActivity> controller = startExam();
		ExamActivity activity = controller.get();
		// Only operations in the audio map play a sound, so the test first moves to one of them.
		skipToOperationWithSound(activity);
		int[] operands = operands(activity);
		String key = operands[0] + "x" + operands[1];
		int remaining = saved(controller).getRemainingCount();

		// One more than the product is always wrong.
		answer(activity, rightAnswer(activity) + 1);
		Exam exam = saved(controller);
		// Errors are counted under an "a,b" key, and the pair stays to do, so the remaining count
		// does not change.
		assertEquals(Integer.valueOf(1), exam.getErrors().get(operands[0] + "," + operands[1]));
		assertEquals(remaining, exam.getRemainingCount());
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		TextView result = popup.getContentView().findViewById(R.id.ID_operation);
		assertEquals(key + " = " + operands[0] * operands[1], result.getText().toString());
		// Right answers create no player, so exactly one player exists, and it was created for
		// this wrong answer.
		assertEquals(1, players.size());
		assertEquals(Constants.getAudioFilesHashMap().get(key).intValue(), players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// Closing the popup clears the answer and shows the next operation.
		popup.getContentView().findViewById(R.id.ID_close_error_popup).performClick();
		assertFalse(popup.isShowing());
		assertEquals("", text(activity, R.id.textViewResult));
		assertTrue(text(activity, R.id.textView_operation).matches("\\d+x\\d+ = "));
	}

	@Test
	public void preferencesSetTheTimeToAnswerAndTheSound() throws InterruptedException {
		setPreference("paramResponseTime", "1");
		setPreference("paramAudio", false);
		ActivityController<ExamActivity> controller = startExam();
		ExamActivity activity = controller.get();
		skipToOperationWithSound(activity);
		// With paramAudio off, a wrong answer still shows the popup but creates no player.
		answer(activity, rightAnswer(activity) + 1);
		assertTrue(players.isEmpty());
		popup().getContentView().findViewById(R.id.ID_close_error_popup).performClick();

		int[] slow = operands(activity);
		// Sleeping past the one-second limit makes a right answer count as slow rather than a
		// success. The grid then paints that cell in the slow colour.
		Thread.sleep(2100);
		answer(activity, rightAnswer(activity));
		Exam exam = saved(controller);
		assertTrue(exam.isSlow(slow[0], slow[1]));
		assertFalse(exam.isSuccess(slow[0], slow[1]));
		assertEquals(colour(R.color.color_slow), cellColour(activity, slow[0], slow[1]));

		// 0 seconds stands for 3: one second later the answer is still in time.
		setPreference("paramResponseTime", "0");
		// A new exam is started so that the changed preference takes effect.
		controller = startExam();
		activity = controller.get();
		int[] inTime = operands(activity);
		// 1.1 seconds would be slow under a one-second limit.
		Thread.sleep(1100);
		answer(activity, rightAnswer(activity));
		assertTrue(saved(controller).isSuccess(inTime[0], inTime[1]));
	}

	@Test
	public void examSurvivesRecreation() {
		ActivityController<ExamActivity> controller = startExam();
		// One right and one wrong answer leave a success, an error count and a current operation,
		// all of which must survive in the saved state.
		answer(controller.get(), rightAnswer(controller.get()));
		answer(controller.get(), rightAnswer(controller.get()) + 1);
		popup().getContentView().findViewById(R.id.ID_close_error_popup).performClick();
		String operation = text(controller.get(), R.id.textView_operation);
		Exam before = saved(controller);

		// recreate destroys the activity and builds a new one from the saved bundle. Equal errors,
		// remaining count and operation show that the exam was restored, not restarted.
		controller.recreate();
		assertEquals(operation, text(controller.get(), R.id.textView_operation));
		Exam after = saved(controller);
		assertEquals(before.getErrors(), after.getErrors());
		assertEquals(before.getRemainingCount(), after.getRemainingCount());
		assertEquals(1, after.getSuccessCount());
	}

	@Test
	public void gridColoursEachCellByItsState() {
		ActivityController<ExamActivity> controller = startExam();
		ExamActivity activity = controller.get();
		int[] right = operands(activity);
		answer(activity, rightAnswer(activity));
		int[] wrong = operands(activity);
		answer(activity, rightAnswer(activity) + 1);

		assertEquals(colour(R.color.color_success), cellColour(activity, right[0], right[1]));
		assertEquals(colour(R.color.color_error), cellColour(activity, wrong[0], wrong[1]));
		Exam exam = saved(controller);
		for (int j = 0; j <= 10; j++) {
			if (!exam.isSuccess(3, j) && !exam.isError(3, j)) {
				assertEquals(colour(R.color.color_todo), cellColour(activity, 3, j));
			}
		}
		// Cell (0, 0) has no operand of 3, so it lies outside the exam and shows the out colour.
		assertEquals(colour(R.color.color_out), cellColour(activity, 0, 0));
	}
}
