/*
 * The attributes of one command-definition element, looked up by name.
 */
package com.ibm.as400.ui.util;

import java.util.Vector;

class ClAttributeList
{
    private Vector m_attributes;

    ClAttributeList(int size)
    {
        m_attributes = new Vector(size);
    }

    void addAttribute(ClAttribute attribute)
    {
        m_attributes.addElement(attribute);
    }

    String getValue(String name)
    {
        for (int i = 0; i < m_attributes.size(); i++)
        {
            ClAttribute attribute = (ClAttribute)m_attributes.elementAt(i);
            if (attribute.getName().equals(name))
                return attribute.getValue();
        }
        return null;
    }
}
