/*
 * Serializable record of an ITEM of a list, combo box or table column: name, title, image and the
 * handler tasks it triggers.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class ItemDescriptor
  implements Serializable
{
  public String m_name;
  public String m_title;
  public String m_titleBundle;
  public String m_imageFile;
  public String m_imageFileBundle;
  /**
   * HandlerTask objects; null until the first one.
   */
  public java.util.Vector m_handlerTasks;

  static final long serialVersionUID = 7727644593103571797L;
}
