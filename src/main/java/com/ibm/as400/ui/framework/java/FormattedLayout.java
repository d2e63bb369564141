/*
 * Lays out a form panel by giving each child the rectangle recorded in its XML component
 * descriptor, plus an optional toolbar docked on one edge. The preferred size is the panel size
 * from the definition, grown by the toolbar's preferred size along the docking direction.
 * preferredLayoutSize also records the toolbar size, orientation and a default constraint, which
 * layoutContainer and adjustBounds then use to place the toolbar and push the other children clear
 * of it. For this reason the size query must run before layoutContainer, which AWT's normal
 * pack-then-validate order provides.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.ComponentDescriptor;
import com.ibm.as400.ui.framework.XMLPanelDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.SwingConstants;

/**
* The FormattedLayout class is used to coordinate dynamic position changes to 
* the sub-panels with the top level JFrame/JDialog depending on the particular
* layout that makes up a particular panel.  In general, the FormattedLayout (FL)
* marshalls the preferredSize calls to the current working layout to get the necessary
* information to recursively size up the top level container.  On the layout side,
* the FL sizes the layout container (i.e. sets it's height/width to the preferred size -
* as derived from it's current layout manager).  Then it seeks the children components to
* do the same.  With the exception of the toolbar, all other components are adjusted
* explicitly based on the XML layout information (i.e. XY position and width/height attributes)
*
*
* @See FormattedFlowLayout
* @See FormattedTableLayout
*/
class FormattedLayout implements LayoutManager 
{
	private Container m_container;
	private Window m_window;
	private XMLPanelDefinition m_pd;
	private Hashtable m_componentDictionary;
	private Hashtable m_descriptorDictionary;
	private JToolBarFW m_toolBar;
	private Dimension m_toolBarSize;
	/**
	 * Set from the toolbar on each preferredLayoutSize call; -1 means it has not been read yet.
	 */
	private int m_tbOrientation = -1;
	/**
	 * Taken once in the constructor, so later changes to the container's insets are not picked up.
	 */
	private Insets m_insets;
	/**
	 * m_panelSizeOrig keeps the size from the panel definition, and m_panelSize is the working
	 * size that includes the toolbar.
	 */
	private Dimension m_panelSize = new Dimension();
	private Dimension m_panelSizeOrig = new Dimension();

	/**
	 * Static switch for the debug trace; while false, debug prints nothing.
	 */
	private static boolean m_formatTrace = false;
	
	public FormattedLayout(PanelManager pm)
	{
		m_container = pm.m_container;
		m_window = pm.getWindow();
		m_pd = pm.m_pd;
		m_componentDictionary = pm.m_componentDictionary;
		m_descriptorDictionary = pm.m_descriptorDictionary;
		m_toolBar = (JToolBarFW) pm.getToolBar();
		m_insets = m_container.getInsets();

		Rectangle r = new Rectangle(0,0);
		r.width = m_pd.getPanel().m_size.width;
		r.height = m_pd.getPanel().m_size.height;
		m_panelSize.setSize(r.getSize());
		m_panelSizeOrig.setSize(r.getSize());
	}

	public void addLayoutComponent(String name, Component comp)
	{
		debug("In addLayoutComponent!");
		// Only toolbars are tracked. The add name becomes the toolbar's docking constraint, and
		// the window is packed so that it grows to make room for it.
		if (comp instanceof JToolBarFW)
		{
			m_toolBar = (JToolBarFW) comp;
			m_toolBar.setConstraint(name);
			debug("CONSTRAINT: " + name);
			m_window.pack();
		}
	}

	public void removeLayoutComponent(Component comp)
	{
		debug("In removeLayoutComponent!");
		// No need to do anything
	}

	public Dimension preferredLayoutSize(Container target)
	{
		debug("In preferredLayoutSize!");
		// Restarting from the original size each time keeps repeated calls from adding the toolbar
		// size more than once.
		if (m_toolBar != null)
		{
			// Start again from the original panel size before adding the toolbar
			m_panelSize.setSize(m_panelSizeOrig);
			m_tbOrientation = m_toolBar.getOrientation();
			m_toolBarSize = m_toolBar.getPreferredSize();
			
			// A toolbar added without a name is docked North when horizontal and West when
			// vertical, so the later equals checks always have a constraint to compare.
			if (m_toolBar.getConstraint() == null )
			{
				if (m_tbOrientation == SwingConstants.HORIZONTAL)
					m_toolBar.setConstraint("North");
				else if (m_tbOrientation == SwingConstants.VERTICAL)
					m_toolBar.setConstraint("West");
			}
			
			if (m_tbOrientation == SwingConstants.HORIZONTAL)
			{
				// A horizontal toolbar adds its height and widens the panel only if it is wider.
				// For example, panel 400x300 with a 500x30 toolbar gives 500x330.
				m_panelSize.width = Math.max(m_panelSize.width,m_toolBarSize.width);
				m_panelSize.height = m_panelSize.height + m_toolBarSize.height;
			}
			else if (m_tbOrientation == SwingConstants.VERTICAL )
			{					
				// A vertical toolbar adds its width. For example, panel 400x300 with a 40x200
				// toolbar gives 440x300.
				m_panelSize.width = m_panelSize.width + m_toolBarSize.width;
				m_panelSize.height = Math.max(m_panelSize.height,m_toolBarSize.height);
			}
		}
		// Returns the internal working Dimension itself, not a copy, so the same object comes back
		// on every call.
		return m_panelSize;
	}

