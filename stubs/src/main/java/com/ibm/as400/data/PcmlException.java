/*
 * Stand-in for the access library's PcmlException: a program call document could not do its
 * request (a value it does not hold, or the host could not be reached: getException() tells).
 */
package com.ibm.as400.data;

public class PcmlException extends XmlException
{
  PcmlException(String message, Exception exception)
  {
    super(message, exception);
  }
}
