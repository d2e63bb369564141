/*
 * Tests PanelManager against the TEST_PANEL definition. The tests cover component creation from
 * bean values, layout, button and menu handlers, float field range checks and spinner setup.
 * Panels are built and shown on the event dispatch thread through onEDT. The opened manager is
 * kept in m_pm so close can dispose its window after each test. The static helpers waitForDialog
 * and find are also used by FileChooserDialogTest: they poll the window list for a showing dialog
 * and search its component tree.
 */
package com.ibm.as400.ui.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.ibm.spinner.CalendarSpinner;
import com.ibm.spinner.NumericSpinner;

import org.junit.After;
import org.junit.Test;

public class PanelManagerTest
{
  /**
   * Supplies the values the panel is expected to show: Ada in NAME, 12.5 in PRICE and a selected
   * SUBSCRIBED box.
   */
  public static class TestBean implements DataBean
  {
    public String getName() { return "Ada"; }
    public Double getPrice() { return new Double(12.5); }
    public Boolean getSubscribed() { return Boolean.TRUE; }
  }

  /**
   * The counter is static because the test never holds a reference to the handler instance.
   */
  public static class TestHandler extends EventHandler implements ActionListener
  {
    static int s_count;
    public TestHandler(PanelManager pm) { super(pm); }
    public void actionPerformed(ActionEvent e) { s_count++; }
  }

  private PanelManager m_pm;

  /** Runs the task on the event dispatch thread and waits at most 10 seconds for its result. */
  static Object onEDT(Callable task) throws Exception
  {
    // get rethrows a failure of the task wrapped in ExecutionException, and throws
    // TimeoutException after 10 seconds.
    FutureTask f = new FutureTask(task);
    SwingUtilities.invokeLater(f);
    return f.get(10, TimeUnit.SECONDS);
  }

  /** Waits for a showing dialog holding a component of the given class. */
  static JDialog waitForDialog(Class content) throws Exception
  {
    // Polls up to 200 times at 50 ms apart, about 10 seconds, before failing.
    for (int i = 0; i < 200; i++)
    {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++)
        if (windows[j] instanceof JDialog && windows[j].isShowing()
            && find(windows[j], content) != null)
          return (JDialog)windows[j];
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog with " + content.getName());
  }

  static Component find(Component c, Class type)
  {
    // The root is tested first; otherwise the search goes depth first in child order and returns
    // the first match.
    if (type.isInstance(c))
      return c;
    if (c instanceof java.awt.Container)
    {
      Component[] children = ((java.awt.Container)c).getComponents();
      for (int i = 0; i < children.length; i++)
        if (find(children[i], type) != null)
          return find(children[i], type);
    }
    return null;
  }

  private PanelManager open() throws Exception
  {
    // Built and shown on the event dispatch thread since it creates Swing components; kept in m_pm
    // for close.
    m_pm = (PanelManager)onEDT(new Callable() {
      public Object call() throws Exception
      {
        // The first argument names the set of panel definitions, the second the panel in it, and
        // the array holds the beans that give its values.
        PanelManager pm = new PanelManager("com.ibm.as400.ui.framework.java.TestPanels", "TEST_PANEL",
                                           new DataBean[] { new TestBean() });
        pm.setVisible(true);
        return pm;
      }
    });
    return m_pm;
  }

  @After
  public void close()
  {
    // JUnit makes a new instance per test, so m_pm is null unless this test opened a panel.
    if (m_pm != null)
      m_pm.getWindow().dispose();
  }

  @Test
  public void panelShowsItsComponentsWithTheBeanValues() throws Exception
  {
    PanelManager pm = open();
    assertTrue(pm.getWindow() instanceof JFrame);
    assertEquals("Test panel", ((JFrame)pm.getWindow()).getTitle());
    assertEquals("Ada", ((JTextField)pm.getComponent("TEST_PANEL.NAME")).getText());
    assertEquals("12.5", ((JTextField)pm.getComponent("TEST_PANEL.PRICE")).getText());
    assertTrue(((JCheckBox)pm.getComponent("TEST_PANEL.SUBSCRIBED")).isSelected());
    assertTrue(pm.getComponent("TEST_PANEL.BOX") instanceof GroupBox);
    assertEquals("OK", ((JButton)pm.getComponent("TEST_PANEL.OK")).getText());
    // LOCATION 20,40 and SIZE 120,25, moved down by the height of the toolbar above.
    Rectangle r = pm.getComponent("TEST_PANEL.NAME").getBounds();
    assertEquals(new Rectangle(20, 40 + pm.getToolBar().getHeight(), 120, 25), r);
    // One menu in the bar; its first item is clicked in the handler test.
    assertEquals(1, ((JFrame)pm.getWindow()).getJMenuBar().getMenuCount());
  }

