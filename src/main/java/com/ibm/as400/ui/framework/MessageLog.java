/*
 * Routes error text to one shared log target and trace text to the console streams, using static
 * state only. The static initializer points the target at System.err. setLogFileName and
 * setLogStream later swap m_outputStream and its PrintWriter wrapper together. The two must stay
 * in step because logTimeStamp compares the raw stream while the log methods write through the
 * wrapper. logError and printStackTrace lock the current writer so a time stamp and its lines go
 * out as one block. The trace methods ignore the log target and depend only on m_traceEnabled.
 */
package com.ibm.as400.ui.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
The MessageLog class is a utility class which logs messages
to the console or an error file.
**/
public class MessageLog
{
  /**
   * Non-null only while the target is a file opened by setLogFileName; both setters use it to
   * decide whether the old writer must be closed.
   */
  private static String                 m_logFileName;
  private static OutputStream           m_outputStream;
  /**
   * Built with auto-flush on, so every println reaches the underlying stream at once.
   */
  private static PrintWriter            m_logTarget;
  private static boolean                m_traceEnabled = true;

  /**
  Test/development main path.
  **/
  public static void main(String[] args)
    throws java.io.IOException
  {
    // Runs through console, named file, caller stream, back to console, then disabled tracing, in
    // that order; the two console runs carry no time stamps.
    logError("This is a test error to the console");

    traceOut("Message to stdout");
    traceErr("Message to stderr");

    setLogFileName("framework.log");
    logError("This is a test error to framework.log");

    FileOutputStream userLog = new FileOutputStream("user.log");
    setLogStream(userLog);
    logError("This is a test error to user.log with throwable", new IllegalArgumentException("test exception"));

    setLogFileName(null);
    userLog.close();
    logError("This is a test error back to the console");

    setTraceEnabled(false);
    traceOut("Message to stdout should not be sent");
    traceErr("Message to stderr should not be sent");

    System.out.println("Test complete!");
  }

  // Don't let anyone construct an instance of this class!
  private MessageLog()
  {
    // Do nothing.
  }

  // Static initializer
  static
  {
    // Use System.err as the default output stream.
    try
    {
      // A null name opens no file, so no IOException can arise here, and the target starts as
      // System.err.
      setLogFileName(null);
    }
    catch (IOException exc)
    {
      // This will never happen.
    }
  }

  /**
  Set the log file to the specified file name.
  If the file already exists, data will be appended to the existing file;
  if it does not exist, it will be created.
  If the specified name is null, then messages are sent to System.err.
  Setting a log file name automatically clears any user-defined output stream.
  **/
  public static void setLogFileName(String logFileName)
    throws java.io.IOException
  {
    // Flushing first keeps pending text from being lost when the writer is dropped or closed
    // below.
    if (m_logTarget != null)
      m_logTarget.flush();

    // The new file is opened first, so a file that cannot be opened leaves the current target in use.
    // The append flag is true only when the file already exists, so repeated runs add to one log; a
    // missing file is created.
    OutputStream logFile = (logFileName != null) ? new FileOutputStream(logFileName, new File(logFileName).exists()) : null;

    // Only a file this class opened is closed; System.err and caller streams are left open for
    // their owners.
    if (m_logFileName != null)
    {
      // Close any previously-opened file.
      m_logTarget.close();
    }

    m_logFileName = logFileName;

    if (m_logFileName != null)
    {
      m_outputStream = logFile;
      m_logTarget = new PrintWriter(m_outputStream, true);
    }
    else
    {
      // There is no log file name, use System.err instead.
      m_outputStream = System.err;
      // A fresh writer wraps System.err each time; System.err itself is never closed by these
      // setters.
      m_logTarget = new PrintWriter(System.err, true);
    }
  }

  /**
  Return the current log file name.
  Return null if no log file is set.
  **/
  public static String getLogFileName()
  {
    return m_logFileName;
  }

  /**
  Set the current log output stream to the specified stream.
  Setting a new output stream automatically clears any log file name that was previously set.
  If the stream is null, then messages are sent to System.err.
  **/
  public static void setLogStream(OutputStream outputStream)
  {
    // There is no null check here because the static initializer has already created a writer.
    m_logTarget.flush();

    if (m_logFileName != null)
    {
      // Close any previously-opened file.
      m_logTarget.close();
    }

    // Clearing the name marks the new target as caller-owned, so a later switch will not close it.
    m_logFileName = null;

    if (outputStream != null)
    {
      m_outputStream = outputStream;
      m_logTarget = new PrintWriter(m_outputStream, true);
    }
    else
    {
      // There is no output stream, use System.err instead.
      m_outputStream = System.err;
      m_logTarget = new PrintWriter(System.err, true);
    }
  }

  /**
  Return the current log output stream.
  Return System.err if no output stream is set.
  **/
  public static OutputStream getLogStream()
  {
    // After a null name or null stream this returns System.err, never null.
    return m_outputStream;
  }

  /**
  Log error message strings to the log target.
  **/
  public static void logError(Object message)
  {
    synchronized(m_logTarget)
    {
      logTimeStamp();
      m_logTarget.println(message);
    }
  }

  /**
  Log error message strings and throwable objects to the log target.
  **/
  public static void logError(Object message, Throwable t)
  {
    // A null throwable logs just the message, the same as the one-argument form.
    synchronized(m_logTarget)
    {
      logTimeStamp();
      m_logTarget.println(message);
      if (t != null)
      {
        // The nested call takes the same lock again, which Java permits, and writes a second time
        // stamp before the trace.
        printStackTrace(t);
      }
    }
  }

  /**
  Log a stack trace of the Throwable object to the log target.
  **/
  public static void printStackTrace(Throwable t)
  {
    synchronized(m_logTarget)
    {
      logTimeStamp();
      // A localized heading from SystemResourceFinder precedes the trace, and every frame is
      // written through the same writer.
      m_logTarget.println(SystemResourceFinder.format("stackTrace"));
      t.printStackTrace(m_logTarget);
    }
  }

  /**
  Set whether the trace* methods are enabled.
  **/
  public static void setTraceEnabled(boolean b)
  {
    m_traceEnabled = b;
  }

  /**
  Return if the trace methods are enabled.
  **/
  public static boolean isTraceEnabled()
  {
    return m_traceEnabled;
  }

  /**
  Log trace message strings to the System.out stream.
  **/
  public static void traceOut(Object message)
  {
    if (m_traceEnabled)
    {
      System.out.println(message);
    }
  }

  /**
  Log trace message strings to the System.err stream.
  **/
  public static void traceErr(Object message)
  {
    if (m_traceEnabled)
    {
      System.err.println(message);
    }
  }

  /**
  Log the date/time stamp to m_logTarget.
  However, if the log stream is System.err, bypass it.
  The console doesn't need time stamps everywhere.
  **/
  private static void logTimeStamp()
  {
    // Compares the raw stream, so passing System.err to setLogStream also suppresses stamps. For
    // any other target a line reads as the Date text, two spaces, then the message.
    if (!m_outputStream.equals(System.err))
    {
      m_logTarget.print(new Date().toString());
      m_logTarget.print("  ");
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
