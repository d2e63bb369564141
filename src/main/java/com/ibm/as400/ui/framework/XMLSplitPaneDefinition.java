package com.ibm.as400.ui.framework;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**  
The XMLSplitPaneDefinition class processes the definitions of a split pane
in a PDML document.
<p>The following example shows the use of this class.
(Assume that a resource bundle and a PDML document are available on the
class path.)
<pre>
    XMLSplitPaneDefinition viewDef = null;
    try
    {
      viewDef = new XMLSplitPaneDefinition("TelnetView", Locale.US, "TelnetSplitPane");
    }

    catch (MissingResourceException exc)
    {
      System.err.println("Exception caught: " + exc);
    }
</pre>
@see com.ibm.as400.ui.framework.XMLPanelDefinition
 **/

public class XMLSplitPaneDefinition
                     implements Serializable, DocumentHandler
{

//////////////////////////////////////////////////////
// Test
//////////////////////////////////////////////////////
  private transient String m_baseName;
  private transient Locale m_locale;
  private transient String m_splitPaneName;
  private transient ResourceBundle m_bundle;
  private transient String m_documentName;
  private transient String m_sxml = null;
  private static transient boolean m_bElementTrace = false;
  private transient PDMLSpecificationException m_pdmlException = null;

  public static void main(String[] args)
  {
    System.setErr(System.out);
    m_bElementTrace = true;

    if (args.length == 2)
    {
      XMLSplitPaneDefinition splitPaneDefinition = null;

      try
      {
        splitPaneDefinition = new XMLSplitPaneDefinition(args[0], null, args[1]);
      }

      catch (ParseException e)
      {
        e.reportErrors();
        return;
      }

      catch (PDMLSpecificationException e)
      {
        e.reportErrors();
        return;
      }

      catch (MissingResourceException exc)
      {
        System.err.println(exc); // includes the exception message
        return;
      }

      catch (Exception e) {
        e.printStackTrace();
        return;
      }

      splitPaneDefinition.dump();
    }

    else
      System.out.println("Arguments are: <resource bundle name> <split pane name>");

  }
//////////////////////////////////////////////////////
// End Test
//////////////////////////////////////////////////////


  private PanelDefinitionsDescriptor      m_splitPaneDefinitions = new PanelDefinitionsDescriptor();
  private SplitPaneDescriptor             m_splitPaneDescriptor = new SplitPaneDescriptor();
  private Vector                          m_paneDescriptors = new Vector();

  static final long serialVersionUID = 2699321107042761018L;


  /**
  Constructs an XMLSplitPaneDefinition object.
  @param baseName The name of the resource bundle containing the names
  of the properties for which the values will be retrieved.
  @param locale The locale that is requested.
  In certain environments, such as an applet or a bean,
  it may be necessary to specify this parameter.
  @param splitPaneName The name of the split pane definitions to return.
  @exception MissingResourceException If the baseName and optionally, the locale,
  cannot be located as a resource bundle.
  @exception IOException If problems occur when reading the XML document.
  @exception ParseException  If an errors occur during the parsing of the XML document.
  @exception PDMLSpecificationException  If the XML document violates the PDML specification.
  */
  public XMLSplitPaneDefinition(String baseName, Locale locale, String splitPaneName)
                                 throws MissingResourceException, IOException,
                                 ParseException, PDMLSpecificationException
  {
    m_baseName = baseName;
    m_locale = locale;
    m_splitPaneName = splitPaneName;
    m_documentName = (locale != null) ? new StringBuffer().append(m_baseName).append("_").append(locale.toString()).append(".pdml").toString() :
                                        new StringBuffer().append(m_baseName).append(".pdml").toString();

    // Locate the bundle.
    try
    {
      if (FrameworkDefaults.m_resourceMode == 1)
      {
        if (locale != null)
          m_bundle = ResourceBundle.getBundle(baseName, locale);

        else
          m_bundle = ResourceBundle.getBundle(baseName);
      }

      else
        m_bundle = SystemResourceFinder.getUncachedBundle(baseName, locale);

    }

    catch (MissingResourceException e)
    {
        Object[] args = new Object[1];

        args[0] = baseName;

        throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", args), e.getClassName(), e.getKey());
    }

    // Parse the PDML document
    parseXML(false);

    if (m_pdmlException != null)
        throw m_pdmlException;
  }

  /**
  Constructs an XMLSplitPaneDefinition object.
  @param baseName The name of the resource bundle containing the names
  of the properties for which the values will be retrieved.
  @param locale The locale that is requested.
  In certain environments, such as an applet or a bean,
  it may be necessary to specify this parameter.
  @exception MissingResourceException If the baseName and optionally, the locale,
  cannot be located as a resource bundle.
  @exception IOException If problems occur when reading the XML document.
  @exception ParseException  If an errors occur during the parsing of the XML document.
  @exception PDMLSpecificationException  If the XML document violates the PDML specification.
  */
  public XMLSplitPaneDefinition(String baseName, Locale locale)
                                 throws MissingResourceException, IOException,
                                 ParseException, PDMLSpecificationException
  {
    m_baseName = baseName;
    m_locale = locale;
    m_documentName = (locale != null) ? new StringBuffer().append(m_baseName).append("_").append(locale.toString()).append(".pdml").toString() :
                                        new StringBuffer().append(m_baseName).append(".pdml").toString();

    // Locate the bundle.
    try
    {
        if (locale != null)
            m_bundle = ResourceBundle.getBundle(baseName, locale);

        else
            m_bundle = ResourceBundle.getBundle(baseName);
    }

    catch (MissingResourceException e)
    {
        Object[] args = new Object[1];

        args[0] = baseName;

        throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", args), e.getClassName(), e.getKey());
    }

    // Parse the PDML document
    parseXML(false);

    if (m_pdmlException != null)
        throw m_pdmlException;
  }


  /**
    Constructor for one of the referenced split pane resources.
    @param baseName The name of the PDML document.
    @param bundle The resource bundle containing
    the properties to be retrieved.
    @param splitPaneName The name of the split pane definition to retrieve.
    @param sxml The path of the PDML file to parse.
    @param splitPaneDefinitions The definitions descriptor to use.
    @exception MissingResourceException If the baseName and optionally, the locale,
    cannot be located as a resource bundle.
    @exception IOException If problems occur when reading the XML document.
    @exception ParseException  If an errors occur during the parsing of the XML document.
    @exception PDMLSpecificationException  If the XML document violates the PDML specification.
  */
  public XMLSplitPaneDefinition(String baseName, ResourceBundle bundle, String splitPaneName, String sxml,
                         PanelDefinitionsDescriptor splitPaneDefinitions)
                            throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
  {
    m_baseName = baseName;
    m_bundle = bundle;
    m_documentName = new StringBuffer().append(addLocale(m_baseName, splitPaneDefinitions.m_localeString)).append(".pdml").toString();
    m_splitPaneName = splitPaneName;
    m_sxml = sxml;
    m_splitPaneDefinitions = splitPaneDefinitions;

    // Parse the PDML document
    parseXML(true);

    if (m_pdmlException != null)
        throw m_pdmlException;
  }


  /**
    Constructs an unparsed definition for the named split pane.
  */
  public XMLSplitPaneDefinition(String splitPaneName)
  {
    m_splitPaneName = splitPaneName;
    m_splitPaneDescriptor.m_name = splitPaneName;
  }

  /**
    Returns the descriptions of the properties of the split pane definitions.
    @return The property descriptors.
  */
  public PanelDefinitionsDescriptor getSplitPaneDefinitions()
  {
    return m_splitPaneDefinitions;
  }

  /**
    Returns the split pane definitions.
    @return The panel definitions.
  */
  public SplitPaneDescriptor getSplitPane()
  {
    return m_splitPaneDescriptor;
  }


  /**
    Returns the definitions of the panes.
    @return The pane definitions.
  */
  public Vector getPanes()
  {
    return m_paneDescriptors;
  }

  /**
    Returns a string representation of these definitions.
    @return The string representation.
  */
  public String toString()
  {
    return new StringBuffer(getClass().getName()).append("[")
                        .append("baseName=").append(m_baseName)
                        .append(",splitPaneName=").append(m_splitPaneName)
                        .append("]").toString();
  }


  /**
    Debug function to dump all of the definitions.
  */
  public void dump()
  {
    System.out.println(m_splitPaneDefinitions);
    System.out.println(m_splitPaneDescriptor);
    Enumeration e = m_paneDescriptors.elements();

    while (e.hasMoreElements())
    {
      PaneDescriptor pane = (PaneDescriptor)e.nextElement();
      System.out.println(pane);
    }
  }


  private String addLocale(String documentName, String localeSuffix)
  {
    if (localeSuffix == null)
        return documentName;

    if (localeSuffix.trim().length() == 0)
        return documentName;

    return new StringBuffer().append(documentName).append("_").append(localeSuffix).toString();
  }

  /**
  Parse the XML document into the split pane definitions
  for this split pane.
  */
  private void parseXML(boolean fromFile)
                        throws MissingResourceException, IOException, ParseException
  {
    InputStream pdmlInputStream = null;

    if (! fromFile)
    {
        pdmlInputStream = SystemResourceFinder.getPDMLDocument(m_baseName, m_locale);
        m_documentName = new StringBuffer().append(m_baseName).append(SystemResourceFinder.getLastDocumentLocale()).append(".pdml").toString();
    }

    else // fromFile
        pdmlInputStream = new BufferedInputStream( new FileInputStream(m_sxml) );

    InputStream pdmlHeaderInputStream = SystemResourceFinder.getPDMLHeader();

    int lineNumberOffset = SystemResourceFinder.getHeaderLineCount();

    debug("Storing m_documentName  " + m_documentName);

    XMLSAXErrorHandler errorHandler = new XMLSAXErrorHandler(m_documentName, lineNumberOffset);

    SAXParser parser = new SAXParser();
    try {
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://xml.org/sax/features/namespaces", false);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }

    parser.setErrorHandler(errorHandler);
    parser.setDocumentHandler(this);

    SequenceInputStream sis = new SequenceInputStream(pdmlHeaderInputStream, pdmlInputStream);

    try {
      parser.parse(new InputSource(sis));
    }

    catch (SAXException e)
    {
      Exception originalException = e.getException();

      if (! (originalException instanceof RuntimeException))
      {
        ParseException parseException = new ParseException(SystemResourceFinder.format("failedToParse", new Object[] {m_baseName}));
        parseException.addMessage(e.getMessage());

        throw parseException;
      }

      // An AbortException ends the parse once the split pane has been read.
      if (! (originalException instanceof AbortException))
        throw (RuntimeException)originalException;
    }

    finally
    {
      sis.close();
    }


    ParseException parseException = errorHandler.getException();

    if (parseException != null)
      throw parseException;
  }

  /**
    Process a specification error.
    @param message The message describing the error
  */
  private void processError(String message)
  {
    if (m_pdmlException == null)
    {
      Object[] args = new Object[1];

      args[0] = m_documentName;

      m_pdmlException = new PDMLSpecificationException(SystemResourceFinder.format("failedToValidate", args));
    }

    m_pdmlException.addMessage(message);
  }


  /**
    Process an exception.
    @param e The exception.
    @param attribute The attribute in error.
  */
  private void processError(Throwable e, String attribute)
  {
    if (m_pdmlException == null)
    {
      Object[] args = new Object[1];

      args[0] = m_documentName;

      m_pdmlException = new PDMLSpecificationException(SystemResourceFinder.format("failedToValidate", args));
    }

    if (e instanceof NumberFormatException)
    {
      Object[] args = new Object[2];

      args[0] = e.getMessage();
      args[1] = attribute;

      m_pdmlException.addMessage(SystemResourceFinder.format("valueNotNumeric", args));
    }

    else
    {
      Object[] args = new Object[2];

      args[0] = e.toString();
      args[1] = attribute;

      m_pdmlException.addMessage(SystemResourceFinder.format("unknownValidationError", args));
    }
  }


  private Stack                           m_stack = null;
  private boolean                         found = false;

  public void startDocument()
  {
    m_stack = new Stack();
  }

  public void endDocument()
  {
    if (m_splitPaneDescriptor.m_name == null)
    {
        if (m_locale == null)
        {  
	    Object[] args = new Object[2];

	    args[0] = m_splitPaneName;
	    args[1] = m_baseName;

	    throw new MissingResourceException(SystemResourceFinder.format("splitPaneNotFound", args), m_baseName, m_splitPaneName);
        }
        
        Object[] args = new Object[2];

	args[0] = m_splitPaneName;
	args[1] = new String(new StringBuffer().append(m_baseName).append("_").append(m_locale).toString());

            throw new MissingResourceException(SystemResourceFinder.format("splitPaneNotFound", args), new StringBuffer().append(m_baseName).append("_").append(m_locale).toString(), m_splitPaneName);
    }

    m_stack = null;
  }

  public void startElement(String name, AttributeList amap)
  {
    if (found)
      debug(new StringBuffer().append("<").append(name).append(">").toString());

    if (found)
    {
      if (name.equalsIgnoreCase("TITLE") || name.equalsIgnoreCase("LOCATION")|| name.equalsIgnoreCase("SIZE"))
      {
        m_stack.push(name);

        return;
      }
    }

    if (! found)
    {
      if (name.equalsIgnoreCase("PDML"))
      {
        // Add the base name and the locale to the definitions descriptor.
        m_splitPaneDefinitions.m_baseName = m_baseName;
        debug(new StringBuffer().append("Base name: ").append(m_splitPaneDefinitions.m_baseName).toString());
        m_splitPaneDefinitions.m_locale = m_locale;
        m_splitPaneDefinitions.m_localeString = SystemResourceFinder.getLastDocumentLocale();
        debug(new StringBuffer().append("Locale string: ").append(m_splitPaneDefinitions.m_localeString).toString());

        for (int i = 0; i < amap.getLength(); ++i)
        {
          String key = amap.getName(i);
          String value = amap.getValue(i).trim();

          if (key.equalsIgnoreCase("VERSION"))
          {
            m_splitPaneDefinitions.m_version = value;
            debug(new StringBuffer().append("Version: ").append(m_splitPaneDefinitions.m_version).toString());
          }

          else if (key.equalsIgnoreCase("SOURCE"))
          {
            m_splitPaneDefinitions.m_source = value.toUpperCase();
            debug(new StringBuffer().append("Source: ").append(m_splitPaneDefinitions.m_source).toString());
          }

          else if (key.equalsIgnoreCase("BASESCREENSIZE"))
          {
            String screenSize = value;
            int xOffset = screenSize.indexOf('x');

            if (xOffset == -1)
            {
              debug(new StringBuffer().append("Base Screen Size '").append(screenSize).append("' invalid").toString());
              processError(SystemResourceFinder.format("baseScreenSizeNotValid", new Object[] {screenSize, key}));
              continue;
            }

            String width = screenSize.substring(0, xOffset).trim();
            String height = screenSize.substring(xOffset+1).trim();

            try {
              int iWidth = Integer.parseInt(width);
              int iHeight = Integer.parseInt(height);

              m_splitPaneDefinitions.m_baseScreenSize.setSize(iWidth, iHeight);
            }

            catch (NumberFormatException e)
            {
              debug(new StringBuffer().append("Base Screen Size '").append(screenSize).append("' invalid").toString());
              processError(e, new StringBuffer().append(key).append("= ").append(value).toString());
              continue;
            }

            debug(new StringBuffer().append("Storing base screen size: ").append(screenSize).toString());
          }
        }

        return;
      }

      if (name.equals("SPLITPANE"))
      {
        for (int i = 0; i < amap.getLength(); ++i)
        {
          String key = amap.getName(i);
          String value = amap.getValue(i).trim();

          if (key.equalsIgnoreCase("NAME"))
          {
            if (value != null)
            {
              if (m_splitPaneName == null || value.equals(m_splitPaneName))
              {
                found = true;
                // Store the split pane name
    	        m_splitPaneDescriptor.m_name = value;
                debug(new StringBuffer().append("Storing split pane name: ").append(value).toString());
                m_stack.push(m_splitPaneDescriptor);
              }
            }
          }
          else if (key.equalsIgnoreCase("ORIENTATION"))
          {
        	m_splitPaneDescriptor.m_orientation = value.toUpperCase();
            debug(new StringBuffer().append("Storing Orientation: ").append(value).toString());

          }
        }

        return;
      }
    }


    else if (found)
    {

      if (name.equalsIgnoreCase("PANE"))
      {
        // Process all of the properties associated with this pane.
        PaneDescriptor pane = new PaneDescriptor();
        pane.m_paneType="PANEL";

        for (int i = 0; i < amap.getLength(); ++i)
        {
          String key = amap.getName(i);
          String value = amap.getValue(i).trim();

          if (key.equalsIgnoreCase("NAME"))
    	    pane.m_paneName = value;

          if (key.equalsIgnoreCase("RESOURCE")) {
              pane.m_baseName = value;
          }
          
          if (key.equalsIgnoreCase("TYPE")) {
        	  pane.m_paneType=value.toUpperCase();
          }
        }

        debug(new StringBuffer().append("Storing resource name: ").append(pane.m_baseName).toString());
        debug(new StringBuffer().append("Storing pane name: ").append(pane.m_paneName).toString());
        debug(new StringBuffer().append("Storing pane type: ").append(pane.m_paneType).toString());
        m_paneDescriptors.addElement(pane);
        m_stack.push(pane);

        return;
      }
    }
  }

  public void endElement(String name)
  {
    if (! m_chars.trim().equals(""))
    {
      writeChars();
      m_chars = "";
    }

    if (found)
    {
      m_stack.pop();

      if (m_stack.empty())
      {
        found = false;
        throw new AbortException(this);
      }
    }

  }

  private String            m_chars = "";

  public void characters(char[] ch, int start, int length)
  {
    if (! found)
      return;

    if (! (m_stack.peek() instanceof String))
    {
      debug("STRING expected on the stack");
      return;
    }

    m_chars = new StringBuffer().append(m_chars).append(new String(ch, start, length)).toString();
  }

  private void writeChars()
  {
      String value = m_chars.trim();

      String key = (String)m_stack.pop();

      if (key.equalsIgnoreCase("TITLE"))
      {
    	m_splitPaneDescriptor.m_title = value;   	
    	m_splitPaneDescriptor.m_titleBundle = value;

    	 try {
            m_splitPaneDescriptor.m_title = m_bundle.getString(m_splitPaneDescriptor.m_titleBundle);
    	 }

    	 catch (MissingResourceException e) {}
    	 
        debug(new StringBuffer().append("Storing split pane title: ").append(m_splitPaneDescriptor.m_title).toString());
      }

      
      else if (key.equalsIgnoreCase("LOCATION"))
      {
          String location = value;
          int commaIndex = location.indexOf(',');

          if (commaIndex == -1)
          {
            debug(new StringBuffer().append("Split split location '").append(location).append("' invalid").toString());
            processError(SystemResourceFinder.format("locationNotValid", new Object[] {location, key}));
          }

          else
          {
            String x = location.substring(0, commaIndex).trim();
            String y = location.substring(commaIndex+1).trim();

            try {
              int iX = Integer.parseInt(x);
              int iY = Integer.parseInt(y);

              m_splitPaneDescriptor.m_position.setLocation(iX, iY);
            }

            catch (NumberFormatException e)
            {
              debug(new StringBuffer().append("Split split location '").append(location).append("' invalid").toString());
              processError(e, new StringBuffer().append(key).append("= ").append(value).toString());	
            }

            debug(new StringBuffer().append("Storing split pane location: ").append(location).toString());
          }
      }


      else if (key.equalsIgnoreCase("SIZE"))
      {
          String size = value;
          int commaIndex = size.indexOf(',');

          if (commaIndex == -1)
          {
            debug(new StringBuffer().append("Split pane size '").append(size).append("' invalid").toString());
            processError(SystemResourceFinder.format("sizeNotValid", new Object[] {size, key}));
          }

          else
          {
            String width = size.substring(0, commaIndex).trim();
            String height = size.substring(commaIndex+1).trim();

            try {
              int iWidth = Integer.parseInt(width);
              int iHeight = Integer.parseInt(height);

              m_splitPaneDescriptor.m_position.setSize(iWidth, iHeight);
            }

            catch (NumberFormatException e)
            {
              debug(new StringBuffer().append("Split pane size '").append(size).append("' invalid").toString());
              processError(e, new StringBuffer().append(key).append("= ").append(value).toString());
	         }

             debug(new StringBuffer().append("Storing split pane size: ").append(size).toString());
          }
      }

      m_stack.push(key);
    }

  public void ignorableWhitespace(char[] ch, int start, int length) {}
  public void processingInstruction(String target, String data) {}
  public void setDocumentLocator(Locator locator) {}
  public void startPrefixMapping(String prefix, String uri) {}
  public void endPrefixMapping(String prefix) {}
  public void skippedEntity(String name) {}

  private static class AbortException extends RuntimeException
  { 
    private final XMLSplitPaneDefinition owner;

    AbortException(XMLSplitPaneDefinition owner)
    {
      this.owner = owner;
    }
  }


  private void debug(String message)
  {
    if (m_bElementTrace)
      System.out.println(new StringBuffer("XMLSplitPaneDefinition: ").append(message).toString());
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 2000";
  }
}