  @Test
  public void buttonAndMenuItemRunTheirHandler() throws Exception
  {
    final PanelManager pm = open();
    // Reset because the static counter keeps its value across tests.
    TestHandler.s_count = 0;
    onEDT(new Callable() {
      public Object call()
      {
        ((JButton)pm.getComponent("TEST_PANEL.OK")).doClick();
        ((JFrame)pm.getWindow()).getJMenuBar().getMenu(0).getItem(0).doClick();
        return null;
      }
    });
    // Two events: one from the button click and one from the menu item.
    assertEquals(2, TestHandler.s_count);
  }

  /**
   * Enters the field, types each text and leaves it, in turn, and gives the message of the first
   * text refused.
   */
  private static String messageOfFirstRefused(final JTextField field, final String[] texts) throws Exception
  {
    // Calls the field's focus listeners directly instead of moving real focus, so the check on
    // focus lost runs without a focused window. Queued with invokeLater because a refused value
    // opens a modal message box that would block this thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        FocusListener[] listeners = field.getFocusListeners();
        for (int t = 0; t < texts.length; t++)
        {
          for (int i = 0; i < listeners.length; i++)
            listeners[i].focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
          field.setText(texts[t]);
          for (int i = 0; i < listeners.length; i++)
            listeners[i].focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
      }
    });
    // Waits for the message box that the first refused text opens; texts after it run only once
    // the box is disposed below.
    JDialog box = waitForDialog(JOptionPane.class);
    String message = ((JOptionPane)find(box, JOptionPane.class)).getMessage().toString();
    final JDialog shown = box;
    // Disposed on the event dispatch thread, which lets the modal show return and the queued loop
    // continue.
    onEDT(new Callable() {
      public Object call() { shown.dispose(); return null; }
    });
    return message;
  }

  @Test
  public void floatFieldRefusesValueOutOfRange() throws Exception
  {
    final JTextField price = (JTextField)open().getComponent("TEST_PANEL.PRICE");
    String message = messageOfFirstRefused(price, new String[] { "5000" });
    // The message must name both the refused 5000 and the bound 100; it is also the failure text.
    assertTrue(message, message.indexOf("5000") != -1 && message.indexOf("100") != -1);
    // After the refusal the field shows the bean's 12.5 again.
    assertEquals("12.5", onEDT(new Callable() {
      public Object call() { return price.getText(); }
    }));
  }

  @Test
  public void floatFieldTakesItsOwnBounds() throws Exception
  {
    final JTextField ratio = (JTextField)open().getComponent("TEST_PANEL.RATIO");
    // 9.9 and 0.1 are accepted, so RATIO's bounds differ from PRICE's; 9.91 is refused, and the
    // last accepted 0.1 stays.
    String message = messageOfFirstRefused(ratio, new String[] { "9.9", "0.1", "9.91" });
    assertTrue(message, message.indexOf("9.91") != -1);
    assertEquals("0.1", onEDT(new Callable() {
      public Object call() { return ratio.getText(); }
    }));
  }

  @Test
  public void timeSpinnerStepsFromItsOwnValue() throws Exception
  {
    final CalendarSpinner time = (CalendarSpinner)open().getComponent("TEST_PANEL.TIME");
    onEDT(new Callable() {
      public Object call()
      {
        // Calls the spinner's key handler directly with an up-arrow press, so no real keyboard
        // input is needed.
        time.keyPressed(new KeyEvent(time, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        return null;
      }
    });
    // A fixed result of 10:16 shows the step starts from the spinner's preset value, not from the
    // current time.
    assertEquals(10, time.getCalendar().get(Calendar.HOUR_OF_DAY));
    assertEquals(16, time.getCalendar().get(Calendar.MINUTE));
  }

  @Test
  public void spinnersTakeTheirRangeFromThePdml() throws Exception
  {
    PanelManager pm = open();
    NumericSpinner count = (NumericSpinner)pm.getComponent("TEST_PANEL.COUNT");
    // Minimum 5, maximum 50, value 10 and increment 5 all come from the panel definition.
    assertEquals(5, count.getMinimum());
    assertEquals(50, count.getMaximum());
    assertEquals(10, count.getValue());
    assertEquals(5, count.getIncrement());
    CalendarSpinner day = (CalendarSpinner)pm.getComponent("TEST_PANEL.DAY");
    // Compared as Date instants, so the calendar objects' other settings do not matter.
    assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 1).getTime(), day.getMinimum().getTime());
    assertEquals(new GregorianCalendar(2020, Calendar.DECEMBER, 31).getTime(), day.getMaximum().getTime());
    assertEquals(new GregorianCalendar(2020, Calendar.JUNE, 15).getTime(), day.getDate());
  }
}
