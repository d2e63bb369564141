/*
 * Event sent by a CalendarSpinner to its DateChangedListeners when its date changes.
 */
package com.ibm.spinner;

import java.util.EventObject;

public class DateChangedEvent extends EventObject {

	/**
	 * The id, the formatted date and the two dates are those of the spinner at the time of the
	 * change; listeners read the current values from the spinner, the event's source.
	 */
	public DateChangedEvent(Object source, int id, String dateString, java.util.Date date, java.sql.Date sqlDate) {
		super(source);
	}
}
