/*
 * Marks a manager of a pane to which menus belong; a PanelManager is one, and the handlers of its
 * menus' items are bound to it.
 */
package com.ibm.as400.ui.framework.java;

public interface PaneManager
{
}
