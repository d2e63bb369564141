/*
 * Holds the four date patterns of a CalendarSpinner, one for each formatting style (0 full,
 * 1 long, 2 medium, 3 short), and the index of the style in use.
 */
package com.ibm.spinner;

import java.io.Serializable;

public class FormatStrings implements Serializable {

	private String formats[] = new String[4];

	/**
	 * The style in use; CalendarSpinner moves it directly to force a style to be applied again.
	 */
	int iActive;

	public FormatStrings(String fullPattern, String longPattern, String mediumPattern, String shortPattern, int active) {
		formats[0] = fullPattern;
		formats[1] = longPattern;
		formats[2] = mediumPattern;
		formats[3] = shortPattern;
		iActive = active;
	}

	/**
	 * Replaces the pattern of a style without changing the style in use.
	 */
	public void changeFormatStyle(int style, String pattern) {
		formats[style] = pattern;
	}

	public Object clone() {
		return new FormatStrings(formats[0], formats[1], formats[2], formats[3], iActive);
	}

	public String getFormatString() {
		return formats[iActive];
	}

	public String getFormatStringByStyle(int style) {
		return formats[style];
	}

	public int getFormatStyle() {
		return iActive;
	}

	public void setFormatString(String pattern) {
		formats[iActive] = pattern;
	}

	public void setFormatStyle(int style) {
		iActive = style;
	}
}
