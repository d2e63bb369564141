/*
 * Thrown when a panel or menu cannot be built from its PDML document. The cause's own messages
 * are written to the log when the exception is made; displayUserMessage shows the summary.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.PDMLSpecificationException;
import com.ibm.as400.ui.framework.ParseException;
import com.ibm.as400.ui.framework.ResourceLoader;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class DisplayManagerException extends Exception
{
  DisplayManagerException(Exception cause)
  {
    super(cause.getMessage(), cause);
    if (cause instanceof ParseException)
      ((ParseException)cause).reportErrors();
    else if (cause instanceof PDMLSpecificationException)
      ((PDMLSpecificationException)cause).reportErrors();
    else
      MessageLog.printStackTrace(cause);
  }

  /**
   * Shows the message in an error box over the given frame, which may be null.
   */
  public void displayUserMessage(Frame parent)
  {
    ResourceLoader loader = new ResourceLoader();
    loader.setResourceName("com.ibm.as400.ui.framework.FRMRI");
    MessageBoxDialog.showMessageDialog(parent, getMessage(), loader.getString("messageTitle"), JOptionPane.ERROR_MESSAGE);
  }
}
