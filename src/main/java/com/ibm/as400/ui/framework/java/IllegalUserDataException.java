/*
 * Thrown by a data formatter when text typed by the user is not a valid value; the message is
 * the localized text to show to the user.
 */
package com.ibm.as400.ui.framework.java;

public class IllegalUserDataException extends Exception
{
  public IllegalUserDataException(String message)
  {
    super(message);
  }
}
