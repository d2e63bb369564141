package com.ibm.spinner;

import java.util.EventObject;

/**
 * SpinnerErrorEvent
 * <p>
 * SpinnerErrorEvent is sent to listeners of error events from the spinner.
 * The message code is 1 (wrong data format) or 2 (out of range); the message
 * text is read from SpinnerErrorMessageSource.
 * </p>
 */
public class SpinnerErrorEvent extends EventObject {

	// constructor methods
	public SpinnerErrorEvent(Object source, int msgID, Exception incomingException) {
		super(source);
		if (msgID == 1 || msgID == 2) {
			messageCode = msgID;
		} else {
			// error - code
			IllegalArgumentException illegalCodeval = new IllegalArgumentException("illegal code value");
			throw illegalCodeval;
		}
		//  get the message from the resource bundle
		try {
			this.message = SpinnerErrorMessageSource.getStringBy(String.valueOf(msgID));
		} catch (Exception exp) {
			message = "";
		}
		currentException = incomingException;

	} // end of SpinnerErrorEvent constructor

	/**
	 * @return the exception of the current SpinnerErrorEvent - if any.
	 */
	public Exception getCurrentException() {
		return currentException;
	}

	/**
	 * @return the message to be displayed.
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @return the messageCode .
	 */
	public int getMessageCode() {
		return messageCode;
	}

	private Exception currentException = null;
	private String message = "";
	private int messageCode = 0;

} // end of class SpinnerErrorEvent
