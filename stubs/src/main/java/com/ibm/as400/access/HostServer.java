/*
 * Part of the stand-in for the IBM i host (no class of the access library): the in-process host's
 * objects are class-path files host/<LIB>/<NAME>.<type> (command definitions, message files, help
 * panel groups, programs), found in a named library or along a job's library list, and the host's
 * own messages come from the message file QSYS/QCPFMSG.
 */
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Properties;

public class HostServer
{
  public static final String CMD    = "cmd.xml";
  public static final String MSGF   = "msgf.properties";
  public static final String PNLGRP = "pnlgrp.properties";
  public static final String PGM    = "pgm.properties";
  public static final String EXIT   = "exit.properties";

  private static final String ROOT = "host/";
  private static final ClassLoader m_loader = HostServer.class.getClassLoader();

  /**
   * Names under the reserved ".invalid" domain never resolve, as a host that cannot be reached.
   */
  public static void connect(AS400 system) throws UnknownHostException
  {
    if (system.getSystemName().toLowerCase(Locale.ENGLISH).endsWith(".invalid"))
      throw new UnknownHostException(system.getSystemName());
  }

  public static boolean isLibraryList(String lib)
  {
    return lib == null || lib.trim().equals("") || lib.equals("*LIBL") || lib.equals("__LIBL") || lib.equals("%LIBL%");
  }

  /**
   * Returns the library that holds the object, or null; the library list is searched for *LIBL,
   * __LIBL, %LIBL% or no library.
   */
  public static String findObject(AS400 system, String lib, String name, String type)
  {
    String[] libs = isLibraryList(lib) ? system.getLibraryList() : new String[] {lib};
    for (int i = 0; i < libs.length; i++)
    {
      if (m_loader.getResource(path(libs[i], name, type)) != null)
        return libs[i].trim().toUpperCase(Locale.ENGLISH);
    }
    return null;
  }

  static boolean libraryExists(String lib)
  {
    return m_loader.getResource(ROOT + lib + "/") != null;
  }

  public static byte[] read(String lib, String name, String type) throws IOException
  {
    InputStream is = m_loader.getResourceAsStream(path(lib, name, type));
    if (is == null)
      throw new IOException(path(lib, name, type));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = is.read(buf)) != -1; )
      bytes.write(buf, 0, n);
    is.close();
    return bytes.toByteArray();
  }

  public static Properties load(String lib, String name, String type) throws IOException
  {
    Properties p = new Properties();
    p.load(new InputStreamReader(new ByteArrayInputStream(read(lib, name, type)), "UTF-8"));
    return p;
  }

  /**
   * A message of QSYS/QCPFMSG as the host sends it: &1, &2... replaced by the values, help
   * formatting characters turned into line breaks.
   */
  public static AS400Message message(String id, String... values) throws IOException
  {
    Properties msgf = load("QSYS", "QCPFMSG", MSGF);
    return new AS400Message(id, substitute(msgf.getProperty(id, id), values),
                            substitute(MessageFile.format(msgf.getProperty(id + ".help", ""), 1), values));
  }

  private static String substitute(String text, String[] values)
  {
    for (int i = values.length; i > 0; i--)
      text = text.replace("&" + i, values[i - 1]);
    return text;
  }

  private static String path(String lib, String name, String type)
  {
    return ROOT + (lib.trim() + "/" + name.trim()).toUpperCase(Locale.ENGLISH) + "." + type;
  }
}
