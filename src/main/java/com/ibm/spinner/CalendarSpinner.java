/*
 * Keeps a GregorianCalendar value, shows it through a SimpleDateFormat pattern chosen from four
 * format styles, and lets the user select and change one field of the inherited text field at a
 * time. findSubFormats splits the active pattern into letter runs and literal runs, and
 * findParsePositions records where each run ends in the rendered text. The caret helpers use those
 * positions to map between text offsets, run order and Calendar field constants. Arrow keys, spin
 * buttons, typing and the public setters all end in setCalendar, which enforces minimum and
 * maximum, refreshes the run positions and fires date-changed, value-changed and property-change
 * events. Typing runs in a type mode: enterTypeMode snapshots the field, keyTyped fills it, and
 * exitTypeMode commits through acceptInput, which puts the old text back when parsing or the range
 * check fails.
 */
package com.ibm.spinner;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Spinner that edits a date and time one formatted field at a time.
 */
public class CalendarSpinner extends Spinner implements DateChangedListener {

  /**
   * Each public constant equals the java.util.Calendar field index of the same name, so a value
   * such as MONTH can be passed straight to setCaretPos or used as the field argument of
   * Calendar.add and roll; AMPM and AM_PM are the same value, as are DATE and DAY_OF_MONTH.
   */
  public static final int ERA = Calendar.ERA;

  public static final int YEAR = Calendar.YEAR;

  public static final int MONTH = Calendar.MONTH;

  public static final int WEEK_OF_YEAR = Calendar.WEEK_OF_YEAR;

  public static final int WEEK_OF_MONTH = Calendar.WEEK_OF_MONTH;

  public static final int DATE = Calendar.DATE;
  
  public static final int DAY_OF_MONTH = Calendar.DAY_OF_MONTH;

  public static final int DAY_OF_YEAR = Calendar.DAY_OF_YEAR;

  public static final int DAY_OF_WEEK = Calendar.DAY_OF_WEEK;

  public static final int DAY_OF_WEEK_IN_MONTH = Calendar.DAY_OF_WEEK_IN_MONTH;

  public static final int AMPM = Calendar.AM_PM;
  
  public static final int AM_PM = Calendar.AM_PM;
  
  public static final int HOUR = Calendar.HOUR;

  public static final int HOUR_OF_DAY = Calendar.HOUR_OF_DAY;

  public static final int MINUTE = Calendar.MINUTE;

  public static final int SECOND = Calendar.SECOND;

  public static final int MILLISECOND = Calendar.MILLISECOND;

  /**
   * getFieldIndex returns these for the 'k' and 'K' pattern letters; 17 and 18 lie above
   * Calendar's own field indices 0 to 16, so they never match a real Calendar field.
   */
  static final protected int HOUR_OF_DAY_1 = 17;

  static final protected int HOUR_1 = 18;

  // Date format

  protected FormatStrings FS = new FormatStrings(
      "EEEE, MMMM d, yyyy h:mm:ss 'o''clock' a z",
      "MMMM d, yyyy h:mm:ss a z", "dd-MMM-yy h:mm:ss a", "M/d/yy h:mm a", DateFormat.MEDIUM);

  /**
   * Text offset last given to the caret by highlightField, which is the end of the selected field.
   */
  protected int textCaretPos = 0;

  /**
   * Selected field as a Calendar field constant, not a text offset; the scroll methods add to or
   * roll this field.
   */
  protected int vCaretPos = YEAR;

  /**
   * Current value. setCalendar replaces this reference with a clone of its argument, so a Calendar
   * obtained earlier from getCalendar stops tracking the spinner after the next change.
   */
  protected GregorianCalendar gCalendar = new GregorianCalendar();

  /**
   * Initial bounds only; initialize, run from the constructor, replaces both with a window around
   * the current time.
   */
  protected GregorianCalendar maximum = new GregorianCalendar(2019, 11, 31, 23,
      59, 59);

  protected GregorianCalendar minimum = new GregorianCalendar(1920, 0, 1, 0, 0,
      0);

  /**
   * One zone is applied to both dateFormat and gCalendar so the text and the calendar fields
   * agree.
   */
  protected TimeZone timeZone = TimeZone.getDefault();

  /**
   * Snapshot that setCalendar reads as the old side of its events; each public setter clones
   * gCalendar into it just before calling setCalendar, and acceptInput refreshes it after a
   * commit.
   */
  protected GregorianCalendar oldCalendar = null;

  /**
   * When true, scrolling uses Calendar.add, so a change carries into larger fields (minute 59 plus
   * one gives minute 0 of the next hour); when false it uses Calendar.roll, which wraps inside the
   * field (minute 59 plus one gives minute 0 of the same hour).
   */
  protected boolean wrapAssociated = true;

  /**
   * Formatter and parser for the text field; it is rebuilt whenever the active pattern or style
   * changes and is kept non-lenient.
   */
  protected DateFormat dateFormat = createDateFormatByStyle(DateFormat.MEDIUM, DateFormat.MEDIUM);

  /**
   * Fixed pool of pattern runs; findSubFormats overwrites only the first formatCount entries, so a
   * pattern must split into at most MAXNUMOFSUBFORMATS runs.
   */
  protected SubField subFormats[] = new SubField[MAXNUMOFSUBFORMATS];

  /**
   * Number of valid entries at the front of subFormats.
   */
  protected int formatCount = 0;

  protected int DEFAULTFORMAT[] = { 0, 1, 2, 3 };

  static final protected int MAXNUMOFSUBFORMATS = 100;

  /**
   * Text cached when a key press begins and read by getSubField; acceptInput resets it to null
   * when it finishes.
   */
  protected String bakDateString = null;

  /**
   * Last formatted text, rewritten by every getDateString call.
   */
  protected String dateString = "";

  /**
   * True while the user types into one field; keystrokes then edit sTypedString instead of the
   * value, and nothing is committed until exitTypeMode.
   */
  protected boolean bTypeMode = false;

  /**
   * Characters typed so far in the current field, which is also the offset of the next character
   * inside it.
   */
  protected int iTypedChar = 0;

  /**
   * Calendar field constant of the field being typed; it keeps its value after typing ends, and
   * setDateString and acceptInput still read it.
   */
  protected int iTypedField = 0;

  /**
   * Width in characters of the field's text when typing began.
   */
  protected int iTypedFieldWidth = 0;

  /**
   * Text offset where the typed field begins.
   */
  protected int iTypedFieldStart = 0;

  /**
   * Working copy of the whole text while typing.
   */
  protected StringBuffer sTypedString = null;

  /**
   * Number of pattern letters for the typed field, e.g. 4 for "yyyy" or 3 for "MMM"; keyTyped uses
   * it to decide when typing commits on its own.
   */
  protected int iTypedPatternLength = 0;

  /**
   * Set only while exitTypeMode runs acceptInput, telling it to fall back to sTypeBakString rather
   * than the current value.
   */
  protected boolean bExitingTyping = false;

  /**
   * Text field contents at the moment typing began.
   */
  protected String sTypeBakString = null;

  protected boolean bLazyChecking = false;

  /**
   * Style and pattern in force before the first runtime initFormatString call, kept so
   * initFormatStyle can restore them; -1 means nothing was recorded.
   */
  protected int iInitOldStyle = -1;

  protected String sInitOldString = null;

  /**
   * Set by the first runtime initFormatStyle call; afterwards initFormatString no longer records
   * the old style.
   */
  protected boolean bInitStyleCalledFirst = false;

  /**
   * highlightField selects text only while this is true.
   */
  protected boolean bHasFocus = false;

  private String fieldAboutThisBean = new String();

  /**
   * Once setFormatStrings has run outside design time, setLocale stops replacing the patterns with
   * the locale's defaults.
   */
  protected boolean bFormatStringsCalled = false;

  /**
   * Turns on the month-first parsing path in setDateString.
   */
  private boolean fieldValidateMonthFirst = false;

  static private final Object NULL_ARRAY[] = new Object[0];

  /**
   * Holds DateChangedListener registrations; it is transient, so readObject rebuilds it from the
   * pairs that writeObject appends.
   */
  protected transient EventListenerList listenerList =
      new EventListenerList();

  public CalendarSpinner() {
    super();
    // The spinner registers itself as a date-changed listener, so every later setCalendar also
    // redraws its own text and highlight.
    addDateChangedListener(this);
    for (int i = 0; i < MAXNUMOFSUBFORMATS; i++)
      subFormats[i] = new SubField();

    // The first change reports this snapshot as its old value.
    oldCalendar = (GregorianCalendar) gCalendar.clone();
    timeZone = TimeZone.getDefault();

    // Any exception while building the first formatter and runs is dropped, so construction still
    // finishes; initialize below sets all patterns again.
    try {
      dateFormat = createDateFormatByStyle(FS.getFormatStyle(), FS
          .getFormatStyle());

      dateFormat.setTimeZone(timeZone);
      gCalendar.setTimeZone(timeZone);
      // setTime(getTime()) makes the calendar recompute its fields for the zone just set.
      gCalendar.setTime(gCalendar.getTime());
      StringBuffer datebuff = new StringBuffer();
      FieldPosition fp = new FieldPosition(0);
      dateFormat.format(gCalendar.getTime(), datebuff, fp);

      dateString = datebuff.toString();
      // Runs must exist before their end positions can be measured in the rendered text.
      findSubFormats(FS.getFormatString());
      findParsePositions(dateString);
    } catch (Exception e) {
    }
    textField.setText(getDateString());
    // initialize overwrites all four patterns with the locale's defaults and the bounds with a
    // window around now; the selection is drawn after that.
    initialize();

    textField.repaint();
    highlightField();
  }

