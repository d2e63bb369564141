/*
 * Serializable record of a menu's name, type, title, mnemonic and icon.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class MenuDescriptor
  implements Serializable
{
  public String m_name;
  public String m_type;
  public String m_title;
  public String m_titleBundle;
  public char   m_mnemonic;
  public String m_icon;

  /**
   * Gives the class name followed by [name=...,type=...,title=...], leaving out the bundle,
   * mnemonic and icon; an unset field prints as null, so a menu named FILE with nothing else set
   * shows [name=FILE,type=null,title=null].
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[name=");
    buffer.append(m_name);
    buffer.append(",");
    buffer.append("type=");
    buffer.append(m_type);
    buffer.append(",");
    buffer.append("title=");
    buffer.append(m_title);
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Java serialization matches stored descriptors against this fixed value, so they still read
   * back after the class is recompiled.
   */
  static final long serialVersionUID = 5420322890876700330L;
}
