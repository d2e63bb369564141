/*
 * Prompts one CL command in a modal dialog. prompt() passes the connection and the options on to
 * ClPanel's statics, gets the command's definition from the server (prompting the command the
 * change-command exit gives back when the command has one), lays its parameters out in a
 * scrolling dialog titled with the command's prompt text, and returns true when OK is pressed and
 * the values pass verify(); getCommandLine() then gives the command string. Every failure has been
 * shown to the user when prompt() returns false.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

public class ClCommandLineDialog implements ActionListener
{
  private Frame m_frame;
  private AS400 m_system;
  private String m_command;
  private boolean m_bAllowPrograms;
  private boolean m_bPromptInteractive;

  private ClDocument m_document = null;
  private ClLayoutPanel m_panel = null;
  private JDialog m_dialog = null;
  private JButton m_okButton = null;
  private MenuManager m_fileMenu = null;
  private MenuManager m_editMenu = null;
  private MenuManager m_viewMenu = null;
  private MenuManager m_helpMenu = null;
  private boolean m_bAdvanced = false;
  private boolean m_bAll = false;
  private boolean m_bOK = false;
  private String m_lib = null;       // the library the command was qualified with, if any

  public ClCommandLineDialog(Frame frame, AS400 system, String command,
                             boolean allowPrograms, boolean promptInteractive)
  {
    m_frame = frame;
    m_system = system;
    m_command = command;
    m_bAllowPrograms = allowPrograms;
    m_bPromptInteractive = promptInteractive;
  }

  public boolean prompt()
  {
    ClPanel.m_system = m_system;
    if (m_frame != null)
      ClPanel.m_icon = m_frame.getIconImage();
    ClPanel.m_bAllowPrograms = m_bAllowPrograms;
    ClPanel.m_bPromptInteractive = m_bPromptInteractive;
    ClPanel.m_addString = ClPanel.loadString("IDS_ADD");
    ClPanel.m_addDotString = ClPanel.loadString("IDS_ADD_DOT");
    ClPanel.m_removeString = ClPanel.loadString("IDS_REMOVE");
    ClPanel.m_moveupString = ClPanel.loadString("IDS_MOVEUP");
    ClPanel.m_movedownString = ClPanel.loadString("IDS_MOVEDOWN");
    ClPanel.m_editDotString = ClPanel.loadString("IDS_EDIT_DOT");

    String command = m_command.trim();
    String name = null;
    boolean parseForChangeExit = true;
    while (m_document == null)
    {
      // The command name ends at the first blank or parenthesis; an optional LIB/ qualifies it.
      int end = 0;
      while (end < command.length() && command.charAt(end) != ' ' && command.charAt(end) != '(')
        end++;
      name = command.substring(0, end).toUpperCase(Locale.ENGLISH);
      m_lib = null;
      int slash = name.indexOf('/');
      if (slash != -1)
      {
        m_lib = name.substring(0, slash);
        name = name.substring(slash + 1);
      }

      m_panel = new ClLayoutPanel(command);
      try
      {
        m_document = new ClDocument(name, m_lib, m_system, m_panel, null, parseForChangeExit);
      }
      catch (ClChangeExitException e)
      {
        // Prompt the command the exit gave back; its exit is not run again.
        command = e.getCommand().trim();
        parseForChangeExit = false;
      }
      catch (ClSpecificationException e)
      {
        m_panel.error(ClPanel.ERROR_NOT_SUPPORTED, name);
        return false;
      }
      catch (ClCommandException e)
      {
        return false;      // shown by the call that failed
      }
      catch (Exception e)
      {
        MessageLog.logError("CP: Command " + name + " could not be prompted: " + e);
        return false;
      }
    }

    m_panel.setCmdTitle(m_document.getCommandDescription());

    // A command that only runs interactively calls a program the caller does not allow.
    if (!m_bAllowPrograms && !m_document.isBatchCommand())
    {
      m_panel.error(ClPanel.ERROR_INTERACTIVE_NOT_ALLOWED, name);
      return false;
    }

    try
    {
      m_document.layoutPanel(m_panel, command);
      if (m_panel.getComponentCount() == 0)
      {
        m_panel.error(ClPanel.ERROR_NO_PARAMETERS, name);
        return false;
      }
      m_document.processPromptOverride();
    }
    catch (ClParseException e)
    {
      return false;        // shown by the parse
    }
    catch (ClCommandException e)
    {
      return false;
    }

    m_dialog = new JDialog(m_frame, m_document.getCommandDescription(), true);
    m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    JMenuBar menuBar = new JMenuBar();
    try
    {
      m_fileMenu = new MenuManager(ClPanel.CL_MRI_FILE, null, ClPanel.CL_MRI_MAIN_FILE_MENU, null);
      m_fileMenu.getMenuItem("MAIN_FILE_EXIT").addActionListener(this);
      menuBar.add(m_fileMenu.getMenu());
      m_editMenu = new MenuManager(ClPanel.CL_MRI_FILE, null, ClPanel.CL_MRI_MAIN_EDIT_MENU, null);
      m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_COPY).addActionListener(this);
      m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_CUT).addActionListener(this);
      m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_PASTE).addActionListener(this);
      m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_SELECT_ALL).addActionListener(this);
      menuBar.add(m_editMenu.getMenu());
      m_viewMenu = new MenuManager(ClPanel.CL_MRI_FILE, null, ClPanel.CL_MRI_MAIN_VIEW_MENU, null);
      m_viewMenu.getMenuItem(ClPanel.CL_MRI_VIEW_ADVANCED).addActionListener(this);
      m_viewMenu.getMenuItem(ClPanel.CL_MRI_VIEW_ADVANCED).setEnabled(m_document.hasAdvanced());
      m_viewMenu.getMenuItem(ClPanel.CL_MRI_VIEW_ALLPARAMETERS).addActionListener(this);
      menuBar.add(m_viewMenu.getMenu());
      m_helpMenu = new MenuManager(ClPanel.CL_MRI_FILE, null, ClPanel.CL_MRI_MAIN_HELP_MENU, null);
      m_helpMenu.getMenuItem("MAIN_HELP_COMMAND").addActionListener(this);
      menuBar.add(m_helpMenu.getMenu());
    }
    catch (DisplayManagerException e)
    {
      e.displayUserMessage(null);
    }
    m_dialog.setJMenuBar(menuBar);
    // The listener looks for the menu's window, so the menu is in the dialog before it is made.
    if (m_editMenu != null)
      ((JMenu)m_editMenu.getMenu()).addMenuListener(new ClEditMenuListener(m_editMenu));

    JScrollPane scrollPane = new JScrollPane(m_panel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(ClPanel.SCROLLBAR_INCREMENT);
    scrollPane.getVerticalScrollBar().setBlockIncrement(ClPanel.SCROLLBAR_BLOCK_INCREMENT);
    scrollPane.getHorizontalScrollBar().setUnitIncrement(ClPanel.SCROLLBAR_INCREMENT);
    scrollPane.getHorizontalScrollBar().setBlockIncrement(ClPanel.SCROLLBAR_BLOCK_INCREMENT);
    m_dialog.getContentPane().add(scrollPane, BorderLayout.CENTER);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    m_okButton = new JButton(ClPanel.loadString("IDS_OK"));
    m_okButton.addActionListener(this);
    buttons.add(m_okButton);
    JButton cancelButton = new JButton(ClPanel.loadString("IDS_CANCEL"));
    cancelButton.addActionListener(this);
    buttons.add(cancelButton);
    m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    m_dialog.getRootPane().setDefaultButton(m_okButton);

    m_dialog.pack();
    m_dialog.setSize(ClPanel.getInitDialogSize(m_dialog.getSize()));
    m_dialog.setLocationRelativeTo(m_frame);
    m_document.assignFocus();
    m_dialog.setVisible(true);     // returns when the dialog is closed

    return m_bOK;
  }

  /**
   * The command string of the values prompted, qualified as the command was.
   */
  public String getCommandLine()
  {
    return (m_lib != null ? m_lib + "/" : "") + m_document.getCLString(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    // An open menu holds the focus for a while; the field that had it is still its permanent owner.
    Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    if (source == m_okButton)
    {
      if (m_document.verify())
      {
        m_bOK = true;
        m_dialog.dispose();
      }
    }
    else if (m_viewMenu != null && source == m_viewMenu.getMenuItem(ClPanel.CL_MRI_VIEW_ADVANCED))
    {
      m_bAdvanced = !m_bAdvanced;
      m_document.showAdvanced(m_panel, m_bAdvanced);
    }
    else if (m_viewMenu != null && source == m_viewMenu.getMenuItem(ClPanel.CL_MRI_VIEW_ALLPARAMETERS))
    {
      m_bAll = !m_bAll;
      m_document.showAll(m_panel, m_bAll);
    }
    else if (m_editMenu != null && source == m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_COPY))
      ((JTextComponent)focus).copy();
    else if (m_editMenu != null && source == m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_CUT))
      ((JTextComponent)focus).cut();
    else if (m_editMenu != null && source == m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_PASTE))
      ((JTextComponent)focus).paste();
    else if (m_editMenu != null && source == m_editMenu.getMenuItem(ClPanel.CL_MRI_EDIT_SELECT_ALL))
      ((JTextComponent)focus).selectAll();
    else if (m_helpMenu != null && source == m_helpMenu.getMenuItem("MAIN_HELP_COMMAND"))
      showHelp(focus);
    else
    {
      m_dialog.dispose();     // Cancel or File > Exit
    }
  }

  /**
   * Loads the command's help (ClHelp calls QUHRHLPT, with the product library on the library list)
   * and shows it at the anchor of the parameter whose field has the focus, else at its start. A
   * failed call has shown the server's messages; then, or without help, ERROR_NO_HELP is shown.
   */
  private void showHelp(Component focus)
  {
    ClPanel.m_help = new ClHelp(m_panel, m_document.getPrdLib());
    ClPanel.m_help.setHelpIds(m_document.getHelpIds());
    ClPanel.m_help.load();

    String keyword = m_document.getParmKeyword(focus);
    String anchor = (keyword == null) ? null : ClPanel.m_help.getAnchor(keyword);
    if (anchor == null)
      anchor = ClPanel.m_help.getStartingAnchor();
    if (ClPanel.m_help.getHelp().equals("") || anchor == null)
    {
      m_panel.error(ClPanel.ERROR_NO_HELP);
      return;
    }

    JEditorPane pane = new JEditorPane("text/html", ClPanel.m_help.getHelp());
    pane.setEditable(false);
    JDialog help = new JDialog(m_dialog, m_document.getCommandDescription());
    help.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    help.getContentPane().add(new JScrollPane(pane));
    help.setSize(m_dialog.getSize());
    help.setLocationRelativeTo(m_dialog);
    help.setVisible(true);
    pane.scrollToReference(anchor);
  }
}
