package com.ibm.as400.ui.framework;

/**
    This class handles errors from the parser.  Warnings are logged; errors are
    collected into a ParseException.
*/
public class XMLErrorHandler {
    private String                m_filename;
	private int					  m_headerLineCount;
	private boolean               m_ignorePDML = false;
	private ParseException        m_exc;
	

    /**
        Constructor.  Uses the file name and header line count to properly identify problems.
        
        @param  filename            The name of the file being parsed.
        @param  headerLineCount     The number of header lines preceding the document.
    */
    public XMLErrorHandler (String filename, int headerLineCount) {
        m_filename = filename;
		m_headerLineCount = headerLineCount;
    }


    /**
        Reports an error or warning from the parser.
        @param  systemId    The system id of the document, or null to use the file name.
        @param  lineNumber  The line number in the combined input.
        @param  column      The column number.
        @param  code        The error code or the exception.
        @param  message     The message text.

        @return    Always 0.
    */
    public int error (String systemId, int lineNumber, int column, Object code, String message) {
        String filename = systemId != null ? systemId : m_filename;
		if (lineNumber - m_headerLineCount <= 0)
		{
			// Anything between the start and header line count is assumed to be in the header.
			filename = "pdmlHeader.xml";
			m_ignorePDML = true;
		}
		else if (m_ignorePDML)
		{
			// Once the header has reported a problem, ignore problems in the PDML document.
			return 0;
		}
		else
		{
			// Fix up the line number so it matches the relevant document.
			lineNumber -= m_headerLineCount;
		}
		if ( (code instanceof String) && (( (String) code).startsWith("W_")) )
		{
			MessageLog.logError(filename + "[" + lineNumber + "," + (column - 1) + "]: " + message);
			return 0;
		}
		if (m_exc == null) {
			Object[] parms = { filename };
			m_exc = new ParseException(SystemResourceFinder.format("failedToParse", parms));
		}
		if (code instanceof Throwable) m_exc.addMessage(code.toString());
		else m_exc.addMessage("[" + lineNumber + "," + (column - 1) + "]: " + message);
        return 0;
    }

	public ParseException getException () {
		return m_exc;
	}
    

    private static String getCopyright ()
    {
        return "(C)Copyright Example Corp. 1998, 2000";
    }
}
