/*
 * Wraps a GridBagLayout that does all measuring and placement, and adds a fixed table of rows and
 * columns with per-row and per-column spacing and stretch settings. Each component's constraints
 * are kept as given in m_comptable. getFormattedConstraints turns them into the constraints the
 * gridbag actually uses: weights come from the row and column settings, and insets combine the
 * table border, the gap from the previous row or column, and the component's own insets. Every
 * setter that changes a setting calls resetConstraints, so all stored components are converted
 * again and the gridbag never holds values derived from outdated settings.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.TableInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* The FormattedTableLayout class is used for laying out components in
* a base grid design similar to the GridBagLayout.  Cell sizing is determined by the 
* preferred size of the cells with respect to their row -x- column entry.
* The table defaults to expanding X/Y orientation at 10 pixel spacing.  
* Default row/column settings may be overridden per row or column.
* The per cell GridBagConstraints is only a container for the xfer of the
* component attributes (i.e. it's not the layout behavior affected).
*
* The GridBagConstraints must be specified at insertion, specifying
* a cell location, row/column span, fill type, alignment and additional
* component insets.
*
* @See FormattedLayout
* @See FormattedFlowLayout 
* @See GridBagConstraints
*/
class FormattedTableLayout implements LayoutManager2
{
	/**
	* Array of row information 
	* @see TableInfo
	*/
	TableInfo[] m_rows;

	/**
	* Array of column information 
	* @see TableInfo
	*/
	TableInfo[] m_cols;

	/** 
	* The decoration surrounding the table (empty space) around all exterior sides 
	*/
	Insets m_insets;

	/** 
	* The default row spacing (pixels) - used for all rows not explicitly set
	*/
	int m_defaultRowSpace = 10;

	/** 
	* The default column spacing (pixels) - used for all columns not explicitly set
	*/
	int m_defaultColSpace = 10;

	/** 
	* The default row expand option (expandable or not) - used for all rows not explicitly set
	*/
	boolean m_defaultRowExpand = true;

	/** 
	* The default column expand option (expandable or not) - used for all columns not explicitly set
	*/
	boolean m_defaultColExpand = true;

	/**
	* The number of rows - this is an explicitly set value
	*/
	int m_rowCount = 0;

	/** 
	* The number of columns - this is an explicitly set value
	*/
	int m_colCount = 0;

	/** 
	* Hashtable of component/constraint entries 
	*/
	Hashtable m_comptable;

	/** 
	* internal gridbag layout engine (reference)
	*/
	GridBagLayout m_gridbag;


	/** 
	* Construct an instance of this layout manager to divide the target container
	* into r rows and c columns.  This construction method is used for a targeted
	* behavior in forcing the container to be carved up with row/column pairs. <br>
	* <br>
	* @param r The number of rows occupied by the container
	* @param c The number of columns occupied by the container
	*/
	public FormattedTableLayout(int r, int c)
	{
		m_gridbag = new GridBagLayout();
		m_insets = new Insets(0,0,0,0);
		m_rowCount = r;
		m_colCount = c;
		// Both arrays start full of nulls, and a null entry means the row or column uses the
		// defaults. Indices must lie between 0 and the count minus 1.
		m_rows = new TableInfo[m_rowCount];
		m_cols = new TableInfo[m_colCount];
		m_comptable = new Hashtable();
	}

	// ************************ INSETS (AKA BORDER) SETTINGS BLOCK **************************

	/**
	* Set the external padding around the table.  This sets the inset region around all four directions.<br>
	* <br>
	* @param insets The interior surrounding area around the container panel
	*/
	public void setInsets(Insets insets)
	{
		m_insets = insets;
		// Only cells in the first or last row or column pick up these insets, so every component
		// is converted again.
		resetConstraints();	// re-sync all the original constraints
	}

	/**
	* Get a copy of the external padding around the table
	*
	* @return The exterior blank area surrounding all four sides of the container
	*/
	public Insets getInsets()
	{
		return new Insets(m_insets.top, m_insets.left, m_insets.bottom, m_insets.right);
	}

