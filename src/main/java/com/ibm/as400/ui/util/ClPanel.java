/*
 * Provides the shared base for command-prompt panels: a GridBagLayout panel plus static state used
 * by every panel in the process, such as the AS400 connection, job date and time settings,
 * localized list-button labels, help, the window icon and the AllowPrograms and
 * PromptForInteractivePrograms flags. It also holds static helpers for dialog sizing, column
 * choice, combo box access, enabled colors, resource string loading and MessageFormat formatting.
 * Local errors go through error(), which maps an ERROR_ code to a localized string and shows a
 * message box. Server messages go through the displayAS400Message overloads, which all end in the
 * eight-argument version that reads the message from a message file over m_system. m_system must
 * be set before any server call, and cleanupStatics drops the shared references.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.MessageFile;
import com.ibm.as400.access.ServerStartupException;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.DynamicPanelManager;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;
import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.ResourceLoader;
import com.ibm.as400.ui.framework.java.PaneManager;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

class ClPanel extends JPanel
{
  static final int MAXCOLUMNS        = 20;    // max columns for prompt and list layouts

  static final int SPANCOLUMNS       =  3;    // columns for spanning

  static final boolean INDENT_QUALIFIEDS = false;

	// Statics
  static AS400 m_system                = null;

  static Font m_scaledFont             = null;

  static String m_dateFormat           = null;    // date format of user's chosen job ccsid+lang
  static String m_dateSeparator        = null;    // user job's date separator

  static String m_timeSeparator        = null;    // user job's time separator

  static int m_commandCCSID            = 37;      // user's job ccsid

  static final boolean SHOWDESCRIPTIONS = true;

  /**
   * Localized labels shared by list-editing controls; they stay null until assigned elsewhere, and
   * cleanupStatics clears them.
   */
  static String m_addString            = null;
  static String m_addDotString         = null;
  static String m_removeString         = null;
  static String m_moveupString         = null;
  static String m_movedownString       = null;
  static String m_editDotString        = null;

  static ClHelp m_help                 = null;     // command help instance

  static Image m_icon                  = null;

  static boolean m_bAllowPrograms      = true;     // AllowPrograms property setting
  static boolean m_bPromptInteractive  = true;     // PromptForInteractivePrograms property setting

  // Resource file for UI text
  static final String CL_MRI_FILE           = "com.ibm.as400.ui.util.ClMRI";
  
  // Menu items
  static final String CL_MRI_EDIT_MENU      = "EDIT_MENU";
  static final String CL_MRI_COPY_MENU      = "COPY_MENU";
  static final String CL_MRI_MAIN_FILE_MENU = "MAIN_FILE_MENU";
  static final String CL_MRI_MAIN_EDIT_MENU = "MAIN_EDIT_MENU";
  static final String CL_MRI_MAIN_VIEW_MENU = "MAIN_VIEW_MENU";
  static final String CL_MRI_MAIN_HELP_MENU = "MAIN_HELP_MENU";
  static final String CL_MRI_EDIT_COPY      = "MAIN_EDIT_COPY";
  static final String CL_MRI_EDIT_CUT       = "MAIN_EDIT_CUT";
  static final String CL_MRI_EDIT_PASTE     = "MAIN_EDIT_PASTE";
  static final String CL_MRI_EDIT_SELECT_ALL = "MAIN_EDIT_SELECT_ALL";
  static final String CL_MRI_VIEW_ADVANCED  = "MAIN_VIEW_ADVANCED";
  static final String CL_MRI_VIEW_ALLPARAMETERS = "MAIN_VIEW_ALL_PARAMETERS";

  static final String HELP_HOW_TO_USE       = "com/ibm/as400/ui/util/guiprompt";
  static final String INFO_APAR             = "II12532";
  static final String INFO_APAR_ADDRESS     = "http://www.vendor.example/servers/eserver/iseries/oper_nav/infoapars.htm";

  /**
   * The loader is bound to CL_MRI_FILE lazily by the first loadString call, and m_loaded records
   * that this binding happened.
   */
  static final ResourceLoader m_loader = new ResourceLoader();
  static boolean m_loaded = false;

  /**
   * Cached lazily by the first setEnabled call from the current look and feel; cleanupStatics
   * resets them so the next call reads them again.
   */
  static Color m_disabledBackgroundColor = null;
  static Color m_enabledBackgroundColor = null;

  // Constants
  static final String PMTCTL_ADVANCED     = "PMTRQS";

  static final int INDENT_BASE            =  7;
  static final int INDENT_TOP             =  7;
  static final int INDENT_LEFT            =  7;
  static final int INDENT_BOTTOM          =  0;
  static final int INDENT_RIGHT           =  7;
  static final int INDENT_PROMPTTOP       =  3;
  static final int INDENT_LISTTOP         =  3;
  static final int INDENT_QUAL            = 21;
  static final int INDENT_QUALTOP         =  0;
  static final int INDENT_ELEMQUAL        = 42;
  static final int INDENT_ELEM            = 21;
  static final int INDENT_ADDTOP          =  3;

  static final String PROMPT_TEXT_SEPERATOR = ":";
  static final int COLUMN_WIDTH_ONE       = 20;
  static final int COLUMN_WIDTH_TWO       = 20;
  static final int COLUMN_WIDTH_THREE     = 25;
  static final int MULTILINE   = 49;       // max columns for prompt text areas
  static final int MAXTEXTROWS = 4;        // max number of rows for multiline area
  static final int ELEM_LIST_ROWS         =  5;    // number of elements in one-row list
  static final int ELEM_LIST_WIDTH        = 20;    // max columns for element list & comboboxes

  /**
   * Zero means not yet computed; the first ClPanel constructed fills both from the screen size,
   * and every later instance reuses them.
   */
  static int MAX_DIALOG_SIZE_WIDTH   = 0;
  static int MAX_DIALOG_SIZE_HEIGHT  = 0;
  static final int INIT_DIALOG_INCREMENT  = 50;
  static final int MIN_DIALOG_SIZE_WIDTH  = 362;
  static final int MIN_DIALOG_SIZE_HEIGHT = 300;

  static final int SCROLLBAR_INCREMENT = 50;
  static final int SCROLLBAR_BLOCK_INCREMENT = 200;

  /**
   * Codes accepted by error(); each one selects a localized message key, and a code with no case
   * produces an empty message text.
   */
  static final int ERROR_ALREADY_IN_LIST = 1, ERROR_MISMATCHED_DOUBLE_QUOTES = 3, ERROR_NO_PARAMETERS = 4;
  static final int ERROR_RUNNING_PROGRAM = 5, ERROR_PROMPT_CHAR_NOT_SUPPORTED = 6;
  static final int ERROR_NO_HELP = 7, ERROR_CONTACT_SYSTEM = 8;
  static final int ERROR_PROMPT_NO_COMMAND = 9;
  static final int ERROR_INTERACTIVE_NOT_ALLOWED = 10;  //allowed programs is false
  static final int ERROR_PTF_REQUIRED = 11; //error with missing PTF, display PTF info
  static final int ERROR_NOT_SUPPORTED = 12; //a part of the command is not supported


	/**
	 * Title used for error message boxes; when it is null or empty, error() uses the
	 * IDS_MESSAGE_ERROR string instead.
	 */
	String m_cmdTitle = null;

	/**
    Call this method to release all statics held by this class.
  **/


    public static void cleanupStatics()
    {
        // Only the object and string references are cleared; the computed maximum dialog sizes,
        // m_loaded, m_commandCCSID and the two property flags keep their values.
        m_system = null;

        m_scaledFont = null;

        m_dateFormat = null;    
        m_dateSeparator = null;

        m_timeSeparator = null;

        m_addString = null;
        m_addDotString = null;
        m_removeString = null;
        m_moveupString = null;
        m_movedownString = null;
        m_editDotString = null;

        m_help = null;     // command help instance

        m_icon = null;
        m_disabledBackgroundColor = null;
        m_enabledBackgroundColor = null;
    }



  /**
   * Every panel starts with a GridBagLayout, and the first instance also fixes the maximum dialog
   * size for the whole process.
   */
  ClPanel()
  {

    if(MAX_DIALOG_SIZE_WIDTH == 0)
    {
      Toolkit toolKit = getToolkit();
      Dimension maxSize = toolKit.getScreenSize();

      // The int cast truncates the margin; for example, a 1920x1080 screen gives 1920 - 192 = 1728
      // wide and 1080 - 162 = 918 high.
      MAX_DIALOG_SIZE_WIDTH = maxSize.width - (int)(maxSize.width * 0.1); // (90%)
      MAX_DIALOG_SIZE_HEIGHT = maxSize.height - (int)(maxSize.height * 0.15); // (85%)
    }

    setLayout(new GridBagLayout());

  }



  void setCmdTitle(String title)
  {
		m_cmdTitle = title;
  }


  /**
   * Currently gives the same result as getDialogSize, including changing the passed Dimension.
   */
  static
  final Dimension getInitDialogSize(Dimension size)
  {
			return getDialogSize(size);

  }


  /**
   * Changes the passed Dimension in place and also returns it; the caller's object therefore ends
   * up holding the grown and clamped size.
   */
  static
  final Dimension getDialogSize(Dimension size)
  {
			// Adds a margin of 50 to the preferred size before clamping; for example, 300x200
			// becomes 350x250, and then both minimums raise it to 362x300.
			size.width += INIT_DIALOG_INCREMENT;
			size.height += INIT_DIALOG_INCREMENT;

			// The minimum is tested only when the maximum is not exceeded, so on a screen whose
			// computed maximum is below the minimum, the maximum wins.
			if(size.width > MAX_DIALOG_SIZE_WIDTH)
				size.width = MAX_DIALOG_SIZE_WIDTH;
			else if(size.width < MIN_DIALOG_SIZE_WIDTH)
				size.width = MIN_DIALOG_SIZE_WIDTH;

			if(size.height > MAX_DIALOG_SIZE_HEIGHT)
				size.height = MAX_DIALOG_SIZE_HEIGHT;
			else if(size.height < MIN_DIALOG_SIZE_HEIGHT)
				size.height = MIN_DIALOG_SIZE_HEIGHT;

	  return size;

  }

  /**
   * Maps a field length to a text column count; for example, length 10 gives 20, length 23 gives
   * 20, and length 30 gives 25.
   */
  static
  final int getColumns(int length)
  {
    int columns = 0;

      if (length <= COLUMN_WIDTH_ONE )
        columns = COLUMN_WIDTH_ONE;
      else if(length <= COLUMN_WIDTH_TWO)
        columns = COLUMN_WIDTH_TWO;
      else if(length <= COLUMN_WIDTH_THREE)
        columns = COLUMN_WIDTH_TWO;
      else
        columns = COLUMN_WIDTH_THREE;

    return columns;
  }

  /**
   * Chooses how many grid cells a field spans: lengths up to 20 get 3 cells, and anything longer
   * gets 6.
   */
  static
  final int getGridWidth(int length)
  {
    int width = 0;

    if (length <= COLUMN_WIDTH_ONE)
      width = 3;
    else if(length <= COLUMN_WIDTH_TWO)
      width = 3;
    else
      width = 6;

    return width;
  }


	/**
	 * Compares with equals, so the check is case-sensitive; on the first match it shows
	 * ERROR_ALREADY_IN_LIST over the panel from common and returns true, and an empty list gives
	 * false.
	 */
	final
  boolean isAlreadyInList(Vector list, String item, ClCommonLayout common)
  {
    int size = list.size();

    for (int i = 0; i < size; i++)
    {
      if(list.elementAt(i).equals(item))
      {
       	error(ERROR_ALREADY_IN_LIST, item, "", common.getPanel());
        return true;
      }
    }
    return false;
  }

	/**
	 * These shorter overloads pass empty strings for missing substitution values and a null
	 * component, which makes error() repaint the dialog around this panel.
	 */
	final void error(int type)
  {
		error(type, "", "", null);
	}
		

	final void error(int type, String mesg)
  {
			error(type, mesg, "", null);
	}

	
	final void error(int type, String mesg, String ptf)
  {
			error(type, mesg, ptf, null);
	}
	

  /**
   * Builds the localized text for the code, shows it with the command title, then repaints the
   * enclosing JDialog of comp, or of this panel when comp is null.
   */
  final
  void error(int type, String mesg, String ptf, Component comp)
  {
    String text = "";
		
    switch(type)
    {
      case ERROR_ALREADY_IN_LIST:			text = formatString("IDS_ERROR_ALREADY_IN_LIST", mesg); break;
      case ERROR_MISMATCHED_DOUBLE_QUOTES:          	text = formatString("IDS_ERROR_MISMATCHED_DOUBLE_QUOTES", mesg); break;
      case ERROR_NO_PARAMETERS:       			text = formatString("IDS_ERROR_NO_PARAMETERS", mesg); break;
      case ERROR_RUNNING_PROGRAM:     			text = formatString("IDS_ERROR_RUNNING_PROGRAM", mesg); break;
      case ERROR_PROMPT_CHAR_NOT_SUPPORTED: 		text = formatString("IDS_ERROR_PROMPT_CHAR_NOT_SUPPORTED", mesg); break;
      case ERROR_NO_HELP:             			text = loadString("IDS_ERROR_NO_HELP"); break;
      case ERROR_CONTACT_SYSTEM:      			text = formatString("IDS_ERROR_CONTACT_SYSTEM", mesg); break;
      case ERROR_PROMPT_NO_COMMAND:        		text = loadString("IDS_ERROR_PROMPT_NO_COMMAND"); break;
      case ERROR_INTERACTIVE_NOT_ALLOWED: 		text = formatString("IDS_ERROR_INTERACTIVE_NOT_ALLOWED", mesg); break;
	  // Only the PTF case uses two substitution values: the message at {0} and the PTF at {1}.
	  case ERROR_PTF_REQUIRED : 			text = formatString("IDS_PTF_REQUIRED", mesg, ptf); break;
	  case ERROR_NOT_SUPPORTED : 			text = formatString("IDS_NOT_SUPPORTED", mesg); break;

    }

    String mTitle = m_cmdTitle;

    if(mTitle  ==  null || mTitle.equals(""))
	  mTitle = loadString("IDS_MESSAGE_ERROR");

    // A new Frame owns the message box so that the box carries the application icon even when this
    // panel has no frame.
    Frame tmp = new Frame();
    tmp.setIconImage(m_icon);
    MessageBoxDialog.showMessageDialog(tmp, text, mTitle, JOptionPane.ERROR_MESSAGE);
    tmp.dispose();

    if(comp  ==  null)
      repaintDialog(this);
    else
      repaintDialog(comp);
  }



  void displayAS400Message(String msgId)
  {
    this.displayAS400Message(msgId, "QCPFMSG");
  }



  void displayAS400Message(int msgId)
  {
    this.displayAS400Message(msgId, null, null, null, null);
  }



  void displayAS400Message(int msgId, Object substValue)
  {
    this.displayAS400Message(msgId, substValue, null, null, null);
  }



  void displayAS400Message(int msgId, Object substValue1, Object substValue2)
  {
    this.displayAS400Message(msgId, substValue1, substValue2, null, null);
  }



  void displayAS400Message(int msgId, Object substValue1, Object substValue2,
                           Object substValue3)
  {
    this.displayAS400Message(msgId, substValue1, substValue2, substValue3, null);
  }



  /**
   * Turns a numeric id into a CPD message id padded to four digits; for example, 42 gives CPD0042,
   * 123 gives CPD0123 and 1234 gives CPD1234, all looked up in QCPFMSG.
   */
  void displayAS400Message(int msgId, Object substValue1, Object substValue2,
                           Object substValue3, Object substValue4)
  {
    String msgIdString;

    if (msgId < 10)
    {
      msgIdString = "CPD000" + msgId;
    }
    else if (msgId < 100)
    {
      msgIdString = "CPD00" + msgId;
    }
    else if (msgId < 1000)
    {
      msgIdString = "CPD0" + msgId;
    }
    else
    {
      msgIdString = "CPD" + msgId;
    }

    this.displayAS400Message(msgIdString, "QCPFMSG", null,
                             null, substValue1, substValue2,
                             substValue3, substValue4);
  }



  void displayAS400Message(String msgId, String msgFile)
  {
    this.displayAS400Message(msgId, msgFile, null, null, null,
                             null, null, null);
  }



  void displayAS400Message(String msgId, String msgFile,
                           Object substValue)
  {
    this.displayAS400Message(msgId, msgFile, null, null,
                             substValue, null, null, null);
  }



  void displayAS400Message(String msgId, String msgFile,
                           Object substValue1, Object substValue2)
  {
    this.displayAS400Message(msgId, msgFile, null, null,
                             substValue1, substValue2, null, null);
  }



  void displayAS400Message(String msgId, String msgFile,
                           Object substValue1, Object substValue2,
                           Object substValue3)
  {
    this.displayAS400Message(msgId, msgFile, null, null,
                             substValue1, substValue2, substValue3, null);
  }



  /**
   * Uses the command's own message file and library, and passes cmd so that a failed lookup can
   * retry in the command's product library.
   */
  void displayAS400Message(String msgId, ClCmd cmd)
  {
    this.displayAS400Message(msgId,
                             cmd.getMsgF(), cmd.getMsgFLib(), cmd,
                             null, null, null, null);
  }

  /*
  **  PURPOSE
  **      Formats and displays a popup dialog box containing the text of the
  **      message whose id is specified.
  **  INPUT
  **      msgId       The 7 character AS/400 message id of the message to be
  **                  formatted and displayed.
  **      msgFile     The name of the message file which contains the message
  **                  definition with the message id msgId.  If null is
  **                  specified, the global message file 'QCPFMSG' is used.
  **      lib         The name of the message file library. If null is specified,
  **                  the library list is used    
  **  OUTPUT
  **      none
  **  RETURN VALUE
  **      none
  **/   

  void displayAS400Message(String msgId, String msgFile, String lib, ClCmd cmd,
                           Object substValue1, Object substValue2,
                           Object substValue3, Object substValue4)
  {

    // Shows the wait cursor while the server is contacted; every return path below puts the
    // default cursor back.
    this.setCursor(this, true);

    if (msgFile == null)
    {
      msgFile = "QCPFMSG";
    }
    // Both null and the "__LIBL" marker become %LIBL%, so the path refers to the library list and
    // not to a named library.
    if ((lib == null) || (lib.equals("__LIBL")))
    {
      lib = "%LIBL%";
    }

    AS400Message as400Message = null;

    try
    {
      String fullMsgFile;

      // QSYS is itself the root library, so its objects sit directly under /QSYS.LIB; for example,
      // library MYLIB with file QCPFMSG gives /QSYS.LIB/MYLIB.LIB/QCPFMSG.MSGF.
      if(lib.equals("QSYS"))
        fullMsgFile = "/" + lib + ".LIB/" + msgFile + ".MSGF";
      else
        fullMsgFile = "/QSYS.LIB/" + lib + ".LIB/" + msgFile + ".MSGF";

      MessageLog.logError("CP: Message file being used: " + fullMsgFile + "  " + msgId);

      MessageFile amf = new MessageFile(m_system, fullMsgFile);
      amf.setHelpTextFormatting(1);

      as400Message = amf.getMessage(msgId);
    }
    catch (Exception e)
    {
      // Fall back to the message file in the command's product library
      try
      {
        // Without a command there is no fallback location, so the failure is only logged and no
        // dialog appears.
        if(cmd  ==  null)
        {
          MessageLog.logError("CP: Exception on AS/400 message " + msgId);
          e.printStackTrace();
          this.setCursor(this, false);
          return;
        }

        // Retries with the same message file name in the command's product library, using the same
        // path rule as above.
        String cmdLib = cmd.getPrdLib();
        String cmdMsgFile = cmd.getMsgF();

        String fullMsgFile;

        if(cmdLib.equals("QSYS"))
          fullMsgFile = "/" + cmdLib + ".LIB/" + cmdMsgFile + ".MSGF";
        else
          fullMsgFile = "/QSYS.LIB/" + cmdLib + ".LIB/" + cmdMsgFile + ".MSGF";
        MessageLog.logError("CP: Message file being used: " + fullMsgFile + "  " + msgId);

        MessageFile amf = new MessageFile(m_system, fullMsgFile);
        amf.setHelpTextFormatting(1);

        as400Message = amf.getMessage(msgId);            
      }
      catch (Exception ee)
      {
        MessageLog.logError("CP: Exception on AS/400 message " + msgId);
        ee.printStackTrace();
        this.setCursor(this, false);
        return;
      }
    }

    // The bean carries the server message and up to four substitution values into the
    // PANEL_AS400MESSAGE panel definition.
    ClMessageBean msgBean = 
      new ClMessageBean(as400Message, substValue1, substValue2, substValue3, substValue4);

    DataBean[] beans = {msgBean};

    DynamicPanelManager amm = null;
    Component parent = this;

    // The dialog is owned by the nearest Frame ancestor; a panel without one gets a new Frame with
    // the application icon.
    while ((! (parent instanceof Frame)) && (parent != null))
    {
      parent = parent.getParent();
    }
    if (parent == null)
    {
      parent = new Frame();
      ((Frame)parent).setIconImage(m_icon);
    }

    try
    {
      amm = new DynamicPanelManager(CL_MRI_FILE, "PANEL_AS400MESSAGE", beans, (Frame)parent);
    }
    catch(DisplayManagerException e)
    {
      // If the panel cannot be built, the framework reports the problem, and the method stops
      // after restoring the cursor.
      e.displayUserMessage(null);
      this.setCursor(this, false);
      return;
    }

	// One context menu is shared by both text areas; it stays null if its creation fails, and it
	// is still handed to the mouse handlers.
	ClContextMenuManager contextMenu = null;

    try
    {
      contextMenu = new ClContextMenuManager(ClPanel.CL_MRI_FILE, null, ClPanel.CL_MRI_COPY_MENU, (PaneManager)null);
    }
    catch(DisplayManagerException dsme)
    {
      dsme.displayUserMessage(null);
    }

    // Both text areas are read-only but keep the copy menu and the copy key handling, so the user
    // can still copy the message and help text.
    JTextComponent msgComp = (JTextComponent)amm.getComponent("AM_TEXT_MESSAGE");
    msgComp.setEditable(false);
    msgComp.addMouseListener(new ClFieldMouseHandler(msgComp, contextMenu));
    msgComp.addKeyListener(new ClCopyKeyListener());

    JTextComponent helpComp = (JTextComponent)amm.getComponent("AM_TEXT_HELP");
    helpComp.setEditable(false);
    helpComp.addMouseListener(new ClFieldMouseHandler(helpComp, contextMenu));
    helpComp.addKeyListener(new ClCopyKeyListener());

    // Right-to-left orientation for Arabic and Hebrew
    if( (helpComp.getLocale().getLanguage().equals("ar")) || (helpComp.getLocale().getLanguage().equals("he")) )
    {
	helpComp.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	msgComp = (JTextComponent)amm.getComponent("AM_TEXT_MESSAGE");
	if(msgComp != null)
	   msgComp.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }

		amm.setTitle(loadString("IDS_MESSAGE_ERROR"));
    amm.setVisible(true);

    this.setCursor(this, false);

    repaintDialog(this);
  }


	/**
	 * Repaints the first JDialog found at or above c; if no ancestor is a JDialog, nothing is
	 * repainted.
	 */
	static
	final void repaintDialog(Component c)
	{
		while(!(c instanceof JDialog))
		{
			c = c.getParent();
			if(c  ==  null)
				return;
		}

		c.repaint();

	}



  /**
   * For an editable combo it returns the editor's current text, including typing not yet committed
   * as a selection; otherwise it casts the selected item to String.
   */
  static
  final String getComboText(JComboBox combo)
  {
    if (combo.isEditable())
    {
      return ((JTextComponent)combo.getEditor().getEditorComponent()).getText();
    }
    else
    {
      return (String)combo.getSelectedItem();
    }
  }



  /**
   * Mirrors getComboText: an editable combo gets the text in its editor, while a non-editable
   * combo selects the matching item.
   */
  static
  final void setComboText(JComboBox combo, String text)
  {
    if (combo.isEditable())
    {
      ((JTextComponent)combo.getEditor().getEditorComponent()).setText(text);
    }
    else
    {
      combo.setSelectedItem(text);
    }
  }


  /**
   * Disabled fields take the panel background, so they look inactive; for a combo box the flag is
   * set on the combo, while the color goes to its editor component.
   */
  static
  final void setEnabled(Component comp, boolean enabled)
  {
    if(m_disabledBackgroundColor  ==  null)
    	m_disabledBackgroundColor = UIManager.getColor("Panel.background");


    if(m_enabledBackgroundColor  ==  null)
		m_enabledBackgroundColor = UIManager.getColor("TextField.background");


	comp.setEnabled(enabled);

	if(comp instanceof JComboBox)
		comp = ((JComboBox)comp).getEditor().getEditorComponent();

	comp.setBackground(enabled ? m_enabledBackgroundColor : m_disabledBackgroundColor);
  }



  /**
   * Focus goes to the editor of an editable combo so that typing lands in its text field.
   */
  static
  final void comboRequestFocus(JComboBox combo)
  {
    if (combo.isEditable())
    {
      combo.getEditor().getEditorComponent().requestFocus();
    }
    else
    {
      combo.requestFocus();
    }
  }



  static
  final PanelManager loadPanel(String panelName)
  {
     return loadPanel(panelName, null, null);
  }



  /**
   * When parent is given it must have a Frame ancestor, which becomes the panel's owner; if the
   * panel cannot be built, the error is shown and null is returned, so callers must check the
   * result.
   */
  static
  final PanelManager loadPanel(String panelName, DataBean[] beans, Container parent)
  {
	Frame f = null;

	if(parent != null)
	{
		while(!(parent instanceof Frame))
		{
			parent = parent.getParent();
		}
		f = (Frame)parent;
	}

    PanelManager pm = null;

    try
    {
		pm = new PanelManager(CL_MRI_FILE, panelName, beans, f);
    }
    catch(DisplayManagerException e)
    {
      e.displayUserMessage(null);
    }

    return pm;
  }


  /**
   * The first call binds the shared loader to the UI resource file; later calls reuse it.
   */
  static
  final String loadString(String stringId)
  {
    if (! m_loaded)
    {
      m_loaded = true;
      m_loader.setResourceName(ClPanel.CL_MRI_FILE);
    }

    String text = m_loader.getString(stringId);

    return text;
  }



  static
  final String formatString(String stringId, Object value1)
  {
    return formatString(stringId, value1, null, null, null);
  }



  static
  final String formatString(String stringId, Object value1, Object value2)
  {
    return formatString(stringId, value1, value2, null, null);
  }



  static
  final String formatString(String stringId, Object value1, Object value2, Object value3)
  {
    return formatString(stringId, value1, value2, value3, null);
  }



  /**
   * Always passes four arguments, with null for unused ones, so a pattern may use {0} to {3}; for
   * example, formatString("IDS_ERROR_ALREADY_IN_LIST", "ABC") puts ABC at {0}.
   */
  static
  final String formatString(String stringId, Object value1, Object value2, Object value3, Object value4)
  {
    String text = (new MessageFormat(loadString(stringId))).format(new Object[] {value1, value2, value3, value4});

    return text;
  }


  /**
   * Defaults used by panel layouts: anchored top-left, one cell, no weight or fill, and relative
   * placement; callers change fields as needed.
   */
  static
  final GridBagConstraints createGridBagConstraints()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    return gbc;
  }
	

    /**
     * Sets the cursor on the top-level window so that it shows over the whole dialog; it does
     * nothing when comp is null or not inside a Window.
     */
    static
    final void setCursor(JComponent comp, boolean isWaitCursor)
    {
        if (comp != null)
        {
            Container parent = comp.getTopLevelAncestor();
            if (parent != null)
            {
                if (parent instanceof Window)
                {
                    Window parentFrame = (Window)parent;
                    if (isWaitCursor == true)
                    {
                        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                    else
                    {
                        parentFrame.setCursor(Cursor.getDefaultCursor());
                    }
                }
            }
        }
    }


	/**
	 * Checks the exception wrapped inside the PCML exception; connection, security, I/O,
	 * interruption and server-startup causes count as a lost system. For those, it reports the
	 * system name, logs, and throws ClCommandException to abort the caller. Any other cause
	 * returns quietly, so the caller decides what to do.
	 */
	void InspectPCMLException(PcmlException e)
										 throws ClCommandException
	{
		boolean disconnected = false;

		if ( (e.getException() instanceof UnknownHostException)
			|| (e.getException() instanceof AS400SecurityException) //user changes system
			|| (e.getException() instanceof AS400Exception)
			|| (e.getException() instanceof ConnectionDroppedException)
			|| (e.getException() instanceof IOException)
			|| (e.getException() instanceof InterruptedException)
			|| (e.getException() instanceof ServerStartupException) )
		{
			disconnected = true;
		}

		if (disconnected)
		{
			// Needs m_system to be set, since the system name goes into the message.
			String sysName = this.m_system.getSystemName();
			error(ERROR_CONTACT_SYSTEM, sysName);

			MessageLog.logError("CP: Connection exception for system: " + sysName);
			e.printStackTrace();

			throw new ClCommandException();
		}

		return;
		}


  /*
  **  PURPOSE
  **    Adds a library to the library list if it is not already in the user
  **    portion of the library list.
  **  INPUT
  **    libraryName           The name of the library to be added to the
  **                          library list.
  **  OUTPUT
  **    none
  **  RETURN VALUE
  **    true                  Returned if the library was successfully added
  **                          to the library list.
  **    false                 Returned if the library was not successfully
  **                          added to the library list.
  **  CAVEATS
  **    none
  */
  static
  final boolean addToLibraryList(String libraryName)
  {
    try
    {
			Job tempJob = new Job(m_system, "*", "", "");
      String[] liblist = tempJob.getUserLibraryList();

      for (int i=0; i<liblist.length; ++i)
      {
        if (libraryName.equals(liblist[i]))
        {
          return false;
        }
      }

      StringBuffer buf = new StringBuffer();
      buf.append("ADDLIBLE LIB(");
      buf.append(libraryName);
      buf.append(")");
      String cmd = buf.toString();

      CommandCall cc = new CommandCall(m_system);

      if (! cc.run(cmd))
      {
        MessageLog.logError("CP: Unable to add library to library list.");
        return false;
      }
    }
		catch(Exception e)
		{
			MessageLog.logError("CP: Unable to add library to library list.");
			e.printStackTrace();
			return false;
		}
    return true;
  }



  /*
  **  PURPOSE
  **    Removes a library from the library list.
  **  INPUT
  **    libraryName           The name of the library to be removed from the
  **                          library list.
  **  OUTPUT
  **    none
  **  RETURN VALUE
  **    none
  **  CAVEATS
  **    none
  */
  static
  final void removeFromLibraryList(String libraryName)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("RMVLIBLE LIB(");
    buf.append(libraryName);
    buf.append(")");
    String cmd = buf.toString();

    try
    {
      CommandCall cc = new CommandCall(m_system);

      if (! cc.run(cmd))
      {
        MessageLog.logError("CP: Unable to remove library from library list.");
      }
    }
		catch(Exception e)
		{
			MessageLog.logError("CP: Unable to remove library from library list.");
			e.printStackTrace();
		}
  }


    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 1998, 1999";
    }    

}
