/*
 * One element of a parameter (or element) that is a list of elements.
 */
package com.ibm.as400.ui.util;

class ClElem extends ClPQEElementNode
{
    ClElem(ClAttributeList attributes)
    {
        super(attributes);
    }
}