	// ************************ DEFAULT ROW/COLUMN SPACING SETTINGS BLOCK **************************

	/**
	* Set the default row spacing.  This is automatically applied to all rows that are not overridden
	* by setRowSpacing<br>
	* <br>
	* @param space The row spacing (pixels) - defaults at 10
	*/
	public void setDefaultRowSpacing(int space)
	{
		m_defaultRowSpace = space;
		// Changing a default affects only rows whose entry is still null; rows with their own
		// entry keep the values stored in it.
		resetConstraints();	// re-sync all the original constraints
	}

	/**
	* Get the default row spacing (pixels)
	*
	* @return The default row spacing (pixels)
	*/
	public int getDefaultRowSpacing()
	{
		return m_defaultRowSpace;
	}

	/**
	* Set the default column spacing.  This is automatically applied to all columns that are not overridden
	* by setColumnSpacing<br>
	* <br>
	* @param space The column spacing (pixels) - defaults at 10
	*/
	public void setDefaultColumnSpacing(int space)
	{
		m_defaultColSpace = space;
		resetConstraints();	// re-sync all the original constraints
	}
	
	/**
	* Get the default column spacing (pixels)
	*
	* @return The default column spacing (pixels)
	*/
	public int getDefaultColumnSpacing()
	{
		return m_defaultColSpace;
	}

	// ************************ ROW/COLUMN EXPANDABLE SETTINGS BLOCK **************************

	/**
	* Set the row expansion entry explicitly.  This may be used
	* to affect the size of the row explicitly OVERIDING the original row size defaults.<br>
	* <br>
	* @param i The row to be affected (expand/no expand)
	* @param expand The row expand status (true=resizable, false=no resize allowed)
	*/
	public void setRowExpandable(int i, boolean expand)
	{
		TableInfo rowInfo;
		// A new entry takes the current default spacing. That value is then fixed for this row and
		// does not follow later changes to the default.
		if (m_rows[i] == null)
		{
			rowInfo = new TableInfo();
			m_rows[i] = rowInfo;
			rowInfo.m_space = m_defaultRowSpace;
		}
		else
			rowInfo = m_rows[i];

		rowInfo.m_expand = expand;
		resetConstraints();	// re-sync all the original constraints
	}
	/**
	* Get the row expansion entry explicitly.  If no explicitly expand entry has been previously defined, the default value is returned<br>
	* <br>
	* @param i The row to affect (explicitly set if this row has been manually set, otherwise the default policy is returned)
	*/
	public boolean isRowExpandable(int i)
	{
		// A null entry means this row was never set explicitly, so the current default applies.
		if (m_rows[i] == null)
			return m_defaultRowExpand;
		else
			return m_rows[i].m_expand;
	}

	/**
	* Set the column expansion entry explicitly.  This may be used
	* to affect the size of the column explicitly OVERIDING the original column size defaults.<br>
	* <br>
	* @param i The column to be affected (expand/no expand)
	* @param expand The column expand status (true=resizable, false=no resize allowed)
	*/
	public void setColumnExpandable(int i, boolean expand)
	{
		TableInfo colInfo;
		if (m_cols[i] == null)
		{
			colInfo = new TableInfo();
			m_cols[i] = colInfo;
			colInfo.m_space = m_defaultColSpace;
		}
		else
			colInfo = m_cols[i];
		
		colInfo.m_expand = expand;
		resetConstraints();	// re-sync all the original constraints
	}
	/**
	* Get the column expansion entry explicitly.  If no explicitly expand entry has been previously defined, the default value is returned<br>
	* <br>
	* @param i The column to be affected (explicitly set if this column has been manually set, otherwise the default policy is returned)
	*/
	public boolean isColumnExpandable(int i)
	{
		if (m_cols[i] == null)
			return m_defaultColExpand;
		else
			return m_cols[i].m_expand;
	}

	// ************************ ROW/COLUMN SPACING SETTINGS BLOCK **************************

