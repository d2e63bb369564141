/*
 * Shows a message box built with JOptionPane and waits until it closes, then returns the chosen
 * option value. invoke makes sure invoke0 runs on the event dispatch thread, either by calling it
 * directly or by posting an InvokeThread. invoke0 splits a long string message with splitString
 * and puts it in a read-only text area, which goes in a scroll pane past six lines. While the
 * dialog is open, invoke0 disables every enabled frame and the windows they own, and attaches
 * ActivationListener so that activating any of them raises the dialog. It then waits and
 * afterwards restores the windows it disabled. The four window/listener vectors are filled and
 * emptied within a single invoke0 call.
 */
package com.ibm.ui.framework;

import com.ibm.as400.ui.framework.ResourceLoader;
import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.java.ConditionalBlock;
import com.ibm.as400.ui.framework.java.MessagePump;
import com.ibm.as400.ui.framework.java.WindowManager;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TaskMessage
{
    /**
     * These constants are JOptionPane message types and are passed to setMessageType unchanged.
     */
    public static final int ERROR       = JOptionPane.ERROR_MESSAGE;
    public static final int INFORMATION = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING     = JOptionPane.WARNING_MESSAGE;
    public static final int QUESTION    = JOptionPane.QUESTION_MESSAGE;
    public static final int PLAIN       = JOptionPane.PLAIN_MESSAGE;

    /**
     * The constructors always set this to a one-element array holding the message string.
     */
    private Object[]	m_message;
    private String      m_title;
    private int         m_type;
    /**
     * Stays null unless the longer constructors supply it, in which case invoke0 falls back to a
     * single localized "ok" option.
     */
    private Object[]    m_options;
    private Object      m_initial;

    /**
     * Supplies the "messageTitle" default title and the "ok" label from the bundle named in the
     * constructor.
     */
    private ResourceLoader      m_loader = new ResourceLoader();
    /**
     * Used both to measure text in splitString and invoke0 and to render the text area, so
     * measured and drawn widths agree.
     */
    private Font                m_font = UIManager.getFont("Label.font");

    /**
     * Set by invoke0 and cleared by dispose; ActivationListener and isRendered read it and check
     * it for null.
     */
    JDialog                     m_dialog;
    JFrame                      m_parent;
    private Window              m_parentWindow;

    /**
     * Parallel to m_disabledListeners: the listener at index i was added to the window at index i,
     * so cleanup can remove exactly that listener.
     */
    private Vector   	        m_disabled  = new Vector(5,5);
    private Vector   	        m_disabledListeners = new Vector(5,5);
    /**
     * Frames that were already disabled get a listener but are never re-enabled; the vector keeps
     * them paired with their listeners for removal.
     */
    private Vector              m_alreadyDisabled  = new Vector(5,5);
    private Vector   	        m_alreadyDisabledListeners = new Vector(5,5);

    /**
     * With a null manager there is no parent window to raise, disable and refocus, but all frames
     * are still disabled.
     */
    public TaskMessage (WindowManager manager, String message, int messageType)
    {
        if (manager != null)
            m_parentWindow = manager.getWindow ();

        m_loader.setResourceName ("com.ibm.as400.ui.framework.FRMRI");
        m_type = messageType;
        m_message = new Object[] { message };
        m_title = m_loader.getString ("messageTitle");
    }

    public TaskMessage (WindowManager manager, String message, int messageType,
                        Object[] options, Object initialValue)
    {
        this (manager, message, messageType);
        m_options = options;
        m_initial = initialValue;
    }

    public TaskMessage (WindowManager manager, String message, String title, int messageType,
                        Object[] options, Object initialValue)
    {
       this (manager, message, messageType, options, initialValue);
       // Replaces the default title the chained constructors loaded from the resource bundle.
       m_title = title;
    }

    /**
     * Blocks the caller until the dialog closes on either path, because invokeAndWait waits for
     * InvokeThread.run to finish.
     */
    public Object invoke ()
    {
        Object returnval = null;
        if (SwingUtilities.isEventDispatchThread ())
            returnval = invoke0 (m_parentWindow, m_message, m_type, m_options, m_initial);
        else
        {
            InvokeThread it = new InvokeThread(this, m_parentWindow, m_message, m_type, m_options, m_initial);
            try
            {
                SwingUtilities.invokeAndWait (it);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps the exception raised inside invoke0 so the caller sees it directly.
                throw (RuntimeException) e.getTargetException ();
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag; the m_result read below may still be null if run
                // has not completed.
                Thread.currentThread ().interrupt ();
            }
            returnval = it.m_result;
        }
        return returnval;
    }

    /**
     * False before the first invoke and after dispose, because m_dialog is null then.
     */
    public boolean isRendered ()
    {
        if (m_dialog == null)
          return false;
        else
          return m_dialog.isVisible ();
    }

    public void dispose ()
    {
        // Clearing m_dialog also makes every ActivationListener stop raising a dialog.
        if (m_dialog != null)
            m_dialog.dispose ();
        m_dialog = null;
    }

    public String getTitle ()
    {
        return m_title;
    }

    public void setTitle (String title)
    {
        m_title = title;
    }

    /**
     * Returns pane.getValue(): the chosen option object, or null when the dialog window is closed
     * without a choice.
     */
    final Object invoke0 (Window parent, Object[] message, int messageType,
                          Object[] options, Object initialValue)
    {
        Vector doc = null;

        if (message != null && message.length == 1 &&
            message[0] instanceof String)
        {
            // Only a lone String is reformatted, split at about 40 columns; any other message goes
            // to JOptionPane unchanged.
            doc = splitString (message[0].toString (), 40);
        }

        if (doc == null || doc.size () <= 1)
        {}
        else
        {
            // The widest line in pixels.
            int maxwid = 0;
            String str = "";

            // Excluded from focus traversal so keyboard focus stays on the option buttons.
            JTextArea messageArea = new JTextArea () {
                public boolean isFocusTraversable ()
                {
                    return false;
                }
            };

            FontMetrics fm = messageArea.getFontMetrics (m_font);

            for (int i = 0; i < doc.size (); ++ i)
            {
                String elem = ((String) doc.elementAt (i));
                int stringWidth = fm.stringWidth (elem);

                if (stringWidth > maxwid)
                {
                    maxwid = stringWidth;
                }

                // Rejoins the split pieces with newlines so the text area shows the same line
                // breaks.
                str += (elem + "\n");
            }

            // For example, 9 lines give 6 rows inside a scroll pane, and 4 lines give 4 rows with
            // no scroll pane.
            int rows = (doc.size () > 6)
                      ? 6
                      : doc.size ();

            int maxCharWidth = fm.charWidth ('m');
            // JTextArea sizes a column by the width of 'm'. If the widest line is 230 pixels and
            // 'm' is 10 pixels, the result is 230/10+1 = 24 columns, and the +1 makes up for
            // integer truncation.
            int cols = (maxwid / maxCharWidth) + 1;

            messageArea.setRows (rows);
            messageArea.setColumns (cols);
            messageArea.setFont (m_font);
            messageArea.setLineWrap (true);
            messageArea.setWrapStyleWord (true);
            messageArea.setEditable (false);
            messageArea.setText (str);
            messageArea.setBackground (UIManager.getColor ("OptionPane.background"));

            // A new array is used so the caller's message array is not modified.
            message = new Object[1];

            // More than six lines are shown in a scroll pane.
            if (doc.size () > 6)
            {
                JScrollPane pane = new JScrollPane (messageArea);
                pane.setBorder (null);

                message[0] = pane;
            }
            else
            {
                message[0] = messageArea;
            }
        }

      if (options == null)
      {
          options = new Object[1];
          options[0] = m_loader.getString ("ok");
      }
      if (initialValue == null)
          initialValue = options[0];

      // This iconified frame owns the dialog. It is created before Frame.getFrames is called
      // below, so it is itself recorded in m_disabled and disabled.
      JFrame  parentFrame = new JFrame ();
      parentFrame.setState (Frame.ICONIFIED);
      parentFrame.setTitle (m_title);
      ImageIcon icon = null;
      try
      {
        icon = SystemResourceFinder.getImageResource ("com/ibm/as400/ui/framework/16message2.gif");
      } catch (MissingResourceException e)
      {
        // A missing icon is only printed, and the frame keeps its default icon.
        System.out.println (e);
      }

      if (icon != null)
               parentFrame.setIconImage (icon.getImage ());

        // Disable the underlying window before the dialog is made visible.
        if (parent != null)
        {
            parent.toFront ();
            // The parent is re-enabled and given focus only at the end of this method. If it is a
            // Frame, it now lands in m_alreadyDisabled below.
            parent.setEnabled (false);
        }

		// The dialog does not exist yet at this point, so it is not among the frames that get
		// disabled.
		Frame[] frames = Frame.getFrames ();

		for (int i = 0; i < frames.length; ++i)
        {
            // Enabled frames are disabled until the dialog closes; all frames get a
            // listener that brings the dialog to front when they are activated.
            if (frames [i].isEnabled ())
            {
                m_disabled.add (frames [i]);
        		ActivationListener tmp = new ActivationListener (this);
                m_disabledListeners.add (tmp);

                frames [i].addWindowListener (tmp);
                frames [i].setEnabled (false);
            }
            else
            {
                m_alreadyDisabled.add (frames [i]);
        		ActivationListener tmp = new ActivationListener (this);
                m_alreadyDisabledListeners.add (tmp);

                frames [i].addWindowListener (tmp);
            }

            // Just in case there are child windows hanging off this one.
            processChildren (frames [i].getOwnedWindows ());
        }

      JOptionPane pane = new JOptionPane ();
      pane.setMessage (message);
      pane.setMessageType (messageType);
      pane.setOptions (options);
      pane.setInitialValue (initialValue);
      // createDialog makes parentFrame the owner and sets the value to the chosen option when a
      // button is pressed.
      m_dialog = pane.createDialog (parentFrame, m_title);

      parentFrame.setVisible (true);
      // Non-modal, so setVisible returns at once and the waits below decide when this method
      // continues.
      m_dialog.setModal (false);
      m_dialog.setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);
      m_parent = parentFrame;
      m_parent.setEnabled (false);
      m_parent.setVisible (true);
      m_parent.addWindowListener (new ActivationListener (this));
      // Closing the dialog also hides and disposes the temporary frame. The listener removes
      // itself from the event's window rather than through m_dialog.
      m_dialog.addWindowListener (new WindowAdapter () {
        public void windowClosed (WindowEvent e)
        {
            m_parent.setVisible (false);
            m_parent.dispose ();
            // dispose() may have set m_dialog to null before this event arrives.
            e.getWindow ().removeWindowListener (this);
        }
      });
      m_dialog.setVisible (true);

        // Block until the dialog is closed.
        if (! SwingUtilities.isEventDispatchThread ())
        {
            synchronized (m_dialog.getTreeLock ())
            {
                while (m_dialog.isVisible ())
                {
                    try
                    {
                        m_dialog.getTreeLock ().wait (250);
                    } catch (InterruptedException e) { break; }
                }
            }
        }
        else
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit ();
            MessagePump descend = new MessagePump (toolkit.getSystemEventQueue ());
            // MessagePump is given a condition that stays true only while the dialog is visible.
            descend.pumpEvents (new ConditionalBlock () {
                public boolean evaluate ()
                {
                    return m_dialog.isVisible ();
                }
            });
        }

        // An option button only hides the dialog: dispose it, which closes the temporary frame.
        m_dialog.dispose ();

        // Re-enable the windows disabled above.
        for (int i = 0; i < m_disabled.size (); ++ i)
        {
            Window window = (Window) m_disabled.elementAt (i);
            window.setEnabled (true);
            // Removes the listener paired with this window by index, leaving the other listeners
            // on it in place.
            window.removeWindowListener ((ActivationListener) m_disabledListeners.elementAt (i));

        }

        // Bring the last disabled window that is still visible to front,
        // starting at the end of the list.
        if (m_disabled.size () > 0)
        {
            Window window = null;
            // Walks backwards to the most recently recorded window that is still visible. The
            // temporary frame is in the list, so it must be skipped explicitly.
            for (int i = m_disabled.size () - 1; i > -1; -- i)
            {
                window = (Window) m_disabled.elementAt (i);
                // Skip the temporary frame and the dialog itself.
                if (window.isVisible () &&
                    window != parentFrame &&
                    window != m_dialog)
                {
                    window.toFront ();
                    break;
                }
            }
        }

        for (int i = 0; i < m_alreadyDisabled.size (); ++ i)
        {
            ((Window) m_alreadyDisabled.elementAt (i)).removeWindowListener (
                (ActivationListener) m_alreadyDisabledListeners.elementAt (i));
        }
        // Emptied so that a later invoke0 on the same object starts with no stale windows.
        m_disabled.removeAllElements ();
        m_disabledListeners.removeAllElements ();
        m_alreadyDisabled.removeAllElements ();
        m_alreadyDisabledListeners.removeAllElements ();

      if (parent != null)
      {
            parent.setEnabled (true);
            parent.requestFocus ();
      }

      return pane.getValue ();
    }

    public Vector splitString (String str, int adesiredWidth)
    {
        // Measures with a fresh JLabel's metrics for m_font.
        return splitString (str, adesiredWidth, (new JLabel ()).getFontMetrics (m_font));
    }

    /**
     * Returns one element per line. A line wider than the limit is split at line-break boundaries,
     * but a piece may stay wider when no boundary fits. Example: adesiredWidth 40 with a maximum
     * advance of 12 pixels gives a limit of 40*12/2 = 240 pixels.
     */
    public Vector splitString (String str, int adesiredWidth, FontMetrics fm)
    {
        final Locale locale = Locale.getDefault ();
        // Half the widest character advance per desired column.
        int desiredWidth = (adesiredWidth * fm.getMaxAdvance ()) / 2;
        BreakIterator iterator = null;
        int start = 0;

        Vector strings = new Vector ();

        while (true)
        {
            // Split the string at newline characters.
            int nextlinestart = str.indexOf ('\n', start);
            if (nextlinestart < 0)
            {
                strings.addElement (str.substring (start));
                break;
            }
            else
            {
                strings.addElement (str.substring (start, nextlinestart));
                start = nextlinestart + 1;
            }
        }

        // Lines wider than the desired width are split further at line break
        // positions; the remainder is inserted as the next element.
        int strCount = strings.size ();
        // strCount grows with each insert, so the remainder placed at i+1 is itself checked and
        // split on the next pass.
        for (int i = 0; i < strCount; ++ i)
        {
            String elem = (String) strings.elementAt (i);
            char[] elemArray = elem.toCharArray ();
            int elemWidth = fm.charsWidth (elemArray, 0, elemArray.length);
            if (elemWidth > desiredWidth)
            {
                // We need to break this elem up into subelements.
                if (iterator == null)
                    iterator = BreakIterator.getLineInstance (locale);

                iterator.setText (elem);

                // This is a proportional guess at where the limit falls. For example, 60 chars 480
                // pixels wide with a 240-pixel limit gives index 30.
                int breakIndex = elemArray.length * desiredWidth / elemWidth;
                if (breakIndex > elemArray.length || breakIndex < 0)
                    System.out.println ("In splitString: this should not happen");
                else
                {
                    // Takes the first boundary after the guess; if there is none, the end of the
                    // text is used.
                    start = iterator.following (breakIndex);

                    if (start == BreakIterator.DONE)
                    {
                        start = iterator.last ();
                    }
                    if (start == BreakIterator.DONE)
                    {
                        // No break position available.
                    }
                    else
                    {
                        // end keeps the last boundary tried. The split happens there.
                        int end = start;
                        boolean reverse = false;

                        // Moves back towards start of string as long as the text is
                        // wider than desired.
                        while (fm.charsWidth (elemArray, 0, start) > desiredWidth)
                        {
                            reverse = true;
                            start = iterator.previous ();

                            // Guards against previous becoming the beginning of the string.
                            if (start == BreakIterator.DONE || start == 0)
                            {
                                break;
                            }
                            end = start;
                        }

                        // Moves forward towards end of string as long as the text still
                        // fits.
                        while (! reverse)
                        {
                            start = iterator.next ();
                            if (start == BreakIterator.DONE ||
                                fm.charsWidth (elemArray, 0, start) > desiredWidth)
                            {
                                break;
                            }
                            end = start;
                        }

                        String substring = elem.substring (0, end);
                        strings.setElementAt (substring, i);
                        strings.insertElementAt (elem.substring (end), i+1);

                        strCount ++;
                    }
                }
            }
        }

        return strings;
    }

    // Private Methods
    private void processChildren (Window[] frames)
    {
        if (frames == null)
            return;

        for (int i = 0; i < frames.length; ++i)
        {
            if (frames [i].isEnabled ())
            {
                m_disabled.add (frames [i]);
        		ActivationListener tmp = new ActivationListener (this);
                m_disabledListeners.add (tmp);

                frames [i].addWindowListener (tmp);
                frames [i].setEnabled (false);
            }

            // Just in case there are child windows hanging off this one.
            processChildren (frames [i].getOwnedWindows ());
        }
    }

    /**
     * Any activation of a watched window brings the current dialog forward and gives it focus.
     * After dispose, m_dialog is null and the listener does nothing.
     */
    private static class ActivationListener extends WindowAdapter
    {
    	private final TaskMessage owner;

    	public ActivationListener (TaskMessage m)
    	{
    		owner = m;
    	}

    	public void windowActivated (WindowEvent event)
    	{
    		if (owner.m_dialog != null)
            {
    			owner.m_dialog.toFront ();
                owner.m_dialog.requestFocus ();
            }
    	}
    }

    private static String getCopyright ()
    {
    	return "(C)Copyright Example Corp. 2000, 2000";
    }
}
