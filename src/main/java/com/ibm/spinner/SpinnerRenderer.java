/*
 * Draws every list cell with one reused label: it copies either the selection colours or the
 * list's colours, plus the list font, then shows the value as an icon or as text.
 */
package com.ibm.spinner;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Spinner Renderer
 * This is a package-private class
 */
class SpinnerRenderer extends JLabel implements ListCellRenderer, Serializable {
	/**
	 * A single static 1-pixel empty border is shared by all renderers.
	 */
	static Border noFocusBorder = new EmptyBorder(1,1,1,1);
/**
 * Creates an opaque renderer with an empty border.
 */
public SpinnerRenderer() {
	super();
	setOpaque(true);
	setBorder(noFocusBorder);
}
/**
 * @return java.awt.Component
 * @param list javax.swing.JList
 * @param value java.lang.Object
 * @param index int
 * @param isSelected boolean
 * @param cellHasFocus boolean
 */
public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	if(isSelected) {
		this.setBackground(list.getSelectionBackground());
		this.setForeground(list.getSelectionForeground());
	} else {
		this.setBackground(list.getBackground());
		this.setForeground(list.getForeground());
	}

	this.setFont(list.getFont());

	if (value instanceof Icon) {
		this.setIcon((Icon)value);
		this.setText("");
	} else {
		// A null value shows as an empty string; any other non-Icon value shows its toString.
		this.setIcon(null);
		this.setText((value == null) ? "" : value.toString());   
	}

	return this;
}
}
