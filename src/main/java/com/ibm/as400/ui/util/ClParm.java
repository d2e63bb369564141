/*
 * A parameter of the command: its row on the panel, whether it is shown (PMTRQS parameters only with
 * the advanced ones, PMTCTL parameters while their PmtCtl chain holds) and whether it goes into the
 * command string. A parameter that takes more than one value (Max above 1) has a list below its
 * fields (ClListLayout); its entries are its value once it has any.
 */
package com.ibm.as400.ui.util;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

class ClParm extends ClPQEElementNode
{
    private boolean m_shown = true;
    private ClListLayout m_list = null;

    ClParm(ClAttributeList attributes)
    {
        super(attributes);
    }

    String getKeyword()
    {
        return getAttribute("Kwd");
    }

    boolean isAdvanced()
    {
        return ClPanel.PMTCTL_ADVANCED.equals(getAttribute("PmtCtl"));
    }

    boolean isRequired()
    {
        return Integer.parseInt(getAttribute("Min")) > 0;
    }

    /**
     * True without a PmtCtl, else the value of the chain that starts at the first PmtCtl.
     */
    boolean isPmtCtlTrue(ClCmd cmd)
    {
        Enumeration e = getChildren();
        while (e.hasMoreElements())
        {
            Object child = e.nextElement();
            if (child instanceof ClPmtCtl)
                return ((ClPmtCtl)child).isTrue(cmd);
        }
        return true;
    }

    void setShown(boolean show)
    {
        m_shown = show;
        super.setShown(show);
    }

    boolean isShown()
    {
        return m_shown;
    }

    /**
     * A parameter goes into the command string when it is shown and has a value that is not its
     * default (or any value, when verbose).
     */
    boolean isSpecified(boolean bVerbose)
    {
        return m_shown && !getValue(bVerbose).equals("") && (bVerbose || !isDefault());
    }

    int layout(ClLayoutPanel panel, int row, int indent, Vector values, String dft)
    {
        row = super.layout(panel, row, indent, values, dft);
        if (Integer.parseInt(getAttribute("Max")) <= 1)
            return row;
        m_list = new ClListLayout(this, panel);
        add(panel, (JComponent)m_list.getPanel(), 1, row, 0, ClPanel.SPANCOLUMNS);
        return row + 1;
    }

    private boolean isElemList()
    {
        Vector parts = getParts();
        return parts.size() > 0 && parts.elementAt(0) instanceof ClElem;
    }

    /**
     * What the fields hold as one entry of the list: an element list in parentheses.
     */
    String getEntry()
    {
        String entry = super.getValue(false);
        return (isElemList() && !entry.equals("")) ? "(" + entry + ")" : entry;
    }

    private boolean hasEntries()
    {
        return m_list != null && !m_list.getValue().equals("");
    }

    String getValue(boolean bVerbose)
    {
        if (hasEntries())
            return m_list.getValue();
        return super.getValue(bVerbose);
    }

    /**
     * The entries of a list stand for the parameter, whatever its fields hold.
     */
    boolean isPartMissing()
    {
        return !hasEntries() && super.isPartMissing();
    }

    boolean isDefault()
    {
        return !hasEntries() && super.isDefault();
    }

    /**
     * A list takes each entry of the value; one entry of an element list may come without its
     * parentheses.
     */
    void setValue(String value)
    {
        if (m_list == null)
            super.setValue(value);
        else
            m_list.setEntries((isElemList() && !value.startsWith("(")) ? "(" + value + ")" : value);
    }

    void showParmName(boolean bShow)
    {
        m_label.setText((bShow ? getKeyword() : getAttribute("Prompt")) + ClPanel.PROMPT_TEXT_SEPERATOR);
    }
}