	/**
	* Set the row spacing explicitly.  This may be used
	* to affect the size of the row explicitly OVERIDING the original row size defaults<br>
	* <br>
	* @param i The row to be affected
	* @param space The spacing to be applied to that row (pixels)
	*/
	public void setRowSpacing(int i, int space)
	{
		TableInfo rowInfo;
		if (m_rows[i] == null)
		{
			rowInfo = new TableInfo();
			m_rows[i] = rowInfo;
			// A new entry takes the current default expand flag, which then no longer follows the
			// default.
			rowInfo.m_expand = m_defaultRowExpand;
		}
		else
			rowInfo = m_rows[i];
		
		rowInfo.m_space = space;
		resetConstraints();	// re-sync all the original constraints
	}
	/**
	* Get the row spacing explicitly.  If the row had not been explicitly set prior, then the default row spacing is returned.<br>
	* <br>
	* @param i The row to be affected
	*/
	public int getRowSpacing(int i)
	{
		// The spacing of row i is the gap below it; getFormattedConstraints applies it as the top
		// inset of cells that start in row i + 1.
		if (m_rows[i] == null)
			return m_defaultRowSpace;
		else
			return m_rows[i].m_space;
	}

	/**
	* Set the column spacing explicitly.  This may be used
	* to affect the size of the column explicitly OVERIDING the original column size defaults<br>
	* <br>
	* @param i The column to be affected
	* @param space The spacing to be applied to that column (pixels)
	*/
	public void setColumnSpacing(int i, int space)
	{
		TableInfo colInfo;
		if (m_cols[i] == null)
		{
			colInfo = new TableInfo();
			m_cols[i] = colInfo;
			colInfo.m_expand = m_defaultColExpand;
		}
		else
			colInfo = m_cols[i];

		colInfo.m_space = space;
		resetConstraints();	// re-sync all the original constraints
	}
	/**
	* Get the column spacing explicitly.  If the column had not been explicitly set prior, then the default column spacing is returned.<br>
	* <br>
	* @param i The column to be affected
	*/
	public int getColumnSpacing(int i)
	{
		if (m_cols[i] == null)
			return m_defaultColSpace;
		else
			return m_cols[i].m_space;
	}

	/**
	* Access to set a component's layout constraint.<br>
	* <br>
	* @param c The component in question
	* @param cons The attributes governing the arrangement for table placement of the component
	*/
	public void setConstraints(Component c, GridBagConstraints cons) 
	{
		// The clone kept here is the source from which resetConstraints rebuilds; the gridbag only
		// ever sees the converted copy.
		m_comptable.put(c, cons.clone());
		GridBagConstraints myCons = getFormattedConstraints(cons);
		m_gridbag.setConstraints(c, myCons);
	}

	/**
	* Resync all of the components constraints.
	*/
	protected void resetConstraints()
	{
		GridBagConstraints cons, gbcons;
		Component comp;
			
		// Each component is converted on its own, so the order in which the Hashtable yields them
		// makes no difference.
		for (Enumeration keys = m_comptable.keys(); keys.hasMoreElements();)
		{
			comp = (Component)(keys.nextElement());
			cons = (GridBagConstraints)m_comptable.get(comp);
			gbcons = getFormattedConstraints(cons);
			m_gridbag.setConstraints(comp, gbcons);
		}
	}

	// ************************ GENERAL PURPOSE METHODS  *****************************

	public void addLayoutComponent(Component comp, Object constraints)
	{
	   	// String or null constraints leave the component out of m_comptable, so the gridbag places
	   	// it with its own default constraints and setting changes never touch it.
	   	if (constraints instanceof GridBagConstraints)
			setConstraints(comp, (GridBagConstraints)constraints);
       else if (!(constraints instanceof String) && (constraints != null))
           throw new IllegalArgumentException("cannot add to layout: constraint must be a TableConstraint");
	}

   public float getLayoutAlignmentX(Container target)
	{
		return m_gridbag.getLayoutAlignmentX(target);
	}

	public float getLayoutAlignmentY(Container target)
	{
		return m_gridbag.getLayoutAlignmentY(target);
	}

