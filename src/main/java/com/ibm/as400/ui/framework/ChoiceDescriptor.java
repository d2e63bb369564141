/*
 * Serializable record of a CHOICE, SELECTED or DESELECTED entry of a component: its element tag,
 * name, title and the handler tasks it triggers.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class ChoiceDescriptor
  implements Serializable
{
  public ChoiceDescriptor(String element)
  {
    m_element = element;
  }

  public String m_element;
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  /**
   * HandlerTask objects; null until the first one.
   */
  public java.util.Vector m_handlerTasks;

  static final long serialVersionUID = -6411818297585851668L;
}
