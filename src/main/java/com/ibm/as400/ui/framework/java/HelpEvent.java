package com.ibm.as400.ui.framework.java;

import java.awt.AWTEvent;

/**
  * Help events gets posted when the user requests help.  The <code>HelpEvent</code>
  * instance is used by the {@link com.ibm.as400.ui.framework.java.HelpListener HelpListener} subclasses.
  * <br><br>
  * There are two types of help:  Panel & Control, which corresponds to the Panel Help
  * and Context Help actions.
  *
 **/

public class HelpEvent extends AWTEvent
{
    public static final int PANEL_HELP_REQUESTED   = 2000;

    public static final int CONTEXT_HELP_REQUESTED = 2001;

    public static final int HELP_FIRST             = PANEL_HELP_REQUESTED;
    public static final int HELP_LAST              = CONTEXT_HELP_REQUESTED;

    private String  m_panelName;
    private String  m_controlName;

  /**
  * Creates a <code>HelpEvent</code> object.
  */
    public HelpEvent( Object source, int id, String panelName, String controlName)
    {
        super(source, id);
        
        m_panelName = panelName;
        m_controlName = controlName;
           
    }

  /**
   * Sets the name associated with the panel: panel, wizard, etc.
   * @param panelName The name of the panel
   */
    public void setPanelName(String panelName)
    {
        m_panelName = panelName;
    }

  /**
   * Sets the name of the control (component)
   * @param controlName the name of the component
   */
    public void setControlName(String controlName)
    {
        m_controlName = controlName;
    }

  /**
   * Returns the name of the panel from which the help request originated.
   * @return the name of the panel
   */
  public String getPanelName()
  {
    return m_panelName;
  }

  /**
    * Returns the name of the screen component from which the help request originated.
    * @return the name of the control (component)
    */
   public String getControlName()
   {
    return m_controlName;
   }
    
    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 1998, 2000";
    }

    public String toString()
    {
        String idString = "UNKNOWN_ID";
        
        switch (id)
        {
            case PANEL_HELP_REQUESTED:
                idString = "PANEL_HELP_REQUESTED";
                break;
                
            case CONTEXT_HELP_REQUESTED:
                idString = "CONTEXT_HELP_REQUESTED";
                break;
                
            default:
                break;
        }        
        
        return this.getClass().getName()+" : "+idString+" : "+m_panelName+" : "+m_controlName;
    }
}
