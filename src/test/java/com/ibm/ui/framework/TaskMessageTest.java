package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskMessageTest
{
  private static AbstractButton button(Component c, String text)
  {
    if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
      return (AbstractButton)c;
    Component[] children = (c instanceof Container) ? ((Container)c).getComponents() : new Component[0];
    for (int i = 0; i < children.length; i++)
      if (button(children[i], text) != null)
        return button(children[i], text);
    return null;
  }

  @Test(timeout = 30000)
  public void invokeReturnsTheChosenOption() throws Exception
  {
    final TaskMessage tm = new TaskMessage(null, "Continue?", TaskMessage.QUESTION,
                                           new Object[] { "Yes", "No" }, "Yes");
    final Throwable[] failure = new Throwable[1];
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      public void uncaughtException(Thread t, Throwable e) { failure[0] = e; }
    });
    // Clicks "No" once the message is shown.
    new Thread() {
      public void run()
      {
        try
        {
          for (int i = 0; i < 200 && !tm.isRendered(); i++)
            Thread.sleep(50);
          // The option pane clears its value when its dialog's shown event arrives: click after that.
          Thread.sleep(500);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() { button(tm.m_dialog, "No").doClick(); }
          });
        }
        catch (InterruptedException e) {}
      }
    }.start();

    assertEquals("No", tm.invoke());
    // A click hides the dialog only: invoke must close it and its temporary parent frame.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    assertFalse(tm.m_parent.isDisplayable());
    // Disposing must not break the dialog's close listener, which runs after m_dialog is null.
    tm.dispose();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertNull(failure[0]);
  }
}
