/*
 * Lists the messages the server sent back for a failed request in a modal dialog, one row each with
 * its id and text. The panel handed in (ClMRI.pdml's ADVANCED_BUTTON_PANEL) is shown beside OK;
 * its Advanced... button shows the help of the selected message under the list.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.RootPaneContainer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MessageViewer implements ActionListener, ListSelectionListener
{
  private JDialog m_dialog;
  private String m_title;
  private AS400Message[] m_messages = new AS400Message[0];
  private JList m_list = new JList();
  private JTextArea m_help = new JTextArea(8, 50);
  private JScrollPane m_helpPane = new JScrollPane(m_help);
  private AbstractButton m_advancedButton = null;

  /**
   * pm may be null (its panel could not be built); the dialog then has no Advanced... button.
   */
  MessageViewer(String title, PanelManager pm)
  {
    m_title = title;
    m_dialog = new JDialog((pm == null) ? null : pm.getWindow().getOwner(), title, JDialog.DEFAULT_MODALITY_TYPE);
    m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    m_dialog.setIconImage(ClPanel.m_icon);

    m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_list.addListSelectionListener(this);
    m_dialog.getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);

    JPanel south = new JPanel(new BorderLayout());
    m_help.setEditable(false);
    m_help.setLineWrap(true);
    m_help.setWrapStyleWord(true);
    m_helpPane.setVisible(false);
    south.add(m_helpPane, BorderLayout.CENTER);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if (pm != null)
    {
      m_advancedButton = (AbstractButton)pm.getComponent("ADVANCED_BUTTON");
      m_advancedButton.addActionListener(this);
      buttons.add(((RootPaneContainer)pm.getWindow()).getContentPane());
      pm.getWindow().dispose();
    }
    JButton okButton = new JButton(ClPanel.loadString("IDS_OK"));
    okButton.addActionListener(this);
    buttons.add(okButton);
    south.add(buttons, BorderLayout.SOUTH);
    m_dialog.getContentPane().add(south, BorderLayout.SOUTH);
    m_dialog.getRootPane().setDefaultButton(okButton);
  }

  /**
   * The system the messages come from; its name goes into the title.
   */
  void setSystem(AS400 system)
  {
    if (system != null)
      m_dialog.setTitle(m_title + " - " + system.getSystemName());
  }

  void addMessages(AS400Message[] messages)
  {
    AS400Message[] all = new AS400Message[m_messages.length + messages.length];
    System.arraycopy(m_messages, 0, all, 0, m_messages.length);
    System.arraycopy(messages, 0, all, m_messages.length, messages.length);
    m_messages = all;

    String[] rows = new String[all.length];
    for (int i = 0; i < all.length; i++)
      rows[i] = all[i].getID() + " - " + all[i].getText();
    m_list.setListData(rows);
    m_list.setSelectedIndex(0);
  }

  /**
   * Showing the dialog returns when it is closed.
   */
  void setVisible(boolean visible)
  {
    if (visible)
    {
      m_dialog.pack();
      m_dialog.setLocationRelativeTo(m_dialog.getOwner());
    }
    m_dialog.setVisible(visible);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    int index = m_list.getSelectedIndex();
    String help = (index == -1) ? null : m_messages[index].getHelp();
    m_help.setText((help == null) ? "" : help);
    m_help.setCaretPosition(0);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_advancedButton)
    {
      m_helpPane.setVisible(!m_helpPane.isVisible());
      m_dialog.pack();
    }
    else
    {
      m_dialog.dispose();
    }
  }
}
