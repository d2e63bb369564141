/*
 * Gathers several parse messages into one exception so that everything can be reported at the end.
 * addMessage and addException fill the list. reportErrors then writes the exception itself, each
 * message and a localized count to MessageLog.
 */
package com.ibm.as400.ui.framework;

/**
This class is used to store multiple exceptions while parsing a pdml file.
**/
public class PDMLSpecificationException
  extends Exception
{
  java.util.Vector m_messages = new java.util.Vector();

  public PDMLSpecificationException()
  {
    super();
    // Do nothing else.
  }

  public PDMLSpecificationException(String s)
  {
    super(s);
  }

  public void addMessage(String message)
  {
    m_messages.addElement(message);
  }

  public void addException(PDMLSpecificationException e)
  {
    // A null argument is ignored; the other exception's messages are appended one by one and its
    // own list is left unchanged.
    if (e != null)
    {
      for (int i=0; i<e.m_messages.size(); i++)
      {
        m_messages.addElement(e.m_messages.elementAt(i));
      }
    }
  }

  public void reportErrors()
  {
    MessageLog.logError(this);
    int errorCount = 0;
    int messageCount = m_messages.size();
    for (int i=0; i<messageCount; i++)
    {
      MessageLog.logError(m_messages.elementAt(i));
      errorCount++;
    }
    // With no messages, the plural form is used with a count of 0.
    if (errorCount == 1)
    {
      MessageLog.logError(SystemResourceFinder.format("oneParseError"));
    }
    else
      MessageLog.logError(SystemResourceFinder.format("manyParseErrors",
                                                      new Object[] { new Integer(errorCount) }));
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
