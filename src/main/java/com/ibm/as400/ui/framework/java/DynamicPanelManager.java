/*
 * A PanelManager shown in a modal dialog owned by the given frame, so that it can be used over
 * another modal dialog; setVisible(true) returns when it is closed.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Frame;

import javax.swing.JDialog;

public class DynamicPanelManager extends PanelManager
{
  public DynamicPanelManager(String baseName, String panelName, DataBean[] beans, Frame owner)
    throws DisplayManagerException
  {
    super(baseName, panelName, beans, owner);
    ((JDialog)getWindow()).setModal(true);
  }
}
