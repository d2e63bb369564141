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
    This class represents the XML file that defines the deck pane.

*/
public class XMLDeckPaneDefinition implements Serializable, DocumentHandler
{
    private transient String        m_baseName;
    private transient Locale        m_locale;
    private transient String        m_deckPaneName;
    private transient ResourceBundle m_bundle;
    private transient String        m_documentName;

    private transient String        m_sxml = null;

    /* element trace */
    private static transient boolean         m_bElementTrace = false;
	transient private PDMLSpecificationException	m_pdmlException = null;

    private PanelDefinitionsDescriptor          m_deckPaneDefinitions = new PanelDefinitionsDescriptor();
    private DeckPaneDescriptor                  m_deckPaneDescriptor = new DeckPaneDescriptor();
    private Vector                  			m_paneDescriptors = new Vector();

	/** Version for serialization. */
	static final long serialVersionUID = 4594053027367760918L;


/**
    Main routine for testing the XMLDeckPaneDefinition.
*/
    public static void main (String[] args)
    {
        System.setErr(System.out);
        XMLDeckPaneDefinition deckPaneDefinition = null;
        m_bElementTrace = true;
        if (args.length == 2) {
            try {
                deckPaneDefinition = new XMLDeckPaneDefinition(args[0], null, args[1]);
            }
            catch (ParseException e) {
                e.reportErrors();
                return;
            }
            catch (PDMLSpecificationException e) {
                e.reportErrors();
                return;
            }
            catch (MissingResourceException e) {
                System.err.println(e);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            deckPaneDefinition.dump();
        }
        else {
            System.out.println("Arguments are: <resource bundle name> <deck pane name>");
        }
    }


/**
    The XMLDeckPaneDefinition constructor.
    <br>Loads the resource bundle and parses the PDML document for the named deck pane.
    @param  baseName   The base name of the resource bundle that contains the key/value pairs used to localize the PDML file.
    @param  locale     The locale of the resources, or null for the default locale.
    @param  deckPaneName   The name of the deck pane to be loaded.

    @exception MissingResourceException A message is loaded into the exception.
    @exception IOException  Handled by the caller of the constructor.
*/
    public XMLDeckPaneDefinition (String baseName, Locale locale, String deckPaneName)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
    {
        m_baseName = baseName;
        m_locale = locale;
        m_deckPaneName = deckPaneName;
		m_documentName = (locale != null) ?
			m_baseName + "_" + locale.toString() + ".pdml" :
			m_baseName + ".pdml";
        try {
            // Mode 1 loads the bundle through the cached ResourceBundle lookup.
            if (FrameworkDefaults.m_resourceMode == 1) {
                if (locale != null){
                    // Load the resources in the language of the passed in locale.
                    m_bundle = ResourceBundle.getBundle(baseName, locale);
                }
                else {
                    m_bundle = ResourceBundle.getBundle(baseName);
                }
            }
            else {
                m_bundle = SystemResourceFinder.getUncachedBundle(baseName, locale);
            }
        }
        catch (MissingResourceException e) {
            Object[] substitutionText = { baseName };
            throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", substitutionText),
                                               e.getClassName(),
                                               e.getKey());
        }
    	parseXML( false );
		if (m_pdmlException != null) {
			throw m_pdmlException;
		}
    }
    
/**
    The XMLDeckPaneDefinition constructor.
    <br>Loads the resource bundle and parses the PDML document.
    @param  baseName   The base name of the resource bundle that contains the key/value pairs used to localize the PDML file.
    @param  locale     The locale of the resources, or null for the default locale.

    @exception MissingResourceException A message is loaded into the exception.
    @exception IOException  Handled by the caller of the constructor.
*/
	public XMLDeckPaneDefinition (String baseName, Locale locale)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
	{
        m_baseName = baseName;
        m_locale = locale;
		m_documentName = (locale != null) ?
				m_baseName + "_" + locale.toString() + ".pdml" :
				m_baseName + ".pdml";
        try {
            if (locale != null) {
            	m_bundle = ResourceBundle.getBundle(baseName, locale);
            }
            else {
            	m_bundle = ResourceBundle.getBundle(baseName);
            }
        }
        catch (MissingResourceException e) {
            Object[] substitutionText = { baseName };
            throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", substitutionText),
                    e.getClassName(),
                    e.getKey());
        }
		parseXML( false );
		if (m_pdmlException != null) {
			throw m_pdmlException;
		}
	}

    /**
        Creates a deck pane definition from a user-defined PDML file.
    */
    public XMLDeckPaneDefinition (String baseName, ResourceBundle bundle, String deckPaneName, String sxml, PanelDefinitionsDescriptor deckPaneDefinitions)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
    {
        m_baseName = baseName;
        m_bundle = bundle;
        m_documentName = addLocale(m_baseName,deckPaneDefinitions.m_localeString) + ".pdml";
        m_deckPaneName = deckPaneName;
        m_sxml = sxml;
        m_deckPaneDefinitions = deckPaneDefinitions;
        parseXML( true );
		if (m_pdmlException != null) {
			throw m_pdmlException;
		}
    }

    /**
        Creates a deck pane without any information in it.
    */
    public XMLDeckPaneDefinition (String deckPaneName)
    {
        m_deckPaneName = deckPaneName;
        m_deckPaneDescriptor.m_name = deckPaneName;
    }

    /**
    Return the PanelDefinitions information for this deck pane.
    */
    public PanelDefinitionsDescriptor getDeckPaneDefinitions()
    {
        return m_deckPaneDefinitions;
    }

    /**
    Return the information for this deck pane.
    */
    public DeckPaneDescriptor getDeckPane()
    {
        return m_deckPaneDescriptor;
    }

    /**
    Return the panes information for this deck pane.
    */
    public Vector getPanes()
    {
        return m_paneDescriptors;
    }

    public String toString()
    {
        return getClass().getName() + "[baseName=" + m_baseName + ",deckPaneName=" + m_deckPaneName + "]";
    }

    /**
     * Appends the locale string to the base name, if one is given.
     * @param name The base name
     * @param localeString The locale string
     */
    private String addLocale(String name, String localeString)
    {
        // Check for a valid locale string.
        if (localeString == null)
        {
            return name;
        }
        if (localeString.trim().length() == 0)
        {
            return name;
        }
        return name + "_" + localeString;
    }

    /**
    Dump out the contents of the deck pane definition.
    */
    public void dump ()
    {
        System.out.println(m_deckPaneDefinitions);
        System.out.println(m_deckPaneDescriptor);
        for (Enumeration e = m_paneDescriptors.elements(); e.hasMoreElements();) {
            PaneDescriptor paneDescriptor = (PaneDescriptor) e.nextElement();
            System.out.println(paneDescriptor);
        }
    }



