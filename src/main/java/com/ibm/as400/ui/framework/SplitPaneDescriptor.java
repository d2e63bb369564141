/*
 * Serializable record of a split pane's name, title, title bundle, position rectangle and
 * orientation string.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class SplitPaneDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  /**
   * Starts as an empty Rectangle, never null; toString prints only the name.
   */
  public java.awt.Rectangle m_position = new java.awt.Rectangle();
  public String m_orientation;

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[name=");
    buffer.append(m_name);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = -4551151395102024897L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
