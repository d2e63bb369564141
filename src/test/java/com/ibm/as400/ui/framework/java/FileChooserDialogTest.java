/*
 * Tests FileChooserDialog's open dialog result when the dialog is approved or its window is
 * closed, and choosing a registered filter by its extensions. The show helper runs the blocking
 * showOpenDialog on the event dispatch thread inside a FutureTask. It then waits for the chooser's
 * dialog to appear, queues the approve or close action behind it, and collects the return code.
 */
package com.ibm.as400.ui.framework.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FileChooserDialogTest
{
  /** Shows the open dialog on the event dispatch thread, then approves it or closes its window. */
  private int show(final FileChooserDialog fcd, final boolean approve) throws Exception
  {
    // The FutureTask captures the return code of showOpenDialog, which stays blocked until the
    // dialog ends.
    FutureTask shown = new FutureTask(new Callable() {
      public Object call() { return new Integer(fcd.showOpenDialog(null)); }
    });
    SwingUtilities.invokeLater(shown);
    final JDialog dialog = PanelManagerTest.waitForDialog(JFileChooser.class);
    // This task runs while the first is still inside the modal show, because a modal dialog keeps
    // dispatching events.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        if (approve)
          ((JFileChooser)PanelManagerTest.find(dialog, JFileChooser.class)).approveSelection();
        else
          dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
      }
    });
    // Waits at most 10 seconds, so a dialog that never ends throws TimeoutException instead of
    // hanging the test.
    return ((Integer)shown.get(10, TimeUnit.SECONDS)).intValue();
  }

  @Test
  public void approveCommitsAndClosingTheWindowCancels() throws Exception
  {
    FileChooserDialog fcd = new FileChooserDialog();
    assertEquals(FileChooserDialog.COMMIT_OPTION, show(fcd, true));
    // The same instance is shown a second time, so the cancel result is read after an earlier
    // approve on it.
    assertEquals(FileChooserDialog.CANCEL_OPTION, show(fcd, false));
  }

  @Test
  public void setFilterSelectsTheFilterOfEqualExtensions()
  {
    FileChooserDialog fcd = new FileChooserDialog();
    fcd.addFilter(new String[] {".txt"}, "Text");
    fcd.addFilter(new String[] {".xml"}, "XML");
    // A new array with equal contents is passed, so the match is by extensions and not by the
    // array given to addFilter.
    fcd.setFilter(new String[] {".txt"});
    assertArrayEquals(new String[] {".txt"}, fcd.getFilter());
  }
}
