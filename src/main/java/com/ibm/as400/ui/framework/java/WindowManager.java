/*
 * Implemented by the framework's managers that own a window, so that dialogs and message boxes
 * can find the window to place themselves over.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Window;

public interface WindowManager
{
  /**
   * Returns the window this manager shows.
   */
  public Window getWindow();
}