	public void invalidateLayout(Container target)
	{
		m_gridbag.invalidateLayout(target);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return m_gridbag.maximumLayoutSize(target);
	}

	public void addLayoutComponent(String name, Component comp)
	{
		m_gridbag.addLayoutComponent(name, comp);
	}

	public void removeLayoutComponent(Component comp)
	{
		m_comptable.remove(comp);
		m_gridbag.removeLayoutComponent(comp);
	}

	// ************************ LAYOUT SPECIFIC METHODS ***************************

	public Dimension minimumLayoutSize(Container target)
	{
      // Always reports zero, whatever the children's minimum sizes are.
      return new Dimension(0,0);
	}

	/**
	* Return the preferred size for this layout
	*
	* @param target The container involved
	* @return The preferred size of target container using this layout
	*/
	public Dimension preferredLayoutSize(Container target)
	{
		// The gridbag works from the converted insets and weights, so spacing and borders are
		// already included in its result.
		return m_gridbag.preferredLayoutSize(target);
	}

	public void layoutContainer(Container target)
	{
		m_gridbag.layoutContainer(target);
	}

	protected GridBagConstraints getFormattedConstraints(GridBagConstraints cons)
	{
		// Grid position, span, fill and anchor are copied unchanged; the caller's padding and
		// weights are not carried over.
		GridBagConstraints gbcons = new GridBagConstraints();
		gbcons.gridx = cons.gridx;
		gbcons.gridy = cons.gridy;
		gbcons.gridwidth = cons.gridwidth;
		gbcons.gridheight = cons.gridheight;
		gbcons.fill = cons.fill;
		gbcons.anchor = cons.anchor;

		int y = cons.gridy;
		int x = cons.gridx;
		int l=0,t=0,r=0,b=0;

		// Set cell weight info from TableInfo
		gbcons.weightx = (isColumnExpandable(cons.gridx))?1:0;
		// Only the starting row and column decide the weights, each being 1 if expandable and 0 if
		// not, so a spanning cell ignores the settings of the other rows and columns it covers.
		gbcons.weighty = (isRowExpandable(cons.gridy))?1:0;

		// Combine panel insets, row/column spacing and component insets
		
		if (y == 0)	// top row?
		{
			// First-row cells get the table's top border; cells further down get the previous
			// row's spacing instead, so each gap appears once between rows.
			if (m_insets != null)
				t += m_insets.top;
		}
		else if (y > 0)	// all following rows use the spacing of the previous row
		{
			t += getRowSpacing(y - 1);	// next,prev
		}

		// The same rule applies to columns: the first column gets the left border, and later
		// columns get the spacing of the column to their left.
		if (x == 0)
		{
			if (m_insets != null)
				l += m_insets.left;
		}
		else if (x > 0)
		{
			l += getColumnSpacing(x - 1);	// next,prev
		}

		// The bottom border goes on cells in the last row and on cells whose span ends there. For
		// example, with 3 rows, a cell at gridy 1 with gridheight 2 gets it.
		if ((y == (m_rowCount - 1)) || (y + cons.gridheight == m_rowCount))
		{
			if (m_insets != null)
				b += m_insets.bottom;
		}

		// The right border follows the same rule for the last column.
		if ((x == (m_colCount - 1)) || (x + cons.gridwidth == m_colCount))
		{
			if (m_insets != null)
				r += m_insets.right;
		}

		// Add in component specific insets
		if (cons.insets != null)
		{
			// The component's own insets are added on top of the border and spacing.
			t += cons.insets.top;
			l += cons.insets.left;
			b += cons.insets.bottom;
			r += cons.insets.right;
		}

		// Worked example: a 3x3 table with borders of 5, default spacing 10, and a cell at gridx
		// 1, gridy 0, 1x1, with insets of 2 gives top 5+2=7, left 10+2=12, bottom 2 and right 2.
		gbcons.insets = new Insets(t,l,b,r);

		return gbcons;
	}

   	private static String getCopyright()
	{
   		return "(C)Copyright Example Corp. 1998, 2000";
   	}
}
