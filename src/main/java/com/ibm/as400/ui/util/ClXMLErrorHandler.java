/*
 * Gathers the parser's problems with a command definition into a ParseException, as the framework
 * does for panel definitions.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.XMLSAXErrorHandler;

class ClXMLErrorHandler extends XMLSAXErrorHandler
{
    ClXMLErrorHandler(String documentName, int headerLineCount)
    {
        super(documentName, headerLineCount);
    }
}
