/*
 * A list of values under a Parm, Elem or Qual: Values (node type 0), SngVal (8), SpcVal (9) or
 * ChoicePgmValues (10).
 */
package com.ibm.as400.ui.util;

import java.util.Enumeration;
import java.util.Vector;

class ClValues extends ClDocNode
{
    ClValues(ClAttributeList attributes)
    {
        super(attributes);
    }

    /**
     * Adds the value of each Value in the list to items.
     */
    void addValues(Vector items)
    {
        Enumeration e = getChildren();
        while (e.hasMoreElements())
            items.addElement(((ClValue)e.nextElement()).getValue());
    }
}
