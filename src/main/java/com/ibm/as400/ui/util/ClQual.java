/*
 * One qualifier of a qualified parameter or element; the first is the object, the next its library.
 */
package com.ibm.as400.ui.util;

class ClQual extends ClPQEElementNode
{
    ClQual(ClAttributeList attributes)
    {
        super(attributes);
    }
}
