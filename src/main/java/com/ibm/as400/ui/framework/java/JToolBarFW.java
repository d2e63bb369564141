/*
 * A toolbar that remembers the edge it is docked on ("North", "South", "East" or "West"), which
 * FormattedLayout reads to place it and to move the panel's components clear of it.
 */
package com.ibm.as400.ui.framework.java;

import javax.swing.JToolBar;

public class JToolBarFW extends JToolBar
{
  private String m_constraint;

  public JToolBarFW(int orientation)
  {
    super(orientation);
  }

  public String getConstraint()
  {
    return m_constraint;
  }

  public void setConstraint(String constraint)
  {
    m_constraint = constraint;
  }
}
