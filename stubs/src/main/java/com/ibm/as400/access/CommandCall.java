/*
 * Stand-in for the access library's CommandCall: runs a CL command in the job of an AS400 object on
 * the in-process host. The host runs ADDLIBLE LIB(x) (adds x at the top of the user library list) and
 * RMVLIBLE LIB(x); any other command, a library that does not exist, one already in the list or one
 * not in it ends the command with false.
 */
package com.ibm.as400.access;

import java.net.UnknownHostException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandCall
{
  private static final Pattern LIBLE = Pattern.compile("\\s*(ADDLIBLE|RMVLIBLE)\\s+(?:LIB\\s*\\(\\s*([^\\s)]+)\\s*\\)|([^\\s()]+))\\s*");
  private AS400 m_system;

  public CommandCall(AS400 system)
  {
    m_system = system;
  }

  public boolean run(String command) throws UnknownHostException
  {
    HostServer.connect(m_system);
    Matcher m = LIBLE.matcher(command.toUpperCase(Locale.ENGLISH));
    if (!m.matches())
      return false;
    String lib = (m.group(2) != null) ? m.group(2) : m.group(3);
    if (m.group(1).equals("ADDLIBLE"))
    {
      if (m_system.m_userLibraryList.contains(lib) || !HostServer.libraryExists(lib))
        return false;
      m_system.m_userLibraryList.insertElementAt(lib, 0);
      return true;
    }
    return m_system.m_userLibraryList.removeElement(lib);
  }
}
