/*
 * A small button of a spinner that paints a filled triangle pointing north, south, east or west
 * in its arrow colour, grey while disabled.
 */
package com.ibm.spinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class BasicArrowButton extends JButton {

	private Color arrowColor = Color.black;
	private int arrowDirection = SwingConstants.NORTH;

	public Dimension getPreferredSize() {
		return new Dimension(16, 16);
	}

	/**
	 * Draws the triangle for NORTH and turns it by 90 degrees for each step from NORTH (1) to
	 * EAST (3), SOUTH (5) or WEST (7).
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		int cx = getWidth() / 2, cy = getHeight() / 2;
		int s = Math.max(2, Math.min(getWidth(), getHeight()) / 4);
		g2.rotate(Math.toRadians((arrowDirection - SwingConstants.NORTH) * 45), cx, cy);
		g2.setColor(isEnabled() ? arrowColor : Color.gray);
		g2.fillPolygon(new int[] { cx - s, cx, cx + s }, new int[] { cy + s / 2, cy - s / 2, cy + s / 2 }, 3);
		g2.dispose();
	}

	public void setArrowColor(Color c) {
		arrowColor = c;
		repaint();
	}

	public void setArrowDirection(int direction) {
		arrowDirection = direction;
		repaint();
	}
}
