/*
 * Serializable record of a deck pane's name, title, title bundle and position rectangle.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class DeckPaneDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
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

  static final long serialVersionUID = -7405331663701762439L;
}
