/*
 * Serializable record of a property sheet's name, title and icon, their bundle names, and a
 * right-to-left flag that starts false.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PropertySheetDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  public String m_icon;
  public String m_iconBundle;
  public boolean  m_rightToLeft = false;

  /**
   * Shows name, title and icon only; the bundle names and the right-to-left flag are left out.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[name=");
    buffer.append(m_name);
    buffer.append(",");
    buffer.append("title=");
    buffer.append(m_title);
    buffer.append(",");
    buffer.append("icon=");
    buffer.append(m_icon);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = 4190849908811491279L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
