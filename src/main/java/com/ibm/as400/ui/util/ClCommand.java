/*
 * Gets a command's definition from the server: the QCDRCMDD API called through a program call
 * document, as ClHelp calls QUHRHLPT, with the product library on the library list for the call.
 * getXML gives the definition (UTF-8) without an XML declaration, ready for ClDocument to put the
 * DTD in front of it.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.MessageLog;

import java.nio.charset.StandardCharsets;

class ClCommand
{
    static final int RECEIVER_LENGTH = 32768;

    private String m_name;
    private String m_lib;
    private ClPanel m_panel;
    private String m_prdLib;
    private byte[] m_xml = null;

    ClCommand(String name, String lib, ClPanel panel, String prdLib)
    {
        m_name = name;
        m_lib = lib;
        m_panel = panel;
        m_prdLib = prdLib;
    }

    /**
     * A second call with a larger receiver fetches a definition the first did not hold whole.
     */
    void load() throws ClCommandException
    {
        boolean bRemoveLib = false;
        if (m_prdLib != null && !m_prdLib.equals(""))
            bRemoveLib = ClPanel.addToLibraryList(m_prdLib);
        try
        {
            ProgramCallDocument pc = new ProgramCallDocument(ClPanel.m_system, "com.ibm.as400.ui.util.qcdrcmdd");
            pc.setValue("qcdrcmdd.cmdName", null, m_name);
            pc.setValue("qcdrcmdd.libName", null, m_lib);
            pc.setIntValue("qcdrcmdd.receiverLength", RECEIVER_LENGTH);

            MessageLog.logError("CP:    Calling QCDRCMDD API.");
            boolean passed = pc.callProgram("QCDRCMDD");
            if (passed)
            {
                int bytesAvail = ((Integer)pc.getValue("qcdrcmdd.receiver.bytesAvail")).intValue();
                if (((Integer)pc.getValue("qcdrcmdd.receiver.bytesRtn")).intValue() < bytesAvail)
                {
                    pc.setIntValue("qcdrcmdd.receiverLength", bytesAvail);
                    passed = pc.callProgram("QCDRCMDD");
                }
            }
            if (!passed)
            {
                // The server's first message tells why, e.g. that it does not hold the command.
                AS400Message[] msgList = pc.getMessageList("QCDRCMDD");
                log(msgList);
                m_panel.displayAS400Message(msgList[0].getID(), "QCPFMSG", m_name, m_lib, "*CMD");
                throw new ClCommandException(ClCommandException.PROGRAM_FAILED);
            }

            String xml = new String((byte[])pc.getValue("qcdrcmdd.receiver.cmdDef"), StandardCharsets.UTF_8);
            if (xml.startsWith("<?xml"))
                xml = xml.substring(xml.indexOf("?>") + 2);
            m_xml = xml.getBytes(StandardCharsets.UTF_8);
        }
        catch (PcmlException e)
        {
            throw failed(m_panel, "QCDRCMDD", e);
        }
        finally
        {
            if (bRemoveLib)
                ClPanel.removeFromLibraryList(m_prdLib);
        }
    }

    byte[] getXML()
    {
        return m_xml;
    }

    static void log(AS400Message[] msgList)
    {
        for (int i = 0; i < msgList.length; i++)
            MessageLog.logError("CP:    " + msgList[i].getID() + " - " + msgList[i].getText());
    }

    /**
     * Shows that the program failed, after logging the server's messages about it, and gives the
     * exception that ends the prompt.
     */
    static ClCommandException failed(ClPanel panel, String program, AS400Message[] msgList)
    {
        log(msgList);
        panel.error(ClPanel.ERROR_RUNNING_PROGRAM, program);
        return new ClCommandException(ClCommandException.PROGRAM_FAILED);
    }

    /**
     * A call that could not reach the server has been shown by InspectPCMLException; any other
     * failure shows that the program failed.
     */
    static ClCommandException failed(ClPanel panel, String program, PcmlException e)
    {
        try
        {
            panel.InspectPCMLException(e);
        }
        catch (ClCommandException ce)
        {
            return new ClCommandException(ClCommandException.SYSTEM_NOT_AVAILABLE);
        }
        MessageLog.logError("CP: " + e.getMessage());
        panel.error(ClPanel.ERROR_RUNNING_PROGRAM, program);
        return new ClCommandException(ClCommandException.PROGRAM_FAILED);
    }
}
