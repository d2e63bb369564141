package com.ibm.spinner;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * SpinnerErrorMessageSource
 * Maps the codes from the Spinner exceptions into messages.
 * A ListResourceBundle list of (code, message) pairs.
 * This will be used by any of the spinner base classes.
 */
public class SpinnerErrorMessageSource extends ListResourceBundle {

	/**
	 * Return the mapping list from codes to messages.
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * getStringBy
	 * - static lookup that uses a static handle to the spinner resource bundle.
	 * @param key String
	 * @return String - the message for the key
	 */

	public static String getStringBy(String key) {
		String msg = key;
		if (res == null) {
			try {
				res = ResourceBundle.getBundle("com.ibm.spinner.SpinnerErrorMessageSource");
			} catch (MissingResourceException e) {
				// Not much we can do.
				System.out.println("here");
			} // end of catch
		} //  end of if
	
		if (res.getString(key) != null) {
			msg = res.getString(key);
		}
		return msg;
	} // end of getString
	private static ResourceBundle res = null;

	static final Object[][] contents = {
		{ "1", "wrong data format" },
		{ "2", "out of range" },
		{ "NullPointerParameter", "Null pointer parameter" },
		{ "OutOfRange", "Out of range" },
		{ "ColumnsOutOfRange", "Columns cannot be less than 0" },
		{ "WrongDataFormat", "Wrong data format" },
	};
} // end of SpinnerErrorMessageSource
