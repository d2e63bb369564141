package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Provides a header renderer for rendering grouping columns.
 */
public class GroupingTableHeaderUI extends BasicTableHeaderUI 
{
	
	private TableCellRenderer m_emptyRenderer = new EmptyTableHeaderRenderer(this);
    private static boolean includeMargin = false;

    public GroupingTableHeaderUI ()
    {
        super();
        
        // the column margin is included in the cell widths on Java 1.2 and earlier
        String jVersion = System.getProperty("java.version");
        int firstDot = jVersion.indexOf(".");
        if (firstDot >= 0) {
            String major = jVersion.substring(0, firstDot);
            String rest = jVersion.substring(firstDot+1);
            int secondDot = rest.indexOf(".");
            String minor = (secondDot >= 0) ? rest.substring(0, secondDot) : rest;
            if ( (Integer.valueOf(major).intValue() <= 1) && (Integer.valueOf(minor).intValue() <= 2) ) {
                includeMargin = true;
            }
        }
        
    }
	
	/**
		Factory method
	*/
	public static ComponentUI createUI (JComponent c)
	{
		debug("createUI called!");
		return new GroupingTableHeaderUI();
	}

	/*
	 * @see BasicTableHeaderUI#getMinimumSize(JComponent)
	 */
	 public Dimension getMinimumSize(JComponent c) {
         Dimension normalMin = super.getMinimumSize(c);
         Dimension modifiedMin = normalMin;
         JGroupingTableHeader jGTH = (JGroupingTableHeader) header;
         
         if (jGTH.getGroups().length > 0) {
             modifiedMin.height = 2*normalMin.height;
         }
         
         return modifiedMin;
     }
	 
	/*
	 * @see BasicTableHeaderUI#getPreferredSize(JComponent)
	 */
	public Dimension getPreferredSize(JComponent c) {
		Dimension normalPref = super.getPreferredSize(c);
		Dimension modifiedPref = normalPref;
		JGroupingTableHeader jGTH = (JGroupingTableHeader) header;
	
		if (jGTH.getGroups().length > 0) {
            modifiedPref.height = 2 * normalPref.height;
		}
		return modifiedPref;
	}

	/*
	 * @see BasicTableHeaderUI#getMaximumSize(JComponent)
	 */
	public Dimension getMaximumSize(JComponent c) {
		Dimension normalMaximum = super.getMaximumSize(c);
		Dimension modifiedMaximum = normalMaximum;
        JGroupingTableHeader jGTH = (JGroupingTableHeader) header;
		
		if (jGTH.getGroups().length > 0) {
			modifiedMaximum.height = 2 * normalMaximum.height;
		}
		return modifiedMaximum;
	}

	/**
	* @see BasicTableHeaderUI#paint(Graphics, JComponent)
	*
	* Paints the group headers in the top half and the column headers below them.
	* A dragged column is painted last, at its dragged position.
	*/
	public void paint(Graphics g, JComponent c) {
		Rectangle clip = g.getClipBounds();
        if (header.getColumnModel() == null) {
            return;
        }

        int column=0;

		boolean flagDraw = false;
		Rectangle draggedRect = null;
		int draggedIndex = -1;
		
        Dimension size = header.getSize();
		Rectangle groupRect= new Rectangle(0, 0, 0, size.height/2); //top 1/2
		JGroupingTableHeader jGTH= (JGroupingTableHeader)header;
		GroupDescriptor [] desList = jGTH.getGroups();
		
		//paint the column groups
		Enumeration enumer = header.getColumnModel().getColumns(); //used to cycle through groups
		for( int i=0; i<desList.length; i++)
		{
			for (int j=0; j<desList[i].m_numberOfColumns; j++)
			{
				TableColumn aColumn = (TableColumn)enumer.nextElement();
				int margin = header.getColumnModel().getColumnMargin();
                groupRect.width += aColumn.getWidth() + (includeMargin ? margin : 0);
			}
			paintGroup(g, groupRect, desList[i].m_name);
			groupRect.x += groupRect.width;
			groupRect.width = 0;
		}

		//paint rest of the columns
		Rectangle cellRect; 
        if (desList.length > 0)
        {
            cellRect = new Rectangle(0, size.height/2, size.width, size.height/2); //bottom 1/2
        }
        else
        {
            cellRect = new Rectangle(0, 0, size.width, size.height); //full size.
        }
		
		
		enumer= header.getColumnModel().getColumns(); //reset enumeration
        while (enumer.hasMoreElements()) {
			TableColumn aColumn = (TableColumn)enumer.nextElement();
			// Don't paint the renderer if the column is being dragged.
            int margin = header.getColumnModel().getColumnMargin();
            cellRect.width= aColumn.getWidth() ;
            if (includeMargin) {
                cellRect.width += (margin);
            }

            if (cellRect.intersects(clip)) {
                flagDraw = true;
                if (aColumn != header.getDraggedColumn()) {
                    paintCell(g, cellRect, column);
                } else {
                    //paint a gray well in place of the moving column
                    g.setColor(header.getParent().getBackground());
                    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
					draggedRect = new Rectangle(cellRect); //save a copy of the dragged col rectangle
					draggedIndex = column;
              }
          } else {
                if (flagDraw) {
                    break;
                }
          }
            cellRect.x += cellRect.width; //x scanned bottom 1/2 of columns
            column++;
        }
		if (header.getDraggedColumn() != null && draggedRect != null)
		{
			draggedRect.x += header.getDraggedDistance();
			paintCell(g, draggedRect, draggedIndex);
		
		}

		//paint a final empty cell up to the parent's width.
		Dimension tableDim = header.getTable().getParent().getSize();
		if (cellRect.x < tableDim.width)
			paintEmptyCell(g, new Rectangle(cellRect.x, 0, tableDim.width - cellRect.x,  size.height));
			
		return;
	} // end paint

