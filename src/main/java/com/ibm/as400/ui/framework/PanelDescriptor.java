/*
 * Serializable record of one panel's name, title, icon, size and activation handler. It also holds
 * layout settings: insets, spacing, alignment, row and column counts and info, border and
 * scrolling. The fields are public and are read and filled directly by other code.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class PanelDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  public String m_icon;
  public String m_iconBundle;
  public java.awt.Dimension m_size = new java.awt.Dimension();
  public String m_activationHandler;

  /**
   * This group and the five constants below both start at 0, so DEFINITE and CENTER share a value
   * and an int field alone cannot tell which group its value came from.
   */
  public static final int DEFINITE = 0;
  public static final int TABLE = 1;
  public static final int HORIZONTAL = 2;
  public static final int VERTICAL = 3;

  public static final int CENTER = 0;
  public static final int TOP = 1;
  public static final int LEFT = 2;
  public static final int BOTTOM = 3;
  public static final int RIGHT = 4;

  /**
   * Stays null unless set, whereas m_size always starts as a 0 by 0 Dimension.
   */
  public java.awt.Dimension  m_prefsize = null; /* prefsize of the container */
  public java.awt.Insets m_insets = new java.awt.Insets (0,0,0,0);
  public int m_hspacing = 10;
  public int m_vspacing = 10;
  /**
   * Defaults to DEFINITE, which has the same value, 0, as CENTER.
   */
  public int m_align = DEFINITE;	/* default alignment for all components */
  public boolean m_equalize = false; /* num columns are all same width */
  public int m_type;
  public int m_rowCount = 0;
  public int m_colCount = 0;
  public java.util.Vector   m_rowInfo = null;
  public java.util.Vector   m_colInfo = null;
  public String   m_border = "none";
  public boolean  m_scroll = true;

  /**
   * Lists only name, title, icon, size and activation handler; none of the layout fields appear.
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
    buffer.append(",");
    buffer.append("size=");
    buffer.append(m_size);
    buffer.append(",");
    buffer.append("activationHandler=");
    buffer.append(m_activationHandler);
    buffer.append("]");

    return buffer.toString();
  }

  static final long serialVersionUID = -6139020696982510984L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
