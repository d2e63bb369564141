/*
 * A node of the tree that ClDocument builds from a command definition: it knows its parent and
 * keeps its children in document order.
 */
package com.ibm.as400.ui.util;

import java.util.Enumeration;
import java.util.Vector;

class ClNode
{
    private ClNode m_parent = null;
    private Vector m_children = new Vector();

    void addChild(ClNode child)
    {
        child.m_parent = this;
        m_children.addElement(child);
    }

    ClNode getParent()
    {
        return m_parent;
    }

    Enumeration getChildren()
    {
        return m_children.elements();
    }

    /**
     * The children that are of the given type, in order.
     */
    Vector getChildren(Class type)
    {
        Vector children = new Vector();
        for (int i = 0; i < m_children.size(); i++)
        {
            if (type.isInstance(m_children.elementAt(i)))
                children.addElement(m_children.elementAt(i));
        }
        return children;
    }
}