    public Dimension minimumLayoutSize(Container target)
	{
		debug("In minimumLayoutSize!");
		// The minimum size is the preferred size, so the panel never reports that it can shrink
		// below its defined size.
		return preferredLayoutSize(target);
	}

	public void layoutContainer(Container target)
	{
		debug("In layoutContainer!");
		int count = target.getComponentCount();

		for (int i=0; i<count; i++)
		{
			Component comp = target.getComponent(i);
			if (comp instanceof JToolBarFW)
			{
				// North and West toolbars both go at the top-left inner corner; their orientation
				// then decides whether they stretch across the width or down the height.
				if ( ((JToolBarFW)comp).getConstraint().equals("North") ||
					 ((JToolBarFW)comp).getConstraint().equals("West"))
				{
					comp.setLocation(Math.max(0,m_insets.left),Math.max(0,m_insets.top));
				}
				else if ( ((JToolBarFW)comp).getConstraint().equals("South"))
				{
					// A South toolbar sits with its bottom on the bottom of the working panel
					// size, using its preferred height, the height it is given below.
					comp.setLocation(Math.max(0,m_insets.left),
							m_panelSize.height - comp.getPreferredSize().height);
				}
				else if ( ((JToolBarFW)comp).getConstraint().equals("East"))
				{
					// An East toolbar sits with its right edge on the right edge of the working
					// panel size, using its preferred width, the width it is given below.
					comp.setLocation(m_panelSize.width - comp.getPreferredSize().width,
							Math.max(0,m_insets.top));
				}
				// The toolbar is stretched to the full panel extent along its orientation and
				// keeps its preferred thickness.
				int tbOrientation = ((JToolBarFW) comp).getOrientation();
				if (tbOrientation == SwingConstants.HORIZONTAL)
					comp.setSize(m_panelSize.width,comp.getPreferredSize().height);
				else if (tbOrientation == SwingConstants.VERTICAL)
					comp.setSize(comp.getPreferredSize().width,m_panelSize.height);
			}
			else
			{
				// Every non-toolbar child must have a name that is a key in the descriptor
				// dictionary; otherwise the lookup returns null and the cast dereference throws.
				Rectangle pos = ((ComponentDescriptor) m_descriptorDictionary.get(comp.getName())).m_position;
				Rectangle bounds = adjustBounds(pos);
				comp.setBounds(bounds);
			}
		}
	}
	
	/**
	 * Debugging support function.
	 * @return Returns a string representation of this object.
	 */	
	public String toString()
	{
		return getClass().getName() + "[" +
				"m_panelSize=" + m_panelSize + "]";
	}
	
	/**
	 * Returns a copy of the given position, moved inside the insets and past the toolbar.
	 */
	private Rectangle adjustBounds(Rectangle pos)
	{
		// Works on a copy so the rectangle stored in the descriptor is never moved.
		Rectangle bounds = new Rectangle(pos);
		// Positions are raised to at least the container insets, and the width and height stay as
		// the descriptor gives them.
		bounds.setLocation(Math.max(bounds.x,m_insets.left), Math.max(bounds.y,m_insets.top));
			
		// The toolbar size is set only by preferredLayoutSize. Only North and West toolbars shift
		// children, by their full height or width. For example, y 20 with a 30-high North toolbar
		// becomes 50.
		if (m_toolBarSize != null)
		{
			// We have a toolbar - adjust our offset
			if (  m_toolBar.getConstraint().equals("North") )
			{
				bounds.y = bounds.y + m_toolBarSize.height ;
			}
			else if ( m_toolBar.getConstraint().equals("West") )
			{
				bounds.x = bounds.x + m_toolBarSize.width ;
			}
		}
		return(bounds);
	}

	private void debug(String s)
	{
		if (m_formatTrace) System.out.println("FormattedLayout: " + s);
	}
		
	private static String getCopyright()
	{
		return "(C)Copyright Example Corp. 1998, 2000";
	}
}
