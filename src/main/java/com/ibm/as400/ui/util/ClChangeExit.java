/*
 * Runs the change-command exit on the command line the panel prompts: the server's QCAPCMD API
 * calls the exit program registered for the command, which may give back a changed command.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

class ClChangeExit
{
    private String m_prdLib;
    private ClPanel m_panel;
    private String m_command;

    ClChangeExit(String prdLib, ClPanel panel)
    {
        m_prdLib = prdLib;
        m_panel = panel;
        m_command = ((ClLayoutPanel)panel).getCommandLine();
    }

    void callProgram() throws ClCommandException
    {
        boolean bRemoveLib = false;
        if (m_prdLib != null && !m_prdLib.equals(""))
            bRemoveLib = ClPanel.addToLibraryList(m_prdLib);
        try
        {
            ProgramCallDocument pc = new ProgramCallDocument(ClPanel.m_system, "com.ibm.as400.ui.util.qcapcmd");
            pc.setValue("qcapcmd.cmdString", null, m_command);
            if (!pc.callProgram("QCAPCMD"))
                throw ClCommand.failed(m_panel, "QCAPCMD", pc.getMessageList("QCAPCMD"));
            m_command = (String)pc.getValue("qcapcmd.changedString");
        }
        catch (PcmlException e)
        {
            throw ClCommand.failed(m_panel, "QCAPCMD", e);
        }
        finally
        {
            if (bRemoveLib)
                ClPanel.removeFromLibraryList(m_prdLib);
        }
    }

    /**
     * The command line after the exit, the one to prompt.
     */
    String getCommand()
    {
        return m_command;
    }
}
