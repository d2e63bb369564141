/*
 * Serializable record of settings shared by a set of panel definitions: base name, version,
 * source, locale and base screen size.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PanelDefinitionsDescriptor
  implements Serializable
{
  public String m_baseName;
  public String m_version;
  /**
   * Defaults to "JAVA" until a caller replaces it.
   */
  public String m_source = "JAVA";
  public String m_localeString;
  public java.util.Locale m_locale;
  /**
   * Starts as a 0 by 0 Dimension rather than null, so toString always has a size to print.
   */
  public java.awt.Dimension m_baseScreenSize = new java.awt.Dimension();

  /**
   * Prints base name, locale string, source and screen size; m_version and m_locale do not appear.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[baseName=");
    buffer.append(m_baseName);
    buffer.append(",");
    buffer.append("localeString=");
    buffer.append(m_localeString);
    buffer.append(",");
    buffer.append("source=");
    buffer.append(m_source);
    buffer.append(",");
    buffer.append("baseScreenSize=");
    buffer.append(m_baseScreenSize);
    buffer.append("]");

    return buffer.toString();
  }

  static final long serialVersionUID = 3114129199014020328L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