  /**
   * Commits the text field: it parses the text through setDateString and, on success, redraws the
   * text, puts the caret at the end of the selected field and snapshots oldCalendar. On an
   * IllegalArgumentException the text and value are put back from the backup; if the backup no
   * longer parses either, forceDateString clamps it and false is returned without an error event.
   * While bTypeMode is still set nothing is parsed and false is returned, which is why
   * exitTypeMode clears the flag first.
   */
  protected boolean acceptInput() {
    String oldDateString, newDateString;
    boolean acceptedInput = false;

    if (!bTypeMode) {
      // Backup text: the text from before typing when called from exitTypeMode, otherwise the
      // current value freshly formatted.
      if (!bExitingTyping) {
        oldDateString = getDateString();
      } // end of if ()
      else {
        oldDateString = new String(sTypeBakString);
      } // end of if ()

      try {
        newDateString = textField.getText();
        // A text month field ("MMMM" or longer) that was typed only in part still holds blanks up
        // to its old width, so they are cut out; e.g. a 9-character field with "Ju" typed keeps
        // the text up to start+2 and resumes at start+9, joining "Ju" straight to the next
        // literal.
        if ((iTypedField == MONTH) & (iTypedPatternLength > 3)
            & (iTypedChar < iTypedFieldWidth)) {

          String head = new String(newDateString).substring(0,
              iTypedFieldStart + iTypedChar);
          String tail = new String(newDateString)
              .substring(iTypedFieldStart + iTypedFieldWidth)
              + "          ";
          newDateString = head + tail;

        } // end of if ()
        else {
          // Trailing spaces do not disturb parsing, since DateFormat.parse stops once the pattern
          // is matched and ignores leftover text.
          newDateString = newDateString + "          ";
        } // end of if-else

        setDateString(newDateString);

        textField.setText(getDateString());
        textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
				// Snapshot after a commit, so the next change reports this value as the old one.
				oldCalendar = (GregorianCalendar) gCalendar.clone();
        acceptedInput = true;
      } catch (IllegalArgumentException e) {
        textField.setText(oldDateString);
        try {
          setDateString(oldDateString);
        } catch (IllegalArgumentException e2) {
          forceDateString(oldDateString);
          bakDateString = null;
          return false;
        }

        // The error code is chosen by comparing the message text: 1 for a format error, 2 for a
        // range error; any other message fires no event.
        String msg = e.getMessage();
        if (msg.equals("Wrong data format")) {
          fireSpinnerErrorEvent(this, 1, e);
        } else if (msg.equals("Out of range")) {
          fireSpinnerErrorEvent(this, 2, e);
        }

        return false;
      }
    }
    bakDateString = null;
    return acceptedInput;
  }

  /**
   * Checks the partial text during typing without committing it: the text is cut or padded exactly
   * as acceptInput does, parsed, and compared with minimum and maximum. Error event 2 fires for a
   * value out of range and 1 for any parse failure; gCalendar and the text field stay unchanged.
   */
  protected boolean acceptTypedInput() {
    String newDateString;
    boolean acceptableInput = false;

    newDateString = textField.getText();

    try {
      Date value = null;

      if ((iTypedField == MONTH) & (iTypedPatternLength > 3)
          & (iTypedChar < iTypedFieldWidth)) {

        String head = new String(newDateString).substring(0,
            iTypedFieldStart + iTypedChar);
        String tail = new String(newDateString)
            .substring(iTypedFieldStart + iTypedFieldWidth)
            + "          ";
        newDateString = head + tail;

      } // end of if ()
      else {
        newDateString = newDateString + "          ";
      } // end of if-else

      value = dateFormat.parse(newDateString);
      Calendar temp = new GregorianCalendar();
      temp.setTime(value);
      // Both bounds are inclusive: a value equal to minimum or maximum passes.
      if ((!temp.before(minimum)) && (!temp.after(maximum))) {

        acceptableInput = true;
      } // end of if ()
      else {

        fireSpinnerErrorEvent(this, 2, new Exception());
      } // end of if-else

    } catch (Exception e) {
      fireSpinnerErrorEvent(this, 1, e);
    }
    return acceptableInput;
  }

  /**
   * Adds the date changed listener.
   *
   * @param listener The listener that is being added
   */
  public synchronized void addDateChangedListener(
      DateChangedListener listener) {
    // Rejecting null keeps null entries out of the listener array, which fireDateChangedEvent
    // casts and calls without a check.
    if (listener == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));

