/*
 * The one thread shared by all spinners for the continuous spin. While it runs and its button
 * stays pressed, it sends the button's change listeners a change event on the event dispatch
 * thread, after a first delay and then at a steady rate; the spinner scrolls on each event as on
 * the first press.
 */
package com.ibm.spinner;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ArrowButtonThread extends Thread {

	private static final int FIRST_DELAY = 400;
	private static final int REPEAT_DELAY = 80;

	private AbstractButton button = null;
	private boolean running = false;

	/**
	 * Starts the thread as a daemon, waiting until resumeIt is called.
	 */
	public ArrowButtonThread(String name) {
		super(name);
		setDaemon(true);
		start();
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void resumeIt() {
		running = true;
		notifyAll();
	}

	/**
	 * The button to repeat, or null.
	 */
	public synchronized void setObject(Object o) {
		button = (AbstractButton) o;
	}

	public synchronized void suspendIt() {
		running = false;
	}

	public void run() {
		try {
			while (true) {
				synchronized (this) {
					while (!running)
						wait();
				}
				sleep(FIRST_DELAY);
				while (true) {
					final AbstractButton b;
					synchronized (this) {
						b = running ? button : null;
					}
					if (b == null)
						break;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (b.getModel().isPressed()) {
								ChangeListener listeners[] = b.getChangeListeners();
								for (int i = 0; i < listeners.length; i++)
									listeners[i].stateChanged(new ChangeEvent(b));
							}
						}
					});
					sleep(REPEAT_DELAY);
				}
			}
		} catch (InterruptedException e) {
			// the continuous spin ends with the thread
		}
	}
}
