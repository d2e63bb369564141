/*
 * Builds a spinner panel with a text field in the center and an east sub-panel holding an
 * increment and a decrement arrow button, which addButtons arranges by orientation. The panel
 * registers itself as mouse, focus, key and change listener on its children. Mouse events are
 * re-sent with the panel as their source. Pressing or releasing a button calls scrollUp or
 * scrollDown and drives a continuous spin through one static thread object shared by every
 * instance. Setters copy a property onto the children and fire a property change only when the
 * value differs, and the size methods are all derived from the text field's preferred size.
 */
package com.ibm.spinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This Class is a Spinner.  This is the GUI component of 
 * a Spinner and can be used by the classes that embed a Spinner.
 * It contains a component(text field) for display and 
 * two buttons for incrementing or decrementing values.
  */
public class SpinnerGUI extends JPanel implements SwingConstants, KeyListener, ChangeListener, FocusListener, MouseListener  {

	/**
	 * Spin vertical.  If user wants to spin vertically constant takes the value "SPIN_VERTICAL"
	 */
	public static final int SPIN_VERTICAL = 0;


	/**
	 * Spin horizontal.  If user wants to spin horizontally constant takes the value "SPIN_HORIZONTAL"
	 */
	public static final int SPIN_HORIZONTAL = 1;



	/**
	 * Passed to the text field's setColumns, so it sets the field's preferred width and, through
	 * it, the spinner's minimum and preferred widths; setColumns keeps it above zero.
	 */
	private int columns = 20;
	/**
	 * Always SPIN_VERTICAL or SPIN_HORIZONTAL, because setOrientation rejects any other value;
	 * addButtons and getMinimumSize branch on it.
	 */
	private int orientation = SPIN_VERTICAL;
	private Color incrButtonArrowColor = Color.black;
	private Color decrButtonArrowColor = Color.black;
	private boolean editable = true;
	/**
	 * Checked first in stateChanged; while false, button presses neither scroll nor start the
	 * continuous spin.
	 */
	private boolean spinnable = true;
	protected BasicArrowButton incrButton = new BasicArrowButton();
	protected BasicArrowButton decrButton = new BasicArrowButton();
	protected JTextField textField = new JTextField();
	/**
	 * Sits in the East region and holds the two arrow buttons; addButtons replaces its grid layout
	 * whenever the orientation changes.
	 */
	private JPanel buttonPanel = new JPanel();

	/**
	 * Thread that manages the continuous Spin
	 */
	protected static ArrowButtonThread contSpinThread = new ArrowButtonThread("ArrowButtonThread");
	/**
	 * Creates a SpinnerGUI
	 */
	public SpinnerGUI() {
		//Initialize
		super();
		setLayout(new BorderLayout());
		// Goes through the overridden setOpaque, which copies the setting to the text field and
		// buttons only when it differs from the panel's current value.
		setOpaque(true);
		textField.setColumns(columns);
		add(textField,"Center");
		buttonPanel.setLayout(new GridLayout(2,1,0,0));
		incrButton.setArrowColor(Color.black);
		decrButton.setArrowColor(Color.black);
		incrButton.setArrowDirection(SwingConstants.NORTH); 
		decrButton.setArrowDirection(SwingConstants.SOUTH);
		add(buttonPanel,"East");
		// orientation is still SPIN_VERTICAL here, so the buttons start stacked with increment
		// above decrement.
		addButtons();
		
		//listeners
		incrButton.addMouseListener(this);
		decrButton.addMouseListener(this);
		textField.addMouseListener(this);
		incrButton.addFocusListener(this);
		decrButton.addFocusListener(this);
		textField.addFocusListener(this);
		incrButton.addKeyListener(this);
		decrButton.addKeyListener(this);
		textField.addKeyListener(this);
		incrButton.addChangeListener(this);
		decrButton.addChangeListener(this);
	}

	/**
	 * Verifies if the component of the SpinnerGUI can accept input.
	 * @return boolean returns true if the text component can accept input
	 */	
	protected boolean acceptInput() {
		// Always true; scrollUp and scrollDown call it and ignore the result, so a subclass can
		// override it to add its own input check.
		return true;
	}

