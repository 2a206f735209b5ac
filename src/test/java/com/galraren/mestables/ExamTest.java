/*
 * Checks the Exam model without Android: which ordered pairs an exam holds, how success, errors
 * and slow answers change its state, and how results and operation strings are built for each
 * type. The tests call reportSuccess, reportError, reportSlow, checkAnswer and the no-argument
 * getKeyString and getResultString only after getNewOperands, since these act on the pair it
 * picked.
 */
package com.galraren.mestables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules that the exam screen rests on: which pairs are asked, results, and the counts. */
public class ExamTest {

	@Test
	public void eachOrderedPairWithAnOperandInRangeIsAskedUntilAnsweredInTime() {
		Exam exam = new Exam(Exam.TABLES_TEST_TYPE_MULTIPLICATION, 3, 4);
		// 3 and 4 by 0 to 10, both ways, with 3x3, 3x4, 4x3 and 4x4 once each
		assertEquals(40, exam.getRemainingCount());
		assertTrue(exam.isRemain(3, 9) && exam.isRemain(9, 3) && exam.isRemain(4, 3));
		assertFalse(exam.isRemain(5, 9));

		Set<String> asked = new HashSet<String>();
		while (!exam.isCompleted()) {
			int[] operands = exam.getNewOperands();
			// Set.add fails on a repeat, so this proves no pair is asked twice once it has
			// succeeded.
			assertTrue(asked.add(Exam.getKeyString(operands[0], operands[1])));
			exam.reportSuccess();
		}
		assertEquals(40, exam.getSuccessCount());
		assertTrue(exam.isSuccess(9, 3));
	}

	@Test
	public void errorsAndSlowAnswersAreCountedAndKeepThePairToDo() {
		Exam exam = new Exam(Exam.TABLES_TEST_TYPE_ADDITION, 3, 3);
		int[] operands;
		do {
			operands = exam.getNewOperands();
		} while (operands[0] == operands[1]);
		String key = exam.getKeyString();

		exam.reportError();
		exam.reportError();
		exam.reportSlow();
		assertEquals(Integer.valueOf(2), exam.getErrors().get(key));
		assertEquals(Integer.valueOf(1), exam.getSlow().get(key));
		assertTrue(exam.isError(operands[0], operands[1]) && exam.isSlow(operands[0], operands[1]));
		assertFalse(exam.isError(operands[1], operands[0]) || exam.isSlow(operands[1], operands[0]));
		assertTrue(exam.isRemain(operands[0], operands[1]));
		// Table 3 alone gives 121 - 100 = 21 pairs, and neither an error nor a slow answer removes
		// one.
		assertEquals(21, exam.getRemainingCount());
		assertFalse(exam.isSuccess(operands[0], operands[1]));
	}

	@Test
	public void resultsAndOperationsFollowTheType() {
		assertEquals(56, Exam.getResult(7, 8, Exam.TABLES_TEST_TYPE_MULTIPLICATION));
		assertEquals(15, Exam.getResult(7, 8, Exam.TABLES_TEST_TYPE_ADDITION));
		// The boolean adds the " = " suffix.
		assertEquals("7x8 = ", Exam.getOperation(7, 8, Exam.TABLES_TEST_TYPE_MULTIPLICATION, true));
		assertEquals("7+8", Exam.getOperation(7, 8, Exam.TABLES_TEST_TYPE_ADDITION, false));

		Exam exam = new Exam(Exam.TABLES_TEST_TYPE_MULTIPLICATION, 3, 3);
		assertEquals("3x7 = 21", exam.getResultString("3,7"));
		assertEquals("3x7", exam.getOperation("3,7"));
		// A key without a comma gives an empty string.
		assertEquals("", exam.getResultString("37"));

		int[] operands = exam.getNewOperands();
		assertTrue(exam.checkAnswer(operands[0] * operands[1]));
		assertFalse(exam.checkAnswer(operands[0] * operands[1] + 1));
		assertEquals(Exam.getResultString(operands[0], operands[1], Exam.TABLES_TEST_TYPE_MULTIPLICATION), exam.getResultString());
	}
}
