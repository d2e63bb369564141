package com.ibm.as400.ui.framework.java;

/**
 * Holds information about a group definition held by the JGroupingTableHeader.
 */
class GroupDescriptor {

	String m_name = "";
	int    m_numberOfColumns;

	GroupDescriptor (String name, int nCols)
	{
		m_name = name;
		m_numberOfColumns = nCols;
	}

	 /**
   	* Return a String describing this object
   	* @return the String
   	*/
  	public String toString() {
    	return "GroupDescriptor[" + m_name + "," + m_numberOfColumns + "]";
  	}

}
