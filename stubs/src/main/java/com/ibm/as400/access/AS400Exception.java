/*
 * Stand-in for the access library's AS400Exception: a request the host ended with an escape message.
 */
package com.ibm.as400.access;

public class AS400Exception extends Exception
{
  AS400Exception(AS400Message message)
  {
    super(message.getID() + " " + message.getText());
  }
}
