/*
 * Serializable record of one menu item: name, type, flags, title, mnemonic, icon, flyover,
 * action, accelerator, the link it was taken from and its child items. A SEPARATOR is an item
 * with nothing set.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class MenuItemDescriptor
  implements Serializable
{
  public String  m_name;
  public String  m_type;
  public boolean m_selected;
  public boolean m_disabled;
  public boolean m_default;
  public String  m_title;
  public String  m_titleBundle;
  public char    m_mnemonic;
  public String  m_icon;
  public String  m_iconPosition;
  public String  m_vIconPosition;
  public String  m_flyover;
  public String  m_flyoverBundle;
  public String  m_action;
  public KeyDescriptor m_accelerator;
  /**
   * "menu.item" when the item was brought in by an ITEMLINK.
   */
  public String  m_itemLink;
  /**
   * MenuItemDescriptor objects; null means the item has no children.
   */
  public java.util.Vector m_children;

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
    buffer.append(",");
    buffer.append("action=");
    buffer.append(m_action);
    buffer.append(",");
    buffer.append("accelerator=");
    buffer.append(m_accelerator);
    buffer.append(",");
    buffer.append("itemLink=");
    buffer.append(m_itemLink);
    buffer.append("]");
    return buffer.toString();
  }

  static final long serialVersionUID = 5371689192503124163L;
}
