/*
 * Keeps the event dispatch thread dispatching events while a condition holds, so that code on
 * that thread can wait for a non-modal dialog without freezing it. The condition is checked
 * every 50 ms by a Swing timer that ends the secondary loop once it no longer holds.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class MessagePump
{
  private EventQueue m_queue;

  public MessagePump(EventQueue queue)
  {
    m_queue = queue;
  }

  /**
   * Returns once block.evaluate() is false.
   */
  public void pumpEvents(final ConditionalBlock block)
  {
    final SecondaryLoop loop = m_queue.createSecondaryLoop();
    Timer timer = new Timer(50, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!block.evaluate())
          loop.exit();
      }
    });
    timer.start();
    if (block.evaluate())
      loop.enter();
    timer.stop();
  }
}
