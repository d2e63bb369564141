/*
 * Collects parse messages into one exception in the same way as the multi-message exception, with
 * one special case in reportErrors.
 */
package com.ibm.as400.ui.framework;

import java.util.Vector;

/**
This class is used to store multiple exceptions while parsing a pdml file.
**/
public class ParseException
  extends Exception
{
  Vector m_messages = new java.util.Vector();

  public ParseException()
  {
    super();
    // Do nothing else.
  }

  public ParseException(String s)
  {
    super(s);
  }

  public void addMessage(String message)
  {
    m_messages.addElement(message);
  }

  public void reportErrors()
  {
    MessageLog.logError(this);
    int errorCount = 0;
    int messageCount = m_messages.size();
    for (int i=0; i<messageCount; i++)
    {
      if (i == 0)
      {
        // The cast relies on addMessage, the only method here that adds to the list, storing
        // Strings.
        String message = (String)m_messages.elementAt(i);
        if ((message.indexOf("java.io.FileNotFoundException") != -1)
            &&
            (message.indexOf(".dtd") != -1))
        {
          // When the first message names a missing .dtd file, reporting stops after it. Setting
          // messageCount to 1 ends the loop after index 0. With five messages collected, only the
          // first is logged and the summary reports one error.
          messageCount = 1;
        }
      }
      MessageLog.logError(m_messages.elementAt(i));
      errorCount++;
    }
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
