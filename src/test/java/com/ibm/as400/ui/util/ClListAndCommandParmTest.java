/*
 * Tests prompting MYLIB/SMPLST: prompt builds a layout panel and a document from a command line,
 * after and named find widgets by their label or component name, and each test compares the
 * document's rebuilt CL string. Message boxes and the nested prompt dialog are found and closed on
 * the single-thread executor m_other, which polls for them with shown, while the test thread does
 * the click that raises them. Each future is submitted before that click, and its get bounds the
 * wait. setUp must run before prompt because the document takes its system from the static
 * ClPanel.m_system.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;

import com.ibm.as400.access.AS400;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** List parameters and command parameters of MYLIB/SMPLST; the boxes they raise are answered from another thread. */
public class ClListAndCommandParmTest
{
  ClLayoutPanel m_panel;
  ClDocument m_doc;
  /**
   * JUnit makes one instance per test, so each test gets its own worker; tearDown interrupts a
   * poll still running.
   */
  ExecutorService m_other = Executors.newSingleThreadExecutor();

  @Before
  public void setUp()
  {
    // Static and shared by every panel, so it is reset before each test.
    ClPanel.m_system = new AS400("test");
  }

  @After
  public void tearDown()
  {
    m_other.shutdownNow();
  }

  private void prompt(String commandLine) throws Exception
  {
    m_panel = new ClLayoutPanel(commandLine);
    m_doc = new ClDocument("SMPLST", "MYLIB", ClPanel.m_system, m_panel, null, false);
    m_doc.layoutPanel(m_panel, commandLine);
  }

  /** The n-th component laid out after the label with the given text. */
  private Component after(String label, int n)
  {
    Component[] comps = m_panel.getComponents();
    // The bound keeps i + n inside the array: with 5 components and n = 2, i stops at 2 and the
    // last component read is 4.
    for (int i = 0; i < comps.length - n; i++)
    {
      // Labels carry a trailing colon, so "Names" matches the label "Names:".
      if (comps[i] instanceof JLabel && ((JLabel)comps[i]).getText().equals(label + ":"))
        return comps[i + n];
    }
    throw new AssertionError(label);
  }

  /** The dialog shown within ten seconds whose content starts with a component of the given type. */
  static JDialog shown(Class content) throws InterruptedException
  {
    // 100 tries with a 100 ms sleep give the ten seconds.
    for (int i = 0; i < 100; i++)
    {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++)
      {
        // The first content component tells the dialogs apart: a JOptionPane for a message box, a
        // JScrollPane for a nested prompt.
        if (windows[j] instanceof JDialog && windows[j].isShowing()
            && ((JDialog)windows[j]).getContentPane().getComponentCount() > 0
            && content.isInstance(((JDialog)windows[j]).getContentPane().getComponent(0)))
          return (JDialog)windows[j];
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog shown");
  }

  /** Closes the message box that is about to show and gives its text. */
  private Future<Object> closeMessage()
  {
    // The future returns the box's message, or fails with the AssertionError from shown if no box
    // appears within ten seconds.
    return m_other.submit(new Callable<Object>()
    {
      public Object call() throws Exception
      {
        JDialog box = shown(JOptionPane.class);
        Object text = ((JOptionPane)box.getContentPane().getComponent(0)).getMessage();
        box.dispose();
        return text;
      }
    });
  }

  /** The component of the given name in the panel of the CMD parameter. */
  private Component named(String name)
  {
    // The CMD parameter's widget is the container right after the "Command:" label; its children
    // carry names such as CL_TEXT and CL_PROMPT.
    Component[] comps = ((Container)after("Command", 1)).getComponents();
    for (int i = 0; i < comps.length; i++)
    {
      if (name.equals(comps[i].getName()))
        return comps[i];
    }
    throw new AssertionError(name);
  }

  @Test
  public void listTakesEntriesInOrderAndRefusesADuplicate() throws Exception
  {
    prompt("SMPLST");
    JTextField names = (JTextField)after("Names", 1);
    JPanel list = (JPanel)after("Names", 2);
    // In the list panel, component 0 is the scroll pane with the JList and component 1 holds the
    // buttons: 0 adds the field's text, 2 moves the selection up.
    JButton add = (JButton)((Container)list.getComponent(1)).getComponent(0);
    String[] entries = {"ALPHA", "BETA", "GAMMA"};
    for (int i = 0; i < entries.length; i++)
    {
      names.setText(entries[i]);
      add.doClick();
    }
    names.setText("BETA");
    // BETA is already the second entry, so this click raises the duplicate message instead of
    // adding it.
    Future<Object> message = closeMessage();
    add.doClick();
    assertEquals("The value BETA is already in the list.", message.get(10, TimeUnit.SECONDS));

    ((JList)((JScrollPane)list.getComponent(0)).getViewport().getView()).setSelectedIndex(2);
    ((JButton)((Container)list.getComponent(1)).getComponent(2)).doClick();       // Move Up
    // Index 2 is GAMMA; moving it up past BETA gives ALPHA GAMMA BETA.
    assertEquals("SMPLST NAMES(ALPHA GAMMA BETA)", m_doc.getCLString());
  }

  @Test
  public void commandLineFillsTheLists() throws Exception
  {
    // Covers a simple list, qualified names, a list of two-element lists with *LAST, and a nested
    // command; the rebuilt string must equal the input.
    String commandLine = "SMPLST NAMES(A B) FILES(LIB1/X Y) RANGES((1 2) (3 *LAST)) CMD(SMPCMD NAME(N))";
    prompt(commandLine);
    assertEquals(commandLine, m_doc.getCLString());
  }

  @Test
  public void promptButtonWritesTheNestedCommandBack() throws Exception
  {
    prompt("SMPLST");
    ((JTextField)named("CL_TEXT")).setText("MYLIB/SMPCMD OBJ(PAYROLL)");
    Future<Object> nested = m_other.submit(new Callable<Object>()
    {
      public Object call() throws Exception
      {
        // Swing components are touched only inside invokeAndWait, on the event thread.
        final JDialog dialog = shown(JScrollPane.class);
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            // Component 1 of the nested panel is the Name field; clicking the default button
            // closes the dialog.
            Container panel = (Container)((JScrollPane)dialog.getContentPane().getComponent(0)).getViewport().getView();
            ((JTextField)panel.getComponent(1)).setText("ABC");        // Name
            dialog.getRootPane().getDefaultButton().doClick();
          }
        });
        return dialog.getTitle();
      }
    });
    ((JButton)named("CL_PROMPT")).doClick();
    assertEquals("Sample command", nested.get(10, TimeUnit.SECONDS));
    // The nested result places NAME(ABC) before the OBJ(PAYROLL) that was typed.
    assertEquals("SMPLST CMD(MYLIB/SMPCMD NAME(ABC) OBJ(PAYROLL))", m_doc.getCLString());
  }

  @Test
  public void f4InAnEmptyFieldAsksForACommand() throws Exception
  {
    prompt("SMPLST");
    Component field = named("CL_TEXT");
    Future<Object> message = closeMessage();
    // The listeners are called directly with a synthesized F4 press on the empty field.
    KeyListener[] listeners = field.getKeyListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F4, KeyEvent.CHAR_UNDEFINED));
    assertEquals("Type a command to prompt.", message.get(10, TimeUnit.SECONDS));
  }
}
