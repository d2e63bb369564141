/*
 * Serializable record of a menu accelerator: a KeyEvent key code and InputEvent modifier mask,
 * plus the KEY and MODIFIER strings they came from.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class KeyDescriptor
  implements Serializable
{
  public int    m_keyCode;
  public int    m_modifiers;
  public String m_key;
  public String m_modifier;

  public KeyDescriptor(int keyCode, int modifiers)
  {
    m_keyCode = keyCode;
    m_modifiers = modifiers;
  }

  public void setStringValues(String key, String modifier)
  {
    m_key = key;
    m_modifier = modifier;
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(this.getClass().getName());
    buffer.append("[key=");
    buffer.append(m_key);
    buffer.append(",");
    buffer.append("modifier=");
    buffer.append(m_modifier);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = -2719226929121033453L;
}