    listenerList.add(DateChangedListener.class, listener);
  }

  /**
   * Stores a pattern for one of the four styles in FS. When the style is not the active one, only
   * the stored pattern changes and the display stays as it is. For the active style, FS.iActive is
   * first moved one step (0 becomes 1, any other value drops by one) before setFormattingStyle is
   * called with the original style; setFormattingStyle rebuilds the formatter and runs only when
   * getFormattingStyle differs from its argument, and then moves the selection to the first field.
   */
  public void changeFormatStyle(int formattingStyle, String pattern) {

    if (pattern == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));

    // The old pattern is read before FS changes, so the property event can report it.
    String oldString = new String(FS.getFormatString());

    int oldStyle = getFormattingStyle();

    FS.changeFormatStyle(formattingStyle, pattern);

    if (formattingStyle == oldStyle) {
      if (formattingStyle == 0) {
        FS.iActive++;
      } // end of if
      else {
        FS.iActive--;
      } // end of if-else

      setFormattingStyle(formattingStyle);
      skipVCaretPos(false);
      firePropertyChange("formatString", oldString, pattern);

    } // end of if ()

  }

  /**
   * Applied after a downward step: with wrapping on, a value below minimum jumps to maximum;
   * otherwise it is clamped at minimum. A value already in range is left alone.
   */
  protected void checkDownRange() {
    if (isWrap()) {
      if (gCalendar.before(minimum))
        gCalendar.setTime(maximum.getTime());
    } // end of if ()
    else {
      if (gCalendar.before(minimum))
        gCalendar.setTime(minimum.getTime());
    }
  }

  /**
   * Mirror of checkDownRange for upward steps: a value above maximum jumps to minimum when
   * wrapping, otherwise it is clamped at maximum.
   */
  protected void checkUpRange() {
    if (isWrap()) {
      if (gCalendar.after(maximum))
        gCalendar.setTime(minimum.getTime());
    } // end of if ()
    else {
      if (gCalendar.after(maximum))
        gCalendar.setTime(maximum.getTime());
    }
  }

  /**
   * Makes the field under the text caret the selected one. A caret on a run with no known type
   * (-1) or on a zone field leaves the selection unchanged, since setCurrentField throws for -1
   * and the scroll methods never spin a zone field.
   */
  protected void checkVCaretPos() {
    int tempCaretPos = getFieldOrderByCaretPos(textField.getCaretPosition());

    tempCaretPos = getFieldTypeByOrder(tempCaretPos);

    if (tempCaretPos >= 0) {
      if ((tempCaretPos != Calendar.ZONE_OFFSET))
        setCurrentField(tempCaretPos);
    }
  }

  protected void clearHighlighting() {
    // select(0, 0) drops the selection by making it empty at offset 0.
    textField.select(0, 0);
  }

  /**
   * Builds the formatter from getFormatString, the pattern of whichever style FS has active, so
   * callers must switch the style in FS before calling. Non-lenient parsing rejects field values
   * out of range, such as a thirteenth month, instead of carrying them over.
   */
  protected DateFormat createDateFormatByStyle(int dateStyle, int timeStyle) {
    DateFormat df;
    df = new SimpleDateFormat(getFormatString());
    df.setLenient(false);

    return df;

  }

  /**
   * Callback for the spinner's own registration in the constructor: after setCalendar fires, the
   * text is redrawn from the new value and the selected field is highlighted again.
   */
  public void dateChanged(DateChangedEvent sd) {

    textField.setText(getDateString());
    repaint();
    highlightField();

  }

  /**
   * Starts editing the field under the text caret: records its Calendar type, its start as the end
   * of the run before it, its width as end minus start and its pattern length, and backs up the
   * whole text. For pattern "h:mm a" shown as "9:05 PM" with the caret in the minutes, start is 2
   * and width is 2.
   */
  protected void enterTypeMode() {

    bTypeMode = true;
    iTypedChar = 0;

    iTypedField = getCurrentFieldType();

    iTypedFieldStart = getFieldBeginCaretPos(iTypedField);
    iTypedFieldWidth = getFieldEndCaretPos(iTypedField) - iTypedFieldStart;
    sTypedString = new StringBuffer(getDateString());
    iTypedPatternLength = subFormats[getFieldOrderByType(iTypedField)]
        .getCharCount();
    bExitingTyping = false;
    sTypeBakString = new String(textField.getText());
  }

  /**
   * Commits typed text when typing is active and returns acceptInput's result; otherwise returns
   * false and changes nothing.
   */
  protected boolean exitTypeMode() {
    boolean acceptedInput = false;

    if (bTypeMode == true) {
      // The flag is cleared before acceptInput runs, because acceptInput parses nothing while type
      // mode is on.
      bTypeMode = false;
      bExitingTyping = true;

      acceptedInput = acceptInput();

      bExitingTyping = false;
      sTypedString = null;
    } // end of if ()
    return acceptedInput;
  }

  /**
   * Records for each run the text offset where it ends. One ParsePosition is shared: a format run
   * parses from where the previous run stopped and moves it past its own text, and a literal run
   * skips its character count. For "h:mm a" shown as "9:05 PM" the ends are 1, 2, 4, 5 and 7. A
   * format run whose text does not parse leaves the position unchanged, as Format.parseObject does
   * on failure, so that run ends where the previous one did.
   */
  protected void findParsePositions(String text) {

    ParsePosition position = new ParsePosition(0);
    for (int i = 0; i < formatCount; i++) {
      SubField pair = subFormats[i];
      if (pair.isFormat()) {
        try {
          pair.getSubFormat().parseObject(text, position);
        } catch (StringIndexOutOfBoundsException e) {
          // A run that reads past the end of the text places the position at the text's end.
          position.setIndex(text.length());
        }
      } else

        position.setIndex(position.getIndex() + pair.getCharCount());

      pair.setParsePosition(new ParsePosition(position.getIndex()));
    }

  }

  /**
   * Splits a SimpleDateFormat pattern into runs stored from index 0 and counted in formatCount. A
   * run of one repeated letter becomes one format run, each unquoted non-letter becomes a literal
   * run of one character, and quoted text becomes one literal run of its length; "h:mm a" gives h,
   * ":", mm, " " and a, five runs. afterQuote is false only right after a closing quote, so a
   * quote opening right there also counts the escaped apostrophe: "'o''clock'" gives literals of 1
   * ("o") and 6 ("'clock"), matching the 7 rendered characters.
   */
  protected void findSubFormats(String pattern) {

    boolean insideQuote = false;
    char inType = 0;
    char c = 0;
    int count = 0;
    boolean afterQuote = true;

    formatCount = 0;
    for (int i = 0; i < pattern.length(); i++) {
      c = pattern.charAt(i);

      if (insideQuote == true) {
        if (c == '\'') {
          insideQuote = false;

          // An empty quoted pair, two quotes with nothing between them, renders as one apostrophe,
          // hence a literal of length 1.
          if (count == 0)
            subFormats[formatCount++] = new SubField(false, inType, 1);
          else {

            subFormats[formatCount++] = new SubField(false, inType, count);
            count = 0;

          } // end of if else

          afterQuote = false;

        } else
          count++;

      } else {

        if (c == '\'') {
          insideQuote = true;

          // An opening quote first closes any pending letter run.
          if (count > 0) {
            subFormats[formatCount++] = new SubField(true, inType, count);
            count = 0;
            inType = 0;

          } // end of if ()

          if (afterQuote == false)
            count = 1;

        } // end of if ()
        else {

          if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {

            // A different letter closes the previous run and starts a new one of length 1, so
            // "yyMM" gives yy and then MM.
            if ((c != inType) && (count > 0)) {
              subFormats[formatCount++] = new SubField(true, inType, count);
              inType = c;
              count = 1;
            } else {

              if (c != inType) {
                inType = c;
              } // end of if

              count++;

            } // end of if else

          } // end of if ()
          else if (count > 0) {
            // A non-letter after letters closes the letter run and then adds itself as a
            // one-character literal.
            subFormats[formatCount++] = new SubField(true, inType, count);

            subFormats[formatCount++] = new SubField(false, inType, 1);
            inType = 0;
            count = 0;

          } // end of if ()
          else {
            subFormats[formatCount++] = new SubField(false, inType, 1);
          } // end of if else

        } // end of if else

        afterQuote = true;

      }

    } // end of for ()

    // The run still open at the end of the pattern is emitted here; a trailing quoted run was
    // already emitted at its closing quote.
    if (count > 0) {
      subFormats[formatCount++] = new SubField(true, inType, count);

    } // end of if ()

  }

  /**
   * Formats the current value once and passes the text, the Date and a java.sql.Date in one event
   * to every DateChangedListener. EventListenerList keeps class and listener in alternating slots,
   * so the loop steps by two from the end and calls the most recently added listener first. The
   * spinner itself is one of the listeners, so this also redraws its own text.
   */
  protected void fireDateChangedEvent() {

    StringBuffer datebuff = new StringBuffer();
    FieldPosition fp = new FieldPosition(0);
    dateFormat.format(gCalendar.getTime(), datebuff, fp);

    DateChangedEvent sd = new DateChangedEvent(this, 20000,
        datebuff.toString(), getDate(), getSQLDate());

    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == DateChangedListener.class)
        ((DateChangedListener) listeners[i + 1]).dateChanged(sd);
    }

  }

  public void focusGained(FocusEvent e) {

    // The flag must be set before highlightField, which selects nothing without focus.
    bHasFocus = true;

    highlightField();
  }

  public void focusLost(FocusEvent e) {

    // Typing is committed while bHasFocus is still true, so the highlight redrawn by the resulting
    // date-changed callback still applies; only then is focus marked lost, the caret parked at the
    // end of the selected field and the selection cleared.
    exitTypeMode();
    bHasFocus = false;

    textField.setCaretPosition(monitorTextCaretPos(vCaretPos));

    clearHighlighting();
  }

  /**
   * Sets the value from text and, when normal parsing fails, parses again and clamps: a result
   * before minimum becomes minimum and one after maximum becomes maximum. If the second parse
   * fails it throws the wrong-format exception; if it succeeds with a value inside the bounds,
   * nothing changes and nothing is thrown.
   */
  protected void forceDateString(String newDateString) {
    try {
      setDateString(newDateString);
    } catch (IllegalArgumentException e) {
      if (gCalendar != null) {
        try {
          newDateString = new String(newDateString) + "          ";
          Date value = dateFormat.parse(newDateString);

          Calendar temp = new GregorianCalendar();
          temp.setTime(value);

          if (temp.before(minimum))
            setCalendar(minimum);
          else if (temp.after(maximum))
            setCalendar(maximum);
        } catch (Exception e2) {
          throw new IllegalArgumentException(SpinnerErrorMessageSource
              .getStringBy("WrongDataFormat"));
        } // end of try-catch

      } // end of if ()
    } // end of try-catch

  }

  public String getAboutThisBean() {

    // Builds a '^'-separated descriptor that starts with the runtime class name, so a subclass
    // reports its own name first.
    return this.getClass().getName()
        + "^CalendarSpinner^4.0^" + "CalendarSpinner_About_Bean.gif^"
        + "Common_Spinner's_Features.gif^"
        + "CalendarSpinner_Other_Features_I.gif^"
        + "CalendarSpinner_Other_Features_II.gif^"
        + "CalendarSpinner_Wiring_Example.gif^" + "/spinner/docs/index.html";
  }

  public Color getBackground() {
    return super.getBackground();
  }

  public Calendar getCalendar() {
    // Returns the live calendar, not a copy; changing it directly skips the range check, the
    // redraw and the events that setCalendar performs.
    return gCalendar;
  }

  /**
   * Gets the caretPos attribute of the CalendarSpinner object
   *
   * @return The caretPos value
   */
  public int getCaretPos() {
    // Reports the field under the text caret, which can differ from vCaretPos, the field the
    // scroll methods act on.
    return getCurrentFieldType();
  }

  protected int getCurrentFieldType() {

    // Text caret to run order to field type; the result is -1 when the run's first pattern letter
    // maps to no known field.
    int caretField = getFieldOrderByCaretPos(textField.getCaretPosition());
    caretField = getFieldTypeByOrder(caretField);
    return caretField;
  }

  public Date getDate() {

    return gCalendar.getTime();
  }

  public long getDatePartValue() {
    Date dateValue = gCalendar.getTime();

    return dateValue.getTime();
  }

  public String getDateString() {

    StringBuffer datebuff = new StringBuffer();
    FieldPosition fp = new FieldPosition(0);
    dateFormat.format(gCalendar.getTime(), datebuff, fp);
    dateString = datebuff.toString();
    return dateString;
  }

  public int getDay() {
    return gCalendar.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * A field begins where the run before it ends; for the minutes in "9:05 PM" that run is ":"
   * ending at 2, so the minutes start at 2. The first run and any type absent from the pattern
   * give 0.
   */
  protected int getFieldBeginCaretPos(int fieldType) {
    int caretPos = 0;
    int tempField = getFieldOrderByType(fieldType);

    if (tempField > 0) {
			caretPos = subFormats[tempField - 1].getParsePosition().getIndex();
    } // end of if ()
    else {
      caretPos = 0;
    }
		
    return caretPos;
  }

  /**
   * A field ends at the stored end of its own run, clamped into 0 to the text length so stale
   * positions from a longer text cannot put the caret past the end; a type absent from the pattern
   * gives 0.
   */
  protected int getFieldEndCaretPos(int fieldType) {
    int caretPos = 0;
    int tempField = getFieldOrderByType(fieldType);

    int totalLength = textField.getText().length();

    if (tempField >= 0) {
      if (tempField < formatCount)
        caretPos = subFormats[tempField].getParsePosition().getIndex();
      else
        caretPos = totalLength;
    } // end of if ()
    else {
      caretPos = 0;
    }

    if (caretPos < 0)
      return 0;
    else if (caretPos < totalLength)
      return caretPos;
    else
      return totalLength;
  }

  /**
   * Maps a SimpleDateFormat pattern letter to the field constant the caret and spin logic use. 'z'
   * gives ZONE_OFFSET, which caret movement and scrolling skip, and letters without a case, such
   * as 'Z', give -1.
   */
  protected int getFieldIndex(char c) {

    int type = -1;
    switch (c) {
      case 'G':
        type = ERA;
        break;
      case 'y':
        type = YEAR;
        break;
      case 'M':
        type = MONTH;
        break;
      case 'w':
        type = WEEK_OF_YEAR;
        break;
      case 'W':
        type = WEEK_OF_MONTH;
        break;
      case 'd':
        type = DATE;
        break;
      case 'D':
        type = DAY_OF_YEAR;
        break;
      case 'E':
        type = DAY_OF_WEEK;
        break;
      case 'F':
        type = DAY_OF_WEEK_IN_MONTH;
        break;
      case 'a':
        type = AMPM;
        break;
      case 'H':
        type = HOUR_OF_DAY;
        break;
      case 'k':
        type = HOUR_OF_DAY_1;
        break;
      case 'K':
        type = HOUR_1;
        break;
      case 'h':
        type = HOUR;
        break;
      case 'm':
        type = MINUTE;
        break;
      case 's':
        type = SECOND;
        break;
      case 'S':
        type = MILLISECOND;
        break;
      case 'z':
        // time zone field
        type = Calendar.ZONE_OFFSET;
        break;
      default:
        type = -1;
        break;
    }

    return type;
  }

  /**
   * Finds the first run whose end offset is at or beyond the caret, so a caret right after a
   * field's last character still counts as inside that field. With ends 1, 2, 4, 5 and 7 for "9:05
   * PM", caret 3 or 4 gives run 2 (minutes) and caret 7 gives run 4. Caret 0 gives run 0 at once,
   * and a caret beyond the last end gives the last run.
   */
  protected int getFieldOrderByCaretPos(int CaretPos) {
    int i;

    if (CaretPos == 0)
      return 0;

    for (i = 0; i < formatCount; i++) {
      if (CaretPos <= subFormats[i].getParsePosition().getIndex()) {
        return i;
      } // end of if ()
    } // end of for ()

    if (CaretPos > subFormats[formatCount - 1].getParsePosition().getIndex())
      return formatCount - 1;

    return -1;

  }

  /**
   * Returns the first run whose type equals fieldType, so a field appearing twice in a pattern is
   * found only at its first occurrence; a negative type or one absent from the pattern gives -1.
   */
  protected int getFieldOrderByType(int fieldType) {
    if (fieldType >= 0) {
      int i;
      for (i = 0; i < formatCount; i++) {
        if (fieldType == getFieldTypeByOrder(i)) {
          return i;
        } // end of if ()
      } // end of for ()
      return -1;
    } // end of if ()
    else {
      return -1;
    } // end of if-else
  }

  /**
   * The type comes from the first character of the run's own pattern; an order outside 0 to
   * formatCount-1 or an empty pattern gives -1.
   */
  protected int getFieldTypeByOrder(int order) {
    int type = -1;
    SubField sub;

    if ((order >= 0) && (order < formatCount)) {
      sub = subFormats[order];
      String pattern = sub.getSubFormat().toPattern();
      if (pattern.length() > 0) {
        type = getFieldIndex(pattern.charAt(0));
      } // end of if ()
    } // end of if ()

    return type;
  }

  public Font getFont() {
    return super.getFont();
  }

  public Color getForeground() {
    return super.getForeground();
  }

  public String getFormatString() {
    return getFormatStringByStyle(getFormattingStyle());
  }

  public String getFormatStringByStyle(int style) {

    return FS.getFormatStringByStyle(style);

  }

  public FormatStrings getFormatStrings() {
    return (FormatStrings) FS.clone();
  }

  public int getFormattingStyle() {
    return FS.getFormatStyle();
  }

  public int getHour() {
    return gCalendar.get(Calendar.HOUR_OF_DAY);
  }

  /**
   * Component.getLocale throws IllegalComponentStateException when neither the component nor any
   * parent has a locale; the JVM default is used in that case.
   */
  public Locale getLocale() {
    Locale tempLocale = null;

    try {
      tempLocale = super.getLocale();
    } catch (Exception e) {

      tempLocale = Locale.getDefault();
    }

    return tempLocale;
  }

  protected int getMaxField() {
    return formatCount;
  }

  public Calendar getMaximum() {
    return maximum;
  }

  public Calendar getMinimum() {
    return minimum;
  }

  public int getMinute() {
    return gCalendar.get(Calendar.MINUTE);
  }

  public int getMonth() {
    return gCalendar.get(Calendar.MONTH);
  }

  public int getSecond() {
    return gCalendar.get(Calendar.SECOND);
  }

  /**
   * Wraps the same millisecond instant; java.sql.Date keeps the time of day in its value even
   * though it prints only the date.
   */
  public java.sql.Date getSQLDate() {

    Date myDate = gCalendar.getTime();
    return new java.sql.Date(myDate.getTime());
  }

  /**
   * Returns the text of the given field from bakDateString, with a leading or trailing
   * non-alphanumeric character trimmed. The end comes from the field's own run; the start is the
   * end of the field before the one under the text caret, plus one to skip a delimiter. That
   * rollVCaretPos call also makes the earlier field the selected one and fires a caretPos event.
   * For "9:05 PM" with caret and field in the minutes, the hour ends at 1 and the result is
   * substring(2, 4), "05".
   */
  protected String getSubField(int currentField) {

    int begCaretPos;
    int endCaretPos;

    // endCaretPos - text field end caret position for current field
    endCaretPos = monitorTextCaretPos(currentField);

    // begCaretPos - get previous field end caret position and add
		// delimiter width
    begCaretPos = monitorTextCaretPos(rollVCaretPos(false, currentField));

		// check for the last character in the dateString
		if (bakDateString == null)
			bakDateString = getDateString();
			
		if (endCaretPos > bakDateString.length())
			endCaretPos = bakDateString.length();
	
    String SubString;
    // AM/PM markers are taken as the last two characters before the field's end.
    if (currentField != AMPM)
      if (begCaretPos == endCaretPos) {
        // When no earlier field exists, rollVCaretPos returns the same field, so start equals end
        // and the text is taken from offset 0.
        SubString = bakDateString.substring(0, endCaretPos);

      } // end of if ()
      else {

        SubString = bakDateString.substring(begCaretPos + 1, endCaretPos);

      } // end of if-else
    else {

      SubString = bakDateString.substring(endCaretPos - 2, endCaretPos);

    }

    StringBuffer resultBuffer = new StringBuffer(SubString);

    if (!Character.isLetterOrDigit(SubString.charAt(0))) {
      resultBuffer.setCharAt(0, ' ');

    } // end of if ()

    if (!Character.isLetterOrDigit(SubString.charAt(SubString.length() - 1))) {
      resultBuffer.setCharAt(SubString.length() - 1, ' ');
    } // end of if ()

    SubString = resultBuffer.toString();

    SubString = SubString.trim();

    return SubString;

  }

  public long getTimePartValue() {
    Date dateValue = gCalendar.getTime();
    return dateValue.getTime();
  }

  public String getTimeZone() {
    return timeZone.getID();
  }

  public long getValue() {
    return getDate().getTime();
  }

  public int getYear() {
    return gCalendar.get(Calendar.YEAR);
  }

  /**
   * Selects the text of the vCaretPos field and leaves the caret at its end, but only while the
   * spinner is editable and focused. A negative vCaretPos clears the selection instead; a start or
   * end beyond the text length only prints a diagnostic.
   */
  protected void highlightField() {

    if (!getEditable())
      return;

    if (bHasFocus) {

      int tempEndCaretPos = 0;
      int tempCaretPos = 0;
      int tempTotalLength = 0;

      if (vCaretPos >= 0) {
        tempCaretPos = getFieldBeginCaretPos(vCaretPos);
        tempEndCaretPos = getFieldEndCaretPos(vCaretPos);
        tempTotalLength = textField.getText().length();

        if ((tempCaretPos <= tempTotalLength)
            && (tempEndCaretPos <= tempTotalLength)) {
          textCaretPos = tempEndCaretPos;
          textField.setCaretPosition(textCaretPos);

          textField.setSelectionStart(tempCaretPos);
          textField.setSelectionEnd(tempEndCaretPos);

        } // end of if ()
        else {

          System.out.println("Caret beyond text " + tempCaretPos + "/" +
              tempEndCaretPos + "/" + tempTotalLength);

        } // end of if-else

      } // end of if ()
      else {
        clearHighlighting();
      } // end of if-else
    }
  }

  /**
   * Returns the offset of the count-th occurrence of oneChar, searching from offset 1, so a match
   * at offset 0 is never counted; fewer occurrences, or a count of zero, give 0. E.g.
   * indexOf("a:b:c", ':', 2) finds 1, then 3, and returns 3.
   */
  protected int indexOf(String searchString, char oneChar, int count) {
    int position = 0;
    int i = 0;

    for (i = 0; i < count; i++) {
      position = searchString.indexOf(oneChar, position + 1);
      if (position < 0) {
        position = 0;
        break;
      } // end of if ()
    } // end of for ()
    return position;
  }

  /**
   * Together with initFormatStyle, lets the two init calls run in either order. At runtime, if
   * initFormatStyle has not run yet, the style and pattern in force are recorded before the new
   * pattern overwrites that style's slot, so initFormatStyle can restore them and move the new
   * pattern to the requested style. At design time the call goes straight to setFormatString.
   */
  protected void initFormatString(String pattern) {

    if (!Beans.isDesignTime()) {
      if (!bInitStyleCalledFirst) {
        iInitOldStyle = getFormattingStyle();
        sInitOldString = new String(getFormatString());
      }
      setFormatString(pattern);
    } else {
      setFormatString(pattern);
    }
  }

  protected void initFormatStrings(String fullPattern, String longPattern, String mediumPattern,
      String shortPattern, int style) {
    // Wraps the five arguments in a FormatStrings and applies it through setFormatStrings.
    setFormatStrings(new FormatStrings(fullPattern, longPattern, mediumPattern, shortPattern, style));
  }

  /**
   * If initFormatString ran first, its pattern is read back, the recorded pattern is put back into
   * the old style's slot, the requested style is activated and the pattern is assigned to it; with
   * old style 2 and new style 0, style 2 regains its pattern and style 0 gets the custom one.
   * Otherwise only the style is set. The flag then stops later initFormatString calls from
   * recording.
   */
  public void initFormatStyle(int formattingStyle) {

    if (!Beans.isDesignTime()) {
      if (iInitOldStyle != -1) {

        String newFormatString = new String(getFormatString());

        changeFormatStyle(iInitOldStyle, sInitOldString);
        setFormattingStyle(formattingStyle);
        setFormatString(newFormatString);
      } else
        setFormattingStyle(formattingStyle);

      bInitStyleCalledFirst = true;

    } else {

      setFormattingStyle(formattingStyle);

    }

  }

  /**
   * The bounds run from 80 years before to 20 years after the current time: now plus 20, then
   * minus 100. They are assigned directly rather than through setMaximum and setMinimum, so the
   * current value is not clamped and no property events fire.
   */
  protected void initialize() {

    initializeFormatStrings();

    skipVCaretPos(false);

    GregorianCalendar limit = new GregorianCalendar();
    limit.setTime(new Date());
    limit.add(Calendar.YEAR, 20);
    maximum = (GregorianCalendar) limit.clone();
    limit.add(Calendar.YEAR, -100);
    minimum = (GregorianCalendar) limit.clone();

  }

  /**
   * Replaces all four patterns with the locale's date-time patterns, indices 0 to 3 being FULL,
   * LONG, MEDIUM and SHORT; the cast expects the locale to yield a SimpleDateFormat. Only the call
   * for the active style rebuilds the display and moves the selection to the first field.
   */
  protected void initializeFormatStrings() {
    Locale aLocale = getLocale();

    changeFormatStyle(DateFormat.FULL, ((SimpleDateFormat) DateFormat
        .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, aLocale))
        .toPattern());

    changeFormatStyle(DateFormat.LONG, ((SimpleDateFormat) DateFormat
        .getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, aLocale))
        .toPattern());

    changeFormatStyle(DateFormat.MEDIUM, ((SimpleDateFormat) DateFormat
        .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, aLocale))
        .toPattern());

    changeFormatStyle(DateFormat.SHORT, ((SimpleDateFormat) DateFormat
        .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, aLocale))
        .toPattern());

  }

  public void initMaximum(Calendar max) {

    if (max == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));

    // Lowering the minimum first keeps the bounds from crossing when the new maximum lies below
    // the current minimum; both then end at the new maximum.
    if (max.before(minimum))
      setMinimum(max);

    setMaximum(max);

  }

  public void initMinimum(Calendar min) {

    if (min == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));

    // Mirror of initMaximum: the maximum is raised first when the new minimum lies above it.
    if (min.after(maximum)) {
      setMaximum(min);
    }

    setMinimum(min);

  }

  public boolean isEditable() {
    return super.isEditable();
  }

  public boolean isEnabled() {
    return super.isEnabled();
  }

  public boolean isOpaque() {
    return super.isOpaque();
  }

  public boolean isSpinnable() {
    return super.isSpinnable();
  }

  protected boolean isTypeMode() {
    return bTypeMode;
  }

  public boolean isValidateMonthFirst() {
    return fieldValidateMonthFirst;
  }

  public boolean isWrapAssociated() {
    return wrapAssociated;
  }

  /**
   * Handles navigation and editing keys; events already consumed, or arriving while the spinner is
   * not editable, are ignored. Apart from backspace, each handled key commits any typing first,
   * then acts on the selected field; the event is consumed and the highlight redrawn at the end.
   */
  public void keyPressed(KeyEvent e) {
    if (e.isConsumed())
      return;

    if (getEditable() == false)
      return;

    // The text is cached as it stands before the key acts; acceptInput clears it again.
    if (bakDateString == null)
      bakDateString = getDateString();

    switch (e.getKeyCode()) {
      case KeyEvent.VK_BACK_SPACE:
        // In type mode backspace blanks the last typed character. The first backspace outside type
        // mode enters it and blanks the field's last character, treating the rest as already
        // typed, so "05" becomes "0 " with one character typed. The partial text is only checked,
        // and the method returns early without the final highlight.
        if (isTypeMode()) {
          if (iTypedChar > 0) {
            iTypedChar--;
            sTypedString.setCharAt(iTypedFieldStart + iTypedChar, ' ');
            textField.setText(sTypedString.toString());
            textField.setCaretPosition(iTypedFieldStart + iTypedChar);
            textField.setSelectionStart(iTypedFieldStart);
            textField.setSelectionEnd(iTypedFieldStart + iTypedChar);
            acceptTypedInput();
          } // end of if ()
        } // end of if ()
        else {
          enterTypeMode();
          sTypedString.setCharAt(iTypedFieldStart + iTypedFieldWidth - 1, ' ');
          iTypedChar = iTypedFieldWidth - 1;
          textField.setText(sTypedString.toString());
          textField.setCaretPosition(iTypedFieldStart + iTypedChar);
          textField.setSelectionStart(iTypedFieldStart);
          textField.setSelectionEnd(iTypedFieldStart + iTypedChar);
          acceptTypedInput();
        } // end of if-else
        e.consume();
        return;

      // Enter commits typing and moves to the next field.
      case KeyEvent.VK_ENTER:
        exitTypeMode();
        rollVCaretPos(true, iTypedField);
        highlightField();
        break;

      // End and Home select the last and the first field that is not a zone field.
      case KeyEvent.VK_END:
        exitTypeMode();
        skipVCaretPos(true);
        textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
        break;

      case KeyEvent.VK_HOME:
        exitTypeMode();
        skipVCaretPos(false);
        textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
        break;

      // Left and Right move to the previous or next field.
      case KeyEvent.VK_LEFT:
        exitTypeMode();
        vCaretPos = rollVCaretPos(false, vCaretPos);
        textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
        break;

      // Up and Down commit, then spin the selected field by one step.
      case KeyEvent.VK_UP:
        exitTypeMode();
        scrollUpByUI();
        break;

      case KeyEvent.VK_RIGHT:
        exitTypeMode();
        vCaretPos = rollVCaretPos(true, vCaretPos);
        textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
        break;

      case KeyEvent.VK_DOWN:
        exitTypeMode();
        scrollDownByUI();
        break;

      default:
        break;
    } // end of switch

    e.consume();
    highlightField();
  }

  /**
   * Types one character into the selected field. Letters and digits are accepted, plus '+', '-'
   * and ':' while the last typed field is a time zone. The first character blanks the whole field;
   * later ones overwrite in place up to the field's width and insert beyond it, so a longer month
   * name can grow. Some fields commit on their own after a set count of characters; the rest stay
   * in type mode until Enter, a navigation key, a click or focus loss.
   */
  public void keyTyped(KeyEvent e) {
    if (e.isConsumed())
      return;

    if (getEditable() == false)
      return;

    char typedKey = e.getKeyChar();
    boolean toAccept = false;

    // digits and letters, plus sign and separator characters in the zone field
    if (!e.isActionKey()
        && (Character.isLetterOrDigit(typedKey) || (iTypedField == Calendar.ZONE_OFFSET)
        && ((typedKey == '+') || (typedKey == '-') || (typedKey == ':')))) {

      if (!isTypeMode()) {

        enterTypeMode();
        for (int i = 0; i < iTypedFieldWidth; i++) {

          sTypedString.setCharAt(iTypedFieldStart + i, ' ');

        }

      } // end of if ()

      if (iTypedChar < iTypedFieldWidth)
        sTypedString.setCharAt(iTypedFieldStart + iTypedChar, typedKey);
      else
        sTypedString.insert(iTypedFieldStart + iTypedChar, typedKey);

      textField.setText(sTypedString.toString());

      iTypedChar++;

      // "yy" commits after 2 characters and "yyyy" after 4; numeric months ("M", "MM") after 2,
      // while text months never commit here; day of year after 3; millisecond and
      // day-of-week-in-month after as many characters as the pattern has letters, or 3 for
      // patterns of three letters or more. Fields without a case, such as AM/PM, era and weekday,
      // never commit here.
      switch (iTypedField) {
        case YEAR:
          if (iTypedPatternLength == 2) {
            if (iTypedChar >= 2) {
              toAccept = exitTypeMode();
            }
          } else {
            if (iTypedChar >= 4) {
              toAccept = exitTypeMode();
            }
          }
          break;
        case MONTH:
          if (iTypedPatternLength <= 2) {
            if (iTypedChar >= 2) {
              toAccept = exitTypeMode();
            } // end of if ()
          } // end of if ()
          break;
        case WEEK_OF_YEAR:
        case WEEK_OF_MONTH:
        case DAY_OF_MONTH:
        case HOUR:
        case HOUR_OF_DAY:
        case MINUTE:
        case SECOND:
          if (iTypedChar >= 2) {
            toAccept = exitTypeMode();
          }
          break;
        case DAY_OF_YEAR:
          if (iTypedChar >= 3) {
            toAccept = exitTypeMode();
          }
          break;
        case DAY_OF_WEEK_IN_MONTH:
        case MILLISECOND:
          if (iTypedPatternLength < 3) {
            if (iTypedPatternLength <= iTypedChar) {
              toAccept = exitTypeMode();
            } // end of if ()
          } // end of if ()
          else {
            if (iTypedChar >= 3) {
              toAccept = exitTypeMode();
            }
          }
          break;
        default:
          break;
      }

      // if still in type mode dont't change the time
      if (isTypeMode()) {
        // While typing continues, the typed part is selected and checked; the value does not
        // change.
        textField.setCaretPosition(iTypedFieldStart + iTypedChar);
        textField.setSelectionStart(iTypedFieldStart);

        textField.setSelectionEnd(iTypedFieldStart + iTypedChar);

        acceptTypedInput();

      } // end of if ()
      else {
        // After a successful automatic commit the selection moves on to the next field.
        if (toAccept) {
          rollVCaretPos(true, iTypedField);
        } // end of if ()
        highlightField();
      } // end of if-else
    } // end of if ()

    e.consume();
  }

  protected int monitorTextCaretPos(int currentField) {

    // The caret position for a field is its end offset.
    return getFieldEndCaretPos(currentField);

  }

  /**
   * A click commits any typing, then selects the field under the new caret.
   */
  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);

    if (getEditable() == false)
      return;

    if (isTypeMode()) {
      exitTypeMode();
    } // end of if ()

    if (e.getSource() == textField) {
      checkVCaretPos();
      highlightField();
    } // end of if ()
  }

  protected void parseFormat() {

    // Both steps must run after each pattern change, since the run ends depend on the current
    // text.
    findSubFormats(getFormatString());
    findParsePositions(getDateString());

  }

  private void read_init() {

  }

  /**
   * Reads the pairs written by writeObject, a listener class name followed by the listener, until
   * the null terminator, and registers each one again.
   */
  private void readObject(ObjectInputStream s)
      throws ClassNotFoundException, IOException {
    s.defaultReadObject();

    listenerList = new EventListenerList();

    Object listenerTypeOrNull;

    while (null != (listenerTypeOrNull = s.readObject())) {
      DateChangedListener
          aListener = (DateChangedListener) s.readObject();

      listenerList.add((Class<DateChangedListener>) Class.forName((String) listenerTypeOrNull),
          aListener);
    }

  }

  public synchronized void removeDateChangedListener(
      DateChangedListener listener) {

    listenerList.remove(DateChangedListener.class, listener);

  }

  /**
   * Moves to the next (rollUp) or previous format run that is not a zone field, starting from the
   * field under the text caret; the caretPosition argument is replaced before it is used. The run
   * found becomes current through setCurrentField, with its highlight and caretPos event. When no
   * such run exists in that direction, the starting field type is returned and nothing changes. In
   * "h:mm a", rolling up from the minutes skips " " and lands on the AM/PM field.
   */
  protected int rollVCaretPos(boolean rollUp, int caretPosition) {

    int tempCaretPos = getCurrentFieldType();
    int i;
    caretPosition = tempCaretPos;

    SubField sub;

    if (rollUp) {
      i = getFieldOrderByType(tempCaretPos) + 1;
      for (; i < formatCount; i++) {
        sub = subFormats[i];

        if (sub.isFormat()) {
          int fieldType = getFieldTypeByOrder(i);
          if (fieldType != Calendar.ZONE_OFFSET) {
            caretPosition = fieldType;
            setCurrentField(caretPosition);
            return caretPosition;
          }

        } // end of if ()
      } // end of for ()
    } // end of if ()
    else {

      i = getFieldOrderByType(tempCaretPos) - 1;
      for (; i >= 0; i--) {
        sub = subFormats[i];
        if (sub.isFormat()) {
          int fieldType = getFieldTypeByOrder(i);
          // moving back, a zone field is skipped as when moving forward
          if (fieldType != Calendar.ZONE_OFFSET) {
            caretPosition = fieldType;
            setCurrentField(caretPosition);
            break;
          }

        } // end of if ()
      } // end of for ()
    }

    return caretPosition;
  }

  /**
   * Steps the selected field down by one after the inherited scrollDown; zone and DST fields are
   * not spun. The range handling matches checkDownRange. oldCalendar is not refreshed here, so the
   * events report the last snapshot as the old value.
   */
  public void scrollDown() {
    super.scrollDown();

    int tempCaretPos = vCaretPos;

    if ((tempCaretPos == Calendar.ZONE_OFFSET) || (tempCaretPos == Calendar.DST_OFFSET))
      return;

    if (isWrapAssociated()) {
      gCalendar.add(tempCaretPos, -1);
    } // end of if ()
    else {

      gCalendar.roll(tempCaretPos, false);

    } // end of if-else

    if (isWrap()) {
      if (gCalendar.before(minimum)) {
        gCalendar.setTime(maximum.getTime());
      } // end of if ()
    } // end of if ()
    else {
      if (gCalendar.before(minimum)) {
        gCalendar.setTime(minimum.getTime());
      } // end of if ()
    }

    // setTime(getTime()) forces every calendar field to be recomputed after add or roll, before
    // setCalendar reads them.
    gCalendar.setTime(gCalendar.getTime());

    // If setCalendar rejects the value, the text is redrawn from gCalendar, which already holds
    // the stepped value.
    try {
      setCalendar(gCalendar);
    } // end of try
    catch (Exception e) {
      textField.setText(getDateString());
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
    }

  }

  /**
   * Same step as scrollDown for keys and buttons, except that pending text is committed first
   * through acceptInput, which also refreshes oldCalendar when it succeeds, and the inherited
   * scrollDown is not called.
   */
  protected void scrollDownByUI() {

    acceptInput();

    int tempCaretPos = vCaretPos;

    if ((tempCaretPos == Calendar.ZONE_OFFSET) || (tempCaretPos == Calendar.DST_OFFSET))
      return;

    if (isWrapAssociated()) {
      gCalendar.add(tempCaretPos, -1);
    } // end of if ()
    else {

      gCalendar.roll(tempCaretPos, false);

    } // end of if-else

    checkDownRange();

    gCalendar.setTime(gCalendar.getTime());

    try {
      setCalendar(gCalendar);
    } // end of try
    catch (Exception e) {
      textField.setText(getDateString());
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
    }

    getDateString();

  }

  /**
   * Mirror of scrollDown for an upward step, with the range handling of checkUpRange.
   */
  public void scrollUp() {
    super.scrollUp();

    int tempCaretPos = vCaretPos;

    if ((tempCaretPos == Calendar.ZONE_OFFSET) || (tempCaretPos == Calendar.DST_OFFSET))
      return;

    if (isWrapAssociated()) {
      gCalendar.add(tempCaretPos, 1);
    } // end of if ()
    else {

      gCalendar.roll(tempCaretPos, true);

    } // end of if-else

    if (isWrap()) {
      if (gCalendar.after(maximum)) {
        gCalendar.setTime(minimum.getTime());
      } // end of if ()
    } // end of if ()
    else {
      if (gCalendar.after(maximum)) {
        gCalendar.setTime(maximum.getTime());
      } // end of if ()
    }

    gCalendar.setTime(gCalendar.getTime());

    try {
      setCalendar(gCalendar);
    } // end of try
    catch (Exception e) {
      textField.setText(getDateString());
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
    }

    getDateString();

  }

  /**
   * Mirror of scrollDownByUI for an upward step: commit pending text, step up, then check against
   * maximum.
   */
  protected void scrollUpByUI() {
    acceptInput();
    int tempCaretPos = vCaretPos;

    if ((tempCaretPos == Calendar.ZONE_OFFSET) || (tempCaretPos == Calendar.DST_OFFSET))
      return;

    if (isWrapAssociated()) {
      gCalendar.add(tempCaretPos, 1);
    } // end of if ()
    else {

      gCalendar.roll(tempCaretPos, true);

    } // end of if-else

    checkUpRange();

    gCalendar.setTime(gCalendar.getTime());

    try {
      setCalendar(gCalendar);
    } // end of try
    catch (Exception e) {
      textField.setText(getDateString());
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));
    }

    getDateString();

  }

  public void setAboutThisBean(String value) {
    fieldAboutThisBean = value;
  }

  public void setBackground(Color c) {
    super.setBackground(c);
  }

  /**
   * The one path that changes the value and announces it: it rejects null and values outside
   * minimum to maximum (both inclusive), stores a clone of the argument, redraws the text and run
   * ends, and fires the date-changed event, a value-changed event and property changes for each
   * derived property. Old values come from oldCalendar, so callers snapshot it first.
   */
  public void setCalendar(Calendar newCalendar) {

    if (newCalendar == null) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    } // end of if ()

    if ((newCalendar.before(minimum)) || newCalendar.after(maximum)) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
    } // end of if ()

    // The clone keeps later changes to the caller's calendar from altering the spinner's value.
    gCalendar = (GregorianCalendar) newCalendar.clone();

    // old ones
    Date oldDate = oldCalendar.getTime();

    StringBuffer datebuff = new StringBuffer();
    FieldPosition fp = new FieldPosition(0);
    dateFormat.format(oldCalendar.getTime(), datebuff, fp);
    String oldDateString = datebuff.toString();
    long oldValue = oldCalendar.getTime().getTime();
    Calendar oldDatePart = (GregorianCalendar) oldCalendar.clone();
    // Old date part: the same day at 00:00:00.
    oldDatePart.set(oldCalendar.get(Calendar.YEAR), oldCalendar.get(Calendar.MONTH), oldCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    long oldDatePartValue = oldDatePart.getTime().getTime();

    int oldYear = oldCalendar.get(Calendar.YEAR);
    int oldMonth = oldCalendar.get(Calendar.MONTH);
    int oldDay = oldCalendar.get(Calendar.DAY_OF_MONTH);

    int oldHour = oldCalendar.get(Calendar.HOUR_OF_DAY);
    int oldMin = oldCalendar.get(Calendar.MINUTE);
    int oldSec = oldCalendar.get(Calendar.SECOND);

    // new ones...
    Date date = getDate();
    String newDateString = this.getDateString();
    long newLongDate = this.getValue();
    long newDatePart = this.getDatePartValue();
    long newTimePart = this.getTimePartValue();

    int newYear = this.getYear();
    int newMonth = this.getMonth();
    int newDay = this.getDay();

    int newHour = this.getHour();
    int newMin = this.getMinute();
    int newSec = this.getSecond();

    // reset
    datebuff = new StringBuffer();
    fp = new FieldPosition(0);
    dateFormat.format(gCalendar.getTime(), datebuff, fp);

    this.dateString = datebuff.toString();
    findParsePositions(getDateString());

    // fire value change event
    fireDateChangedEvent();

    // Value-changed code: 0 for the same instant, 1 for an increase, 2 for a decrease; stepping a
    // minute up from 9:05 to 9:06 gives 1.
    if (oldValue == newLongDate)
      fireValueChangedEvent(0);
    else if (oldValue < newLongDate)
      fireValueChangedEvent(1);
    else if (oldValue > newLongDate)
      fireValueChangedEvent(2);

    // fire prop change events
    firePropertyChange("date", oldDate, date);
    // A null old value makes this event fire even when nothing changed, since
    // PropertyChangeSupport skips only equal non-null values; the -1 old value for timePartValue
    // works the same way.
    firePropertyChange("calendar", null, newCalendar);
    firePropertyChange("dateString", oldDateString, newDateString);
    firePropertyChange("value", oldValue, newLongDate);
    firePropertyChange("datePartValue", oldDatePartValue, newDatePart);
    firePropertyChange("timePartValue", -1L, newTimePart);

    firePropertyChange("year", oldYear, newYear);
    firePropertyChange("month", oldMonth, newMonth);
    firePropertyChange("day", oldDay, newDay);

    firePropertyChange("hour", oldHour, newHour);
    firePropertyChange("minute", oldMin, newMin);
    firePropertyChange("second", oldSec, newSec);

  }

  public void setCaretPos(int caretPos) {
    setCurrentField(caretPos);
  }

  /**
   * Selects a field by its Calendar constant; a type absent from the pattern throws. The old value
   * in the caretPos event is the field under the text caret.
   */
  protected void setCurrentField(int caretPos) {

    int oldCaretPos;
    if (getFieldOrderByType(caretPos) < 0) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
    } // end of if ()

    oldCaretPos = getCaretPos();
    vCaretPos = caretPos;

    highlightField();
    firePropertyChange("caretPos", oldCaretPos, caretPos);
  }

  public void setDate(Date x) {
    if (x == null) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    }

    // The setters snapshot oldCalendar and work on a clone of gCalendar, so the time zone is kept,
    // and leave checking and events to setCalendar.
    oldCalendar = (GregorianCalendar) gCalendar.clone();
    Calendar calendar = (GregorianCalendar) gCalendar.clone();
    calendar.setTime(x);
    setCalendar(calendar);

  }

  public void setDateByFields(int year, int month, int day, int hour,
      int minute, int second) {
    oldCalendar = (GregorianCalendar) gCalendar.clone();
    Calendar calendar = (GregorianCalendar) gCalendar.clone();
    // Calendar.set is lenient here, so out-of-range parts carry over (month 12 means January of
    // the next year) before the range check.
    calendar.set(year, month, day, hour, minute, second);
    setCalendar(calendar);

  }

  /**
   * Keeps the current time of day and takes only year, month and day from datePartValue, read in
   * the spinner's zone; a value at 23:30 set from the date part of another day stays at 23:30.
   */
  public void setDatePartValue(long datePartValue) {
    oldCalendar = (GregorianCalendar) gCalendar.clone();
    Date dateObject = new Date(datePartValue);
    Calendar calendar = (GregorianCalendar) gCalendar.clone();
    calendar.setTime(dateObject);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    calendar = (GregorianCalendar) gCalendar.clone();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    setCalendar(calendar);
  }

  /**
   * Parses text into the value. With validate-month-first on and month as the last typed field,
   * parsing is lenient and an overflowed day is pulled back: with current day 31, February 31 in a
   * non-leap year parses to March 3, so it becomes March 31 and then one month earlier, which
   * Calendar.add clamps to February 28. Any failure, whether in parsing or the range check, comes
   * out as the wrong-format exception, and leniency is restored in every case.
   */
  public void setDateString(String x) {
    if (x == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    boolean tempLenient = dateFormat.isLenient();
    try {
      x = new String(x) + "          ";

      Date value = null;
      Calendar temp = new GregorianCalendar();
      if ((isValidateMonthFirst()) && (iTypedField == MONTH)) {

        dateFormat.setLenient(true);
        value = dateFormat.parse(x);
        temp.setTime(value);
        // a day that overflowed into the next month is taken back
        if (temp.get(Calendar.DATE) <= 3 && temp.get(Calendar.DATE) != this.getDay()) {
            temp.set(Calendar.DATE, this.getDay());
            temp.add(Calendar.MONTH, -1);
        } // end of if ()
        dateFormat.setLenient(tempLenient);
        
      } // end of if ()
      else {
        value = dateFormat.parse(x);
        temp.setTime(value);
      } // end of if-else

      setCalendar(temp);

    } // end of try
    catch (Exception e) {

      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("WrongDataFormat"));
    }
    finally {
      dateFormat.setLenient(tempLenient);
    }

  }

  /**
   * Sets the day attribute of the CalendarSpinner object
   *
   * @param x
   *          The new day value
   */
  public void setDay(int x) {
    // Setting a day the month lacks carries into the next month (31 in a 30-day month gives the
    // 1st of the next), so a change in any other field is rejected as out of range.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.DAY_OF_MONTH, x);

    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.YEAR) == gCalendar.get(Calendar.YEAR))
        && (temp.get(Calendar.MONTH) == gCalendar.get(Calendar.MONTH))
        && (temp.get(Calendar.HOUR_OF_DAY) == gCalendar
            .get(Calendar.HOUR_OF_DAY))
        && (temp.get(Calendar.MINUTE) == gCalendar.get(Calendar.MINUTE))
        && (temp.get(Calendar.SECOND) == gCalendar.get(Calendar.SECOND))){
    	
    		oldCalendar = (GregorianCalendar) gCalendar.clone();	    
	    	setCalendar(temp);
    	
    }else	    	
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));

  }

  public void setEditable(boolean x) {
    super.setEditable(x);
  }

  public void setEnabled(boolean x) {
    super.setEnabled(x);
  }

  public void setFont(Font x) {
    super.setFont(x);
  }

  public void setForeground(Color c) {
    super.setForeground(c);
  }

  /**
   * Replaces the pattern of the active style. It does nothing at design time, for an empty string
   * or for an unchanged pattern. Otherwise a new non-lenient formatter with the spinner's zone is
   * built, runs and positions are rebuilt, the text is redrawn and the first field selected. The
   * formattingStyle event passes -1 as its old value, so it fires although the style is unchanged.
   */
  public void setFormatString(String x) {

    if (Beans.isDesignTime()) {

      return;

    } // end of if ()

    if (x == null)
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));

    if (x.equals(""))
      return;

    String oldString = getFormatString();

    if (!oldString.equals(x)) {
      FS.setFormatString(new String(x));
      dateFormat = new SimpleDateFormat(x);
      dateFormat.setLenient(false);

      dateFormat.setTimeZone(timeZone);

      dateString = getDateString();
      parseFormat();
      textField.setText(getDateString());
      skipVCaretPos(false);
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));

      firePropertyChange("formatString", oldString, x);

      // fire the style change
      firePropertyChange("formattingStyle", -1,
          getFormattingStyle());

    } // end of if ()

  }

  /**
   * Activates the given style first, then installs all four patterns; changeFormatStyle rebuilds
   * the display only for the active style, so its new pattern is the one shown. Outside design
   * time it also stops setLocale from overwriting these patterns.
   */
  public void setFormatStrings(FormatStrings aFormatString) {
    if (!Beans.isDesignTime()) {
      bFormatStringsCalled = true;
    } // end of if-else

    setFormattingStyle(aFormatString.getFormatStyle());
    changeFormatStyle(0, aFormatString
        .getFormatStringByStyle(0));
    changeFormatStyle(1, aFormatString
        .getFormatStringByStyle(1));
    changeFormatStyle(2, aFormatString
        .getFormatStringByStyle(2));
    changeFormatStyle(3, aFormatString
        .getFormatStringByStyle(3));

  }

  /**
   * Accepts styles 0 to 3. The style is switched in FS before createDateFormatByStyle, which reads
   * the active style's pattern; choosing the current style does nothing.
   */
  public void setFormattingStyle(int x) {

    int oldStyle;

    if ((x < 0) || (x > 3))

      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));

    oldStyle = getFormattingStyle();

    if (oldStyle != x) {
      String oldFormatString = getFormatString();
      FS.setFormatStyle(x);
      String newFormatString = getFormatString();

      try {
        dateFormat = createDateFormatByStyle(x, x);
      } catch (Exception e) {
        return;
      }

      dateFormat.setTimeZone(timeZone);

      parseFormat();
      textField.setText(getDateString());
      skipVCaretPos(false);
      textField.setCaretPosition(monitorTextCaretPos(vCaretPos));

      firePropertyChange("formattingStyle", oldStyle, x);
      firePropertyChange("formatString", oldFormatString, newFormatString);

    } // end of if ()
  }

  public void setHour(int x) {
    // Hour 24 carries into the next day and is rejected, since the date no longer matches.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.HOUR_OF_DAY, x);
    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.YEAR) == gCalendar.get(Calendar.YEAR))
        && (temp.get(Calendar.MONTH) == gCalendar.get(Calendar.MONTH))
        && (temp.get(Calendar.DATE) == gCalendar.get(Calendar.DATE))
        && (temp.get(Calendar.MINUTE) == gCalendar.get(Calendar.MINUTE))
        && (temp.get(Calendar.SECOND) == gCalendar.get(Calendar.SECOND))){

    	
    		oldCalendar = (GregorianCalendar) gCalendar.clone();    	
	    	setCalendar(temp);
    	
    }else    			
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));

  }

  public void setLocale(Locale l) {
    // The old locale is read before super.setLocale changes it; patterns are regenerated only at
    // design time or before any runtime setFormatStrings call.
    Locale oldLocale = getLocale();
    super.setLocale(l);
    if (Beans.isDesignTime() || !bFormatStringsCalled) {
      initializeFormatStrings();
    }

    firePropertyChange("dateLocale", oldLocale, l);
  }

  public void setMaximum(Calendar max) {
    if (max == null) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    } else {
      // The comparison is by reference, so passing the very object already stored does nothing; a
      // clone is stored, and a current value above it is pulled down to it.
      if (maximum != max) {
				GregorianCalendar temp = maximum;        
        maximum = (GregorianCalendar) max.clone();
        if (gCalendar.after(maximum) == true)
          setCalendar(maximum);
        firePropertyChange("maximum", temp, max);        
      }
    }

  }

  public void setMinimum(Calendar min) {
    if (min == null) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    } else {
      // Mirror of setMaximum: a clone is stored and a current value below it is raised to it.
      if (minimum != min) {
        GregorianCalendar temp = minimum;
        minimum = (GregorianCalendar) min.clone();
        if (gCalendar.before(minimum))
          setCalendar(minimum);          
        firePropertyChange("minimum", temp, min);        
      }
    }

  }

  public void setMinute(int x) {
    // Minute 60 carries into the next hour and is rejected.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.MINUTE, x);
    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.YEAR) == gCalendar.get(Calendar.YEAR))
        && (temp.get(Calendar.MONTH) == gCalendar.get(Calendar.MONTH))
        && (temp.get(Calendar.DATE) == gCalendar.get(Calendar.DATE))
        && (temp.get(Calendar.HOUR_OF_DAY) == gCalendar
            .get(Calendar.HOUR_OF_DAY))
        && (temp.get(Calendar.SECOND) == gCalendar.get(Calendar.SECOND))){

    		oldCalendar = (GregorianCalendar) gCalendar.clone();    	  
  	  	setCalendar(temp);
    	
    }else
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));

  }

  public void setMonth(int x) {
    // With day 31, moving to a 30-day month carries into the 1st of the month after, so the date
    // changes and the call is rejected.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.MONTH, x);
    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.YEAR) == gCalendar.get(Calendar.YEAR))
        && (temp.get(Calendar.DATE) == gCalendar.get(Calendar.DATE))
        && (temp.get(Calendar.HOUR_OF_DAY) == gCalendar
            .get(Calendar.HOUR_OF_DAY))
        && (temp.get(Calendar.MINUTE) == gCalendar.get(Calendar.MINUTE))
        && (temp.get(Calendar.SECOND) == gCalendar.get(Calendar.SECOND))){
        
    		oldCalendar = (GregorianCalendar) gCalendar.clone();	    
  	  	setCalendar(temp);
    	
    }else  
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
  }

  public void setSecond(int x) {

    // Second 60 carries into the next minute and is rejected.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.SECOND, x);

    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.YEAR) == gCalendar.get(Calendar.YEAR))
        && (temp.get(Calendar.MONTH) == gCalendar.get(Calendar.MONTH))
        && (temp.get(Calendar.DATE) == gCalendar.get(Calendar.DATE))
        && (temp.get(Calendar.HOUR_OF_DAY) == gCalendar
            .get(Calendar.HOUR_OF_DAY))
        && (temp.get(Calendar.MINUTE) == gCalendar.get(Calendar.MINUTE))){
        		
    		oldCalendar = (GregorianCalendar) gCalendar.clone();	  
  	  	setCalendar(temp);
    	
    }else    
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
  }

  public void setSpinnable(boolean x) {
    super.setSpinnable(x);
  }

  /**
   * Keeps the current date and takes only hour, minute and second from timePartValue, read in the
   * spinner's zone.
   */
  public void setTimePartValue(long timePartValue) {
    oldCalendar = (GregorianCalendar) gCalendar.clone();
    Date dateObject = new Date(timePartValue);
    Calendar calendar = (GregorianCalendar) gCalendar.clone();
    calendar.setTime(dateObject);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int min = calendar.get(Calendar.MINUTE);
    int sec = calendar.get(Calendar.SECOND);
    calendar = (GregorianCalendar) gCalendar.clone();
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, min);
    calendar.set(Calendar.SECOND, sec);
    setCalendar(calendar);
  }

  /**
   * Accepts only IDs listed by TimeZone.getAvailableIDs. The same instant is then shown in the new
   * zone, so 12:00 UTC displays as 13:00 in a zone one hour ahead; oldCalendar is snapshot before
   * the zone is applied.
   */
  public void setTimeZone(String z) {
    if (z == null) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("NullPointerParameter"));
    } // end of if ()

    boolean is_valid = false;

    String[] zoneIDs;
    zoneIDs = TimeZone.getAvailableIDs();
    for (int i = 0; i < zoneIDs.length; i++) {
      if (zoneIDs[i].equals(z)) {
        is_valid = true;
        break;
      } // end of if ()
    } // end of for ()

    if (is_valid == false) {
      throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
    }

    String oldString = timeZone.getID();

    if (!oldString.equals(z)) {
      TimeZone old = timeZone;
      timeZone = TimeZone.getTimeZone(z);
      firePropertyChange("timeZone", old, timeZone);

      dateFormat.setTimeZone(timeZone);

      oldCalendar = (GregorianCalendar) gCalendar.clone();

      gCalendar.setTimeZone(timeZone);

      // setTime(getTime()) recomputes the calendar fields in the new zone.
      gCalendar.setTime(gCalendar.getTime());

      setCalendar(gCalendar);

    } // end of if ()
  }

  public void setValidateMonthFirst(boolean x) {
    fieldValidateMonthFirst = x;
  }

  /**
   * The argument is milliseconds since the epoch, as returned by getValue.
   */
  public void setValue(long longDate) {
    Date myDate = new Date(longDate);

    oldCalendar = (GregorianCalendar) gCalendar.clone();
    Calendar calendar = (GregorianCalendar) gCalendar.clone();
    calendar.setTime(myDate);
    setCalendar(calendar);
  }

  public void setWrapAssociated(boolean x) {
    // The property event fires only on an actual change.
    if (wrapAssociated != x) {
      boolean oldWrapAssociated = wrapAssociated;

      wrapAssociated = x;
      firePropertyChange("wrapAssociated", oldWrapAssociated, wrapAssociated);
    }
  }

  public void setYear(int x) {

    // February 29 moved to a non-leap year carries into March 1 and is rejected; a year outside
    // the years of minimum and maximum is rejected before setCalendar is tried.
    Calendar temp = (GregorianCalendar) gCalendar.clone();
    temp.set(Calendar.YEAR, x);

    if ((temp.get(Calendar.ERA) == gCalendar.get(Calendar.ERA))
        && (temp.get(Calendar.MONTH) == gCalendar.get(Calendar.MONTH))
        && (temp.get(Calendar.DATE) == gCalendar.get(Calendar.DATE))
        && (temp.get(Calendar.HOUR_OF_DAY) == gCalendar
            .get(Calendar.HOUR_OF_DAY))
        && (temp.get(Calendar.MINUTE) == gCalendar.get(Calendar.MINUTE))
        && (temp.get(Calendar.SECOND) == gCalendar.get(Calendar.SECOND))){

	    	if ((x > maximum.get(Calendar.YEAR)) || (x < minimum.get(Calendar.YEAR)))
  	  		throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("OutOfRange"));

    		oldCalendar = (GregorianCalendar) gCalendar.clone();    	
	    	try{
  	  	  setCalendar(temp);
    		} 
				catch(IllegalArgumentException e){
					// only exceptions that carry a message are passed on
					if(e.getMessage() != null)
						throw e;		
				}	  	
    			    	
    }else
    	throw new IllegalArgumentException(SpinnerErrorMessageSource
          .getStringBy("OutOfRange"));
    	
  }

  /**
   * Sets vCaretPos straight to the first (or, backwards, the last) format run that is not a zone
   * field, without highlighting, events or checks; with no such run it stays unchanged.
   */
  protected void skipVCaretPos(boolean backwards) {
    int caretPosition = 0, i;
    SubField sub;

    if (backwards) {
      for (i = formatCount - 1; i >= 0; i--) {
        sub = subFormats[i];

        if (sub.isFormat()) {
          caretPosition = getFieldTypeByOrder(i);

          if (caretPosition != Calendar.ZONE_OFFSET) {
            vCaretPos = caretPosition;
            return;

          } // end of if ()
        } // end of if ()
      } // end of for ()
    } // end of if ()
    else {

      for (i = 0; i < formatCount; i++) {
        sub = subFormats[i];

        if ((sub.isFormat()) && (getFieldTypeByOrder(i) != Calendar.ZONE_OFFSET)) {

          caretPosition = getFieldTypeByOrder(i);
          vCaretPos = caretPosition;
          break;

        } // end of if ()
      } // end of for ()
    } // end of if-else
  }

  /**
   * Handles the spin buttons while the spinner is editable and spinnable. A press spins one step
   * and hands the button to SpinnerGUI.contSpinThread, a static field shared by all spinners,
   * which keeps repeating; a release detaches it, suspends it and redraws the highlight.
   */
  public void stateChanged(ChangeEvent e) {
    if (getEditable() == false)
      return;

    if (isSpinnable() == false)
      return;

    if (e.getSource() == incrButton) {

      if (incrButton.getModel().isPressed() == true) {
        scrollUpByUI();
        if (!SpinnerGUI.contSpinThread.isRunning()) {
          SpinnerGUI.contSpinThread.setObject(incrButton);
          SpinnerGUI.contSpinThread.resumeIt();
        } // end of if ()
      } // end of if ()
      else {
        SpinnerGUI.contSpinThread.setObject(null);
        SpinnerGUI.contSpinThread.suspendIt();
        highlightField();
      } // end of if-else

    } // end of if ()

    if (e.getSource() == decrButton) {
      if (decrButton.getModel().isPressed() == true) {
        scrollDownByUI();
        if (!SpinnerGUI.contSpinThread.isRunning()) {
          SpinnerGUI.contSpinThread.setObject(decrButton);
          SpinnerGUI.contSpinThread.resumeIt();
        } // end of if ()
      } // end of if ()
      else {
        SpinnerGUI.contSpinThread.setObject(null);
        SpinnerGUI.contSpinThread.suspendIt();
        highlightField();
      } // end of if-else
    }

  }

  /**
   * Writes the default fields, then a class name and listener pair for each non-null Serializable
   * listener, then the null terminator at which readObject stops. The listener array is read while
   * holding the lock on this, as add and remove also do.
   */
  private void writeObject(ObjectOutputStream s)
      throws ClassNotFoundException, IOException {
    Object[] selfListeners = null;

		s.defaultWriteObject();
    
    synchronized (this) {
      if (listenerList != null)
        selfListeners = listenerList.getListenerList();
    }

    // write out all listeners with the specified keys

    if (selfListeners != null) {
      for (int i = 0; i < selfListeners.length; i += 2) {
        Class k = (Class) selfListeners[i];
        DateChangedListener l = (DateChangedListener) selfListeners[i + 1];
        if ((l != null) && (l instanceof Serializable)) {

          s.writeObject(k.getName());
          s.writeObject(l);
        }
      }
    }
    s.writeObject(null);

  }
}
