/*
 * Settings shared by the whole framework.
 */
package com.ibm.as400.ui.framework;

public class FrameworkDefaults
{
  /**
   * How the parsers load a document's resource bundle: 1 uses ResourceBundle.getBundle (cached);
   * any other value asks SystemResourceFinder.getUncachedBundle for a fresh copy.
   */
  public static int m_resourceMode = 0;
}
