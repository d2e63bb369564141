/*
 * Serializable record naming one property page by base name and page name; toString gives the
 * class name then [baseName=x,pageName=y].
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PropertyPageDescriptor
  implements Serializable
{
  public String m_baseName;
  public String m_pageName;

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[baseName=");
    buffer.append(m_baseName);
    buffer.append(",");
    buffer.append("pageName=");
    buffer.append(m_pageName);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = 3318584752369250411L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
