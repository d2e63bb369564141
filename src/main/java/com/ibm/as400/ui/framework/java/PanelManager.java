/*
 * Shows one PANEL of a PDML document in a window: a JFrame, or a JDialog when a parent is given.
 * The document is found through its resource bundle base name and parsed by XMLPanelDefinition.
 * Each component descriptor becomes one Swing component named with its NAME and placed by
 * FormattedLayout at the descriptor's position, under the TOOLBAR and MENUBAR built from PDML
 * menus. An ACTION names an EventHandler class with a (PanelManager) constructor that is
 * registered as the component's ActionListener; DATACLASS and ATTRIBUTE fill the component from
 * the matching bean's get<ATTRIBUTE>() when the panel is built; the handler tasks of a CHOICE,
 * SELECTED or DESELECTED enable, disable, show or hide other components when it is chosen.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.ChoiceDescriptor;
import com.ibm.as400.ui.framework.ComponentDescriptor;
import com.ibm.as400.ui.framework.ItemDescriptor;
import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.PulldownDescriptor;
import com.ibm.as400.ui.framework.ToolBarDescriptor;
import com.ibm.as400.ui.framework.XMLPanelDefinition;
import com.ibm.spinner.CalendarSpinner;
import com.ibm.spinner.NumericSpinner;
import com.ibm.spinner.Spinner;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class PanelManager implements WindowManager, PaneManager
{
  Container m_container;
  XMLPanelDefinition m_pd;
  Hashtable m_componentDictionary = new Hashtable();
  Hashtable m_descriptorDictionary = new Hashtable();

  private Window m_window;
  private JToolBarFW m_toolBar;
  private DataBean[] m_beans;
  private Hashtable m_buttonGroups = new Hashtable();

  public PanelManager(String baseName, String panelName, DataBean[] beans)
    throws DisplayManagerException
  {
    this(baseName, panelName, beans, null);
  }

  /**
   * @param parent The frame, or a component inside the window, that owns the panel's dialog;
   *               null shows the panel in a frame of its own.
   */
  public PanelManager(String baseName, String panelName, DataBean[] beans, Container parent)
    throws DisplayManagerException
  {
    m_beans = beans;
    try
    {
      m_pd = new XMLPanelDefinition(baseName, null, panelName);
    }
    catch (Exception e)
    {
      throw new DisplayManagerException(e);
    }

    String title = m_pd.getPanel().m_title;
    if (parent == null)
    {
      JFrame frame = new JFrame(title);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      m_window = frame;
    }
    else
    {
      Window owner = (parent instanceof Window) ? (Window)parent : SwingUtilities.getWindowAncestor(parent);
      JDialog dialog = new JDialog(owner, title);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      m_window = dialog;
    }
    m_container = ((RootPaneContainer)m_window).getContentPane();

    // The toolbar is made before the layout, which takes it from getToolBar.
    ToolBarDescriptor tbd = m_pd.getPanelToolBar();
    if (tbd != null)
    {
      MenuManager mm = new MenuManager(tbd.m_baseName != null ? tbd.m_baseName : baseName, null, tbd.m_menuName, this);
      m_toolBar = new JToolBarFW("VERTICAL".equalsIgnoreCase(tbd.m_orientation) ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
      m_toolBar.setFloatable(tbd.m_floatable);
      Component[] items = ((JMenu)mm.getMenu()).getMenuComponents();
      for (int i = 0; i < items.length; i++)
      {
        if (!(items[i] instanceof JMenuItem))
        {
          m_toolBar.addSeparator();
          continue;
        }
        JMenuItem mi = (JMenuItem)items[i];
        JButton b = new JButton(mi.getText());
        b.setName(mi.getName());
        b.setToolTipText(mi.getToolTipText());
        b.setEnabled(mi.isEnabled());
        ActionListener[] listeners = mi.getActionListeners();
        for (int j = 0; j < listeners.length; j++)
          b.addActionListener(listeners[j]);
        m_toolBar.add(b);
      }
    }
    m_container.setLayout(new FormattedLayout(this));
    if (m_toolBar != null)
      m_container.add(m_toolBar);

    Vector components = m_pd.getPanelComponents();
    for (int i = 0; i < components.size(); i++)
    {
      ComponentDescriptor cd = (ComponentDescriptor)components.elementAt(i);
      Component c = createComponent(cd);
      if (c == null)
        continue;
      c.setName(cd.m_name);
      c.setEnabled(!cd.m_disabled);
      if (c instanceof JComponent)
        ((JComponent)c).setToolTipText(cd.m_flyoverText);
      if (cd.m_action != null)
      {
        ActionListener handler = createHandler(cd.m_action, this);
        if (c instanceof AbstractButton)
          ((AbstractButton)c).addActionListener(handler);
        else if (c instanceof JComboBox)
          ((JComboBox)c).addActionListener(handler);
        else if (c instanceof JTextField)
          ((JTextField)c).addActionListener(handler);
      }
      if (cd.m_choiceDescriptors != null)
        addHandlerTasks(c, cd.m_choiceDescriptors);
      if (cd.m_dataClass != null && cd.m_attribute != null)
        setValue(c, cd, getBeanValue(cd));

      m_componentDictionary.put(cd.m_name, c);
      m_descriptorDictionary.put(cd.m_name, cd);
      // Text areas and lists sit in a scroll pane, which takes their name for the layout.
      if (c instanceof JTextArea || c instanceof JList)
      {
        c = new JScrollPane(c);
        c.setName(cd.m_name);
      }
      // Group boxes go to the back, so that the components they surround paint over them.
      m_container.add(c, (c instanceof GroupBox) ? -1 : 0);
    }

    if (m_pd.getPanelMenuBar() != null)
    {
      JMenuBar mb = new JMenuBar();
      Vector pulldowns = m_pd.getPanelMenuBar();
      for (int i = 0; i < pulldowns.size(); i++)
      {
        PulldownDescriptor pd = (PulldownDescriptor)pulldowns.elementAt(i);
        mb.add(new MenuManager(pd.m_baseName != null ? pd.m_baseName : baseName, null, pd.m_menuName, this).getMenu());
      }
      ((RootPaneContainer)m_window).getRootPane().setJMenuBar(mb);
    }
    m_window.pack();
  }

  /**
   * Returns a new Swing component for the descriptor, or null for an element not shown.
   */
  private Component createComponent(ComponentDescriptor cd)
  {
    String e = cd.m_element;
    if (e.equals("LABEL"))
      return new JLabel(cd.m_title);
    if (e.equals("GROUPBOX"))
      return new GroupBox(cd.m_title != null ? cd.m_title : "");   // GroupBox paints its text, which a GROUPBOX may lack
    if (e.equals("BUTTON") || e.equals("CHECKBOX") || e.equals("RADIOBUTTON"))
    {
      AbstractButton b = e.equals("BUTTON") ? new JButton(cd.m_title)
        : e.equals("CHECKBOX") ? (AbstractButton)new JCheckBox(cd.m_title) : new JRadioButton(cd.m_title);
      b.setMnemonic(cd.m_mnemonic);
      if (cd.m_group != null && e.equals("RADIOBUTTON"))
      {
        if (m_buttonGroups.get(cd.m_group) == null)
          m_buttonGroups.put(cd.m_group, new ButtonGroup());
        ((ButtonGroup)m_buttonGroups.get(cd.m_group)).add(b);
      }
      return b;
    }
    if (e.equals("TEXTFIELD"))
    {
      JTextField tf = cd.m_masked ? new JPasswordField() : new JTextField();
      // The float bounds are widened through their decimal text, so 9.9 stays 9.9 and not 9.8999996.
      if ("FLOAT".equals(cd.m_format))
        tf.addFocusListener(new FloatChecker(tf, new FloatFormatter(Double.parseDouble(Float.toString(cd.m_floatMinValue)),
                                                                    Double.parseDouble(Float.toString(cd.m_floatMaxValue)))));
      return tf;
    }
    if (e.equals("TEXTAREA"))
    {
      JTextArea ta = new JTextArea();
      ta.setLineWrap(cd.m_wrap);
      ta.setWrapStyleWord(cd.m_wrap);
      return ta;
    }
    if (e.equals("COMBOBOX"))
    {
      JComboBox cb = new JComboBox();
      for (int i = 0; cd.m_choiceDescriptors != null && i < cd.m_choiceDescriptors.size(); i++)
        cb.addItem(((ChoiceDescriptor)cd.m_choiceDescriptors.elementAt(i)).m_title);
      cb.setEditable(cd.m_editable);
      return cb;
    }
    if (e.equals("LIST"))
    {
      Vector titles = new Vector();
      for (int i = 0; cd.m_itemDescriptors != null && i < cd.m_itemDescriptors.size(); i++)
        titles.addElement(((ItemDescriptor)cd.m_itemDescriptors.elementAt(i)).m_title);
      return new JList(titles);
    }
    if (e.equals("SPINNER") && cd.m_spinType != null)
    {
      Spinner s;
      if (cd.m_spinType.equals("NUMERIC"))
        s = new NumericSpinner(cd.m_intInitial, cd.m_minValue, cd.m_maxValue, cd.m_increment);
      else
      {
        boolean date = cd.m_spinType.equals("DATE");
        CalendarSpinner cs = new CalendarSpinner();
        DateFormat df = date ? DateFormat.getDateInstance(cd.m_spinFormatStyle) : DateFormat.getTimeInstance(cd.m_spinFormatStyle);
        cs.changeFormatStyle(cd.m_spinFormatStyle, ((SimpleDateFormat)df).toPattern());
        cs.setFormattingStyle(cd.m_spinFormatStyle);
        cs.initMinimum(calendar(date, cd.m_calMinYear, cd.m_calMinMonth, cd.m_calMinDate, cd.m_calMinHour, cd.m_calMinMinute, cd.m_calMinSecond));
        cs.initMaximum(calendar(date, cd.m_calMaxYear, cd.m_calMaxMonth, cd.m_calMaxDate, cd.m_calMaxHour, cd.m_calMaxMinute, cd.m_calMaxSecond));
        cs.setCalendar(calendar(date, cd.m_calInitYear, cd.m_calInitMonth, cd.m_calInitDate, cd.m_calInitHour, cd.m_calInitMinute, cd.m_calInitSecond));
        cs.setCaretPos(cd.m_incrementCaret);
        s = cs;
      }
      s.setWrap(cd.m_wrap);
      return s;
    }
    MessageLog.logError("PanelManager: " + e + " " + cd.m_name + " is not shown");
    return null;
  }

  /**
   * A DATE spinner's calendar has no time of day; a TIME spinner's is on the day CalendarSpinner
   * reads a shown time back on, 1 January 1970.
   */
  private static Calendar calendar(boolean date, int year, int month, int day, int hour, int minute, int second)
  {
    return date ? new GregorianCalendar(year, month, day) : new GregorianCalendar(1970, Calendar.JANUARY, 1, hour, minute, second);
  }

  /**
   * Creates the EventHandler subclass named by an ACTION for the given manager.
   */
  static ActionListener createHandler(String className, PanelManager pm)
    throws DisplayManagerException
  {
    try
    {
      return (ActionListener)Class.forName(className).getConstructor(new Class[] { PanelManager.class }).newInstance(new Object[] { pm });
    }
    catch (Exception e)
    {
      throw new DisplayManagerException(e);
    }
  }

  /**
   * Returns the value of get<ATTRIBUTE>() of the bean whose class is the DATACLASS, or null when
   * no such bean was given.
   */
  private Object getBeanValue(ComponentDescriptor cd)
    throws DisplayManagerException
  {
    for (int i = 0; m_beans != null && i < m_beans.length; i++)
    {
      if (m_beans[i].getClass().getName().equals(cd.m_dataClass))
      {
        try
        {
          Method get = m_beans[i].getClass().getMethod("get" + cd.m_attribute, new Class[0]);
          get.setAccessible(true);
          return get.invoke(m_beans[i], new Object[0]);
        }
        catch (Exception e)
        {
          throw new DisplayManagerException(e);
        }
      }
    }
    return null;
  }

  private void setValue(Component c, ComponentDescriptor cd, Object value)
  {
    if (value == null)
      return;
    if (c instanceof JTextComponent)
      ((JTextComponent)c).setText("FLOAT".equals(cd.m_format) ? new FloatFormatter(0, 0).format(value) : value.toString());
    else if (c instanceof JLabel)
      ((JLabel)c).setText(value.toString());
    else if (c instanceof AbstractButton && value instanceof Boolean)
      ((AbstractButton)c).setSelected(((Boolean)value).booleanValue());
    else if (c instanceof JComboBox)
      ((JComboBox)c).setSelectedItem(value.toString());
    else if (c instanceof NumericSpinner)
      ((NumericSpinner)c).setValue(((Number)value).intValue());
    else if (c instanceof CalendarSpinner)
      ((CalendarSpinner)c).setDate((Date)value);
  }

  /**
   * Applies the handler tasks of a CHOICE when a combo box selects it, and those of SELECTED or
   * DESELECTED when a check box or radio button changes state.
   */
  private void addHandlerTasks(final Component c, final Vector choices)
  {
    ItemListener l = new ItemListener()
    {
      public void itemStateChanged(ItemEvent event)
      {
        for (int i = 0; i < choices.size(); i++)
        {
          ChoiceDescriptor choice = (ChoiceDescriptor)choices.elementAt(i);
          boolean applies;
          if (c instanceof JComboBox)
            applies = event.getStateChange() == ItemEvent.SELECTED && ((JComboBox)c).getSelectedIndex() == i;
          else
            applies = choice.m_element.equals(event.getStateChange() == ItemEvent.SELECTED ? "SELECTED" : "DESELECTED");
          if (applies && choice.m_handlerTasks != null)
            runTasks(choice.m_handlerTasks);
        }
      }
    };
    if (c instanceof JComboBox)
      ((JComboBox)c).addItemListener(l);
    else if (c instanceof AbstractButton)
      ((AbstractButton)c).addItemListener(l);
  }

  private void runTasks(Vector tasks)
  {
    for (int i = 0; i < tasks.size(); i++)
    {
      HandlerTask task = new HandlerTask((com.ibm.as400.ui.framework.HandlerTask)tasks.elementAt(i));
      String[] names = task.getComponents();
      for (int j = 0; j < names.length; j++)
      {
        Component c = getComponent(names[j]);
        if (c == null)
          continue;
        // Show and hide act on what the panel holds, a scroll pane for a text area or list.
        Component outer = c;
        while (outer.getParent() != m_container)
          outer = outer.getParent();
        if (task.getType() == HandlerTask.ENABLE || task.getType() == HandlerTask.DISABLE)
          c.setEnabled(task.getType() == HandlerTask.ENABLE);
        else if (task.getType() == HandlerTask.SHOW || task.getType() == HandlerTask.HIDE)
          outer.setVisible(task.getType() == HandlerTask.SHOW);
      }
    }
  }

  /**
   * Checks the text of a FLOAT field when it loses focus; a value that does not parse or is out
   * of range is refused with the formatter's message and the last good text is put back.
   */
  private class FloatChecker extends FocusAdapter
  {
    private JTextField m_field;
    private FloatFormatter m_formatter;
    private String m_goodText = "";

    FloatChecker(JTextField field, FloatFormatter formatter)
    {
      m_field = field;
      m_formatter = formatter;
    }

    public void focusGained(FocusEvent e)
    {
      if (!e.isTemporary())
        m_goodText = m_field.getText();
    }

    public void focusLost(FocusEvent e)
    {
      if (e.isTemporary())
        return;
      try
      {
        m_formatter.parse(m_field.getText());
      }
      catch (IllegalUserDataException ex)
      {
        MessageBoxDialog.showMessageDialog(JOptionPane.getFrameForComponent(m_field), ex.getMessage(),
                                           m_formatter.m_loader.getString("messageTitle"), JOptionPane.ERROR_MESSAGE);
        m_field.setText(m_goodText);
        m_field.requestFocus();
      }
    }
  }

  public Window getWindow()
  {
    return m_window;
  }

  /**
   * Returns the panel's toolbar, or null when the PANEL has no TOOLBAR.
   */
  public JToolBar getToolBar()
  {
    return m_toolBar;
  }

  /**
   * Returns the component of the given NAME, or null.
   */
  public Component getComponent(String name)
  {
    return (Component)m_componentDictionary.get(name);
  }

  public void setVisible(boolean visible)
  {
    m_window.setVisible(visible);
  }

  public void setTitle(String title)
  {
    if (m_window instanceof Frame)
      ((Frame)m_window).setTitle(title);
    else
      ((JDialog)m_window).setTitle(title);
  }

  /**
   * Returns the event queue that the system posts its events to.
   */
  public static EventQueue getRealSystemEventQueue()
  {
    return Toolkit.getDefaultToolkit().getSystemEventQueue();
  }
}