	/*
	* Paints the header cell of the given column.
	*/
    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex)
    {
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = createDefaultHeaderRenderer();
        }
        Component component = renderer.getTableCellRendererComponent(
                        header.getTable(), aColumn.getHeaderValue(),
                        false, false, -1, columnIndex);
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header,
                        cellRect.x, cellRect.y,
                        cellRect.width, cellRect.height, true);

    }
	
	private TableCellRenderer createDefaultHeaderRenderer()
    {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                               Object value, boolean isSelected,
                               boolean hasFocus, int row, int column) {
                if (table != null) {
                    JTableHeader header = table.getTableHeader();
                    if (header != null) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                }
                setText((value == null) ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                return this;
            }
        };
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }


	/**
	* draws a filler for reminder column space.
	* Takes as params both graphics and the empty rectangle rect.  rect represents
	* the x & width reallocated & spaced out to all columns exposed.
	*/
	private void paintEmptyCell(Graphics g, Rectangle rect)
	{
		Component component = m_emptyRenderer.getTableCellRendererComponent(
			header.getTable(), null, false, false, -1, -1);
		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header,
            rect.x, rect.y, rect.width, rect.height, true);
	}
	
	private void paintGroup (Graphics g, Rectangle rect, String groupID)
	{
	  //groups are drawn with the header renderer of the first column, or the default one
  		TableCellRenderer renderer = header.getColumnModel().getColumn(0).getHeaderRenderer(); //get 0th
        if (renderer == null) {
            renderer = createDefaultHeaderRenderer();
        }
        Component component = renderer.getTableCellRendererComponent(header.getTable(), groupID, false, false, -1, 0);
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header,
        		rect.x, rect.y, rect.width, rect.height, true);
	}

	 /*
     * @see BasicTableHeaderUI#createMouseInputListener()
     */
     protected MouseInputListener createMouseInputListener() {
         return new GroupMouseHandler(this, header);
    }

    public static class GroupMouseHandler extends MouseInputHandler {
    	
    	JTableHeader m_header;
    	private final GroupingTableHeaderUI ui;
    	
    	public GroupMouseHandler (GroupingTableHeaderUI ui, JTableHeader header)
    	{
            ui.super();
            this.ui = ui;
    		m_header = header;
    	}
    	
        public void mousePressed(MouseEvent e) {
        	
            JGroupingTableHeader jGTH = (JGroupingTableHeader) m_header;

            if (jGTH.getGroups().length <= 0) {  //don't consume the event if we have nothing to contribute
            	super.mousePressed(e);
            	return;
            }
            
    		Point pt = e.getPoint();
            
    		//a column resize is handled as usual
    		int splitColumnIndex = getResizingColumn (pt);
    		if (splitColumnIndex != -1) {
    			super.mousePressed(e);
    			return;
    		}

			//a press in the column half is handled as usual
    		Dimension size = m_header.getSize();
    		if (pt.y > (size.height/2) )  { //bottom half is immutable. 
    			super.mousePressed(e);
    			return;
    		} 
    		//it must be a group drag, which is ignored.
    }
    	
    private int getResizingColumn(Point p) {
        // This should binary search if it becomes a problem
        Rectangle r = new Rectangle(-3, 0, 6, m_header.getSize().height);
		int column =0;
        int margin =  m_header.getColumnModel().getColumnMargin();
		Enumeration enumer= m_header.getColumnModel().getColumns();
		while (enumer.hasMoreElements())
		{
          	TableColumn aColumn = (TableColumn)enumer.nextElement();
        	  	r.x += aColumn.getWidth() + (includeMargin ? margin : 0);
        	
        	if (r.x > p.x) break;
        		
        	  if (r.contains(p)) {
          	   return column;
          	 }
           column++;
        }
        return -1;
    }
    }
	/**
	 * Renders the empty column beyond the groups with the TableHeader parameters
	 */

	static class EmptyTableHeaderRenderer extends DefaultTableCellRenderer {
		private final GroupingTableHeaderUI ui;
		
		EmptyTableHeaderRenderer(GroupingTableHeaderUI ui) {
			super();
			this.ui = ui;
			
		}
		
	  public Component getTableCellRendererComponent(JTable table,
	  								 Object value, boolean isSelected,
	  								 boolean hasFocus, int row, int column) {
	  	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    return this;
	  }
	}
    private static boolean dbgFlag = false;

    private static void debug(String message)
    {
        if (dbgFlag)
            System.out.println("GroupingTableHeaderUI: " + message);
    }
}
