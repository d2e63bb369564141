/*
 * Stand-in for the access library's XmlException: a failure of an XML-described request, carrying
 * the exception that caused it, if any.
 */
package com.ibm.as400.data;

public class XmlException extends Exception
{
  private Exception m_exception;

  XmlException(String message, Exception exception)
  {
    super(message);
    m_exception = exception;
  }

  public Exception getException()
  {
    return m_exception;
  }
}
