/*
 * Wraps a Swing file chooser behind the framework's own constants, translating selection modes and
 * results to and from the JFileChooser values. Every accessor forwards to one inner chooser, a
 * subclass that shows itself in a non-modal JDialog instead of the usual modal one. Its showDialog
 * disables the parent window, shows the chooser and then blocks until approveSelection or
 * cancelSelection records a result and hides the dialog. On the event dispatch thread it blocks by
 * pumping events; on any other thread it polls. The show methods then map APPROVE_OPTION to
 * COMMIT_OPTION and every other outcome to CANCEL_OPTION.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class FileChooserDialog
{

/**
 Specifies that only directories in a file chooser will be displayed. 
**/
  public static final int DIRECTORIES_ONLY = 100;

/**
 Specifies that only files in a file chooser will be displayed. 
**/
  public static final int FILES_ONLY = 101;

/**
 Specifies that files and directories in a file chooser will be displayed. 
**/
  public static final int FILES_AND_DIRECTORIES = 102;  

/**
 Specifies that the selection was committed.
 **/
 public static final int COMMIT_OPTION = 200;

/**
 Specifies that the selection was cancelled.
 **/
 public static final int CANCEL_OPTION = 201;

  /**
   * Private reference to a file chooser
   */
  private JFileChooserFW m_filechooser; 

  /**
   * Constructs a file chooser dialog
   */  
  public FileChooserDialog ()
  {
    m_filechooser = new JFileChooserFW(this);
  }

  /**
   * Constructs a file chooser dialog using the given 
   * path name to initialize the dialog.
   */  
  public FileChooserDialog (String pathName)
  {
    m_filechooser = new JFileChooserFW(this, pathName);
  }
  
  /**
   * Constructs a file chooser dialog using the given file
   * to initialize the dialog.
   */  
  public FileChooserDialog (File file)
  {
    // A null file leaves the chooser's default selection untouched instead of clearing it.
    m_filechooser = new JFileChooserFW(this);
    if (file != null)
      m_filechooser.setSelectedFile(file);
  }

  /**
   * Set the title displayed in the Dialog
   */
  public void setDialogTitle (String title)
  {
    m_filechooser.setDialogTitle(title);
  }

  /**
   * Get the title displayed in the dialog
   */
  public String getDialogTitle()
  {
    return m_filechooser.getDialogTitle();
  }
  
  /**
   * Set the selection mode
   *
   * Possible choices:
   * FILES_ONLY 
   * DIRECTORIES_ONLY
   * FILES_AND_DIRECTORIES
   */
  public void setSelectionMode(int mode)
  {
    int jmode;
   
    // Any value other than the three constants, for example 0, is not rejected; it falls back to
    // FILES_AND_DIRECTORIES.
    if (mode == DIRECTORIES_ONLY)
      jmode = JFileChooser.DIRECTORIES_ONLY;
    else if (mode == FILES_ONLY)
      jmode = JFileChooser.FILES_ONLY;
    else if (mode == FILES_AND_DIRECTORIES)
      jmode = JFileChooser.FILES_AND_DIRECTORIES;
    else// default setting
      jmode = JFileChooser.FILES_AND_DIRECTORIES;

    m_filechooser.setFileSelectionMode(jmode);
  }
 
 /**
  * returns selection mode
  */
  public int getSelectionMode()
  {
    int jmode = m_filechooser.getFileSelectionMode();
   
    // A mode the wrapper does not know is reported as FILES_AND_DIRECTORIES, which matches the
    // fallback in setSelectionMode.
    if (jmode == JFileChooser.DIRECTORIES_ONLY)
      return DIRECTORIES_ONLY;
    else if (jmode == JFileChooser.FILES_ONLY)
      return FILES_ONLY;
    else if (jmode == JFileChooser.FILES_AND_DIRECTORIES)
      return FILES_AND_DIRECTORIES;
    else
      return FILES_AND_DIRECTORIES;
  }

  /**
   * Sets how many files the user can select.
   */
  public void setMultiSelectionEnabled(boolean enabled)
  {
    m_filechooser.setMultiSelectionEnabled(enabled);
  }
  
  /**
   * returns true if multiple files can be selected at one time.
   */
  public boolean isMultiSelectionEnabled()
  {
    return m_filechooser.isMultiSelectionEnabled();
  }
  
  /**
   * Sets the selected file
   */
  public void setSelectedFile(File file)
  {
    m_filechooser.setSelectedFile(file);
  } 
  
  /**
   * gets the selected file
   */
  public File getSelectedFile()
  {
    return m_filechooser.getSelectedFile();
  } 
 
  /**
   * Sets the selected list of files
   */
  public void setSelectedFiles(File[] files)
  {
    m_filechooser.setSelectedFiles(files);
  } 
  
  /**
   * gets the selected files
   */
  public File[] getSelectedFiles()
  {
    return m_filechooser.getSelectedFiles();
  } 

  /**
   * Set the current directory
   */
  public void setCurrentDirectory(File dir)
  {
    m_filechooser.setCurrentDirectory(dir);
  }

  /**
   * Get the current directory
   */
  public File getCurrentDirectory()
  {
    return m_filechooser.getCurrentDirectory();
  }
     
  /**
   * Show the default open file dialog
   */
  public int showOpenDialog(WindowManager wm)
  {
    Window window = null;
    // With no window manager the parent stays null, so showDialog has no owner frame and skips
    // disabling and re-enabling a parent.
    if (wm != null)
    {
      window = wm.getWindow();
    } 
    // JFileChooser.showOpenDialog sets the open dialog type and passes through showDialog, so the
    // non-modal override in JFileChooserFW does the displaying and blocking.
    int ret = m_filechooser.showOpenDialog(window);
    // ERROR_OPTION, and any other value that is not an approval, is reported as CANCEL_OPTION.
    if (ret == JFileChooser.APPROVE_OPTION)
      return COMMIT_OPTION;
    else
      return CANCEL_OPTION;
  }

  /**
   * Show the default save file dialog
   */  
  public int showSaveDialog(WindowManager wm)
  {
    Window window = null;
    if (wm != null)
    {
      window = wm.getWindow();
    } 
    int ret = m_filechooser.showSaveDialog(window);
    if (ret == JFileChooser.APPROVE_OPTION)
      return COMMIT_OPTION;
    else
      return CANCEL_OPTION;
  }

  /**
   * Shows the file dialog with a custom defined
   * label used for the approve file action.
   */  
  public int showCustomDialog(WindowManager wm, String approveButtonText)
  {
    Window window = null;
    if (wm != null)
    {
      window = wm.getWindow();
    } 
    // The type is set to SAVE_DIALOG first. If approveButtonText is non-null, the override then
    // switches it to CUSTOM_DIALOG with that label. If it is null, the save type and its default
    // button label remain.
    m_filechooser.setDialogType(JFileChooser.SAVE_DIALOG);
    int ret = m_filechooser.showDialog(window, approveButtonText);

    if (ret == JFileChooser.APPROVE_OPTION)
      return COMMIT_OPTION;
    else
      return CANCEL_OPTION;
  }

  /**
   * Add an extension filter
   * @param extension -- array of extensions to filter by
   * @param description -- description of the filter
   */
  public void addFilter(String[] extension, String description)
  {
    // The filter keeps the caller's array and description as they are; matching is done in
    // FileFilterFW.accept.
    FileFilterFW filter = new FileFilterFW(this, extension, description);
    m_filechooser.addChoosableFileFilter(filter);
  }
 
  /**
   * Get the extension filters
   */
  public String[] getFilter()
  {
    FileFilter filter = m_filechooser.getFileFilter();
    if (filter instanceof FileFilterFW)
    {
      return ((FileFilterFW)filter).getExtensions();
    }
    else
    {
      // Reported when the current filter is not a framework filter, for example the accept-all
      // filter.
      return new String[] {"*.*"};
    }
  }
  
  /**
   * Set the filter
   */
  public void setFilter(String [] extension)
  {
    // A null array returns at once and leaves the current filter unchanged.
    if (extension == null) return;
    
    FileFilter[] currentFilters = m_filechooser.getChoosableFileFilters();
    for (int i=0; i<(currentFilters.length); i++)
    {
      // Only the first entry is checked against "*.*". When it matches, the accept-all filter
      // becomes current, and a framework filter matched later in the loop can still replace it.
      if ((i == 0) && (extension.length > 0) && (extension[i].equals("*.*")))
      {
        m_filechooser.setFileFilter(m_filechooser.getAcceptAllFileFilter());
      }

      // The extensions are compared entry by entry, so an equal new array matches too. The loop
      // does not stop at a match, so the last matching filter wins.
      if ((currentFilters[i] instanceof FileFilterFW) && 
          Arrays.equals(((FileFilterFW)currentFilters[i]).getExtensions(), extension))
      {
        m_filechooser.setFileFilter(currentFilters[i]); 
      }
    }  
  }
  
  /**
   * Removes the accept all filter
   */  
  public void removeAcceptAllFilter()
  {
    FileFilter filter = m_filechooser.getAcceptAllFileFilter();
    m_filechooser.removeChoosableFileFilter(filter);
  }

  /**
   * Filters by the ending of the lower-cased path, using the extension array given at
   * construction.
   */
  private static class FileFilterFW extends FileFilter
  {
    private String         m_description;
    private String []      m_extension;

    public FileFilterFW(FileChooserDialog fileChooser, String [] extension, String description)
    {
      m_description  = description;
      m_extension  = extension;
    }

    public boolean accept(File f)
    {
      if (f == null) return false;
      // Directories always pass, so the user can still move through folders while a filter is
      // active.
      if (f.isDirectory())
	      return true;
      
      // The path and the extensions are both lower-cased, so "Data/Report.TXT" matches ".txt" and
      // ".TXT".
      String fileName = f.getPath().toLowerCase();
      if (m_extension != null) 
      {
        for (int i=0, n=m_extension.length; i<n; i++) 
        {
          if (fileName.endsWith(m_extension[i].toLowerCase()))
          {
            return true;
          }
        }
        return false;
      } else {
        // With no extension list, every plain file is rejected and only directories are shown.
        return false;
      }
    }

    public String getDescription()
    {
      return m_description;
    }

    public String [] getExtensions()
    {
      return m_extension;
    }
  }

  /**
   * m_returnValue and m_dialog are shared between showDialog and the approve and cancel callbacks
   * that end its wait.
   */
  static class JFileChooserFW extends JFileChooser
  {
    private int         m_returnValue;
    JDialog m_dialog;
    
    public JFileChooserFW(FileChooserDialog dialog)
    {
      super();
      // showDialog resets it to ERROR_OPTION, which approveSelection or cancelSelection replace; the
      // outer show methods map ERROR_OPTION to CANCEL_OPTION.
      m_returnValue = JFileChooser.ERROR_OPTION;
    }

    public JFileChooserFW(FileChooserDialog dialog, String pathName)
    {
      super(pathName);
      m_returnValue = JFileChooser.ERROR_OPTION;
    }

    /**
     * Overriding JFileChooser's showDialog
     * so we can use a non-modal dialog instead of a
     * modal dialog.
     */
    public int showDialog(Component parent, String approveButtonText) 
    {
        // Each showing starts without a result, so closing with the window's X gives ERROR_OPTION.
        m_returnValue = JFileChooser.ERROR_OPTION;
        // A null label keeps whatever dialog type the caller set before.
        if (approveButtonText != null) {
            setApproveButtonText(approveButtonText);
            setDialogType(JFileChooser.CUSTOM_DIALOG);
        }
        // The owner is the parent itself when it is a Frame, otherwise its nearest Frame ancestor.
        // It can be null, for example when the parent is null.
        Frame parentFrame = (parent instanceof Frame) ? 
            (Frame)parent : 
            (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);

        // An explicit title takes priority; otherwise the look-and-feel supplies the default title
        // for the current dialog type.
        String title = "";
        if (getDialogTitle() != null)
        {
          title = getDialogTitle();
        } else {
          title = getUI().getDialogTitle(this);
        }
        if (parent != null)
        {
          // The dialog is non-modal, so disabling the parent is what keeps the user from acting on
          // it until the chooser closes.
          parent.setEnabled(false);
        }
        // A new dialog is built on each call and kept in m_dialog so that approveSelection and
        // cancelSelection can hide it; it is disposed of once the wait ends.
        m_dialog = new JDialog(parentFrame, title, false);
        Container contentPane = m_dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);
        m_dialog.pack();
        m_dialog.setLocationRelativeTo(parent);
        // Listeners are told true just before the dialog appears; approveSelection and
        // cancelSelection tell them false just before hiding it.
        UIFramework.notifyGlobalRegisteredListeners(m_dialog, true);
        m_dialog.setVisible(true);

        /* if on the event dispatch thread, pump events until the dialog is commited. */
        if (true == SwingUtilities.isEventDispatchThread())
        {
          // Blocking the dispatch thread would freeze the dialog itself, so events from the system
          // queue are dispatched here until the dialog is no longer visible.
          MessagePump mp = new MessagePump(PanelManager.getRealSystemEventQueue());
          mp.pumpEvents(new ConditionalBlock() {
                          public boolean evaluate()
                          {
                            return m_dialog.isVisible();
                          }
                        });
        }
        /* if not on the event dispatching thread, block until not visible. */
        else
        {
          // Sync, lock me, then wait
          synchronized(m_dialog.getTreeLock())
          {
		          // Stay in this loop until the popup has been hidden
		          while (m_dialog.isVisible())
		          {
			          try
          			{
              			// wait releases the tree lock and wakes at least every 250 ms to recheck
              			// visibility. An interrupt leaves the loop early with whatever
              			// m_returnValue holds.
              			m_dialog.getTreeLock().wait(250);
		        		} catch (InterruptedException e){break;}
		          }
   	       }
       }
       m_dialog.dispose();
       // The parent is re-enabled only after the wait ends, which undoes the disabling done before
       // the dialog was shown.
       if (parent != null)
       {
         parent.setEnabled(true);
         parent.requestFocus();
       }
       
       return m_returnValue;
    }

    /**
     * The result is stored before the dialog is hidden, because hiding ends the wait in
     * showDialog, which then reads m_returnValue at once. When the chooser was never shown through
     * showDialog, m_dialog is null and only the action event fires.
     */
    public void approveSelection() 
    {
        // deactivate the panel
        m_returnValue = JFileChooser.APPROVE_OPTION;
        if (m_dialog != null)
        {
          UIFramework.notifyGlobalRegisteredListeners(m_dialog, false);
          m_dialog.setVisible(false);
        }
        // Action listeners are notified after the dialog is already hidden.
        fireActionPerformed(JFileChooser.APPROVE_SELECTION);
    }

    /**
     * Mirrors approveSelection: the result is stored first, then the dialog is hidden, then
     * listeners get CANCEL_SELECTION.
     */
    public void cancelSelection() 
    {
        // deactivate the panel
        m_returnValue = JFileChooser.CANCEL_OPTION;
        if (m_dialog != null)
        {
          UIFramework.notifyGlobalRegisteredListeners(m_dialog, false);
          m_dialog.setVisible(false);
        }
        fireActionPerformed(JFileChooser.CANCEL_SELECTION);
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 2000";
  }

}
