/*
 * Serializable spacing and stretch setting of one row or column of a table layout.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class TableInfo
  implements Serializable
{
  public int     m_space;
  public boolean m_expand;

  static final long serialVersionUID = 7217391142665627060L;
}
