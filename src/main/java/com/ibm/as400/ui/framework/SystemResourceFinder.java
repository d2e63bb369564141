/*
 * Finds the framework's own resources on the class path: the PDML header that goes in front of
 * every PDML document, the PDML documents themselves by bundle base name and locale, the
 * framework's message bundle FRMRI and its images. All members are static.
 */
package com.ibm.as400.ui.framework;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class SystemResourceFinder
{
  static final String FRAMEWORK_BUNDLE = "com.ibm.as400.ui.framework.FRMRI";
  static final String PDML_HEADER = "com/ibm/as400/ui/framework/pdmlHeader.xml";

  private static int m_headerLineCount = -1;
  /**
   * The locale suffix ("" or "_fr", for example) of the document the last getPDMLDocument found.
   */
  private static String m_lastDocumentLocale = "";

  private SystemResourceFinder()
  {
  }

  private static InputStream getStream(String path)
  {
    return SystemResourceFinder.class.getClassLoader().getResourceAsStream(path);
  }

  /**
   * Returns a new stream over the PDML header: the XML declaration and the DTD.
   */
  public static InputStream getPDMLHeader()
  {
    InputStream header = getStream(PDML_HEADER);
    if (header == null)
      throw new MissingResourceException(PDML_HEADER, SystemResourceFinder.class.getName(), PDML_HEADER);
    return header;
  }

  /**
   * Returns the number of lines in the PDML header.
   */
  public static synchronized int getHeaderLineCount()
  {
    if (m_headerLineCount < 0)
    {
      InputStream header = getPDMLHeader();
      int count = 0;
      try
      {
        for (int c = header.read(); c != -1; c = header.read())
        {
          if (c == '\n')
            count++;
        }
        header.close();
      }
      catch (IOException e)
      {
        MessageLog.printStackTrace(e);
      }
      m_headerLineCount = count;
    }
    return m_headerLineCount;
  }

  /**
   * Opens the PDML document of a bundle base name, trying the locale's suffixes in the order
   * ResourceBundle uses, then the default locale's, then none.
   */
  public static synchronized InputStream getPDMLDocument(String baseName, Locale locale)
  {
    String path = baseName.replace('.', '/');
    Locale[] locales = { locale != null ? locale : Locale.getDefault(), Locale.getDefault() };
    for (int i = 0; i < locales.length; i++)
    {
      String[] suffixes = { "_" + locales[i].getLanguage() + "_" + locales[i].getCountry() + "_" + locales[i].getVariant(),
                            "_" + locales[i].getLanguage() + "_" + locales[i].getCountry(),
                            "_" + locales[i].getLanguage() };
      for (int j = 0; j < suffixes.length; j++)
      {
        if (suffixes[j].endsWith("_"))
          continue;
        InputStream document = getStream(path + suffixes[j] + ".pdml");
        if (document != null)
        {
          m_lastDocumentLocale = suffixes[j];
          return document;
        }
      }
    }
    InputStream document = getStream(path + ".pdml");
    if (document == null)
      throw new MissingResourceException(format("resourceBundleNotFound", new Object[] { baseName + ".pdml" }),
                                         baseName, "");
    m_lastDocumentLocale = "";
    return document;
  }

  public static String getLastDocumentLocale()
  {
    return m_lastDocumentLocale;
  }

  /**
   * Loads a resource bundle afresh, so a bundle changed since the last load is read again.
   */
  public static ResourceBundle getUncachedBundle(String baseName, Locale locale)
  {
    ResourceBundle.clearCache(SystemResourceFinder.class.getClassLoader());
    return ResourceBundle.getBundle(baseName, locale != null ? locale : Locale.getDefault(),
                                    SystemResourceFinder.class.getClassLoader());
  }

  /**
   * Returns the framework message of a key.
   */
  public static String format(String key)
  {
    return format(key, new Object[0]);
  }

  /**
   * Returns the framework message of a key with its substitution values filled in.
   */
  public static String format(String key, Object[] arguments)
  {
    return MessageFormat.format(ResourceBundle.getBundle(FRAMEWORK_BUNDLE).getString(key), arguments);
  }

  /**
   * Returns the image at a class-path location.
   */
  public static ImageIcon getImageResource(String path)
  {
    URL url = SystemResourceFinder.class.getClassLoader().getResource(path);
    if (url == null)
      throw new MissingResourceException(path, SystemResourceFinder.class.getName(), path);
    return new ImageIcon(url);
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
