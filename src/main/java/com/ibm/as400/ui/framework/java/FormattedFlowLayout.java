/*
 * Places a container's children in one row (HORIZONTAL) or one column (any other orientation) of
 * m_count cells, using the number of cells passed to the constructor and not the actual child
 * count. The setters only store settings. The size queries and layoutContainer read those settings
 * on every call, and each of them takes the AWT tree lock. Cells are either each child's own size,
 * aligned to the top, bottom, left, right or centre, or all of one common size computed from the
 * largest child. Constraints passed in at add time are cloned into m_comptable, but no sizing or
 * placement step reads them.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import javax.swing.SwingConstants;

/**
* The FormattedFlowLayout class is used to layout all child components
* as a single row or a single column of components, depending which orientation 
* was specified.  The alignment can be set to one of 
* {TOP,BOTTOM,LEFT,RIGHT,CENTER} determining which side of the component to
* align to.  The components are kept at their preferred size by default,
* or they can be forced to be uniform in size.
*
* NOTE:  alignment to LEFT, RIGHT, CENTER is only supported if the orientation
*        is VERTICAL, while TOP BOTTOM, CENTER are only allowed if the orientation
*        is HORIZONTAL.  If there is a mismatch then they are automatically resolved
*        by switching them with the allowed counterpart.
*
* Spacing between the cells defaults to 10 pixels.  A per component
* GridBagConstraints may be specified at insertion; it is only stored
* and does not affect the layout behavior.
*
* @See FormattedLayout
* @See FormattedTableLayout
* @See GridBagConstraints
*/

class FormattedFlowLayout implements LayoutManager2, SwingConstants
{
	/**
	 * Maps each component to its own clone of the GridBagConstraints it was added with; it is
	 * filled but never consulted during layout.
	 */
	Hashtable m_comptable;
	Insets m_insets;
	/**
	 * Planned number of cells. It sets the row or column count used for spacing, and in equal mode
	 * it is the divisor that splits the available length.
	 */
	int m_count = 0;
	int m_space = 10;
	/**
	 * The alignment must suit the orientation; setOrientation and setAlignment both call
	 * resetAlignment so that a mismatched pair is remapped at once.
	 */
	int m_orient = HORIZONTAL;
	int m_align = CENTER;
	boolean m_equal = false;

	/**
	* Create a formatted flow layout with count cells.
	* The orientation is defaulted to HORIZONTAL, alignment CENTER on 10 pixel spacing.
	* By default, all cells are kept at their preferred size.
	*/
	public FormattedFlowLayout(int count)
	{
		m_comptable = new Hashtable();
		m_count = count;
		m_insets = new Insets(0,0,0,0);
	}
	
	/**
	* Set the orientation of this layout specified as one of
	* {VERTICAL,HORIZONTAL} and automatically trying to reset the alignment
	* (once an orientation is known, the valid alignments are predetermined
	* so the orientation can switch alignment top to left in order to work).
	*
	* By default, the orientation is HORIZONTAL.
	*
	* See Also:
	*   SwingConstants
	*   FormattedFlowLayout
	*/
	public void setOrientation(int orient)
	{
		m_orient = orient;
		resetAlignment();
	}

	public int getOrientation()
	{
		return m_orient;
	}

	/**
	* Set the alignment of this layout specified as one of
	* {CENTER,TOP,BOTTOM,LEFT,RIGHT}.  An alignment that does not fit the
	* current orientation is resolved to its allowed counterpart.
	*
	* By default (no alignment is specified) the alignment is CENTER.
	*
	* See Also:
	*   SwingConstants
	*   FormattedFlowLayout
	*/
	public void setAlignment(int align)
	{
		m_align = align;
		resetAlignment();
	}
	
	public int getAlignment()
	{
		return m_align;
	}

	/**
	* Reset the alignment based initially on the orientation setting.
	* Because the alignment has multiple settings depending on the orientation,
	* then for each invalid combination, we set the new alignment to one of the
	* valid settings for the current orientation (which is always HORIZONTAL or VERTICAL).
	*/
	protected void resetAlignment()
	{
		// CENTER is valid for both orientations and is never changed. Any orientation other than
		// HORIZONTAL takes the vertical branch.
		if (m_orient == HORIZONTAL)
		{
			if (m_align == LEFT) 
				m_align = TOP;
			else if (m_align == RIGHT)
				m_align = BOTTOM;
		}
		else
		{
			if (m_align == TOP) 
				m_align = LEFT;
			else if (m_align == BOTTOM)
				m_align = RIGHT;
		}
	}

	/**
	* Set equality status so that all cells are the same size or variable size (based on each cell's preferred size)
	* TRUE means the cells are equally sized, FALSE (default) means they are all their preferred size.
	*/
	public void setEqualSizeCells(boolean equal)
	{
		m_equal = equal;
	}
	
	public boolean isEqualSizeCells()
	{
		return m_equal;
	}

	/**
	* Set the spacing between the cells in pixel size
	*/
	public void setSpacing(int space)
	{
		m_space = space;
	}
	public int getSpacing()
	{
		return m_space;
	}

