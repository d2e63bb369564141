/*
 * Holds the data for one tree node: element tag, name, display title, collapsed and expanded
 * images, handler tasks and child list. The fields are public and are read and filled directly by
 * other code. Leaf status is not a stored flag but is derived from whether m_children exists, so
 * setLeaf and isLeaf both work through that one field. The named constructors all funnel into the
 * five-argument one.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;
import java.util.Vector;

public class NodeDescriptor
  implements Serializable
{
  public NodeDescriptor()
  {
    m_element = "NODE";
  }

  /**
   * Only the element is set; every other field stays null, so the node starts as a leaf.
   */
  public NodeDescriptor (String element)
  {
    m_element = element;
  }

  public NodeDescriptor (String name,
                         String title,
                         String imageFile)
  {
    // Passes imageFile twice so the expanded node shows the same image as the collapsed one.
    this (name, title, imageFile, imageFile, null);
  }

  public NodeDescriptor (String name,
                         String title,
                         String imageFile,
                         String expandedImageFile)
  {
    this (name, title, imageFile, expandedImageFile, null);
  }

  /*
  Constructor with handler tasks; the expanded image is the same as the image.
  */
  public NodeDescriptor (String name,
                         String title,
                         String imageFile,
                         Vector handlerTasks)
  {
    this (name, title, imageFile, imageFile, handlerTasks);
  }

  public NodeDescriptor (String name,
                         String title,
                         String imageFile,
                         String expandedImageFile,
                         Vector handlerTasks)
  {
    m_element = "NODE";
    m_name = name;
    m_title = title;
    m_imageFile = imageFile;
    m_expandedImageFile = expandedImageFile;
    m_handlerTasks = handlerTasks;
  }

  /**
   * setLeaf(false) always installs a new empty Vector, discarding any children already added.
   */
  public void setLeaf(boolean leaf)
  {
    if (!leaf)
    {
      m_children = new java.util.Vector();
    }
    else
    {
      m_children = null;
    }
  }

  public boolean isLeaf()
  {
    return (m_children == null);
  }

  /*
  By default, the expandRequested flag is false.
  */
  public void setExpandRequested (boolean expandRequested)
  {
    m_expandRequested = expandRequested;
  }

  /*
  Return whether expansion was requested for this node.
  */
  public boolean isExpandRequested()
  {
    return m_expandRequested;
  }

  /**
   * Returns the title alone, which is null for nodes built with the first two constructors.
   */
  public String toString()
  {
    return m_title;
  }

  public String         m_element;
  public String         m_name;
  public String         m_title;
  public String         m_titleBundle;
  public String         m_imageFile;
  public String         m_imageFileBundle;
  public String         m_expandedImageFile;
  public String         m_expandedImageFileBundle;
  public java.util.Vector m_handlerTasks;
  public boolean        m_expandRequested = false;
  /**
   * Null means leaf; an empty Vector means a branch with no children yet.
   */
  public java.util.Vector m_children;

  static final long serialVersionUID = 4814305019231740640L;

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
