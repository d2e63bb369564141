/*
 * Serializable record of a panel's toolbar: orientation, floatable flag, and the base name and
 * menu name of the ACTIONS menu that fills it.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class ToolBarDescriptor
  implements Serializable
{
  public String  m_orientation;
  public boolean m_floatable;
  public String  m_baseName;
  public String  m_menuName;

  static final long serialVersionUID = -5061320618299671843L;
}
