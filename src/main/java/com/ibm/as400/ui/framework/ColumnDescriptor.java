/*
 * Serializable record of a table COLUMN: name, title, flags, alignments, width, data binding,
 * cell renderer and editor class names, its formatter and its items.
 */
package com.ibm.as400.ui.framework;

import java.io.Serializable;

public class ColumnDescriptor
  implements Serializable
{
  public String  m_name;
  public String  m_title;
  public String  m_titleBundle;
  public boolean m_primaryColumn;
  public boolean m_editable;
  public boolean m_treeColumn;
  public boolean m_fill;
  public String  m_headerAlignment;
  public String  m_alignment;
  public String  m_datatype;
  public int     m_defaultWidth;
  public String  m_dataClass;
  public String  m_attribute;
  public String  m_cellRenderer;
  public String  m_cellEditor;
  /**
   * The column's formatter, element "COLUMNFORMATTER"; null when the column has no format.
   */
  public ComponentDescriptor m_componentDescriptor;
  /**
   * ItemDescriptor objects; null until the first one.
   */
  public java.util.Vector m_itemDescriptors;

  static final long serialVersionUID = 7815278554010094306L;
}
