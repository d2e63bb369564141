/*
 * Framework-wide notifications. The framework's own dialogs report here when they are shown and
 * hidden; nothing in the project registers a global listener, so the notification reaches no one.
 */
package com.ibm.as400.ui.framework.java;

import javax.swing.JDialog;

public class UIFramework
{
  public static void notifyGlobalRegisteredListeners(JDialog dialog, boolean shown)
  {
  }
}
