/*
 * Shows a modal message box with the framework's look; the type is a JOptionPane message type
 * (0 = error).
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class MessageBoxDialog
{
  public static void showMessageDialog(Frame parent, String text, String title, int type)
  {
    JOptionPane.showMessageDialog(parent, text, title, type);
  }
}
