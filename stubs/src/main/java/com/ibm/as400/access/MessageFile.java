/*
 * Stand-in for the access library's MessageFile: a message file on the in-process host, named by an
 * IFS path /QSYS.LIB/[LIB.LIB/]FILE.MSGF (library %LIBL% searches the library list) and kept as
 * host/<LIB>/<FILE>.msgf.properties: "ID=first-level text" with &1..&4 substitution markers and
 * "ID.help=second-level help" with the host's formatting characters &N, &P and &B.
 */
package com.ibm.as400.access;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFile
{
  private static final Pattern PATH = Pattern.compile("/QSYS\\.LIB/(?:([^/]+)\\.LIB/)?([^/]+)\\.MSGF");
  private AS400 m_system;
  private String m_library;
  private String m_name;
  private int m_helpTextFormatting = 0;

  public MessageFile(AS400 system, String path)
  {
    Matcher m = PATH.matcher(path.toUpperCase(Locale.ENGLISH));
    if (!m.matches())
      throw new IllegalArgumentException(path);
    m_system = system;
    m_library = (m.group(1) == null) ? "QSYS" : m.group(1);
    m_name = m.group(2);
  }

  /**
   * 0 turns the help's formatting characters into blanks; any other value into line breaks (&P and
   * &B indent the new line by 2 and 4).
   */
  public void setHelpTextFormatting(int formatting)
  {
    m_helpTextFormatting = formatting;
  }

  public AS400Message getMessage(String id) throws AS400Exception, IOException
  {
    HostServer.connect(m_system);
    String lib = HostServer.findObject(m_system, m_library, m_name, HostServer.MSGF);
    if (lib == null)
      throw new AS400Exception(HostServer.message("CPF2407", m_name, m_library));
    Properties msgf = HostServer.load(lib, m_name, HostServer.MSGF);
    String text = msgf.getProperty(id);
    if (text == null)
      throw new AS400Exception(HostServer.message("CPF2419", id, m_name, lib));
    return new AS400Message(id, text, format(msgf.getProperty(id + ".help", ""), m_helpTextFormatting));
  }

  static String format(String help, int formatting)
  {
    boolean breaks = (formatting != 0);
    return help.replaceAll(" ?&N ?", breaks ? "\n" : " ").replaceAll(" ?&P ?", breaks ? "\n  " : " ")
               .replaceAll(" ?&B ?", breaks ? "\n    " : " ").trim();
  }
}
