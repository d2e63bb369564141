/*
 * Enables the Edit menu's copy, cut, paste and select-all items each time the menu opens,
 * depending on whether keyboard focus is in a text component. The constructor finds the window
 * that contains the menu, so that menuSelected can ask it for the current focus owner.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.Component;
import java.awt.Window;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;

class ClEditMenuListener implements MenuListener
{
    MenuManager m_menuManager = null;
    Window m_window = null;

    ClEditMenuListener(MenuManager mm)
    {
        Component comp = mm.getMenu();

        // Walks up the parent chain from the menu until it reaches a Window; the loop has no other
        // exit, so the menu must already sit inside a window.
        while (true)
        {
            if (comp instanceof Window)
                break;
            comp = comp.getParent();
        }
        m_window = (Window)comp;
        m_menuManager = mm;
    }

    /**
    * Invoked when the menu is canceled.
    */
    public void menuCanceled(MenuEvent e)
    {
    }

    /**
    * Invoked when the menu is deselected.
    */
    public void menuDeselected(MenuEvent e)
    {
    }

    /**
    * Invoked when the menu is selected.
    */
    public void menuSelected(MenuEvent e)
    {
        // Set the menu items appropriately
        Component compFocus = m_window.getFocusOwner();
        // The focus owner is checked again each time the menu opens. When the window has no
        // focused component, the items are disabled.
        boolean bEnabled = false;

        if (compFocus instanceof JTextComponent)
            bEnabled = true;

        (m_menuManager.getMenuItem("MAIN_EDIT_COPY")).setEnabled(bEnabled);
        (m_menuManager.getMenuItem("MAIN_EDIT_CUT")).setEnabled(bEnabled);
        (m_menuManager.getMenuItem("MAIN_EDIT_PASTE")).setEnabled(bEnabled);
        (m_menuManager.getMenuItem("MAIN_EDIT_SELECT_ALL")).setEnabled(bEnabled);
    }

	private static String getCopyright()
	{
		return "(C)Copyright Example Software 1998, 1999";
	}
}
