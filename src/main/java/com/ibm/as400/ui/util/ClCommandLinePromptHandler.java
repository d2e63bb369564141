/*
 * Prompts the command typed into the panel's CL_TEXT field. It opens a ClCommandLineDialog with
 * the connection and options held statically by ClPanel, then writes the edited command back into
 * the field. An empty field is reported through the enclosing panel's error routine instead.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

public class ClCommandLinePromptHandler extends EventHandler implements ActionListener
{
	PanelManager m_panelManager;

   public ClCommandLinePromptHandler(PanelManager panelManager)
   {
      super(panelManager);
      m_panelManager = panelManager;
   }

   public void actionPerformed(ActionEvent event)
   {
		String sCmd = "";
      // Nothing happens unless CL_TEXT is a text component; a component of any other type falls
      // through without prompting.
      Component clText = m_panelManager.getComponent("CL_TEXT");

      if (clText instanceof JTextComponent)
      {
         sCmd = ((JTextComponent)clText).getText();
         if (sCmd == null || sCmd.equals(""))
         {
            Component parent = clText.getParent();
            // Climbs the parent chain until it reaches a ClLayoutPanel, so the error is raised on
            // the panel that owns the field.
            while ((parent instanceof ClLayoutPanel) == false)
                parent = parent.getParent();
            ((ClPanel)parent).error(ClPanel.ERROR_PROMPT_NO_COMMAND);
            return;
         }
         ClCommandLineDialog cmdPrompter = new ClCommandLineDialog(null, ClPanel.m_system, sCmd,
         		ClPanel.m_bAllowPrograms, ClPanel.m_bPromptInteractive);
         // Any exception raised while prompting is ignored
         boolean prompted = false;
         try
         {
            prompted = cmdPrompter.prompt();
            Component comp = m_panelManager.getComponent("CL_PANEL");
            if (comp != null)
               comp.repaint();
            // The field is rewritten only when prompt reports success; otherwise the command the
            // user typed stays as it was.
            if (prompted)
               ((JTextComponent)clText).setText(cmdPrompter.getCommandLine());
         }
         catch (Exception e)
         {
            return;
         }
      }
   }

	private static String getCopyright()
	{
		return "(C)Copyright Example Software 1998, 1999";
	}
}