	/**
	 * Adds the Arrow Buttons to the panel based on the orientation and re-lays out the
	 * SpinnerGUI accordingly.
	 */
	protected void addButtons(){

		//Initialize arrows
		incrButton.setOpaque(super.isOpaque());
		// The buttons take the panel's current opacity and the stored arrow colours, so a rebuild
		// keeps settings made earlier through setOpaque or the colour setters.
		decrButton.setOpaque(super.isOpaque());
		incrButton.setArrowColor(getIncrButtonArrowColor());
		decrButton.setArrowColor(getDecrButtonArrowColor());

		//Stack arrows vertically for vertical orientation
		if(orientation == SPIN_VERTICAL) {
			incrButton.setArrowDirection(SwingConstants.NORTH);
			decrButton.setArrowDirection(SwingConstants.SOUTH);
			// Removing first keeps a repeated call from adding the buttons twice; removing a
			// component that is not a child does nothing.
			buttonPanel.remove(incrButton);
			buttonPanel.remove(decrButton);
			buttonPanel.setLayout(new GridLayout(2,1,0,0));
			buttonPanel.add(incrButton);
			buttonPanel.add(decrButton);
		}

		// Put arrows side-by-side for horizontal orientation
		if (orientation == SPIN_HORIZONTAL) {
			incrButton.setArrowDirection(SwingConstants.EAST);
			decrButton.setArrowDirection(SwingConstants.WEST);
			buttonPanel.remove(incrButton);
			buttonPanel.remove(decrButton);
			buttonPanel.setLayout(new GridLayout(1,2,0,0));
			// Decrement is added first, so it sits on the left with the west arrow and increment
			// sits on the right with the east arrow.
			buttonPanel.add(decrButton);
			buttonPanel.add(incrButton);
		}

	}
	/**
	 * Invoked on an event.
	 * @param e FocusEvent
	 */
	public void focusGained(FocusEvent e) {
	}
	/**
	 * Invoked on an event.
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e) {
	}
	/**
	 * Returns the number of columns in the textField of the Spinner.
	 * @return int number of columns in the textField
	 */
	public int getColumns() {
		return columns;
	}
	/**
	 * Returns the color of the down arrow of the SpinnerGUI
	 * @return decrButtonArrowColor  Color of the down arrow of SpinnerGUI
	 */
	public Color getDecrButtonArrowColor(){
		return decrButtonArrowColor;
	}

	/**
	 * Returns the editable status of SpinnerGUI
	 * @return editable true if the SpinnerGUI is editable, false otherwise
	 */
	public boolean getEditable(){
		return editable;
	}

	/**
	 * Returns the color of the up arrow of the SpinnerGUI.
	 * @return incrButtonArrowColor Color of up arrow of SpinnerGUI
	 */
	public Color getIncrButtonArrowColor(){
		return incrButtonArrowColor;
	}

	/**
	 * Gets the maximum size of the SpinnerGUI
	 * @return Dimension Max. size of SpinnerGUI
	 */
	public Dimension getMaximumSize() {
		// Keeps the preferred height but allows any width, so layouts that honour the maximum size
		// can stretch the spinner only horizontally.
		Dimension size = getPreferredSize();
		size.width = Short.MAX_VALUE;
		return size;
	}	
	/**
	 * Gets the minimum size of the SpinnerGUI
	 * @return Dimension Min. size of SpinnerGUI
	 */
	public Dimension getMinimumSize() {
	
		Dimension dm = textField.getPreferredSize();
		Insets in = getInsets();
		// h is read before the insets are added to the height, because it serves as the width of
		// one square arrow button: one h for stacked buttons, two for side-by-side buttons.
		// Example: a field of 200 by 20 with insets of 2 gives 224 by 24 when vertical and 244 by
		// 24 when horizontal.
		int h = dm.height;
		dm.height += in.top + in.bottom;
		if (orientation == SPIN_VERTICAL) 
			dm.width += h + in.left + in.right;
		else  
			dm.width += 2*h + in.left + in.right;
		
	
		return dm;
	}
	/**
	 * Gets the orientation of the SpinnerGUI
	 * @return orientation Spin Orientation
	 */
	public int getOrientation() {
		return orientation;
	}
	/**
	 * Gets the preferred component size of the SpinnerGUI
	 * @return Dimension Preferred size of SpinnerGUI
	 */
	public Dimension getPreferredSize() {
		// This is the minimum plus 4 pixels of width, so the vertical example above gives 228 by
		// 24.
		Dimension size = getMinimumSize();
		size.width +=4;
		return size;
	}
	/**
	 * Returns the editable status of the SpinnerGUI
	 * @return editable true if the SpinnerGUI is editable, false otherwise
	 */

