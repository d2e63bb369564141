/*
 * One Value of a value list: Val is what the prompt shows and the command string takes.
 */
package com.ibm.as400.ui.util;

class ClValue extends ClDocNode
{
    /**
     * Type of the Parm, Elem or Qual the value belongs to (ClPQEElementNode.getType).
     */
    private int m_type;

    ClValue(ClAttributeList attributes, int type)
    {
        super(attributes);
        m_type = type;
    }

    String getValue()
    {
        return getAttribute("Val");
    }
}
