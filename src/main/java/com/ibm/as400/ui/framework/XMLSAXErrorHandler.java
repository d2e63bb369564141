/*
 * Receives the SAX parser's warnings and errors and hands them to an XMLErrorHandler, which logs
 * the warnings and collects the errors into one ParseException.
 */
package com.ibm.as400.ui.framework;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class XMLSAXErrorHandler
  implements ErrorHandler
{
  private XMLErrorHandler m_handler;

  public XMLSAXErrorHandler(String documentName, int headerLineCount)
  {
    m_handler = new XMLErrorHandler(documentName, headerLineCount);
  }

  public void warning(SAXParseException exception)
  {
    report("W_", exception);
  }

  public void error(SAXParseException exception)
  {
    report("E_", exception);
  }

  public void fatalError(SAXParseException exception)
  {
    report("F_", exception);
  }

  /**
   * The parser gives an empty system id for a document read from a stream; that counts as none.
   */
  private void report(String code, SAXParseException exception)
  {
    String systemId = exception.getSystemId();
    if (systemId != null && systemId.length() == 0)
      systemId = null;
    m_handler.error(systemId, exception.getLineNumber(), exception.getColumnNumber(), code, exception.getMessage());
  }

  public ParseException getException()
  {
    return m_handler.getException();
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Company 1998, 2000";
  }
}
