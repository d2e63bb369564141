/*
 * Feeds PANEL_AS400MESSAGE with a server message: its text and its help, with the substitution
 * markers &1 to &4 replaced by the four values given (a missing value replaces its marker with
 * nothing).
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.DataBean;

public class ClMessageBean implements DataBean
{
  private AS400Message m_message;
  private Object[] m_substValues;

  ClMessageBean(AS400Message message, Object substValue1, Object substValue2,
                Object substValue3, Object substValue4)
  {
    m_message = message;
    m_substValues = new Object[] {substValue1, substValue2, substValue3, substValue4};
  }

  // AM_TEXT_MESSAGE
  public String getMessage()
  {
    return substitute(m_message.getText());
  }

  // AM_TEXT_HELP
  public String getHelp()
  {
    return substitute(m_message.getHelp());
  }

  private String substitute(String text)
  {
    if (text == null)
      return "";

    for (int i = 0; i < m_substValues.length; i++)
    {
      String value = (m_substValues[i] == null) ? "" : m_substValues[i].toString();
      text = text.replace("&" + (i + 1), value);
    }
    return text;
  }
}
