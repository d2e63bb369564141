/*
 * The panel a command's parameters are laid out on (ClCmd.layoutPanel), for the command line it was
 * made for; the change-command exit reads that line.
 */
package com.ibm.as400.ui.util;

class ClLayoutPanel extends ClPanel
{
    private String m_commandLine;

    ClLayoutPanel(String commandLine)
    {
        m_commandLine = commandLine;
    }

    String getCommandLine()
    {
        return m_commandLine;
    }
}
