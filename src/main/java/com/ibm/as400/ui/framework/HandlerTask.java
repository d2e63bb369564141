/*
 * One task a choice, item or node triggers: its type (1 enable, 2 disable, 3 refresh, 4 show,
 * 5 hide, 6 display, as java.HandlerTask names them) and the names of the components or panel it
 * acts on.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class HandlerTask
  implements Serializable
{
  private int      m_type;
  private String[] m_components;

  public HandlerTask(int type)
  {
    m_type = type;
  }

  public int getType()
  {
    return m_type;
  }

  public String[] getComponents()
  {
    return m_components;
  }

  public void setComponents(String[] components)
  {
    m_components = components;
  }

  static final long serialVersionUID = -354739068025969829L;
}
