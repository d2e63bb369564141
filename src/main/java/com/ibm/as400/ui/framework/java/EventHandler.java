/*
 * Abstract base for handlers bound to a PanelManager when they are built; the constructor rejects
 * a null manager with a localized IllegalArgumentException, and toString reports the class name
 * and that manager.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.SystemResourceFinder;

public abstract class EventHandler
{
  protected PanelManager panelManager;
  
  /**
   * Constructor.
   */
  public EventHandler(PanelManager pManager)
  {
    if(pManager == null)
      throw new IllegalArgumentException(SystemResourceFinder.format("nullPanelManagerArgument"));
    
    panelManager = pManager;
  }

  public String toString()
  {
    return (new StringBuffer(getClass().getName()).append("[panelManager=").append(panelManager).append("]").toString());
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 2000";
  }


}
