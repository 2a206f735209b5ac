/*
 * Plays a whole table-of-3 exam with the exam screen's helpers, missing chosen operations that
 * have a sound. It then builds the recap screen from the intent the exam screen sent and checks
 * its list. missed records the operations answered wrong, so the expected rows can be computed.
 * The players captured by ExamActivityTest show whether tapping a row plays its sound. Each test
 * gets a fresh instance, so missed starts empty.
 */
package com.galraren.android.mestables;

import static com.galraren.android.mestables.ExamActivityTest.answer;
import static com.galraren.android.mestables.ExamActivityTest.players;
import static com.galraren.android.mestables.ExamActivityTest.rightAnswer;
import static com.galraren.android.mestables.ExamActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The recap screen, opened by the exam screen once the exam is done. */
@RunWith(RobolectricTestRunner.class)
public class RecapActivityTest {

	/** The operations missed in the exam that recap() played, such as "3x7". */
	private final Set<String> missed = new HashSet<String>();

	@Before
	public void setUp() {
		// Resets the shared player list so that counts cover only this test.
		ExamActivityTest.listenToPlayers();
	}

	/** Plays a whole exam on the table of 3, missing that many operations that have a sound. */
	private ListView recap(int mistakes) {
		ExamActivity exam = ExamActivityTest.startExam().get();
		// Misses distinct operations only. A missed pair stays to do and comes round again;
		// Set.add then returns false, and the pair is answered right so the loop moves on.
		while (missed.size() < mistakes) {
			ExamActivityTest.skipToOperationWithSound(exam);
			if (missed.add(text(exam, R.id.textView_operation).replace(" = ", ""))) {
				answer(exam, rightAnswer(exam) + 1);
				ExamActivityTest.popup().getContentView().findViewById(R.id.ID_close_error_popup)
						.performClick();
			} else {
				answer(exam, rightAnswer(exam));
			}
		}
		Intent recap;
		// Answers right until the last answer starts the recap. Earlier errors stay counted even
		// after their pairs are done.
		while ((recap = shadowOf(exam).getNextStartedActivity()) == null) {
			answer(exam, rightAnswer(exam));
		}
		RecapActivity activity = Robolectric.buildActivity(RecapActivity.class, recap).setup().get();
		return activity.findViewById(R.id.ID_list_recap);
	}

	@Test
	public void listsEachMistakeWithItsResultAndSaysItOnTap() {
		// Two distinct mistakes, so rows 0 and 1 exist for the tap below.
		ListView list = recap(2);
		Set<String> rows = new HashSet<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built straight from the adapter, and the rows are compared as sets, so
			// their order in the list does not matter.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			rows.add(row.getText().toString());
		}
		Set<String> expected = new HashSet<String>();
		for (String operation : missed) {
			String[] operands = operation.split("x");
			expected.add(operation + " = " + Integer.parseInt(operands[0]) * Integer.parseInt(operands[1]));
		}
		assertEquals(expected, rows);

		// Clears the players so that only the player from the tap is counted.
		players.clear();
		shadowOf(list).performItemClick(1);
		String operation = ((TextView) list.getAdapter().getView(1, null, list)).getText().toString();
		// The row text before " = " is the key into the audio map.
		int sound = Constants.getAudioFilesHashMap().get(operation.split(" = ")[0]);
		assertEquals(1, players.size());
		assertEquals(sound, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void tapSaysNothingWithSoundOff() {
		// Written before the exam starts, so both screens see the sound off.
		ExamActivityTest.setPreference("paramAudio", false);
		ListView list = recap(1);
		shadowOf(list).performItemClick(0);
		assertTrue(players.isEmpty());
	}

	@Test
	public void examWithoutMistakeGivesAnEmptyRecap() {
		// With no mistakes, the recap list has no rows.
		assertEquals(0, recap(0).getCount());
	}
}