	public boolean isEditable(){
		return editable;
	}

	/**
	 * Returns the enable status of the Spinner
	 * @return boolean True, if the Spinner is enable
	 */
	public boolean isEnabled() {
		return super.isEnabled();
	}

	/**
	 * Returns the spinnable status of the SpinnerGUI
	 * @return spinnable true if the Spinner is spinnable false otherwise
	 */
	public boolean isSpinnable(){
		return spinnable;
	}

	/**
	 * Invoked on an event.
	 * @param evt KeyEvent
	 */
	public void keyPressed(KeyEvent evt) {
	}
	/**
	 * Invoked on an event.
	 * @param evt KeyEvent
	 */
	public void keyReleased(KeyEvent evt) {
	}
	/**
	 * Invoked on an event.
	 * @param evt KeyEvent
	 */
	public void keyTyped(KeyEvent evt) {
	}
	/**
	 * Invoked on an event.
	 * @param evt MouseEvent
	 */
	public void mouseClicked(MouseEvent evt) {
		// Sends a copy with this panel as the source, so listeners on the spinner hear events from
		// the inner field and buttons. The x and y values are copied unchanged and stay relative
		// to the child. The panel never listens to itself, so the copy does not come back here.
		this.dispatchEvent(new MouseEvent(this,evt.getID(),evt.getWhen(),evt.getModifiers(),evt.getX(),evt.getY(),evt.getClickCount(),evt.isPopupTrigger()));
	}
	/**
	 * Invoked on an event.
	 * @param evt MouseEvent
	 */
	public void mouseEntered(MouseEvent evt) {
		this.dispatchEvent(new MouseEvent(this,evt.getID(),evt.getWhen(),evt.getModifiers(),evt.getX(),evt.getY(),evt.getClickCount(),evt.isPopupTrigger()));
	}
	/**
	 * Invoked on an event.
	 * @param evt MouseEvent
	 */
	public void mouseExited(MouseEvent evt) {
		this.dispatchEvent(new MouseEvent(this,evt.getID(),evt.getWhen(),evt.getModifiers(),evt.getX(),evt.getY(),evt.getClickCount(),evt.isPopupTrigger()));
	}
	/**
	 * Invoked on an event.
	 * @param evt MouseEvent
	 */
	public void mousePressed(MouseEvent evt) {
		this.dispatchEvent(new MouseEvent(this,evt.getID(),evt.getWhen(),evt.getModifiers(),evt.getX(),evt.getY(),evt.getClickCount(),evt.isPopupTrigger()));		
	}
	/**
	 * Invoked on an event.
	 * @param evt MouseEvent
	 */
	public void mouseReleased(MouseEvent evt) {
		this.dispatchEvent(new MouseEvent(this,evt.getID(),evt.getWhen(),evt.getModifiers(),evt.getX(),evt.getY(),evt.getClickCount(),evt.isPopupTrigger()));		
	}
	
