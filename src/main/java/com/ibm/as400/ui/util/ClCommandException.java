/*
 * Ends a prompt because a call to the server failed; the error has been shown when it is thrown.
 * Type 3: a program on the server failed; type 4: the server could not be reached. Both reach
 * ClDocument's caller; type 0 (ClPanel.InspectPCMLException) becomes an IOException there.
 */
package com.ibm.as400.ui.util;

class ClCommandException extends Exception
{
    static final int PROGRAM_FAILED = 3, SYSTEM_NOT_AVAILABLE = 4;

    private int m_type = 0;

    ClCommandException()
    {
    }

    ClCommandException(int type)
    {
        m_type = type;
    }

    int getType()
    {
        return m_type;
    }
}
