package com.ibm.as400.ui.framework.java;

import java.util.EventListener;

/**
  * Listener interface that is implemented to receive help events.
  *
  * @see java.util.EventListener
  * @see HelpEvent
  *
 **/

public interface HelpListener extends EventListener
{
   /**
   * This method is invoked when a panel help request is received.
   *
   * @param event The event class which contains information from the screen.
   **/
   public void panelHelpRequested( HelpEvent event );
   
   /**
   * This method is invoked when a context help request is received.
   *
   * @param event The event class which contains information from the screen.
   **/
   public void contextHelpRequested( HelpEvent event );
}
