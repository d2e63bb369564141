package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.MessageFile;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ClCommandLineDialogTest
{
  ClCommandLineDialog m_dialog;
  Boolean m_result = null;

  /** Prompts on a thread of its own, as the modal dialog blocks it until it is closed. */
  private Thread prompt(final String command)
  {
    m_dialog = new ClCommandLineDialog(null, new AS400("test"), command, true, true);
    Thread t = new Thread()
    {
      public void run()
      {
        m_result = Boolean.valueOf(m_dialog.prompt());
      }
    };
    t.start();
    return t;
  }

  private static JDialog waitForDialog(String title) throws InterruptedException
  {
    while (true)
    {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
      {
        if (windows[i].isShowing() && windows[i] instanceof JDialog && title.equals(((Dialog)windows[i]).getTitle()))
          return (JDialog)windows[i];
      }
      Thread.sleep(50);
    }
  }

  /** The component after the label with the given text, the button with it, or the field of that name. */
  private static Component find(Container c, String text)
  {
    Component[] comps = c.getComponents();
    for (int i = 0; i < comps.length; i++)
    {
      if (comps[i] instanceof JLabel && ((JLabel)comps[i]).getText().equals(text + ":"))
        return comps[i + 1];
      if ((comps[i] instanceof JButton && ((JButton)comps[i]).getText().equals(text))
          || (comps[i] instanceof JTextComponent && text.equals(comps[i].getName())))
        return comps[i];
      Component found = (comps[i] instanceof Container) ? find((Container)comps[i], text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @Test(timeout = 30000)
  public void okReturnsTheCommandString() throws Exception
  {
    Thread t = prompt("MYLIB/SMPCMD ABC");
    final JDialog dialog = waitForDialog("Sample command");
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((JTextComponent)find(dialog, "Object")).setText("PAYROLL");
        ((JButton)find(dialog, "OK")).doClick();
      }
    });
    t.join();
    assertTrue(m_result.booleanValue());
    assertEquals("SMPCMD NAME(ABC) OBJ(PAYROLL)", m_dialog.getCommandLine());
  }

  @Test(timeout = 30000)
  public void commandTheServerDoesNotHoldShowsItsMessage() throws Exception
  {
    Thread t = prompt("NOSUCH ABC");
    JDialog error = waitForDialog("Error");
    assertEquals("Object NOSUCH in library *LIBL not found.", ((JTextComponent)find(error, "AM_TEXT_MESSAGE")).getText());
    error.dispose();
    t.join();
    assertEquals(Boolean.FALSE, m_result);
  }

  @Test
  public void messageBeanSubstitutesTheMessageAndItsHelp() throws Exception
  {
    MessageFile msgf = new MessageFile(new AS400("test"), "/QSYS.LIB/QCPFMSG.MSGF");
    ClMessageBean bean = new ClMessageBean(msgf.getMessage("CPF9801"), "PAYROLL", "MYLIB", null, null);
    PanelManager pm = new PanelManager(ClPanel.CL_MRI_FILE, "PANEL_AS400MESSAGE", new DataBean[] {bean});
    assertEquals("Object PAYROLL in library MYLIB not found.",
                 ((JTextComponent)pm.getComponent("AM_TEXT_MESSAGE")).getText());
    assertTrue(((JTextComponent)pm.getComponent("AM_TEXT_HELP")).getText().startsWith("Cause . . . . . :   Object PAYROLL of type  was"));
    pm.getWindow().dispose();
  }
}
