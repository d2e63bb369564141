/*
 * Builds one MENU of a PDML document as a Swing menu: each MENUITEM becomes a menu item named
 * with its NAME (an item holding items becomes a submenu), each SEPARATOR a separator, and an
 * item's ACTION names an EventHandler class that is created for the owning PanelManager and
 * registered as the item's ActionListener.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.MenuDescriptor;
import com.ibm.as400.ui.framework.MenuItemDescriptor;
import com.ibm.as400.ui.framework.XMLMenuDefinition;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuManager
{
  private JMenu m_menu;
  private Hashtable m_itemDictionary = new Hashtable();

  /**
   * @param baseName The resource bundle base name of the PDML document.
   * @param locale The locale of the document; null for the default.
   * @param menuName The NAME of the MENU.
   * @param owner The PanelManager the item handlers are bound to; may be null when no item has
   *              an ACTION.
   */
  public MenuManager(String baseName, Locale locale, String menuName, PaneManager owner)
    throws DisplayManagerException
  {
    XMLMenuDefinition md;
    try
    {
      md = new XMLMenuDefinition(baseName, locale, menuName);
    }
    catch (Exception e)
    {
      throw new DisplayManagerException(e);
    }
    MenuDescriptor d = md.getMenu();
    m_menu = new JMenu(d.m_title);
    m_menu.setName(d.m_name);
    m_menu.setMnemonic(d.m_mnemonic);
    addItems(m_menu, md.getMenuItems(), (PanelManager)owner);
  }

  private void addItems(JMenu menu, Vector items, PanelManager pm)
    throws DisplayManagerException
  {
    for (int i = 0; i < items.size(); i++)
    {
      MenuItemDescriptor item = (MenuItemDescriptor)items.elementAt(i);
      // A SEPARATOR is an item with no name.
      if (item.m_name == null)
      {
        menu.addSeparator();
        continue;
      }
      JMenuItem mi = (item.m_children != null) ? new JMenu(item.m_title) : new JMenuItem(item.m_title);
      mi.setName(item.m_name);
      mi.setMnemonic(item.m_mnemonic);
      mi.setToolTipText(item.m_flyover);
      mi.setEnabled(!item.m_disabled);
      if (item.m_accelerator != null && item.m_children == null)
        mi.setAccelerator(KeyStroke.getKeyStroke(item.m_accelerator.m_keyCode, item.m_accelerator.m_modifiers));
      if (item.m_action != null)
        mi.addActionListener(PanelManager.createHandler(item.m_action, pm));
      if (item.m_children != null)
        addItems((JMenu)mi, item.m_children, pm);
      menu.add(mi);
      m_itemDictionary.put(item.m_name, mi);
    }
  }

  /**
   * Returns the menu.
   */
  public Component getMenu()
  {
    return m_menu;
  }

  /**
   * Returns the item of the given NAME, or null.
   */
  public JMenuItem getMenuItem(String name)
  {
    return (JMenuItem)m_itemDictionary.get(name);
  }
}
