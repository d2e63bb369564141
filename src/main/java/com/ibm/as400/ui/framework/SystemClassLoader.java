/*
 * Sends every class and resource lookup straight to the system class loader, with no parent chain
 * or local search.
 */
package com.ibm.as400.ui.framework;

/**
The SystemClassLoader uses the System ClassLoader to resolve Classes.
**/
public class SystemClassLoader
  extends ClassLoader
{
  protected Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
  {
    // The resolve flag is ignored, and the call either returns the system-loaded class or throws
    // ClassNotFoundException.
    return findSystemClass(name);
  }

  public java.io.InputStream getResourceAsStream(String name)
  {
    return ClassLoader.getSystemResourceAsStream(name);
  }

  public java.net.URL getResource(String name)
  {
    return ClassLoader.getSystemResource(name);
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
