/*
 * One attribute of a command-definition element, as the parser reported it. Every attribute the
 * parser reports counts as specified, so the flag is not kept.
 */
package com.ibm.as400.ui.util;

class ClAttribute
{
    private String m_name;
    private String m_value;

    ClAttribute(String name, String value, boolean specified)
    {
        m_name = name;
        m_value = value;
    }

    String getName()
    {
        return m_name;
    }

    String getValue()
    {
        return m_value;
    }
}
