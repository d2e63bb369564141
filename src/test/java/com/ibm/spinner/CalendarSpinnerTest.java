package com.ibm.spinner;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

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
		s.setCaretPos(CalendarSpinner.MONTH);
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		assertEquals(6, s.getMonth());
		assertEquals("2020-07-15 10:30:00", s.textField.getText());
		s.setCaretPos(CalendarSpinner.MINUTE);
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		assertEquals("2020-07-15 10:29:00", s.textField.getText());
	}
}
