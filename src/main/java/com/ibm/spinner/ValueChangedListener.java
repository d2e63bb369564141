/*
 * Listener told by a spinner when its value changes, and whether it went up or down.
 */
package com.ibm.spinner;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * stateChanged is called for every value change; increased or decreased follows it when the
 * new value is greater or smaller than the old one.
 */
public interface ValueChangedListener extends ChangeListener {

	void increased(ChangeEvent e);

	void decreased(ChangeEvent e);
}
