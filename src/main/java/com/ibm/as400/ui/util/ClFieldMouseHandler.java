/*
 * Shows the context menu over a text field when the platform's popup trigger (a right click on
 * most systems) happens in it; the menu then acts on that field.
 */
package com.ibm.as400.ui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

class ClFieldMouseHandler extends MouseAdapter
{
  JTextComponent m_field;
  ClContextMenuManager m_contextMenu;

  ClFieldMouseHandler(JTextComponent field, ClContextMenuManager contextMenu)
  {
    m_field = field;
    m_contextMenu = contextMenu;
  }

  // The trigger comes with the press on some platforms and with the release on others.
  public void mousePressed(MouseEvent e)
  {
    showPopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    showPopup(e);
  }

  void showPopup(MouseEvent e)
  {
    if (e.isPopupTrigger() && m_contextMenu != null)
      m_contextMenu.show(m_field, e.getX(), e.getY());
  }
}
