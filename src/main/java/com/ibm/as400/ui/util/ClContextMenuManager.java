/*
 * The context menu of a text field, built from a ClMRI.pdml menu (COPY_MENU): show() pops it up
 * over a field, and its copy item copies that field's selected text.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.MenuManager;
import com.ibm.as400.ui.framework.java.PaneManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.text.JTextComponent;

class ClContextMenuManager extends MenuManager implements ActionListener
{
  static final String COPY_MENU_COPY = "COPY_MENU_COPY";

  JTextComponent m_field = null;   // the field the menu was last shown over

  ClContextMenuManager(String baseName, Locale locale, String menuName, PaneManager owner)
    throws DisplayManagerException
  {
    super(baseName, locale, menuName, owner);
    getMenuItem(COPY_MENU_COPY).addActionListener(this);
  }

  void show(JTextComponent field, int x, int y)
  {
    m_field = field;
    ((JMenu)getMenu()).getPopupMenu().show(field, x, y);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (m_field != null)
      m_field.copy();
  }
}
