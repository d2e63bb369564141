/*
 * Drives CalendarSpinner by calling its key handlers directly with synthesized KeyEvents, then
 * reads the result from its getters and its text field. Month arguments are zero-based, as in
 * GregorianCalendar.
 */
package com.ibm.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The up and down keys step the current field of the calendar spinner.
 */
public class CalendarSpinnerTest {

	@Test
	public void upAndDownStepCurrentField() {
		CalendarSpinner s = new CalendarSpinner();
		s.setFormatString("yyyy-MM-dd HH:mm:ss");
		s.setDateByFields(2020, 5, 15, 10, 30, 0);
		// The caret position picks which field the arrow keys step.
		s.setCaretPos(CalendarSpinner.MONTH);
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		// Month 5 is June; one step up gives 6, shown as 07.
		assertEquals(6, s.getMonth());
		assertEquals("2020-07-15 10:30:00", s.textField.getText());
		s.setCaretPos(CalendarSpinner.MINUTE);
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		assertEquals("2020-07-15 10:29:00", s.textField.getText());
	}

	@Test
	public void fullYearCanBeTypedWithOneLetterYearPattern() {
		CalendarSpinner s = new CalendarSpinner();
		s.setFormatString("MMM d, y");
		s.initMinimum(new GregorianCalendar(2020, 0, 1));
		s.initMaximum(new GregorianCalendar(2040, 11, 31));
		s.setCalendar(new GregorianCalendar(2030, 5, 15));
		// The user puts the caret into the year, away from the spinner's own field, and types.
		s.textField.setCaretPosition(s.textField.getText().indexOf("2030") + 1);
		String typed = "2035";
		for (int i = 0; i < typed.length(); i++)
			s.keyTyped(new KeyEvent(s.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed.charAt(i)));
		// 2035 lies within the 2020 to 2040 bounds set above, so the typed year is taken.
		assertEquals(2035, s.getYear());
	}

	@Test
	public void refusedDateLeavesValueAlone() {
		CalendarSpinner s = new CalendarSpinner();
		s.setDateByFields(2020, 5, 15, 10, 30, 0);
		try {
			// The setter must throw, and the earlier year 2020 must remain.
			s.setDate(new GregorianCalendar(1800, 0, 1).getTime());
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertEquals(2020, s.getYear());
	}

	@Test
	public void formatStringRefusesInvalidDay() {
		CalendarSpinner s = new CalendarSpinner();
		s.setFormatString("yyyy-MM-dd");
		s.setDateByFields(2020, 1, 10, 0, 0, 0);
		try {
			// February 2020 has 29 days, so day 31 is refused and the shown date stays at
			// 2020-02-10 (month 1 is February).
			s.setDateString("2020-02-31");
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertEquals("2020-02-10", s.textField.getText());
	}
}
