package com.ibm.spinner;

import java.util.EventListener;

/**
 * SpinnerErrorEventListener
 * 	Listener interface for errors reported by a spinner.
 */
public interface SpinnerErrorEventListener extends EventListener {

	/**
	 * Called when the spinner reports an error.
	 */
	void internalError(SpinnerErrorEvent err);
}
