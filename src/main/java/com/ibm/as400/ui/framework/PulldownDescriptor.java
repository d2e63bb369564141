/*
 * Serializable record naming a pulldown menu by base name and menu name.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PulldownDescriptor
  implements Serializable
{
  public String m_baseName;
  public String m_menuName;

  /**
   * Joins the two with a dot inside brackets, so base a and menu b print as the class name
   * followed by [a.b].
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[");
    buffer.append(m_baseName);
    buffer.append(".");
    buffer.append(m_menuName);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = -7602287634953619676L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
