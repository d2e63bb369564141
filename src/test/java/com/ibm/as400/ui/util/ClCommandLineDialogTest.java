/*
 * Tests ClCommandLineDialog, which prompts a CL command against an AS400 system named test, and
 * ClMessageBean's message substitution. Each prompt runs on its own thread, because prompt blocks
 * while the modal dialog is open. The test thread waits for the dialog by title, acts on it on the
 * event dispatch thread, then joins the prompt thread and reads m_result. Components are found by
 * label text, button text or field name, and menu items by name, so tests drive OK, Help and Edit
 * as a user would.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.MessageFile;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ClCommandLineDialogTest
{
  /**
   * Set by prompt on the test thread and read after the prompt thread ends.
   */
  ClCommandLineDialog m_dialog;
  /**
   * Written by the prompt thread; join makes that write visible to the test thread before it is
   * read.
   */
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
    // Has no limit of its own; the test timeouts end a wait for a dialog that never shows.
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
      // A label matches with its trailing colon, as "Object:", and the component laid out right
      // after it is taken as its field.
      if (comps[i] instanceof JLabel && ((JLabel)comps[i]).getText().equals(text + ":"))
        return comps[i + 1];
      if ((comps[i] instanceof JButton && ((JButton)comps[i]).getText().equals(text))
          || (comps[i] instanceof JTextComponent && text.equals(comps[i].getName())))
        return comps[i];
      // Otherwise recurses into containers depth first and returns the first hit.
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
    // join returns only after OK has closed the modal dialog and prompt has returned.
    t.join();
    assertTrue(m_result.booleanValue());
    // ABC fills the first parameter by position and becomes NAME(ABC), the typed object becomes
    // OBJ(PAYROLL), and the qualified command name is kept.
    assertEquals("MYLIB/SMPCMD NAME(ABC) OBJ(PAYROLL)", m_dialog.getCommandLine());
  }

  @Test(timeout = 30000)
  public void commandTheServerDoesNotHoldShowsItsMessage() throws Exception
  {
    Thread t = prompt("NOSUCH ABC");
    JDialog error = waitForDialog("Error");
    // The message field is found by its component name; the text carries the unknown command and
    // *LIBL as its library.
    assertEquals("Object NOSUCH in library *LIBL not found.", ((JTextComponent)find(error, "AM_TEXT_MESSAGE")).getText());
    // Disposing the error box lets prompt end, and it returns false for a command that could not
    // be prompted.
    error.dispose();
    t.join();
    assertEquals(Boolean.FALSE, m_result);
  }

  @Test
  public void messageBeanSubstitutesTheMessageAndItsHelp() throws Exception
  {
    MessageFile msgf = new MessageFile(new AS400("test"), "/QSYS.LIB/QCPFMSG.MSGF");
    // PAYROLL and MYLIB are substituted into CPF9801, as the expected text shows.
    ClMessageBean bean = new ClMessageBean(msgf.getMessage("CPF9801"), "PAYROLL", "MYLIB", null, null);
    PanelManager pm = new PanelManager(ClPanel.CL_MRI_FILE, "PANEL_AS400MESSAGE", new DataBean[] {bean});
    assertEquals("Object PAYROLL in library MYLIB not found.",
                 ((JTextComponent)pm.getComponent("AM_TEXT_MESSAGE")).getText());
    // A null substitution value leaves the object type empty, hence the two spaces before "was".
    assertTrue(((JTextComponent)pm.getComponent("AM_TEXT_HELP")).getText().startsWith("Cause . . . . . :   Object PAYROLL of type  was"));
    pm.getWindow().dispose();
  }

  /** The item of the given name in the dialog's menus. */
  private static JMenuItem item(JDialog dialog, String name)
  {
    // Only each menu's direct items are searched, so an item inside a submenu is not reached.
    for (int i = 0; i < dialog.getJMenuBar().getMenuCount(); i++)
    {
      Component[] items = dialog.getJMenuBar().getMenu(i).getMenuComponents();
      for (int j = 0; j < items.length; j++)
      {
        if (name.equals(items[j].getName()))
          return (JMenuItem)items[j];
      }
    }
    return null;
  }

  /** Clicks the item of the given name; run later where the click opens a modal window. */
  private static Runnable clicker(final JDialog dialog, final String name)
  {
    return new Runnable()
    {
      public void run()
      {
        item(dialog, name).doClick();
      }
    };
  }

  private static void click(JDialog dialog, String name) throws Exception
  {
    SwingUtilities.invokeAndWait(clicker(dialog, name));
  }

  /** Gives comp the focus and waits until it has it. */
  private static void focus(final Component comp) throws Exception
  {
    // Retries until comp is the permanent focus owner, since requestFocus only asks and focus
    // moves asynchronously.
    while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != comp)
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          // Brings the window to the front first so the focus request lands in the active window.
          SwingUtilities.getWindowAncestor(comp).toFront();
          comp.requestFocus();
        }
      });
      Thread.sleep(50);
    }
  }

  /** Chooses Help and gives the text at the top of the help window's view, closing the window. */
  private static String helpShown(JDialog dialog) throws Exception
  {
    click(dialog, "MAIN_HELP_COMMAND");
    Window[] owned = dialog.getOwnedWindows();
    // Takes the last owned window as the help window just opened.
    JDialog help = (JDialog)owned[owned.length - 1];
    JEditorPane pane = (JEditorPane)((JScrollPane)help.getContentPane().getComponent(0)).getViewport().getView();
    // viewToModel maps the top of the visible area to a text offset, so the text returned starts
    // where the help view has scrolled to.
    int top = pane.viewToModel(new Point(0, pane.getVisibleRect().y));
    String text = pane.getDocument().getText(top, pane.getDocument().getLength() - top).trim();
    help.dispose();
    return text;
  }

  @Test(timeout = 30000)
  public void helpShowsTheCommandOrTheFocusedParameter() throws Exception
  {
    Thread t = prompt("MYLIB/SMPCMD ABC");
    final JDialog dialog = waitForDialog("Sample command");
    // With the default button focused instead of a parameter, help covers the whole command.
    focus(dialog.getRootPane().getDefaultButton());
    assertTrue(helpShown(dialog).startsWith("Sample command (SMPCMD)"));
    // ClPanel.m_help is static and keeps the state of the last help shown; SMPCMD is its starting
    // anchor.
    assertEquals("SMPCMD", ClPanel.m_help.getStartingAnchor());
    focus(find(dialog, "Object"));
    assertTrue(helpShown(dialog).startsWith("Object (OBJ)"));
    // A parameter's anchor joins the command name and keyword with an underscore, as SMPCMD_OBJ.
    assertEquals("SMPCMD_OBJ", ClPanel.m_help.getAnchor("OBJ"));
    dialog.dispose();
    t.join();
  }

  @Test(timeout = 30000)
  public void helpTheServerCannotGiveListsItsMessages() throws Exception
  {
    Thread t = prompt("MYLIB/SMPNOHLP");
    final JDialog dialog = waitForDialog("Sample without help");
    // invokeLater, because the click opens a modal error viewer that would block invokeAndWait.
    SwingUtilities.invokeLater(clicker(dialog, "MAIN_HELP_COMMAND"));
    final JDialog viewer = waitForDialog("Error - test");
    JList list = (JList)((JScrollPane)viewer.getContentPane().getComponent(0)).getViewport().getView();
    // The first list entry pairs the message id with its substituted text.
    assertEquals("CPF9801 - Object SMPNOHLP in library MYLIB not found.", list.getModel().getElementAt(0));
    // Closed on the event thread, so that its modal show has begun waiting before it ends.
    SwingUtilities.invokeLater(new Runnable() { public void run() { viewer.dispose(); } });
    // Then ERROR_NO_HELP, titled with the command too
    JDialog noHelp = ClListAndCommandParmTest.shown(JOptionPane.class);
    // The box's first content component is taken as the JOptionPane.
    assertEquals("No help is available.", ((JOptionPane)noHelp.getContentPane().getComponent(0)).getMessage());
    noHelp.dispose();
    dialog.dispose();
    t.join();
  }

  @Test(timeout = 30000)
  public void helpOfACommandWithoutItAfterAnothersShowsNoHelp() throws Exception
  {
    Thread t = prompt("MYLIB/SMPCMD");
    JDialog dialog = waitForDialog("Sample command");
    // Showing SMPCMD's help first sets ClPanel's static help state, and SMPLST must still report
    // no help afterwards.
    helpShown(dialog);
    dialog.dispose();
    t.join();

    t = prompt("MYLIB/SMPLST");
    JDialog lists = waitForDialog("Sample lists");
    SwingUtilities.invokeLater(clicker(lists, "MAIN_HELP_COMMAND"));
    JDialog noHelp = ClListAndCommandParmTest.shown(JOptionPane.class);
    assertEquals("No help is available.", ((JOptionPane)noHelp.getContentPane().getComponent(0)).getMessage());
    noHelp.dispose();
    lists.dispose();
    t.join();
  }

  @Test(timeout = 30000)
  public void editItemsActOnTheFocusedField() throws Exception
  {
    Thread t = prompt("MYLIB/SMPCMD ABC");
    final JDialog dialog = waitForDialog("Sample command");
    // The second menu in the bar is taken as Edit.
    final JMenu edit = dialog.getJMenuBar().getMenu(1);
    JTextComponent name = (JTextComponent)find(dialog, "Name");
    JTextComponent object = (JTextComponent)find(dialog, "Object");
    focus(find(dialog, "Output"));     // fixed choices: no text field
    // Paste's enabled state is read with the menu selected, as it is when a user opens the menu.
    edit.setSelected(true);
    assertFalse(item(dialog, "MAIN_EDIT_PASTE").isEnabled());
    edit.setSelected(false);
    focus(name);
    edit.setSelected(true);
    assertTrue(item(dialog, "MAIN_EDIT_PASTE").isEnabled());
    edit.setSelected(false);

    // Cuts ABC from Name and pastes it into Object, then copies it back into the emptied Name, so
    // both fields end with ABC.
    click(dialog, "MAIN_EDIT_SELECT_ALL");
    click(dialog, "MAIN_EDIT_CUT");
    focus(object);
    click(dialog, "MAIN_EDIT_PASTE");
    click(dialog, "MAIN_EDIT_SELECT_ALL");
    click(dialog, "MAIN_EDIT_COPY");
    focus(name);
    click(dialog, "MAIN_EDIT_PASTE");
    assertEquals("ABC", name.getText());
    assertEquals("ABC", object.getText());
    // The command line reflects both fields after the clipboard edits.
    assertEquals("MYLIB/SMPCMD NAME(ABC) OBJ(ABC)", m_dialog.getCommandLine());
    dialog.dispose();
    t.join();
  }
}
