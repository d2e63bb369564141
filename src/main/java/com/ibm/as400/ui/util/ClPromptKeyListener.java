/*
 * Handles F4 in command-line text fields: the field's text is handed to a ClCommandLineDialog
 * built from the shared ClPanel connection and program settings. When prompting reports success,
 * the prompted command replaces the field text. An empty field shows ERROR_PROMPT_NO_COMMAND
 * through the enclosing layout panel instead.
 */
package com.ibm.as400.ui.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

// Prompts the command typed in a text field when F4 is pressed.
class ClPromptKeyListener implements KeyListener
{
  ClPromptKeyListener()
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_F4:
      {
        Component comp = e.getComponent();
        String rawCommand = "";

        if (comp instanceof JTextComponent)
        {
          rawCommand = ((JTextComponent)comp).getText();

          // The text field must sit inside a ClLayoutPanel, which is cast to ClPanel to show the
          // error.
          if((rawCommand  ==  null) || (rawCommand.equals("")))
          {
            Component parent = comp.getParent();

            while( !(parent instanceof ClLayoutPanel))
            {
              parent = parent.getParent();
            }

            ((ClPanel)parent).error(ClPanel.ERROR_PROMPT_NO_COMMAND);
            return;
          }

          Frame tmpFrame = new Frame();
          tmpFrame.setIconImage(ClPanel.m_icon);

          ClCommandLineDialog cmdPrompter = 
            new ClCommandLineDialog(tmpFrame, ClPanel.m_system, rawCommand, ClPanel.m_bAllowPrograms, ClPanel.m_bPromptInteractive);

          try
          {
            // The field changes only when prompt() returns true; an exception is printed, and the
            // field keeps its text.
            boolean promptingWorked = cmdPrompter.prompt();

            if (promptingWorked)
            {
              ((JTextComponent)comp).setText(cmdPrompter.getCommandLine());
            }
          }
          catch(Exception pme)
          {
            pme.printStackTrace();
          }
          tmpFrame.dispose();
        }
        // F4 is consumed even for components that are not text fields, so no other handler
        // receives it.
        e.consume();
        break;
      }
      default:
      {
        break;
      }
    }
    return;
  }

  public void keyReleased(KeyEvent e)
  {
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 1999";
  }    
}
