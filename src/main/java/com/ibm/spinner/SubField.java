/*
 * Holds one piece of a split date pattern: whether it is a pattern field, how many times its
 * letter repeats, a SimpleDateFormat built from that repetition, and a parse position kept through
 * serialization by its saved index.
 */
package com.ibm.spinner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * A SubField of a date format pattern
 * (A Calendar field, HOUR, MINUTE, SECOND)
 * This is a package-private class
 */
class SubField implements Serializable {
	private boolean isFormat;
	private SimpleDateFormat subFormat = null;
	private int charCount;
	private transient ParsePosition parsePos;
	/**
	 * readObject rebuilds the transient parsePos from this index.
	 */
	private int parsePosIndex;

	public SubField () {
		isFormat= false;
		subFormat = new SimpleDateFormat();
		charCount = 0;
		parsePos = new ParsePosition(0);
		parsePosIndex = parsePos.getIndex();
	}

	// Builds a pattern of count repetitions of the format character
	public SubField (boolean fMatch, char format, int count) {
		// For a pattern field, 'y' with a count of 4 gives "yyyy"; otherwise the pattern is empty.
		// parsePos stays null until setParsePosition is called.
		StringBuffer fBuf = new StringBuffer("");
		isFormat = fMatch;
		charCount = count;
		if (isFormat)
			for(int i =0 ; i<count; i++)
				fBuf.append(format);
		subFormat = new SimpleDateFormat(new String(fBuf));
	}

	public int getCharCount() {
		return charCount;
	}

	public ParsePosition getParsePosition () {
		return parsePos;
	}

	public SimpleDateFormat getSubFormat () {
		return subFormat;
	}

	public boolean isFormat ()  {	
		return isFormat;
	}

	// Restores the transient parse position from the serialized index
	private void read_init() {
		parsePos = new ParsePosition(parsePosIndex);
	}										

	private void readObject(ObjectInputStream s)
		throws ClassNotFoundException, IOException  {
		s.defaultReadObject();
		read_init();
	}									

	public void setParsePosition (ParsePosition pp) {
		parsePos = pp;
		// Only the index at this moment is saved; later moves of pp are not recorded until this is
		// called again.
		parsePosIndex = parsePos.getIndex();
	}
}