	/**
	 * Performs action when a scroll event occurs downwards.
	 * This actually is the "Scroll Down" scheme. When the arrow is pressed,
	 * the text component should be updated properly.
	 */
	public void scrollDown(){
		// Only calls acceptInput; stateChanged calls this once at the start of each press, before
		// the continuous spin starts, and a subclass can override it to change the shown value.
		acceptInput();
	}
	/**
	 * Performs action when a scroll event occurs upwards
	 * This actually is the "Scroll Up" scheme. When the arrow is pressed,
	 * the text component should be updated properly.
	 */
	public void scrollUp(){
		acceptInput();
	}
	/**	
	 * Sets the background color of the Spinner
	 * @param c Color to be set
	 */
	public void setBackground(Color c) {
		if (c == null) {
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("NullPointerParameter"));
		}
		else {
			// The colours are compared by reference, so an equal but distinct Color still updates.
			// The textField check covers any call from the JPanel constructor, which runs before
			// the field initializers.
			if (textField != null  && super.getBackground()!=c){
				Color oldBackground = super.getBackground();
				super.setBackground(c);
				textField.setBackground(c);
				firePropertyChange("background", oldBackground, c);
			}
		}
	}
	/**
	 * Sets the number of columns in the text field.
	 * @param newValue Used in computing the preferred width
	 */
	public void setColumns(int newValue) {
		// Zero or a negative value always throws, and an unchanged positive value does nothing.
		// Example: setColumns(10) when the value is 20 sets the field to 10 columns and fires
		// "columns" from 20 to 10.
		if(newValue>0){
			if (columns != newValue) {
				int oldValue = columns;
				columns = newValue;
				textField.setColumns(newValue);
				repaint();
				firePropertyChange("columns", oldValue, newValue);
			}
		}
		else{
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("ColumnsOutOfRange"));
		}
	}
	/**
	 * Sets the color of the down arrow of the SpinnerGUI.
	 * @param c Color to be set to the down arrow 
	 */
	public void setDecrButtonArrowColor(Color c){
		if (c == null) {
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("NullPointerParameter"));
		}
		if (decrButtonArrowColor != c) {
			Color oldValue = decrButtonArrowColor;
			decrButtonArrowColor = c;
			// The field and the button are updated together, so a later addButtons reapplies the
			// same colour.
			decrButton.setArrowColor(c);
			firePropertyChange("decrButtonArrowColor", oldValue, c);
		}
	}
	/**
	 * Sets the editable status of the SpinnerGUI.
	 * @param editable True, if the text field is user editable
	 */
	public void setEditable(boolean editable){
		if (this.editable != editable) {
			boolean oldValue = this.editable;
			this.editable = editable;
			// Only the text field's editability changes; the arrow buttons still spin, since
			// stateChanged checks spinnable and not editable.
			textField.setEditable(editable);
			firePropertyChange("editable", oldValue, editable);
		}
	}
	/**
	 * Sets the enable status of the SpinnerGUI.
	 * @param enabled True, if the textField is enabled
	 */
	public void setEnabled(boolean enabled)  {
		// The panel's own enabled state is the reference; the field and both buttons are set in
		// step with it.
		boolean oldValue = isEnabled();
		if (oldValue != enabled) {
			super.setEnabled(enabled);
			textField.setEnabled(enabled);
			incrButton.setEnabled(enabled);
			decrButton.setEnabled(enabled);
			firePropertyChange("enabled", oldValue, enabled);
		}
	}
	/**
	 * Sets the font used in the SpinnerGUI
	 * @param f Font object that is set for the SpinnerGUI
	 */
	public void setFont(Font f) {
		if (f == null) {
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("NullPointerParameter"));
		}
		else {
			if (textField != null && super.getFont()!=f){
				Font oldFont = super.getFont();
				super.setFont(f);
				textField.setFont(f);
				firePropertyChange("font", oldFont, f);
			}
		}
	}

	/**
	 * Sets the foreground color of the SpinnerGUI 
	 * @param c Color to be set as the foreground color
	 */
	public void setForeground(Color c) {
		if (c == null) {
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("NullPointerParameter"));
		}
		else 
		{
			if(textField != null && super.getForeground()!=c)
			{
				Color oldForeground = super.getForeground();
				super.setForeground(c);
				textField.setForeground(c);			
				firePropertyChange("foreground", oldForeground, c);
			}
		}
	}




	/**
	 * Sets the color of the up arrow of the SpinnerGUI.
	 * @param c Color to be set to the up arrow 
	 */
	public void setIncrButtonArrowColor(Color c){
		if (c == null) {
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("NullPointerParameter"));
		}
		if (incrButtonArrowColor != c) {
			Color oldValue = incrButtonArrowColor;
			incrButtonArrowColor = c;
			incrButton.setArrowColor(c);
			firePropertyChange("incrButtonArrowColor", oldValue, c);
		}
	}

	/**
	 * Sets the whether the SpinnerGUI will be opaque.
	 * If any changes are made to this property which result in
	 * it's value being different from it's previous value
	 * a PropertyChangeEvent will be fired.
	 * @param opaque If false, the background of any pixels in the component
	 * will not be painted. The text field and the arrow buttons follow this setting.
	 */

	public void setOpaque(boolean opaque) {
		// The old value is read before super.setOpaque, so the change test sees the previous
		// state.
		boolean oldValue = super.isOpaque();
		super.setOpaque(opaque);
		if ((textField != null) && (oldValue != opaque)) {
			textField.setOpaque(opaque);
			incrButton.setOpaque(opaque);
			decrButton.setOpaque(opaque);
			repaint();
		}
		// firePropertyChange sends nothing when the old and new values are equal, so passing the
		// current value notifies no one.
		firePropertyChange("opaque", oldValue, opaque);
	}

	/**
	 * Sets the orientation of the SpinnerGUI
	 * @param direction Orientation of SpinnerGUI
	 */
	public void setOrientation(int direction) {
		if (direction != SPIN_VERTICAL && direction != SPIN_HORIZONTAL)
			throw new IllegalArgumentException(SpinnerErrorMessageSource.getStringBy("OutOfRange"));
		else {
			if (orientation != direction) {
				int oldValue = orientation;
				orientation = direction;
				// addButtons rebuilds the button grid, and validate re-lays out the panel so the
				// new grid and the changed minimum width take effect.
				addButtons();
				validate();
				firePropertyChange("orientation", oldValue, direction);
			}
		}
	}

	/**
	 * Sets the  spinnable status of the SpinnerGUI.
	 * @param spinnable True, if the SpinnerGUI is spinnable.
	 */
	public void setSpinnable(boolean spinnable) {
		if (this.spinnable != spinnable) {
			boolean oldValue = this.spinnable;
			this.spinnable = spinnable;
			firePropertyChange("spinnable", oldValue, spinnable);
		}
	}
	/**
	 * Sets the ToolTip text for the SpinnerGUI and all its inner components.
	 * An empty string removes the ToolTip.
	 * @param str ToolTip text to be set
	 */	
	public void setToolTipText (String str) {
		// Null and the empty string both become null, which Swing treats as no tooltip. Any other
		// text goes to the panel, both buttons, the field and the button panel.
		String tipText = null;
		if (str != null && !str.equals("")) {
			tipText = str;
		}
		super.setToolTipText(tipText);
		incrButton.setToolTipText(tipText);
		decrButton.setToolTipText(tipText);
		textField.setToolTipText(tipText);
		buttonPanel.setToolTipText(tipText);
	}
	/**
	 * Invoked on a state change event.
	 * @param evt ChangeEvent
	 */

	public void stateChanged(ChangeEvent evt) {
		// While not spinnable, every button change is ignored, releases included.
		if (!isSpinnable()) return;
		if (evt.getSource() == incrButton)
		{
			// The model fires on arming, pressing and rollover, so this test chooses between
			// starting and stopping. A press scrolls once at once, then hands the button to the
			// shared thread and calls resumeIt only when isRunning is false.
			if (incrButton.getModel().isPressed()) {			
				scrollUp();
				if (!contSpinThread.isRunning()) {
					contSpinThread.setObject(incrButton);
					contSpinThread.resumeIt();
				}
			}
			else {
				// Any change while the button is not pressed clears the thread's object and
				// suspends it. Because contSpinThread is static, this is the same object for every
				// spinner.
				contSpinThread.setObject(null);
				contSpinThread.suspendIt();
			}
		}
		if (evt.getSource() == decrButton)
		{
			if (decrButton.getModel().isPressed()) {
				scrollDown();
				if (!contSpinThread.isRunning()) {
					contSpinThread.setObject(decrButton);
					contSpinThread.resumeIt();
				}
			}
			else {
				contSpinThread.setObject(null);
				contSpinThread.suspendIt();	
			}
		}	
	}
}
