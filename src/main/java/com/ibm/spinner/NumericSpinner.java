package com.ibm.spinner;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.Beans;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * NumericSpinner
 *
 * The NumericSpinner bean supports edit and spin operations on numbers.
 *
 * @see Spinner
 */
public class NumericSpinner extends Spinner implements ChangeListener {
	
	private BoundedRangeModel dataModel = new DefaultBoundedRangeModel();
	private int increment = 1;
	private boolean changeMode = false;
	private String fieldAboutThisBean = new String(); // bean info
	private boolean bFirstThread = false;
	protected boolean bTypeMode = false;
	protected boolean bExitingTyping = false;
	protected int iLastValid = 0;
	protected boolean bInitializing = false;
	protected int iInitializing = 0;



	/**
	 * Constructor
	 * Creates a spinner with zero as default value
	 */
	public NumericSpinner() {
		this(0, 0, 100, 1);
	}

	/**
	 * Constructor using parameters
	 * @param newIncrement - the increment use for scrolling operations
	 */
	public NumericSpinner(int newIncrement) {
		this(0, 0, 100, newIncrement);
	}

	/**
	 * Constructor using parameters
	 * @param newValue - the default value, also used as the minimum
	 * @param newMaximum - the maximum value for the numeric spinner
	 */
	public NumericSpinner(int newValue, int newMaximum) {
		this(newValue, newValue, newMaximum, 1);
	}

	/**
	 * Constructor using parameters
	 * @param newValue - the default value
	 * @param newMinimum - the minimum value for the numeric spinner
	 * @param newMaximum - the maximum value for the numeric spinner
	 * @param newIncrement - the increment use for scrolling operations
	 */
	public NumericSpinner(int newValue, int newMinimum, int newMaximum, int newIncrement) {
		increment = newIncrement;
		setModel(new DefaultBoundedRangeModel(newValue, 0, newMinimum, newMaximum));
	}

	/**
	 * Accepts the text of the text field as the new value.
	 */
	protected boolean acceptInput() {
		// if String is blank the number is set to 0
		if (textField.getText().trim().equals("")) {
			textField.setText(new String("0"));
		}
		if (!validateInput(textField.getText())) {
			fireSpinnerErrorEvent(this, 1, new Exception());
			return false;
		}
		try {
			setValue(Integer.valueOf(textField.getText()).intValue());
			return true;
		} catch (IllegalArgumentException iae) {
			// if argument exception raised text field shows valid last value
			textField.setText((new Integer(getValue())).toString());
			fireSpinnerErrorEvent(this, 1, iae);
			return false;
		}

	}

	/**
	 * acceptTypedInput
	 */
	protected boolean acceptTypedInput() {
		String st = textField.getText();
		if (st.trim().equals("")) {
			fireSpinnerErrorEvent(this, 1, new Exception());
			return false;
		}
		try {
			iLastValid = Integer.valueOf(st).intValue();
		} catch (NumberFormatException nfe) {
			fireSpinnerErrorEvent(this, 1, new Exception());
			return false;
		}
		if ((iLastValid <= getMaximum()) && (iLastValid >= getMinimum())) {
			return true;
		} else {
			fireSpinnerErrorEvent(this, 2, new Exception());
			return false;
		}
	}

	/**
	 * The actionPerformed method in this class
	 * does nothing. User code can use this as a hook
	 * to trigger custom actions when a valid value has been
	 * entered or one arrow buttons has been pressed.
	 * Override it.
	 */
	public void actionPerformed(ActionEvent e) {
		return;
	} // actionPerformed


	/**
	 * Returns 0 if value did not change - 1 if new value greater then oldvalue - 2 value minor than oldvalue
	 * @return Int
	 * @param  oldValue int
	 * @param  newValue int
	 */
	private int diffValue(int oldValue, int newValue) {
		int diff = newValue - oldValue;
		int result = 0;
		if (diff > 0) result = 1;
		else if (diff < 0) result = 2;
		return result;
	}

