/*
 * Base of the formatters that turn values into text and typed text back into values; m_loader
 * reads their messages from the framework bundle.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.ResourceLoader;

public abstract class DataFormatter
{
  protected ResourceLoader m_loader = new ResourceLoader();

  public DataFormatter()
  {
    m_loader.setResourceName("com.ibm.as400.ui.framework.FRMRI");
  }
}
