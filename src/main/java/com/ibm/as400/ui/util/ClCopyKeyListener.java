/*
 * Copies the selected text of a text component to the clipboard when Ctrl+C is pressed in it, so
 * read-only message and help areas still give up their text.
 */
package com.ibm.as400.ui.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

class ClCopyKeyListener extends KeyAdapter
{
  ClCopyKeyListener()
  {
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_C && e.isControlDown() && e.getComponent() instanceof JTextComponent)
    {
      ((JTextComponent)e.getComponent()).copy();
      e.consume();
    }
  }
}
