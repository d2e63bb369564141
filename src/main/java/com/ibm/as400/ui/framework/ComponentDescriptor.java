/*
 * Serializable record of one component of a panel: its element tag, name, texts, position and
 * size, data binding, handlers, formatting limits, spinner settings, and the choices, items,
 * columns, group buttons, tree nodes or sub-pane definitions it holds. The fields are public and
 * are filled directly by the panel parser.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class ComponentDescriptor
  implements Serializable
{
  public ComponentDescriptor(String element)
  {
    m_element = element;
  }

  public String m_element;
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  public char   m_mnemonic;
  public String m_icon;
  public String m_iconBundle;
  public String m_iconPosition;
  public String m_vIconPosition;
  /**
   * Location and size; starts as an empty Rectangle, never null.
   */
  public java.awt.Rectangle m_position = new java.awt.Rectangle();
  public boolean m_disabled;
  public String  m_group;
  public boolean m_editable;
  public boolean m_masked;
  public boolean m_wrap;
  public String  m_orientation;
  public String  m_selection;
  public boolean m_treeTable;
  public String  m_style;
  public String  m_dataClass;
  public String  m_attribute;
  public String  m_action;
  public String  m_doubleClick;
  public String  m_componentManager;
  public String  m_renderer;
  public String  m_flyoverText;
  public String  m_flyoverBundle;
  public String  m_aliasName;
  public String  m_helpLink;
  public String  m_helpLinkBundle;

  // Formatting: SHORT, INTEGER, LONG, FLOAT, STRING, PERCENT, DATE or TIME.
  public String  m_format;
  public boolean m_required;
  public short   m_shortMinValue = Short.MIN_VALUE;
  public short   m_shortMaxValue = Short.MAX_VALUE;
  public int     m_intMinValue = Integer.MIN_VALUE;
  public int     m_intMaxValue = Integer.MAX_VALUE;
  public long    m_longMinValue = Long.MIN_VALUE;
  public long    m_longMaxValue = Long.MAX_VALUE;
  public float   m_floatMinValue = -Float.MAX_VALUE;
  public float   m_floatMaxValue = Float.MAX_VALUE;
  public int     m_minLength = 0;
  public int     m_maxLength = Integer.MAX_VALUE;
  public int     m_minFractionDigits = 0;
  public int     m_maxFractionDigits = 0;
  public int     m_dateTimeStyle = DateFormat.MEDIUM;

  // Slider, progress bar and numeric spinner values.
  public int     m_minValue = 0;
  public int     m_maxValue = 100;
  public int     m_majorTicks;
  public int     m_minorTicks;
  public int     m_intInitial;
  public int     m_increment = 1;

  // Date and time spinners: NUMERIC, DATE or TIME, a Calendar field constant for the caret, a
  // DateFormat style, and Calendar parts (months 0-based as Calendar gives them).
  public String  m_spinType;
  public int     m_incrementCaret;
  public int     m_spinFormatStyle;
  public int     m_calInitYear;
  public int     m_calInitMonth;
  public int     m_calInitDate;
  public int     m_calMinYear;
  public int     m_calMinMonth;
  public int     m_calMinDate;
  public int     m_calMaxYear;
  public int     m_calMaxMonth;
  public int     m_calMaxDate;
  public int     m_calInitHour;
  public int     m_calInitMinute;
  public int     m_calInitSecond;
  public int     m_calMinHour;
  public int     m_calMinMinute;
  public int     m_calMinSecond;
  public int     m_calMaxHour;
  public int     m_calMaxMinute;
  public int     m_calMaxSecond;

  /**
   * Null until the first entry: ChoiceDescriptor, ItemDescriptor, ColumnDescriptor and (for a
   * BUTTONGROUP) ComponentDescriptor objects.
   */
  public Vector  m_choiceDescriptors;
  public Vector  m_itemDescriptors;
  public Vector  m_tableColumns;
  public Vector  m_groupButtons;

  /**
   * A TREE's root node and its nodes by name.
   */
  public NodeDescriptor m_root;
  public Hashtable m_nodeDictionary;

  public XMLSplitPaneDefinition  m_splitPaneDefinition;
  public XMLDeckPaneDefinition   m_deckPaneDefinition;
  public XMLTabbedPaneDefinition m_tabbedPaneDefinition;

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[name=");
    buffer.append(m_name);
    buffer.append(",");
    buffer.append("element=");
    buffer.append(m_element);
    buffer.append(",");
    buffer.append("title=");
    buffer.append(m_title);
    buffer.append(",");
    buffer.append("position=");
    buffer.append(m_position);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = 1206215894472396906L;
}
