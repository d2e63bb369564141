/*
 * Serializable record naming a pane by base name, pane name and type.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PaneDescriptor
  implements Serializable
{
  public String m_baseName;
  public String m_paneName;
  public String m_paneType;

  /**
   * Prints the class name then [baseName=a,paneName=b]; m_paneType is left out.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[baseName=");
    buffer.append(m_baseName);
    buffer.append(",");
    buffer.append("paneName=");
    buffer.append(m_paneName);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = -1297030301666991691L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
