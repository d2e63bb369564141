package com.ibm.spinner;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Spinner
 *
 * Abstract base class for spinners.
 *
 * It adds the wrap property, value changed listeners, spinner error
 * listeners and the handling of the up and down arrow keys to SpinnerGUI.
 *
 * Subclasses implement the specific behavior, ie: accept input, scroll up, scroll down
 *
 */
public abstract class Spinner extends SpinnerGUI {
	
	private boolean wrap = true; //default value
	private Vector valueChangedListeners = new Vector();


	/**
	 * Adds a listener that is notified when the value of this spinner changes.
	 * Adds this listener regardless of whether or not it already listens.
	 * @param l ValueChangedListener
	 * @see Spinner
	 */
	public synchronized void addChangeListener(ValueChangedListener l) {
		if (l == null) {
			String message = SpinnerErrorMessageSource.getStringBy("NullPointerParameter");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		valueChangedListeners.addElement(l);
	} // addChangeListener

	/**
	 * A JavaBeans event hook which adds an Spinner error listener to this spinner.
	 * Adds this listener regardless of whether or not it already listens.
	 * @param l SpinnerErrorEventListener
	 * @see Spinner
	 */
	public synchronized void addSpinnerErrorEventListener(SpinnerErrorEventListener l) {
		if (l == null) {
			String message = SpinnerErrorMessageSource.getStringBy("NullPointerParameter");
			IllegalArgumentException iae = new IllegalArgumentException(message);
			throw iae;
		}
		listenerList.add(SpinnerErrorEventListener.class, l);
	} // addSpinnerErrorListener


	/**
	 * Notifies the registered SpinnerErrorEventListeners of an error with the given code and exception.
	 */
	protected void fireSpinnerErrorEvent(Object whereFrom, int iCode, Exception eExc) {
		// Process the listeners last to first, notifying
		// those that are interested in this event
		Object[] listeners = this.listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SpinnerErrorEventListener.class) {
				((SpinnerErrorEventListener) listeners[i + 1]).internalError(new SpinnerErrorEvent(this, iCode, eExc));
			}
		}
	} // fireSpinnerErrorEvent


/**
 * This method notifies all the listeners that the value of the
 * spinner's Data Model has changed.
 */
protected void fireValueChangedEvent(int eventType) {
	ChangeEvent changeEvent = null;
	Vector targets;
	synchronized(this) {
		changeEvent = new ChangeEvent(this);
		targets = (Vector)valueChangedListeners.clone();
	}

	for (int i = 0; i < targets.size(); i++){
		switch (eventType) {
			case 0:
				((ChangeListener)targets.elementAt(i)).stateChanged(changeEvent);
				break;
			case 1:
				ChangeListener changeListener = (ChangeListener)targets.elementAt(i);
				changeListener.stateChanged(changeEvent);
				if(changeListener instanceof ValueChangedListener)
					((ValueChangedListener)changeListener).increased(changeEvent);
					break;
			case 2:
				changeListener = (ChangeListener)targets.elementAt(i);
				changeListener.stateChanged(changeEvent);
				if(changeListener instanceof ValueChangedListener)
					((ValueChangedListener)changeListener).decreased(changeEvent);
					break;
		}
	}
}


	/**
	 * Get currently wrap property
	 * @return true if wrapping is on
	 */
	public boolean isWrap() {
		return wrap;
	}

	/**
	 * Invoked when a key has been pressed.
	 * This method will invoke scrollUp() or scrollDown()
	 * if the key was a key that caused the values to incremented
	 * or decremented.
	 * @see #scrollUp
	 * @see #scrollDown
	 */
	public void keyPressed(KeyEvent e) {
		if ((e.isConsumed()) || (!getEditable())) return;
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			scrollUp();
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			scrollDown();
		}
	}

/**
 * Method removeChangeListener - used to remove a ChangeListener from the Spinner to stop listening for changes.
 */
public synchronized void removeChangeListener(ValueChangedListener l) {
	valueChangedListeners.removeElement(l);
}

	/**
	 * A JavaBeans event hook which removes an Spinner listener from this spinner.
	 * @param l SpinnerErrorEventListener
	 * @see Spinner
	 */
	public synchronized void removeSpinnerErrorEventListener(SpinnerErrorEventListener l) {
		listenerList.remove(SpinnerErrorEventListener.class, l);
	} // removeSpinnerErrorEventListener

	/**
	 * Update wrap property
	 * @param newWrap true to turn wrapping on
	 */
	public void setWrap(boolean newWrap) {
		if (wrap != newWrap) {
			boolean oldWrap = wrap;
			wrap = newWrap;
			firePropertyChange("wrap", oldWrap, newWrap);
		}
	} // setWrap
} // end Spinner