	/**
	 * Keeps the caller's Insets object by reference, so later changes to that object affect the
	 * layout; getInsets hands out a copy instead.
	 */
	public void setInsets(Insets insets)
	{
		m_insets = insets;
	}
	
	public Insets getInsets()
	{
		return new Insets(m_insets.top, m_insets.left, m_insets.bottom, m_insets.right);
	}

	// ************************ GENERAL PURPOSE METHODS  *****************************

	public void setConstraints(Component comp, GridBagConstraints constraints) 
	{
		// Stores a clone so that later edits to the caller's constraints object do not change the
		// stored copy.
		m_comptable.put(comp, constraints.clone());
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
	   	// String constraints and null are ignored so the layout can be used with the string form
	   	// of Container.add; any other non-GridBagConstraints type is rejected.
	   	if (constraints instanceof GridBagConstraints)
			setConstraints(comp, (GridBagConstraints)constraints);
       else if (!(constraints instanceof String) && (constraints != null))
           throw new IllegalArgumentException("cannot add to layout: constraint must be a TableConstraint");
	}

   /**
    * Both alignment values report the centre (0.5) to containers that ask.
    */
   public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	/**
	 * No size is cached between calls, so there is nothing to invalidate.
	 */
	public void invalidateLayout(Container target)
	{
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
	}

