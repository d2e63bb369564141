/*
 * Stand-in for the access library's Job: the job of an AS400 object on the in-process host ("*" is
 * the current job, the only one the stand-in knows); it reads that job's library list.
 */
package com.ibm.as400.access;

import java.net.UnknownHostException;

public class Job
{
  private AS400 m_system;

  public Job(AS400 system, String name, String user, String number)
  {
    m_system = system;
  }

  public String[] getUserLibraryList() throws UnknownHostException
  {
    HostServer.connect(m_system);
    String[] list = new String[m_system.m_userLibraryList.size()];
    m_system.m_userLibraryList.copyInto(list);
    return list;
  }
}
