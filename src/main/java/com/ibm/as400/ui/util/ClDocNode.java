/*
 * A node made from one element of the command definition: it keeps the element's attributes and a
 * node type (ClDocument sets 8 for SngVal, 9 for SpcVal and 10 for ChoicePgmValues).
 */
package com.ibm.as400.ui.util;

class ClDocNode extends ClNode
{
    private ClAttributeList m_attributes;
    private int m_nodeType = 0;

    ClDocNode(ClAttributeList attributes)
    {
        m_attributes = attributes;
    }

    /**
     * The value of the named attribute, or null when the element does not have it.
     */
    String getAttribute(String name)
    {
        return m_attributes.getValue(name);
    }

    void setNodeType(int nodeType)
    {
        m_nodeType = nodeType;
    }

    int getNodeType()
    {
        return m_nodeType;
    }
}
