/*
 * Serializable record of a tabbed pane's name, title, title bundle, tab placement string and
 * position rectangle.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class TabbedPaneDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  public String m_placement;
  /**
   * Starts as an empty Rectangle, never null.
   */
  public java.awt.Rectangle m_position = new java.awt.Rectangle();

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[name=");
    buffer.append(m_name);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = -5990146574115558614L;
}