	/**
	 * Nothing is recorded per component; the layout reads the container's child list directly each
	 * time.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
		m_comptable.remove(comp);
	}


	// ************************ LAYOUT SPECIFIC METHODS  *****************************

   public Dimension minimumLayoutSize(Container target)
	{
		// Holding the tree lock keeps the child list and the child sizes stable while they are
		// summed.
		synchronized (target.getTreeLock())
		{
			int i,maxwidth=0,maxheight=0;
			int count = target.getComponentCount();
			// The axis along the orientation has m_count cells and the other axis has one, so
			// spacing is added (m_count - 1) times on one axis only.
			int rows = (m_orient == HORIZONTAL)?1:m_count;
			int cols = (m_orient == VERTICAL)?1:m_count;

			// Total padding is the container's own insets plus this layout's extra insets.
			Insets padding = target.getInsets();
			int padh = padding.top + padding.bottom + m_insets.top + m_insets.bottom;
			int padw = padding.left + padding.right + m_insets.left + m_insets.right;

			Dimension d;
			// Every cell takes the largest minimum width and height found among the children. For
			// example, with three horizontal cells, a largest size of 40x20, spacing 10 and no
			// padding, the result is 3*40 + 2*10 = 140 wide and 20 high.
			if (m_equal ) // force components to equal size - derive largest common size
			{
				for (i=0; i<count; i++)
				{
					d = target.getComponent(i).getMinimumSize();
					if (maxwidth < d.width) maxwidth = d.width;
					if (maxheight < d.height) maxheight = d.height;
				}

				// With no children each cell is given 25x25, so an empty container still reserves
				// room for m_count cells.
				if (count == 0)
				{
					maxwidth = 25;
					maxheight = 25;
				}

				return new Dimension((maxwidth * cols) + (m_space * (cols-1)) + padw,
											(maxheight * rows) + (m_space * (rows-1)) + padh);
			}
			else	// maintain individually set sizes
			{
				// Sizes are added up along the orientation axis, and across it the largest child
				// size is kept.
				for (i=0; i<count; i++)
				{
					d = target.getComponent(i).getMinimumSize();
					if (m_orient == HORIZONTAL)
					{
						maxwidth += d.width;
						if (maxheight < d.height) maxheight = d.height;
					}
					else
					{
						maxheight += d.height;
						if (maxwidth < d.width) maxwidth = d.width;
					}
				}
				// Each cell without a child reserves 25 pixels along the axis. For example,
				// m_count 4 with 2 children adds 50.
				if (m_orient == HORIZONTAL)
					maxwidth += (m_count - count) * 25;
				else
					maxheight += (m_count - count) * 25;

				return new Dimension(maxwidth + (m_space * (cols-1)) + padw,
											maxheight + (m_space * (rows-1)) + padh);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		// Same arithmetic as minimumLayoutSize but built from preferred sizes; the two methods
		// must be changed together to stay consistent.
		synchronized (parent.getTreeLock())
		{
			int i,maxwidth=0,maxheight=0;
			int count = parent.getComponentCount();
			int rows = (m_orient == HORIZONTAL)?1:m_count;
			int cols = (m_orient == VERTICAL)?1:m_count;

			Insets padding = parent.getInsets();
			int padh = padding.top + padding.bottom + m_insets.top + m_insets.bottom;
			int padw = padding.left + padding.right + m_insets.left + m_insets.right;

			Dimension d;
			if (m_equal ) // force components to equal size - derive largest common size
			{
				for (i=0; i<count; i++)
				{
					d = parent.getComponent(i).getPreferredSize();
					if (maxwidth < d.width) maxwidth = d.width;
					if (maxheight < d.height) maxheight = d.height;
				}

				if (count == 0)
				{
					maxwidth = 25;
					maxheight = 25;
				}

				return new Dimension((maxwidth * cols) + (m_space * (cols-1)) + padw,
											(maxheight * rows) + (m_space * (rows-1)) + padh);
			}
			else	// maintain individually set sizes
			{
				for (i=0; i<count; i++)
				{
					d = parent.getComponent(i).getPreferredSize();
					if (m_orient == HORIZONTAL)
					{
						maxwidth += d.width;
						if (maxheight < d.height) maxheight = d.height;
					}
					else
					{
						maxheight += d.height;
						if (maxwidth < d.width) maxwidth = d.width;
					}
				}
				if (m_orient == HORIZONTAL)
					maxwidth += (m_count - count) * 25;
				else
					maxheight += (m_count - count) * 25;
					
				return new Dimension(maxwidth + (m_space * (cols-1)) + padw,
											maxheight + (m_space * (rows-1)) + padh);
			}
		}
	}

	public void layoutContainer(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			Dimension d = parent.getSize();
			Insets padding = parent.getInsets();
			int padh = padding.top + padding.bottom + m_insets.top + m_insets.bottom;
			int padw = padding.left + padding.right + m_insets.left + m_insets.right;
			int count = parent.getComponentCount();
			int rows = (m_orient == HORIZONTAL)?1:m_count;
			int cols = (m_orient == VERTICAL)?1:m_count;

			int w=0,h=0;			
			if (m_equal)
			{
				if (m_orient == HORIZONTAL)
				{
					// The inner length minus the gaps is split evenly over m_count cells, and
					// integer division truncates. For example, width 300, no padding, three cells
					// and spacing 10 gives (300 - 20) / 3 = 93 per cell, leaving 1 pixel unused at
					// the end.
					w = (d.width - padw - ((m_count-1) * m_space)) / m_count;
					h = d.height - padh;
				}
				else
				{
					w = d.width - padw;
					h = (d.height - padh - ((m_count-1) * m_space)) / m_count;
				}

				Component c;
				int xoffset,yoffset;			
				// In equal mode every child fills the whole cross-axis extent, so the alignment
				// setting has no effect here.
				for (int i=0; i<count; i++)
				{
					c = parent.getComponent(i);
					if (m_orient == HORIZONTAL)
					{
						// Cell i starts after i cells and i gaps. With 93-pixel cells and spacing
						// 10, the third child (i = 2) starts at 206 plus the left padding.
						xoffset = padding.left + m_insets.left + (i*w) + (i * m_space);
						yoffset = padding.top + m_insets.top;
					}
					else
					{
						xoffset = padding.left + m_insets.left;
						yoffset = padding.top + m_insets.top + (i*h) + (i * m_space);
					}
					c.setBounds(xoffset,yoffset,w,h);
				}
			}
			else	// maintain individually set sizes
			{
				Component c;
				Dimension pd;
				int xoffset,yoffset,xCenter,yCenter,xRight,yDown;			
				
				// Offsets begin at the top-left inner corner. xRight and yDown hold the right and
				// bottom padding used by RIGHT and BOTTOM alignment.
				yoffset = xoffset = 0;
				xoffset += padding.left + m_insets.left;
				yoffset += padding.top + m_insets.top;
				xRight = padding.right + m_insets.right;
				yDown = padding.bottom + m_insets.bottom;
				// xCenter and yCenter are the centre lines of the inner area. For example, width 200
				// with 10 pixels of padding on each side gives 10 + 180 / 2 = 100; a CENTER child
				// 40 wide then goes at x = 80.
				xCenter = xoffset + (d.width - (xRight + xoffset)) / 2;
				yCenter = yoffset + (d.height - (yoffset + yDown)) / 2;

				for (int i=0; i<count; i++)
				{
					c = parent.getComponent(i);
					pd = c.getPreferredSize();
					w = pd.width;
					h = pd.height;					
					if (m_orient == HORIZONTAL)
					{
						// Children keep their preferred size. A child is neither shrunk nor
						// clipped, so a row longer than the container runs past its edge.
						if (m_align == TOP)
							c.setBounds(xoffset,yoffset,w,h);
						else if (m_align == BOTTOM)
							c.setBounds(xoffset,d.height - h - yDown,w,h);
						else
							c.setBounds(xoffset,yCenter - (h / 2),w,h);
						
						// The next child starts one gap past this child's preferred extent, so the
						// cells have no fixed width outside equal mode.
						xoffset += w + m_space;
					}
					else
					{
						// The vertical branch mirrors the horizontal one: LEFT uses the left
						// padding, RIGHT puts the child's right edge on the inner right edge, and
						// anything else centres it on xCenter.
						if (m_align == LEFT)
							c.setBounds(xoffset,yoffset,w,h);
						else if (m_align == RIGHT)
							c.setBounds(d.width - pd.width - xRight,yoffset,w,h);
						else
							c.setBounds(xCenter - (w / 2),yoffset,w,h);
						
						yoffset += h + m_space;
					}					
				}
			}
		}
	}

   	private static String getCopyright()
	{
   		return "(C)Copyright Example Corp. 1998, 2000";
   	}
}