	/**
	 * Enter in typing number mode
	 */
	protected void enterTypeMode() {
		bTypeMode = true;
		bExitingTyping = false;
		if (getValue() == 0) textField.setText("");
		iLastValid = getModel().getValue();
	}

	/**
	 * Exit in typing number mode
	 */
	protected boolean exitTypeMode() {
		boolean result = false;
		if (bTypeMode) {
			bTypeMode = false;
			bExitingTyping = true;
			result = acceptInput();
			bExitingTyping = false;
		}
		return result;
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * @see EventListenerList
	 */
	protected void fireSpinnerErrorEvent() {
		// Process the listeners last to first, notifying
		// those that are interested in this event
		Object[] listeners = this.listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SpinnerErrorEventListener.class) {
				((SpinnerErrorEventListener) listeners[i + 1]).internalError(new SpinnerErrorEvent(this, 1, new IllegalArgumentException()));
			}
		}
	}

	/**
	 * This method notifies all the listeners that the value of the
	 * spinner's Data Model has changed.
	 */
	protected void fireStateChanged() {
		// Process the listeners last to first, notifying
		// those that are interested in this event
		Object[] listeners = this.listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				((ChangeListener) listeners[i + 1]).stateChanged(new ChangeEvent(this));
			}
		}
	}

	/**
	 * This method is called when the TextField loses its focus. If the
	 * spinner is in typing mode, the typed text is accepted as the new value
	 * when it is a number inside the range; otherwise the TextField is reset
	 * to the current value.
	 * @param e a FocusEvent object
	 */
	public void focusLost(FocusEvent e) {
		// if editing mode is on tries to get the new value
		exitTypeMode();
	}

	/**
	 * Gets the about info of the bean
	 */
	public String getAboutThisBean() {
		StringBuffer result = new StringBuffer(getClass().getName() + "^NumericSpinner^4.0^");
		String message = new String("NumericSpinner_About_Bean.gif^");
		result.append(message);

		message = new String ("Common_Spinner's_Features.gif^");
		result.append(message);

		message = new String("NumericSpinner_Wiring_Example.gif^");
		result.append(message);

		message = new String("/spinner/docs/index.html");
		result.append(message);

		return result.toString();
	}

	/**
	 * Gets the background property of the spinner.
	 * @return the background property of the spinner.
	 * @see NumericSpinner#setBackground
	 */
	public Color getBackground() {
        return super.getBackground();
	}

	/**
	 * Current font
	 * @return Font result
	 */
	public Font getFont() {
		return super.getFont();
	}

	/**
	 * Gets the foreground property of the component.
	 * @return the foreground property of the component.
	 * @see NumericSpinner#setForeground
	 */
	public Color getForeground() {
		return super.getForeground();
	}

	/**
	 * Gets the increment/decrement number that is applied to the result when a decrement or increment event is called of the spinner.
	 * @return int increment
	 */
	public int getIncrement() {
		return increment;
	}

	/**
	 * Returns the maximum value.
	 * @return int maximum
	 */
	public int getMaximum() {
		return getModel().getMaximum();
	}

	/**
	 * Returns the minimum value.
	 * @return int minimum
	 */
	public int getMinimum() {
		return getModel().getMinimum();
	}

	/**
	 * Returns the bounded range model of the true value.
	 * @return BoundedRangeModel
	 */
	public BoundedRangeModel getModel() {
		return dataModel;
	}

	/**
	 * Returns the true value of the spinner.
	 * @return int value
	 */
	public int getValue() {
		if (!isTypeMode()) {
			return getModel().getValue();
		} else {
			// entering number with the keyboard
			acceptTypedInput();
			return iLastValid;
		}
	}

	/**
	 * This method is used to assign the initial maximum value for the Inizialization process
	 * @param maximum int
	 */
	public void initMaximum(int maximum) {
		bInitializing = true;
		if (!Beans.isDesignTime()) {
			iInitializing++;
		}
		// initialize method has to set the correct values
		if (getMinimum() >= maximum) setMinimum(maximum - 1);
		setMaximum(maximum);
		bInitializing = false;
	}

	/**
	 * This method is used to assign the initial minimum value for the Inizialization process
	 * @param minimum int
	 */
	public void initMinimum(int minimum) {
		// initialize method has to set the correct values
		bInitializing = true;
		if (!Beans.isDesignTime()) {
			iInitializing++;
		}
		if (getMaximum() <= minimum)  setMaximum(minimum + 1);
		setMinimum(minimum);
		bInitializing = false;
	}

	/**
	 * Returns whether the spinner is editable.
	 * @return true if spinner is editable
	 */
	public boolean isEditable() {
		return super.isEditable();
	}

	/**
	 * Gets a boolean value indicating whether the spinner is enabled.
	 * @return the enable state of the spinner
	 */
	public boolean isEnabled() {
		return super.isEnabled();
	}

	/**
	 * Get currently spinnable property
	 * @return true if spinner is spinnable
	 */
	public boolean isSpinnable() {
		return super.isSpinnable();
	}

	/**
	 * Returns if it's in numeric typing mode
	 * @return boolean bTypeMode
	 */
	protected boolean isTypeMode() {
		return bTypeMode;
	}

	/**
	 * Invoked when a key has been pressed.
	 * If user press down or up arrow this method invokes scrollUp() or scrollDown() methods.
	 * If the key produces an action (to end edit mode e.g. ENTER) then acceptInput() method is called
	 * @see SpinnerGUI#scrollUp
	 * @see SpinnerGUI#scrollDown
	 * @see SpinnerGUI#acceptInput
	 */
	public void keyPressed(KeyEvent e) {
		if ((e.isConsumed()) || (!getEditable())) return; // nothing to do
		int iKode = e.getKeyCode();
		if (((isTypeMode()) && (e.isActionKey()) && (iKode != KeyEvent.VK_BACK_SPACE)) || (iKode == KeyEvent.VK_ENTER)) {
			exitTypeMode();
		}
		if (!(isTypeMode())) {
			if (iKode == KeyEvent.VK_BACK_SPACE) {
				enterTypeMode();
			} else if (iKode == KeyEvent.VK_DELETE) {
				enterTypeMode();
			}
		}
		super.keyPressed(e);
	} // keyPressed

	/**
	 * Invoked when a key has been typed.
	 * If user type digit number this method fires editing mode.
	 * If the displayed number is not 0 and if user type digits the string will be added (ex. 1234 o 56+7)
	 * If the key produces an action (to end edit mode e.g. ENTER) then acceptInput() method is called
	 * @see SpinnerGUI#scrollUp
	 * @see SpinnerGUI#scrollDown
	 * @see SpinnerGUI#acceptInput
	 */
	public void keyTyped(KeyEvent e) {
		if ((e.isConsumed()) || (!getEditable())) return; // nothing to do
		char ch = e.getKeyChar();
		int iCursor = -1;
		switch (ch) {
			case '-' :
				// stors text
				String src = textField.getText();
				// if already present opposing sign does nothing else adds sign
				if (!src.startsWith("-")) {
					textField.setText(new String("-" + src));
					// if in not editing mode sets cursor to begining
					if (!isTypeMode()) {
						iCursor = 1;
						// if value is 0 change to typing mode
						if (getValue() == 0) {
							enterTypeMode();
							textField.setText(new String("-"));
						}
					}
				}
				e.consume();
				break;
			case '+' :
				// stor text field
				String text = textField.getText();
				// if minus sing is present cancels it
				if (text.startsWith("-")) {
					try {
						textField.setText(text.substring(1));
						if (!isTypeMode()) iCursor = 0;
					} catch (StringIndexOutOfBoundsException sie) {
					}
				}
				// consumes event
				e.consume();
				break;
		}
		if (isTypeMode()) {
			if (e.isActionKey()) exitTypeMode();
		} else {
			if ((Character.isDigit(ch))) {
				// entering number with keyboard
				enterTypeMode();
			} else e.consume();
		}
		super.keyTyped(e);
		
		// verifies if number is correct; a blank field or a lone minus sign is a number just begun
		try {
			if (!isTypeMode()) {
				int test = Integer.valueOf(textField.getText()).intValue();
				if (acceptInput()) {
					// set cursor to position
					if (iCursor >= 0) textField.setCaretPosition(iCursor);
				}
			} else if (!textField.getText().equals("") && !textField.getText().equals("-")) {
				acceptTypedInput();
			}
		} catch (NumberFormatException nfe) {
			textField.setText((new Integer(getValue())).toString());
		}
	} // keyTyped

	/**
	 * Scrolls the spinner down by the increment.
	 */
	public void scrollDown() {
		if (isTypeMode()) exitTypeMode();
		super.scrollDown();
		int oldValue = getValue();
		try {
			changeMode = true;
			this.setValue(oldValue - increment);
			changeMode = false;
		} catch (IllegalArgumentException iae) {
			changeMode = false;
		}
	}

	/**
	 * Scrolls the spinner up by the increment.
	 */
	public void scrollUp() {
		if (isTypeMode()) exitTypeMode();
		super.scrollUp();
		int oldValue = getValue();
		try {
			changeMode = true;
			this.setValue(oldValue + increment);
			changeMode = false;
		} catch (IllegalArgumentException iae) {
			changeMode = false;
		}
	}

	/**
	 * Sets about data
	 * @param about java.lang.String
	 */
	public void setAboutThisBean(String about) {
		fieldAboutThisBean = about;
	}

	/**
	 * Sets the background property of the component.
	 * @see NumericSpinner#getBackground
	 */
	public void setBackground(Color pColor) {
		super.setBackground(pColor);
	}

	/**
	 * Sets whether the spinner is editable.
	 * @param edit boolean
	 */
	public void setEditable(boolean edit) {
		super.setEditable(edit);
	}

	/**
	 * Sets the enabled property of the spinner.
	 * If the enabled value is true the spinner will be enabled (can be edited
	 * or spun) otherwise it will be withed off (cannot be used).
	 * @param enabled the new value of the enabled property
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * Sets the font value of the spinner.
	 * @see NumericSpinner#getFont
	 */
	public void setFont(Font f) {
		super.setFont(f);
	}

	/**
	 * Sets the foreground property of the spinner.
	 * @see NumericSpinner#getForeground
	 */
	public void setForeground(Color pColor) {
		super.setForeground(pColor);
	}

	/**
	 * Sets the increment/decrement number that is applied to the result when a decrement or increment event is called of the spinner.
	 * The default increment is 1. New increment value must be positive and non zero.
	 * @see #getIncrement
	 */
	public void setIncrement(int increment) {
		int oldIncrement = this.increment;
		if (increment <= 0) {
			String message = SpinnerErrorMessageSource.getStringBy("OutOfRange");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		this.increment = increment;
		firePropertyChange("increment", oldIncrement, increment);
	}

	/**
	 * Sets the new maximum property for the spinner.
	 * This is a bound property.
	 * @see #setMinimum
	 * @see #getMaximum
	 */
	public void setMaximum(int maximum) {
		int prevMax = dataModel.getMaximum();
		int oldValue = dataModel.getValue();
		if (maximum < dataModel.getMinimum()) {
			String message = SpinnerErrorMessageSource.getStringBy("OutOfRange");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		if (maximum != prevMax) {
			dataModel.setMaximum(maximum);
			// updates text
			textField.setText((new Integer(getValue())).toString());
			// if new value is lower of increment then increment is reset to 1
			if ((!bInitializing) || (iInitializing > 1)) {
				if ((maximum - dataModel.getMinimum()) < increment) {
					setIncrement(1);
				}
			}
			firePropertyChange("maximum", prevMax, maximum);
			if (oldValue != getValue())
				fireValueChangedEvent(diffValue(oldValue, getValue()));
		}
	}

	/**
	 * Sets the new minimum property for the spinner.
	 * This is a bound property.
	 * @see #setMaximum
	 * @see #getMinimum
	 */
	public void setMinimum(int minimum) {
		int prevMin = dataModel.getMinimum();
		int oldValue = dataModel.getValue();
		if (minimum > dataModel.getMaximum()) {
			String message = SpinnerErrorMessageSource.getStringBy("OutOfRange");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		if (minimum != prevMin) {
			dataModel.setMinimum(minimum);
			// updates text
			textField.setText((new Integer(getValue())).toString());
			// if new value is lower of increment then increment is reset to 1
			if ((!bInitializing) || (iInitializing > 1)) {
				if ((dataModel.getMaximum() - minimum) < increment) {
					setIncrement(1);
				}
			}
			firePropertyChange("minimum", prevMin, minimum);
			if (oldValue != getValue())
				fireValueChangedEvent(diffValue(oldValue, getValue()));
		}
	}

	/**
	 * Sets the spinner's data model to the specified data model.
	 * The <code>ChangeListener</code> implementation of the
	 * spinner will have its ChangeListener removed from the
	 * old model, and added to the new model.
	 * <p>
	 * This is a bound property.
	 *
	 * @param newModel the new BoundedRangeModel to be used
	 * @exception IllegalArgumentException
	 */
	public void setModel(BoundedRangeModel newModel) {
		if (newModel == null) {
			String message = SpinnerErrorMessageSource.getStringBy("NullPointerParameter");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		if (newModel != dataModel) {
			BoundedRangeModel oldModel = dataModel;
			int oldValue = getValue();
			oldModel.removeChangeListener(this);
			dataModel = newModel;
			dataModel.addChangeListener(this);
			// if the range is smaller than the increment, the increment is reduced to the range (at least 1)
			int currentLenght = newModel.getMaximum() - newModel.getMinimum();
			if (currentLenght < increment) {
				setIncrement(Math.max(currentLenght, 1));
			}
			// updates text
			textField.setText((new Integer(getValue())).toString());
			firePropertyChange("model", oldModel, dataModel);
			if (oldValue != getValue())
				fireValueChangedEvent(diffValue(oldValue, getValue()));
		}
	}

	/**
	 * Sets whether the spinner can be spun.
	 * @param spin boolean
	 */
	public void setSpinnable(boolean spin) {
		super.setSpinnable(spin);
	}

	/**
	 * Sets value property
	 * @param value The new value
	 * @see #getValue
	 */
	public void setValue(int value) {
		int oldValue = dataModel.getValue();
		if (isWrap()) {
			if (changeMode) {
				int iValue = value;
				if (value > getMaximum()) iValue = getMinimum();
				if (value < getMinimum()) iValue = getMaximum();
				dataModel.setValue(iValue);
			} else if ((value >= getMinimum()) && (value <= getMaximum())) {
				dataModel.setValue(value);
			} else {
				String message = SpinnerErrorMessageSource.getStringBy("OutOfRange");
				IllegalArgumentException iae = new IllegalArgumentException(message);
				throw iae;
			}
		} else if ((value >= getMinimum()) && (value <= getMaximum())) {
			dataModel.setValue(value);
		} else {
			String message = SpinnerErrorMessageSource.getStringBy("OutOfRange");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		// update textField value
		textField.setText((new Integer(getValue())).toString());
		firePropertyChange("value", oldValue, getValue());
		// if you enter a value equal to old value then fires event
		fireValueChangedEvent(diffValue(oldValue, getValue()));
	}

	/**
	 * Verify inputString and returns if is correct if not resets your text to textfield
	 * @return boolean
	 * @param inputString String
	 */
	private boolean validateInput(String inputString) {
		// Validates the input
		try {
			int test = Integer.valueOf(inputString).intValue();
		} catch (NumberFormatException nfe) {
			// Input is not a number, so the current value is shown again
			textField.setText((new Integer(getValue())).toString());
			return false;
		}
		// Validates in range
		if ((Integer.parseInt(inputString) > getMaximum()) || (Integer.parseInt(inputString) < getMinimum())) {
			// Input out of range, so the current value is shown again
			textField.setText((new Integer(getValue())).toString());
			return false;
		}
		return true;
	}
}
