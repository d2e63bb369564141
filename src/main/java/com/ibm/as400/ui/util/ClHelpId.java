/*
 * One help identifier asked of QUHRHLPT: the identifier and the panel group that holds it.
 */
package com.ibm.as400.ui.util;

class ClHelpId
{
    private String m_name;
    private String m_objectName;
    private String m_libraryName;

    ClHelpId(String name, String objectName, String libraryName)
    {
        m_name = name;
        m_objectName = objectName;
        m_libraryName = libraryName;
    }

    String getName()
    {
        return m_name;
    }

    String getObjectName()
    {
        return m_objectName;
    }

    String getLibraryName()
    {
        return m_libraryName;
    }
}
