/*
 * Checks NumericSpinner built as (value, minimum, maximum, step): scrolling wraps at the bounds
 * until wrapping is turned off, and range errors reach SpinnerErrorEventListener as message codes.
 * Typed keys go to keyTyped before the field inserts them, so each test sets the field text itself
 * before pressing Enter.
 */
package com.ibm.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.Test;

/**
 * Stepping, wrapping and range errors of the numeric spinner.
 */
public class NumericSpinnerTest {

	@Test
	public void stepsAndWrapsAtItsBounds() {
		// From 8 with step 2: up gives 10, up wraps to 0, down wraps back to 10; without wrapping,
		// up stays at 10.
		NumericSpinner s = new NumericSpinner(8, 0, 10, 2);
		s.scrollUp();
		assertEquals(10, s.getValue());
		s.scrollUp();
		assertEquals(0, s.getValue());
		s.scrollDown();
		assertEquals(10, s.getValue());
		s.setWrap(false);
		s.scrollUp();
		assertEquals(10, s.getValue());
	}

	@Test
	public void refusesTypedValuePastRange() {
		NumericSpinner s = new NumericSpinner(5, 0, 10, 1);
		final Vector codes = new Vector();
		s.addSpinnerErrorEventListener(new SpinnerErrorEventListener() {
			public void internalError(SpinnerErrorEvent err) {
				codes.addElement(new Integer(err.getMessageCode()));
			}
		});
		// the spinner hears each key before the field inserts it
		s.keyTyped(new KeyEvent(s.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '9'));
		// This sets by hand the text the first 9 would produce; typing another 9 would make 599,
		// past the maximum 10, and the listener records code 2.
		s.textField.setText("59");
		s.keyTyped(new KeyEvent(s.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '9'));
		assertTrue(codes.contains(new Integer(2)));
		// Enter after the refused key restores the last good value 5.
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(5, s.getValue());
		assertEquals("5", s.textField.getText());
	}

	@Test
	public void startsTypingAtZeroWithoutError() {
		// The range spans zero, so typing a leading minus and then 3 must raise no error.
		NumericSpinner s = new NumericSpinner(0, -10, 10, 1);
		final Vector codes = new Vector();
		s.addSpinnerErrorEventListener(new SpinnerErrorEventListener() {
			public void internalError(SpinnerErrorEvent err) {
				codes.addElement(new Integer(err.getMessageCode()));
			}
		});
		s.keyTyped(new KeyEvent(s.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '-'));
		s.keyTyped(new KeyEvent(s.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '3'));
		s.textField.setText("-3");
		s.keyPressed(new KeyEvent(s.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(-3, s.getValue());
		assertTrue(codes.isEmpty());
	}

	@Test
	public void spinsWithinAOneValueRange() {
		// A range holding only 5 leaves scrolling nowhere to go.
		NumericSpinner s = new NumericSpinner(5, 5);
		s.scrollUp();
		assertEquals(5, s.getValue());
	}
}
