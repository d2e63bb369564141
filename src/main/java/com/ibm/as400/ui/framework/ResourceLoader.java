/*
 * Wraps one ResourceBundle for looking up strings by key; the bundle is loaded by the first
 * successful setResourceName. getString never returns null. It returns marker text instead, so a
 * missing string appears as that marker wherever the result is shown.
 */
package com.ibm.as400.ui.framework;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
The ResourceLoader class is a utility class used primarily to load externalized Strings from resource bundles.
Once the base name is set up then it stays there.
**/
public class ResourceLoader
{
  private ResourceBundle m_bundle = null;

  public ResourceLoader()
  {
    // The ResourceLoader is not initialized until the setResourceName has been called.
  }

  /**
  Set the bundle name to be used when calling for getString.
  If getBundle cannot load the specified bundle name, the stack trace is logged and no bundle is set.
  **/
  public void setResourceName(String bundleName)
  {
    // Once a bundle is loaded, later names are ignored; after a failed load m_bundle stays null,
    // so a later call can try again.
    if (m_bundle == null)
    {
      try
      {
        m_bundle = ResourceBundle.getBundle(bundleName);
      }
      catch (java.util.MissingResourceException exc)
      {
        MessageLog.printStackTrace(exc);
        // Will not be able to use properties bundles.
      }
    }
  }

  /*
  Get a string out of the currently set resource bundle.
  */
  public String getString(String key)
  {
    String  result;

    if (m_bundle != null)
    {
      try
      {
        result = m_bundle.getString(key);
      }
      catch (MissingResourceException exc)
      {
        MessageLog.traceErr(SystemResourceFinder.format("resourceKeyNotFound",
                                                        new Object[] {key}));
        // A missing key is reported on the trace stream, which setTraceEnabled(false) silences,
        // rather than in the error log.
        result = "RESOURCEMISSING";      // Show that it's missing.
      }
    }
    else
    {
      // Reached when setResourceName was never called or its load failed.
      result = "RESOURCEBUNDLEERROR";    // Report that the base resource is broken.
    }

    return result;
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