/**
    Parse the XML file.  Open the PDML document (the localized resource or the user-defined file), open the PDML header,
    concatenate them, and parse the result.  Store the results in this deck pane definition.
*/
    private void parseXML (boolean bUserDefined)
    throws MissingResourceException, IOException, ParseException
    {
        // Open the PDML document.
        InputStream documentStream = null;
        if (bUserDefined == false) {
            documentStream = SystemResourceFinder.getPDMLDocument(m_baseName, m_locale);
			m_documentName = m_baseName + SystemResourceFinder.getLastDocumentLocale() + ".pdml";
        }
        else {
            documentStream = new BufferedInputStream(new FileInputStream(m_sxml));
        }

        // Get the PDML header.
        InputStream headerStream = SystemResourceFinder.getPDMLHeader();

        // Create an XMLSAXErrorHandler.
        int headerLineCount = SystemResourceFinder.getHeaderLineCount();
        XMLSAXErrorHandler errorHandler = new XMLSAXErrorHandler(m_documentName, headerLineCount);

        // Get the XML input.
        SAXParser parser = new SAXParser();

        // Request validation, and no-namesapce processing.
        try {
            parser.setFeature("http://xml.org/sax/features/validation", true);
            parser.setFeature("http://xml.org/sax/features/namespaces", false);
        }
        catch (SAXException e) {
            e.printStackTrace();
        }

        // Set the error handler.
        parser.setErrorHandler(errorHandler);

        // Set the document handler.
        parser.setDocumentHandler(this);

        // Use a SequenceInputStream to concatenate the two files, the order is important.
        SequenceInputStream input = new SequenceInputStream(headerStream, documentStream);

        // Parse the file.
        try {
            parser.parse(new InputSource(input));
        }
        catch (SAXException e) {
            Exception ex = e.getException();
            if (!(ex instanceof RuntimeException)) {
                ParseException pe = new ParseException(SystemResourceFinder.format("failedToParse", new Object[] { m_baseName }));
                pe.addMessage(e.getMessage());
                throw pe;
            }
            else if (!(ex instanceof AbortException)) {
                throw (RuntimeException) ex;
            }
            // Else an intentional abort, keep going.
        }
        finally {
            // Close the file
            input.close();
        }

        // And check for errors on the way.
		ParseException exc = errorHandler.getException();
		if (exc != null) throw exc;
    }

	private void processError (String msg)
	{
		if (m_pdmlException == null)
		{
			Object[] errorParameters = { m_documentName };
			m_pdmlException = new PDMLSpecificationException(
				SystemResourceFinder.format("failedToValidate", errorParameters));
		}
		m_pdmlException.addMessage(msg);
	}

	private void processError (Throwable t, String value)
	{
		if (m_pdmlException == null)
		{
			Object[] errorParameters = { m_documentName };
			m_pdmlException = new PDMLSpecificationException(
				SystemResourceFinder.format("failedToValidate", errorParameters));
		}
		if (t instanceof NumberFormatException)
		{
			Object[] errorParameters = { t.getMessage(), value };
			m_pdmlException.addMessage(
				SystemResourceFinder.format("valueNotNumeric", errorParameters));
		}
		else
		{
			Object[] errorParameters = { t.toString(), value };
			m_pdmlException.addMessage(
				SystemResourceFinder.format("unknownValidationError", errorParameters));
		}
	}


	private Stack m_stack = null;
    private boolean found = false;

    public void startDocument ()
    {
		m_stack = new Stack();
	}

    public void endDocument ()
	{
		if (m_deckPaneDescriptor.m_name == null)
		{
			if (m_locale == null)
			{
			Object[] messageParameters = { m_deckPaneName, m_baseName };
			throw new MissingResourceException(SystemResourceFinder.format("deckPaneNotFound", messageParameters), // Message
											m_baseName,                               // Source
											m_deckPaneName);                          // Key
			}
			else
			{
				Object[] messageParameters = { m_deckPaneName, new String(m_baseName+"_"+m_locale) };
				throw new MissingResourceException(SystemResourceFinder.format("deckPaneNotFound", messageParameters),
												  m_baseName+"_"+m_locale, 
												  m_deckPaneName);
			}
		}
		m_stack = null;
	}

    public void startElement (String name, AttributeList atrs)
	{
		// Trace elements inside the requested deck pane.
		if (found)
		{
			debug("<"+name+">");
		}

		if (found == false)
		{
			if (name.equalsIgnoreCase("PDML")) {
                // Initialize the panel definintions.
				m_deckPaneDefinitions.m_baseName = m_baseName;
				debug("Base name: " + m_deckPaneDefinitions.m_baseName);
				m_deckPaneDefinitions.m_locale = m_locale;
				m_deckPaneDefinitions.m_localeString = SystemResourceFinder.getLastDocumentLocale();
				debug("Locale string: " + m_deckPaneDefinitions.m_localeString);

                // Get the attributes from the PDML tag.
	            for (int x=0; x<atrs.getLength(); x++) {
	                String aName = atrs.getName(x);
	                String aValue = atrs.getValue(x).trim();
	                if (aName.equalsIgnoreCase("VERSION")) {
                        m_deckPaneDefinitions.m_version = aValue;
            	        debug("Version: " + m_deckPaneDefinitions.m_version);
                    }
                    else if (aName.equalsIgnoreCase("SOURCE")) {
                        m_deckPaneDefinitions.m_source = aValue.toUpperCase();
                        debug("Source: " + m_deckPaneDefinitions.m_source);
	            	}
	            	else if (aName.equalsIgnoreCase("BASESCREENSIZE")) {
	                    String screenSize = aValue;
	                    int idx = screenSize.indexOf('x');
	                    if (idx == -1) {
                		debug("Base Screen Size '" + screenSize + "' invalid");
		            	// Store error condition.
		            	processError(SystemResourceFinder.format("baseScreenSizeNotValid",
							new Object[] { screenSize, aName }));
	                	continue;
	            	    }
	            	    String widthString = screenSize.substring(0, idx).trim();
	            	    String heightString = screenSize.substring(idx + 1).trim();
	            	    try {
	                	int width = Integer.parseInt(widthString);
	                	int height = Integer.parseInt(heightString);
	                	m_deckPaneDefinitions.m_baseScreenSize.setSize(width, height);
			    	    } catch (NumberFormatException e) {
                		debug("Base Screen Size '" + screenSize + "' invalid");
		            	// Store error condition.
		            	processError(e, aName + "= " + aValue);
                		continue;
			    	    }
	                	debug("Storing base screen size: " + screenSize);
	            	}
            	}

			}
			else if (name.equals("DECKPANE")) {
			    // Find the attributes for this pane.  Compare with what we're looking for.
	            for (int x=0; x<atrs.getLength(); x++) {
	                String aName = atrs.getName(x);
	                String aValue = atrs.getValue(x).trim();

                    // Check if the pane is the one we want.
        	        if (aName.equalsIgnoreCase("NAME")) {
        	            if (aValue != null) {
        	                if (m_deckPaneName == null || aValue.equals(m_deckPaneName)) {
                                found = true;
            	                m_deckPaneDescriptor.m_name = aValue;
								m_stack.push(m_deckPaneDescriptor);
						    }
						}
		            }
		        }
		    }
		}
	    else if (name.equalsIgnoreCase("TITLE") || name.equalsIgnoreCase("LOCATION") ||
	             name.equalsIgnoreCase("SIZE")) {
			// Save it so we can use the character information.
			m_stack.push(name);
		}
		else if(name.equalsIgnoreCase("PANE")) {
			PaneDescriptor pane = new PaneDescriptor();
			pane.m_paneType = "PANEL";
			// Create a pane, and store the information.
			for (int x = 0; x < atrs.getLength(); x++)
			{
				String aName = atrs.getName(x);
				String aValue = atrs.getValue(x).trim();
				if (aName.equalsIgnoreCase("NAME")) {
					pane.m_paneName = aValue;
			    } else if (aName.equalsIgnoreCase("RESOURCE")) {
            	   	pane.m_baseName = aValue;
			    } else if (aName.equalsIgnoreCase("TYPE")) {
            	   	pane.m_paneType = aValue.toUpperCase();
		        }
	        }
        	debug("Storing resource name: " + pane.m_baseName);
        	debug("Storing pane name: " + pane.m_paneName);
			debug("Storing pane type: " + pane.m_paneType);
            m_paneDescriptors.addElement(pane);
			m_stack.push(pane);
		}
	}

    public void endElement (String name)
    {
    	if (!m_chars.trim().equals(""))
    	{
        	writeChars();
        	m_chars = "";
        }

		if (found)
		{
    		m_stack.pop();
			if (m_stack.empty()) {
				found = false;
				throw new AbortException(this);
			}
		}
    }

	private String m_chars = "";

    public void characters (char ch[], int start, int length)
	{
		if (!found) return;

		if (!(m_stack.peek() instanceof String)) {
			debug("STRING expected on the stack");
			return;
		}

        m_chars += new String(ch, start, length);
    }

	// Handle a set of characters.
	// Analyze them based on context.  The context will tell us what type of elements
	// to look for.
	private void writeChars ()
	{
		String chars = m_chars.trim();
		String name = (String) m_stack.pop();
		// Find the closest (specific) tag
		if (name.equalsIgnoreCase("TITLE")) {
			m_deckPaneDescriptor.m_title = chars;
            m_deckPaneDescriptor.m_titleBundle = chars;
			try {
				m_deckPaneDescriptor.m_title = m_bundle.getString(m_deckPaneDescriptor.m_titleBundle);
			}
			catch (MissingResourceException e) {
			}
        	debug("Storing deck pane title: " + m_deckPaneDescriptor.m_title);
		}
        else if (name.equalsIgnoreCase("LOCATION")) {
            String location = chars;
            int idx = location.indexOf(',');
            if (idx == -1) {
            	debug("Split deck location '" + location + "' invalid");
            	// Store error condition.
            	processError(SystemResourceFinder.format("locationNotValid", new Object[] { location, name }));
            } else {
            	String xString = location.substring(0, idx).trim();
            	String yString = location.substring(idx + 1).trim();
				try {
                	int x = Integer.parseInt(xString);
                	int y = Integer.parseInt(yString);
                	m_deckPaneDescriptor.m_position.setLocation(x, y);
				} catch (NumberFormatException e) {
                	debug("Split deck location '" + location + "' invalid");
            		// Store error condition.
            		processError(e, name + "= " + chars);
				}
	        	debug("Storing deck pane location: " + location);
            }
      	}
       	else if (name.equalsIgnoreCase("SIZE")) {
            // Parse the size.
            String size = chars;
            int idx = size.indexOf(',');
            if (idx == -1) {
            	debug("Split pane size '" + size + "' invalid");
				// Store error condition.
				processError(SystemResourceFinder.format("sizeNotValid", new Object[] { size, name }));
            } else {
            	String widthString = size.substring(0, idx).trim();
            	String heightString = size.substring(idx + 1).trim();
				try {
					int width = Integer.parseInt(widthString);
	        		int height = Integer.parseInt(heightString);
       	        	m_deckPaneDescriptor.m_position.setSize(width, height);
				} catch (NumberFormatException e) {
		        	debug("Deck pane size '" + size + "' invalid");
					// Store error condition.
					processError(e, name + "= " + chars);
				}
	        	debug("Storing deck pane size: " + size);
            }
		}

		m_stack.push(name);
	}

    public void ignorableWhitespace (char ch[], int start, int length)
    {}

    public void processingInstruction (String target, String data)
    {}

    public void setDocumentLocator (Locator locator)
    {}

    public void startPrefixMapping (String prefix, String uri)
    {}

    public void endPrefixMapping (String prefix)
    {}

    public void skippedEntity (String name)
    {}

    private static class AbortException extends RuntimeException
	{
		private final XMLDeckPaneDefinition owner;
		AbortException (XMLDeckPaneDefinition owner)
		{
			this.owner = owner;
		}
	}

    private void debug (String msg)
    {
        if (m_bElementTrace)
            System.out.println("XMLDeckPaneDefinition: " + msg);
    }

    private static String getCopyright ()
    {
        return "(C)Copyright Example Corp. 1998, 2000";
    }
}
