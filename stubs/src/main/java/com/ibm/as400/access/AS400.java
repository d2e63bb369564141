/*
 * Stand-in for the access library's AS400 class: a connection to the IBM i host, which here is the
 * in-process host of HostServer (no network). Each AS400 object is one job on the host and keeps its
 * own library list: the system portion (QSYS) and a user portion (QGPL, QTEMP at sign-on) that
 * ADDLIBLE and RMVLIBLE change through CommandCall. A system name under the reserved ".invalid"
 * domain stands for a host that cannot be reached.
 */
package com.ibm.as400.access;

import java.util.Vector;

public class AS400
{
  private String m_systemName;
  Vector m_userLibraryList = new Vector();

  public AS400(String systemName)
  {
    m_systemName = systemName;
    m_userLibraryList.addElement("QGPL");
    m_userLibraryList.addElement("QTEMP");
  }

  public String getSystemName()
  {
    return m_systemName;
  }

  /**
   * The whole library list in search order: QSYS, then the user portion.
   */
  String[] getLibraryList()
  {
    String[] list = new String[m_userLibraryList.size() + 1];
    list[0] = "QSYS";
    for (int i = 1; i < list.length; i++)
      list[i] = (String)m_userLibraryList.elementAt(i - 1);
    return list;
  }
}
