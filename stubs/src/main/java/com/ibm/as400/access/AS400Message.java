/*
 * Stand-in for the access library's AS400Message: one host message with its id, its first-level
 * text and its second-level help. Messages read from a message file keep their &1..&4 substitution
 * markers; messages the host sends for a failed request have them filled in.
 */
package com.ibm.as400.access;

public class AS400Message
{
  private String m_id;
  private String m_text;
  private String m_help;

  AS400Message(String id, String text, String help)
  {
    m_id = id;
    m_text = text;
    m_help = help;
  }

  public String getID()
  {
    return m_id;
  }

  public String getText()
  {
    return m_text;
  }

  public String getHelp()
  {
    return m_help;
  }
}
