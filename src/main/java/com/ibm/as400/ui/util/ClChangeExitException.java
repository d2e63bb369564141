/*
 * Thrown by ClDocument after the change-command exit ran: the command the exit gave back is the
 * one to prompt instead.
 */
package com.ibm.as400.ui.util;

class ClChangeExitException extends Exception
{
    private String m_command;

    ClChangeExitException(String command)
    {
        m_command = command;
    }

    String getCommand()
    {
        return m_command;
    }
}
