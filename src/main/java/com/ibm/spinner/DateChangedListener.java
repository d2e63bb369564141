/*
 * Listener told by a CalendarSpinner when its date changes.
 */
package com.ibm.spinner;

import java.util.EventListener;

public interface DateChangedListener extends EventListener {

	void dateChanged(DateChangedEvent e);
}
