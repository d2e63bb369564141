/*
 * Fetches help for a set of help identifiers by calling the QUHRHLPT program through a PCML
 * document. The call sends the identifier names, object names and library names, and reads back an
 * anchor for each identifier plus one UTF8 help document. setHelpIds must be called before load;
 * afterward, getHelp, getAnchor and getStartingAnchor return the results. The help text, the
 * identifiers and the starting anchor are static and shared by every instance, while the anchor
 * table belongs to each instance.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.util.Hashtable;

class ClHelp
{
    /**
     * Static, so a load by one instance replaces the help text that every instance returns.
     */
    private static String m_help = "";
    private static String m_startingAnchor;
    private Hashtable m_hash;
    /**
     * Static and set to null by the constructor, so creating a new ClHelp discards identifiers set
     * on earlier instances.
     */
    private static ClHelpId[] m_helpIds = null;
    private ClPanel m_panel;
    private String m_prdLib;

    ClHelp(ClPanel panel, String prdLib)
    {
        super();
        m_help = "";
        m_startingAnchor = null;
        m_helpIds = null;
        m_panel = panel;
        m_hash  = new Hashtable();
        m_prdLib = prdLib;
    }

    /**
     * Returns at once when no identifiers are set. If a product library is given and was added to
     * the library list, it is removed again on every exit path below.
     */
    void load()
    {
        if (m_helpIds == null)
        {
            return;
        }
        boolean bRemoveLib = false;
        if (m_prdLib != null && !m_prdLib.equals(""))
            bRemoveLib = ClPanel.addToLibraryList(m_prdLib);


        // The anchor table is emptied before the call, so a failed load leaves it empty instead of
        // keeping the previous results.
        m_hash.clear();

        // PCML indexes list entries with an int array, so idx[0] serves both as the loop counter
        // and as the index passed to setValue and getValue.
        int[]      idx = {0};
        byte[]     helpTemp;
        AS400Message[] msgList;

        AS400 system = ClPanel.m_system;

        try
        {
            MessageLog.logError("CP: Beginning PCML Call..");

            // Construct a ProgramCallDocument from the quhrhlpt.pcml file
            MessageLog.logError("CP:    Constructing ProgramCallDocument for QUHRHLPT API...");
            ProgramCallDocument pc = new ProgramCallDocument(system, "com.ibm.as400.ui.util.quhrhlpt");

            // Set the value of the number of help ids we will be getting information for
            pc.setIntValue("quhrhlpt.nbrHlpIds",m_helpIds.length);

            int size = m_helpIds.length;

            // If 0, don't bother calling the API
            if (size == 0)
            {
                if (bRemoveLib)
                    ClPanel.removeFromLibraryList(m_prdLib);
                return;
            }

            for (idx[0] = 0; idx[0] < size; idx[0]++)
            {
                pc.setValue("quhrhlpt.idsToReturn.hlpIdName", idx, m_helpIds[idx[0]].getName());
                pc.setValue("quhrhlpt.idsToReturn.objName", idx,   m_helpIds[idx[0]].getObjectName());
                pc.setValue("quhrhlpt.idsToReturn.objLibName", idx, m_helpIds[idx[0]].getLibraryName());
            }

            // 32 bytes of header plus 192 bytes for each entry
            int passedRcvLength = 32 + (192 * size);
            pc.setIntValue("quhrhlpt.receiverLength", passedRcvLength);

            MessageLog.logError("CP:    Calling QUHRHLPT API.");

            // Run the program ...
            boolean passed = pc.callProgram("quhrhlpt");

            if (!passed)
            {
                // Loop through all the messages, getting the message text and command string
                // and putting it into a vector for our dialog to use.
                msgList = pc.getMessageList("quhrhlpt");

                PanelManager pm = null;
                // Bring up a message viewer dialog to contain the messages received from the call
                try
                {
                    // If the panel manager cannot be created, pm stays null and the message viewer
                    // is still built with it.
                    pm = new PanelManager("com.ibm.as400.ui.util.ClMRI", "ADVANCED_BUTTON_PANEL", null);
                }
                catch (Exception e)
                {
                }
                String title = ClPanel.loadString("IDS_MESSAGE_ERROR"); //$NON-NLS-1$

                MessageViewer messageViewer = new MessageViewer(title, pm);
                messageViewer.setSystem(ClPanel.m_system);
                messageViewer.addMessages(msgList);
                messageViewer.setVisible(true);

                for (int i = 0; i < msgList.length; i++)
                {
                    String msgID = msgList[i].getID();
                    String msgText = msgList[i].getText();
                    MessageLog.logError("CP:" + "    " + msgID + " - " + msgText);
                }

                // No need to continue...
                MessageLog.logError("CP: ** Call to Quhrhlpt failed. See messages above **");
                if (bRemoveLib)
                    ClPanel.removeFromLibraryList(m_prdLib);
                return;
            }

            int[] first = {0};

            // Get the return bytes to see whether we need a second call
            int bytesReturn    = ((Integer)(pc.getValue("quhrhlpt.receiver.bytesRtn", first))).intValue();
            int bytesAvailable = ((Integer)(pc.getValue("quhrhlpt.receiver.bytesAvail", first))).intValue();
            int helpBytesReturned = ((Integer)(pc.getValue("quhrhlpt.document.bytesReturned", first))).intValue();
            int helpAvail = ((Integer)(pc.getValue("quhrhlpt.document.bytesAvailable", first))).intValue();

            MessageLog.logError("CP: Bytes returned: " + bytesReturn);
            MessageLog.logError("CP: Bytes available: " + bytesAvailable);
            MessageLog.logError("CP: Format Name: " + pc.getValue("quhrhlpt.receiver.fmtName", first));
            MessageLog.logError("CP: Number entries: " + pc.getValue("quhrhlpt.receiver.nbrEntries", first));
            MessageLog.logError("CP: Help Bytes returned: " + pc.getValue("quhrhlpt.document.bytesReturned"));


            // If the bytesReturn is < bytesAvailable, then, we may have lost information.
            // With the second call, pass the bytesAvailable so the receiver is large enough.
            // Likewise, if helpBytesReturned is < helpAvail, not all of the help was returned.
            if (bytesReturn < bytesAvailable || helpBytesReturned < helpAvail)
            {
                pc.setIntValue("quhrhlpt.documentSize", helpAvail);
                pc.setIntValue("quhrhlpt.receiverLength", bytesAvailable);

                MessageLog.logError("CP:    Calling QUHRHLPT API Second Time.");

                passed = pc.callProgram("quhrhlpt");

                if (!passed)
                {
                    msgList = pc.getMessageList("quhrhlpt");
                    PanelManager pm = null;
                    // Bring up a message viewer dialog to contain the messages received from the call
                    try
                    {
                        pm = new PanelManager("com.ibm.as400.ui.util.ClMRI", "ADVANCED_BUTTON_PANEL", null, m_panel);
                    }
                    catch (Exception e)
                    {

                    }
                    String title = ClPanel.loadString("IDS_MESSAGE_ERROR"); //$NON-NLS-1$
                    MessageViewer messageViewer = new MessageViewer(title, pm);
                    messageViewer.setSystem(ClPanel.m_system);
                    messageViewer.addMessages(msgList);
                    messageViewer.setVisible(true);

                    for (int i = 0; i < msgList.length; i++)
                    {
                        String msgID = msgList[i].getID();
                        String msgText = msgList[i].getText();
                        MessageLog.logError("CP:" + "    " + msgID + " - " + msgText);
                    }

                    // No need to continue...
                    MessageLog.logError("CP: ** Call to Quhrhlpt failed. See messages above **");
                    if (bRemoveLib)
                        ClPanel.removeFromLibraryList(m_prdLib);
                    return;
                }
            } // End if - if we need to get more info back from the API

            // We've got the items we need to now begin process these returned parmeters.
            int nbrEntries = ((Integer)(pc.getValue("quhrhlpt.receiver.nbrEntries", first))).intValue();

            // Entries are read by index, and the name and anchor of each entry go into the anchor
            // table.
            for (idx[0] = 0; idx[0] < nbrEntries; idx[0]++)
            {
                String anchor = (String)pc.getValue("quhrhlpt.receiver.listData.anchor", idx);
                String hlpIdName = (String)pc.getValue("quhrhlpt.receiver.listData.hlpIdName", idx);
                anchor = anchor.trim();

                // The anchor of the first entry returned is kept as the starting anchor.
                if (idx[0] == 0)
                    m_startingAnchor = anchor;

                // Get just the hlpid name, no library
                int slash = hlpIdName.indexOf('/');
                if (slash != -1)
                    hlpIdName = hlpIdName.substring(slash + 1, hlpIdName.length());

                // Put the hlplIds information into the hashtable...
                m_hash.put(hlpIdName, anchor);
            }

            // The help text is returned encoded as UTF8
            helpTemp = (byte[])pc.getValue("quhrhlpt.document.help");

            try
            {
                // If decoding fails, the stack trace is printed and the earlier help text is kept.
                m_help = new String(helpTemp, "UTF8");
                m_help  = m_help.trim();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (PcmlException e)
        {
            // The panel inspects the PCML failure first. If it throws ClCommandException, load
            // returns quietly; otherwise the failure is logged before returning.
            try
            {
                m_panel.InspectPCMLException(e);
            }
            catch (ClCommandException ce)
            {
                if (bRemoveLib)
                    ClPanel.removeFromLibraryList(m_prdLib);
                return;
            }
            MessageLog.logError("CP: "+e.getLocalizedMessage());
            e.printStackTrace();
            MessageLog.logError("CP: *** Call to QUHRHLPT failed. ***");
            if (bRemoveLib)
                ClPanel.removeFromLibraryList(m_prdLib);
            return;
        }

        if (bRemoveLib)
            ClPanel.removeFromLibraryList(m_prdLib);
    }

    String getHelp()
    {
        return m_help;
    }

    void setHelp(String help)
    {
        m_help = help;
    }

    void setHelpIds(ClHelpId[] helpIds)
    {
        m_helpIds = helpIds;

    }

    /**
     * The identifier is uppercased with the default locale before lookup, so the stored names must
     * already be in upper case to match.
     */
    String getAnchor(String id)
    {
        if (id != null)
            id = id.toUpperCase();
        return(String)m_hash.get(id);
    }

    String getStartingAnchor()
    {
        return m_startingAnchor;
    }

    ClHelpId[] getHelpIds()
    {
        return m_helpIds;
    }

	private static String getCopyright()
	{
		return "(C)Copyright Example Software 1998, 1999";
	}
}
