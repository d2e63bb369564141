package com.ibm.spinner;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * SpinnerEditor
 * This class is used by the spinner to implement 
 * keyboard editing inside the spinner.
 */
public class SpinnerEditor implements ComboBoxEditor, FocusListener, Serializable {

	protected JTextField editor;

	public SpinnerEditor() {
		super();
		editor = new JTextField("", 9);
		editor.addFocusListener(this);
		editor.setBorder(null);
	}

	public void addActionListener(ActionListener l) {
		editor.addActionListener(l);
	}

	public void focusGained(FocusEvent e) {}

	/**
	 * Editor focus lost, posts an action event on the editor
	 */
	public void focusLost(FocusEvent e) {
		editor.postActionEvent();
	}

	/**
	 * Returns the text field used as editor.
	 */
	public Component getEditorComponent() {
		return editor;
	}

	/**
	 * Method to get the object from this editor.
	 */
	public Object getItem() {
		return editor.getText();
	}

	/**
	 * Removes an action listener from the editor.
	 */
	public void removeActionListener(ActionListener l) {
		editor.removeActionListener(l);
	}

	/**
	 * Selects all text of the editor and requests the focus for it.
	 */
	public void selectAll() {
		editor.selectAll();
		editor.requestFocus();
	}

	/**
	 * Set the item in the editor.
	 */
	public void setItem(Object anObject) {
		if (anObject != null) {
			editor.setText(anObject.toString());
			try {
				editor.setCaretPosition(0);
			} catch (Exception t) {
			}
		} else {
			editor.setText("");
		}
	}
}
