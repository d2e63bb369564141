/*
 * The list of a parameter that takes more than one value (Max above 1): Add puts the value of the
 * parameter's fields into the list (a value already there is refused), Remove, Move Up and Move
 * Down act on the selected entry and Edit... changes its text. The entries, in order and
 * separated by blanks, are the parameter's value.
 */
package com.ibm.as400.ui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ClListLayout implements ClCommonLayout, ActionListener
{
    private ClParm m_parm;
    private ClLayoutPanel m_layoutPanel;
    private Vector m_entries = new Vector();
    private JList m_list = new JList();
    private JPanel m_panel = new JPanel(new BorderLayout(ClPanel.INDENT_RIGHT, 0));
    private JButton m_addButton = new JButton(ClPanel.m_addString);
    private JButton m_removeButton = new JButton(ClPanel.m_removeString);
    private JButton m_moveupButton = new JButton(ClPanel.m_moveupString);
    private JButton m_movedownButton = new JButton(ClPanel.m_movedownString);
    private JButton m_editButton = new JButton(ClPanel.m_editDotString);

    ClListLayout(ClParm parm, ClLayoutPanel layoutPanel)
    {
        m_parm = parm;
        m_layoutPanel = layoutPanel;
        m_list.setVisibleRowCount(ClPanel.ELEM_LIST_ROWS);
        m_list.setPrototypeCellValue("X".repeat(ClPanel.ELEM_LIST_WIDTH));
        m_panel.add(new JScrollPane(m_list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        JButton[] all = {m_addButton, m_removeButton, m_moveupButton, m_movedownButton, m_editButton};
        for (int i = 0; i < all.length; i++)
        {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        m_panel.add(buttons, BorderLayout.EAST);
    }

    public Component getPanel()
    {
        return m_panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        int index = m_list.getSelectedIndex();
        if (source == m_addButton)
        {
            String entry = m_parm.getEntry();
            if (entry.equals("") || m_layoutPanel.isAlreadyInList(m_entries, entry, this))
                return;
            m_entries.addElement(entry);
            index = m_entries.size() - 1;
        }
        else if (index == -1)
        {
            return;
        }
        else if (source == m_removeButton)
        {
            m_entries.removeElementAt(index);
            index = Math.min(index, m_entries.size() - 1);
        }
        else if (source == m_moveupButton && index > 0)
        {
            m_entries.insertElementAt(m_entries.remove(index), index - 1);
            index--;
        }
        else if (source == m_movedownButton && index < m_entries.size() - 1)
        {
            m_entries.insertElementAt(m_entries.remove(index), index + 1);
            index++;
        }
        else if (source == m_editButton)
        {
            String entry = JOptionPane.showInputDialog(m_panel, m_parm.getAttribute("Prompt") + ClPanel.PROMPT_TEXT_SEPERATOR,
                                                       m_entries.elementAt(index));
            entry = (entry == null) ? "" : entry.trim();
            if (entry.equals("") || entry.equals(m_entries.elementAt(index))
                || m_layoutPanel.isAlreadyInList(m_entries, entry, this))
                return;
            m_entries.setElementAt(entry, index);
        }
        m_list.setListData(m_entries);
        m_list.setSelectedIndex(index);
    }

    /**
     * The entries of a value of the command string, separated by blanks.
     */
    void setEntries(String value)
    {
        m_entries = ClCmd.split(value);
        m_list.setListData(m_entries);
    }

    /**
     * The entries in order separated by blanks, "" for an empty list.
     */
    String getValue()
    {
        return String.join(" ", m_entries);
    }
}
