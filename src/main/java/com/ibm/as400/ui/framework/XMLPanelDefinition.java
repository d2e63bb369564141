/*
 * Builds an in-memory description of one panel by running a validating SAX parse over a PDML
 * document with a shared header placed in front of it, with this object acting as the document
 * handler. The constructors choose the resource bundle and the input (a located document or a
 * named file), call parseXML, and then throw any PDMLSpecificationException that built up during
 * the parse. While parsing, startElement skips everything until it reaches the PANEL whose NAME
 * matches. From then on it keeps a stack: structural elements push descriptor objects, and
 * text-bearing elements push their tag name. characters collects text, and endElement passes it to
 * writeChars, which stores it on the descriptor just below the tag. When the panel's closing tag
 * empties the stack, an AbortException stops the parse; validation problems are collected rather
 * than thrown, so one pass can report all of them.
 */
package com.ibm.as400.ui.framework;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
    This class provides an object-resident view of an XML-encoded page description document.
    An XMLPanelDefinition is constructed from a resource bundle and a panel name.

    <P>There are methods to provide access to the various elements that define the panel,
    such as the toolbar, menu bar, or user-defined components.  The values parsed from
    the XML document are held in descriptor objects.
    */

public class XMLPanelDefinition implements Serializable, DocumentHandler
{
    /**
     * Base name of the resource bundle and the PDML document. It is used to locate the document,
     * to label the panel definitions, to build error messages and to construct nested pane
     * definitions; it is transient, so it is null after deserialization.
     */
    private transient String                    m_baseName;
    /**
     * Locale used to find the bundle and document; null means the default lookup. The file-based
     * constructor never sets it, so it stays null there.
     */
    private transient Locale                    m_locale;
    /**
     * Name of the PANEL to extract. Null makes the first PANEL element in the document match (see
     * startElement), which is how the two-argument constructor behaves.
     */
    private transient String                    m_panelName;
    /**
     * Bundle used by writeChars to turn title, icon, flyover and help-link keys into localized
     * text; a key it cannot find leaves the raw element text in place.
     */
    private transient ResourceBundle            m_bundle;
    /**
     * File name used in error and validation messages. Constructors compute a provisional value,
     * and parseXML replaces it on the located-document path so messages name the document that was
     * actually opened.
     */
    private transient String                    m_documentName;
    /**
     * Path of a PDML file to parse directly. Null selects the SystemResourceFinder lookup; it also
     * decides which constructor startElement uses when it builds nested split, deck and tabbed
     * pane definitions.
     */
    private transient String                    m_sxml = null;
    /**
     * Static, so one switch governs debug output for every instance; only main turns it on.
     */
    private static transient boolean            m_bElementTrace = false;

    /**
     * Collects every validation message from a parse. processError creates it on the first
     * problem, and each parsing constructor throws it after parseXML returns, so the caller sees
     * all problems together instead of only the first.
     */
    private transient PDMLSpecificationException m_pdmlException;

    /**
     * The descriptor fields are not transient, so a serialized definition keeps the parsed results
     * while losing the bundle, locale and stream.
     */
    private PanelDefinitionsDescriptor          m_panelDefinitions = new PanelDefinitionsDescriptor();
    private PanelDescriptor                     m_panelDescriptor = new PanelDescriptor();
    /**
     * Components in the order their start tags appear; a split, deck or tabbed pane is appended
     * after its nested definition has been built.
     */
    private Vector                              m_componentDescriptors = new Vector();
    /**
     * Stays null unless the panel contains a MENUBAR element, which creates the vector that each
     * PULLDOWN is appended to.
     */
    private Vector                              m_pulldownDescriptors; // (PulldownDescriptor)
    /**
     * Stays null unless a TOOLBAR element was seen; an ACTIONS element writes into this
     * descriptor, so it relies on a TOOLBAR having come first.
     */
    private ToolBarDescriptor                   m_toolBarDescriptor;

    /**
     * Text gathered by characters for the tag on top of the stack; endElement clears it after
     * passing nonblank text to writeChars.
     */
    private String                              m_chars = "";
    /**
     * Parse stack created by startDocument. The matched PanelDescriptor sits at the bottom, with
     * descriptors and tag-name Strings above it; its emptying marks the end of the panel.
     */
    private Stack                               m_stack = null;

    /**
     * Document body stream. parseXML joins it behind the header in a SequenceInputStream, which is
     * closed in the finally block.
     */
    private transient InputStream               m_isPDML = null;


    /**
     * Fixed serialization version, so stored definitions stay readable as long as the serialized
     * fields stay compatible.
     */
    static final long serialVersionUID = 5730592853909293323L;

    /*
        This is a test harness for dumping the contents of a
        generated panel definition.  It's here really for unit testing,
        but it could be useful for visually inspecting what the
        definition looks like.
        */
    static public void main (
                            String[] args)
	{
	    // Test entry point: arguments are a bundle base name and a panel name, and the locale is
	    // always null, so the default bundle and unsuffixed document are used.
	    XMLPanelDefinition	panelDefinition;
	
		// Sends error output to standard output so error reports and the dump appear in one
		// stream.
		System.setErr(System.out);
		// Turns on element tracing for every instance, because the flag is static.
		m_bElementTrace = true;
		
		// Any argument count other than two prints the usage line instead of parsing.
		if ( args.length == 2 )
		{	
            try
		    {
                // Uses the bundle constructor with a null locale; each kind of failure is reported
                // and ends the run before dump.
                panelDefinition = new XMLPanelDefinition (args[0], null, args[1]);
		    }
		    catch (ParseException e1)
		    {
		    	e1.reportErrors();
		        return;
		    }
		    catch (PDMLSpecificationException e2)
		    {
		    	e2.reportErrors();
		        return;
		    }
            catch (MissingResourceException e3)
		    {
		    	System.err.println(e3);
		        return;
		    }
		    catch (Exception e4)
		    {
		        e4.printStackTrace ();
		        return;
		    }

	        // Reached only when construction succeeded, so the definition holds a fully parsed
	        // panel.
	        panelDefinition.dump ();
		}
	    else
	    {
	        // Usage message for a wrong number of arguments.
	        System.out.println ("Arguments are: <resource bundle name> <panel name>");
	    }
    }

    /**
     * Instantiates a panel definition from a resource
     * bundle.
     *
     * @param baseName The base name of the resource bundle
     * @param locale The locale of the resource bundle
     * @param panelName The name of the panel in the page descriptor
     */
    public XMLPanelDefinition (
        String baseName,
        Locale locale,
        String panelName)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException

    {
        // The panel-name constructor; the bundle source depends on
        // FrameworkDefaults.m_resourceMode, unlike the two-argument constructor.
        m_baseName = baseName;
        m_locale = locale;
        m_panelName = panelName;
        // Provisional document name, for example base "Panels" with locale fr_CA gives
        // "Panels_fr_CA.pdml"; parseXML(false) later rebuilds it from the locale suffix
        // SystemResourceFinder reports.
        if (m_locale != null)
            m_documentName = m_baseName+"_"+m_locale.toString()+".pdml";
        else
            m_documentName = m_baseName+".pdml";

        try
        {
            // Mode 1 uses the standard ResourceBundle lookup; any other mode asks
            // SystemResourceFinder for an uncached bundle.
            if (FrameworkDefaults.m_resourceMode == 1)
            {
	            if (locale != null)
	                m_bundle = ResourceBundle.getBundle(baseName, locale);
	            else
	                m_bundle = ResourceBundle.getBundle(baseName);
	       }
           else
           {
               // A null locale is passed through unchanged to SystemResourceFinder here.
               m_bundle = SystemResourceFinder.getUncachedBundle(baseName, locale);
           }
		}
        catch (MissingResourceException e1)
        {
            // Rethrows with a formatted message naming the base name, keeping the original class
            // name and key so callers can still tell what was missing.
            Object[] arguments = {baseName};
            throw new MissingResourceException(
                SystemResourceFinder.format("resourceBundleNotFound", arguments),
                e1.getClassName(), e1.getKey());
        }

        // Parses from the located document; ParseException and IOException propagate directly and
        // take precedence over validation errors.
        parseXML(false);
        // Validation problems collected during the parse are raised only now, after the whole
        // panel has been read.
        if (m_pdmlException != null)
            throw m_pdmlException;
    }

    /**
     * Instantiates a panel definition from a resource
     * bundle.
     *
     * @param baseName The base name of the resource bundle
     * @param locale The locale of the resource bundle
     */
    public XMLPanelDefinition (
        String baseName,
        Locale locale)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
    {
        // No panel name is stored, so m_panelName stays null and the first PANEL in the document
        // is taken.
        m_baseName = baseName;
        m_locale = locale;
        if (m_locale != null)
            m_documentName = m_baseName+"_"+m_locale.toString()+".pdml";
        else
            m_documentName = m_baseName+".pdml";

        try
        {
            // Always uses the standard ResourceBundle lookup, whatever
            // FrameworkDefaults.m_resourceMode says.
            if (locale != null)
                m_bundle = ResourceBundle.getBundle(baseName, locale);
            else
                m_bundle = ResourceBundle.getBundle(baseName);
		}

        catch (MissingResourceException e)
        {
            Object[] arguments = {baseName};
            throw new MissingResourceException(
                SystemResourceFinder.format("resourceBundleNotFound", arguments),
                e.getClassName(), e.getKey());

		}
        // Same order as the other parsing constructors: parse errors are thrown first, then any
        // collected specification errors.
        parseXML(false);
        if (m_pdmlException != null)
            throw m_pdmlException;
    }

    /**
     * Instantiates a panel definition from a resource
     * bundle.
     *
     * @param baseName The base name of the resource bundle
     * @param bundle The resource bundle
     * @param panelName The name of the panel in the page descriptor
     * @param sxml The name of the PDML file to parse
     * @param panelDefinitions The panel definitions information
     */
    public XMLPanelDefinition (
        String baseName,
        ResourceBundle bundle,
        String panelName,
        String sxml,
        PanelDefinitionsDescriptor panelDefinitions)
        throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
    {
        // File-based constructor: the caller supplies the bundle and the panel definitions, and
        // m_locale stays null.
        m_baseName = baseName;
        m_bundle = bundle;
        m_panelName = panelName;
        // Builds the name from the locale string of the supplied definitions, for example "Panels"
        // with "de" gives "Panels_de.pdml"; parseXML(true) keeps this name.
        m_documentName = addLocale(m_baseName, panelDefinitions.m_localeString) + ".pdml";
        // Replaces the default descriptor, so the PDML element's attributes are written into the
        // caller's object and overwrite its base name, locale and locale string.
        m_panelDefinitions = panelDefinitions;


        m_sxml = sxml;
        // Reads the file at m_sxml instead of asking SystemResourceFinder for the document.
        parseXML(true);
        if (m_pdmlException != null)
            throw m_pdmlException;
    }

    /**
     * Use this for validation.  It creates an empty panel descriptor.
     *
     * @param panelName The name of the panel in the page descriptor
     */
    public XMLPanelDefinition (
        String panelName)
    {
        // Validation constructor: no bundle, no document and no parse, so m_stack stays null and
        // only the panel name is filled in.
        m_panelName = panelName;
        m_panelDescriptor.m_name = panelName;
    }

    /**
     * Returns the information about the panel definitions file.
     */
    public PanelDefinitionsDescriptor getPanelDefinitions()
    {
        // Returns the live descriptor, so callers' changes affect this definition.
        return m_panelDefinitions;
    }

    /**
     * Returns the information about the panel.
     */
    public PanelDescriptor getPanel()
    {
        // Holds the name, size, title, icon and activation handler filled in during the parse.
        return m_panelDescriptor;
    }

    /**
        Returns a vector of ComponentDescriptor objects.
        @return the vector of components
        */
    public Vector getPanelComponents()
    {
        // The live vector, not a copy; discardComponent and setPanelComponents change what later
        // callers see.
        return m_componentDescriptors;
    }

    /**
     * Sets the information about the panel definitions file.
     */
    public void setPanelDefinitions(PanelDefinitionsDescriptor panelDefinitions)
    {
        m_panelDefinitions = panelDefinitions;
    }

    /**
     * Sets the information about the panel.
     */
    public void setPanel(PanelDescriptor panelDescriptor)
    {
        m_panelDescriptor = panelDescriptor;
    }

    /**
     * Sets the components of this panel.
     */
    public void setPanelComponents(Vector componentDescriptors)
    {
        m_componentDescriptors = componentDescriptors;
    }

    /**
     * Returns a vector of PulldownDescriptor objects.
     * @return the vector of pulldown objects
    */
    public Vector getPanelMenuBar () {
        // Null when the panel had no MENUBAR element.
        return m_pulldownDescriptors; // (PulldownDescriptor)
    }

    /**
     * Returns a ToolBarDescriptor object representing the toolbar.
     * @return the toolbar object
     */
    public ToolBarDescriptor getPanelToolBar() {
        // Null when the panel had no TOOLBAR element.
        return m_toolBarDescriptor;
    }

    /**
     * Remove a component from this panel definition
     *
     * @param component The component to be removed
     */
    public void discardComponent(ComponentDescriptor component)
    {
        // Vector.removeElement removes the first element equal to the argument and does nothing if
        // none is present.
        m_componentDescriptors.removeElement(component);
    }

    /**
     * Returns a string representation of the panel information.
     *
     * @return The string representation.
     */
    public String toString()
    {
       // After deserialization the transient base name, locale and panel name are null, so this
       // prints nulls.
       return getClass().getName() + "[baseName=" + m_baseName + ",locale=" + m_locale
            + ",panelName=" + m_panelName + "]";
    }

    /**
     * Appends "_" and the locale string unless it is null or blank, for example ("Panels", "ja")
     * gives "Panels_ja" and ("Panels", "  ") gives "Panels".
     */
    private String addLocale(String baseName, String localeString)
    {
        if (localeString == null)
            return baseName;
        if (localeString.trim().length() == 0)
            return baseName;

        return baseName + "_" + localeString;
    }

    /**
     * Dumps the PDML to System.out
     */
    public void dump()
    {
       // Prints each descriptor's toString; menu bar and toolbar descriptors are not printed.
       System.out.println (m_panelDefinitions);
       System.out.println (m_panelDescriptor);
       Enumeration components = m_componentDescriptors.elements();
        while (components.hasMoreElements())
        {
            ComponentDescriptor cd = (ComponentDescriptor) components.nextElement();
            System.out.println (cd);
        }
    }

    /**
     * Internal method to parse the XML doc
     */
    private void parseXML (boolean serialized)
        throws MissingResourceException, IOException, ParseException
    {

        // The flag chooses the input: false locates the document through SystemResourceFinder,
        // true opens the file named by m_sxml.
        if (!serialized)
		{
            m_isPDML = SystemResourceFinder.getPDMLDocument(m_baseName, m_locale);
            // The name is rebuilt from the locale suffix SystemResourceFinder reports for the
            // document it just returned, so messages name the variant actually read rather than
            // the one requested.
            m_documentName = m_baseName + SystemResourceFinder.getLastDocumentLocale() + ".pdml";
		}
        else
        {
            // Opens the file path directly; a missing file raises IOException from the constructor
            // before any parsing starts.
            m_isPDML = new BufferedInputStream(new FileInputStream(m_sxml));
        }

        // Create the error handler.
        XMLSAXErrorHandler errorHandler = new XMLSAXErrorHandler(m_documentName, SystemResourceFinder.getHeaderLineCount());

        // Create the parser.
        SAXParser parser = new SAXParser();

        // Turns on DTD validation and turns off namespace processing; the error handler passed to
        // the parser receives what validation finds.
        try
        {
            parser.setFeature("http://xml.org/sax/features/validation", true); 
            parser.setFeature("http://xml.org/sax/features/namespaces", false);
        }
        catch (SAXException e)
        {
            // A parser that rejects a feature only prints the trace, and parsing goes ahead with
            // its defaults.
            e.printStackTrace();
        }

        // Set the error handler.
        parser.setErrorHandler(errorHandler);

        // Set our document handler.
        parser.setDocumentHandler(this);

        // Prepend the header
        InputStream isHeader = SystemResourceFinder.getPDMLHeader();
        // The header stream comes first, then the document body, so the parser sees one document;
        // the error handler gets the header's line count alongside the document name.
        SequenceInputStream isSubstituted;
        isSubstituted = new SequenceInputStream(isHeader, m_isPDML);

        // Parse it.
        try
        {
            // startElement, characters and endElement are called back on this object during this
            // call.
            parser.parse(new InputSource(isSubstituted));
        }
        catch (SAXException ex)
        {
            // getException can be null for a SAXException that wraps nothing; null fails the
            // RuntimeException test and is reported as a ParseException.
            Exception e = ex.getException();
            if (!(e instanceof RuntimeException))
            {
                ParseException pe;
                // Checked or missing causes become a ParseException carrying the parser's message.
                pe = new ParseException(SystemResourceFinder.format("failedToParse", new Object[] { m_baseName }));
                pe.addMessage(ex.toString());
                throw pe;
            }
            else
            if (!(e instanceof AbortException))
            {
                throw (RuntimeException)e;
            }
        }
        finally
        {
            // Closing the sequence stream also closes the header and document streams, on success
            // and on failure alike.
            isSubstituted.close();
        }

        // check to see if anything was raised during processing
        ParseException pe = errorHandler.getException();
        // Errors the handler collected without stopping the parse are thrown only after the input
        // has been closed.
        if(pe != null)
            throw pe;

    }

    /** Takes the mnemonic marked by '%' out of the title; "%%" stands for a literal '%'. */
    private void checkMnemonic(ComponentDescriptor cd)
    {
        // Finds the first '%' followed by some other character, records that character as the
        // mnemonic and removes the '%'. For example "Save %As" gives index 5, mnemonic 'A' and
        // title "Save As".
        String  pre = "";
        int index = cd.m_title.indexOf('%');
        // The loop needs a character after the '%', so a '%' that is the last character is left in
        // the title.
        while (index != -1 && index < cd.m_title.length()-1)
        {
            // Reached for "%X" where X is not '%'; pre holds text already consumed by "%%" pairs
            // and is put back in front.
            if(cd.m_title.charAt(index+1) != '%') // This is a real mnemonic.
            {
                // Set the mnemonic
                cd.m_mnemonic = cd.m_title.charAt(index+1);
                // Add the previous % characters
                cd.m_title = pre + cd.m_title.substring(0,index) +
                	  cd.m_title.substring(index+1);
                pre = "";
                break;
            }
            else
            {
                if(index+1 >= cd.m_title.length())
                    break;
                // A "%%" pair: the text up to and including the first '%' moves to pre, and the
                // title continues after the second '%'. For example "100%% %Done" makes pre
                // "100%", the title " %Done", then mnemonic 'D' and a final title "100% Done".
                pre = pre + cd.m_title.substring(0, index+1);
                cd.m_title = cd.m_title.substring(index+2);
            }
            index = cd.m_title.indexOf('%');
        }
        // When the loop ends without a real mnemonic, the consumed text is put back, so "50%%"
        // becomes "50%" and no mnemonic is set.
        if(!pre.equals(""))
            cd.m_title = pre + cd.m_title;
    }

    /** Removes the mnemonic marker '%' from the label; "%%" stands for a literal '%'. */
    private String removeMnemonic(String label)
    {
        // Applies the same '%' rules as checkMnemonic but only returns the cleaned text, for
        // example "%File" gives "File" and "A%%B" gives "A%B"; it is used for flyover text.
        String  pre = "";
        int index = label.indexOf('%');
        while (index != -1 && index < label.length()-1)
        {
            if(label.charAt(index+1) != '%') // This is a real mnemonic.
            {
                // Add the previous % characters
                label = pre + label.substring(0,index) +
                	  label.substring(index+1);
                pre = "";
                break;
            }
            else
            {
                if(index+1 >= label.length())
                    break;
                pre = pre + label.substring(0, index+1);
                label = label.substring(index+2);
            }
            index = label.indexOf('%');
        }
        if(!pre.equals(""))
            label = pre + label;
        return label;
    }

    /**
     * Splits a comma list from a handler element and stores the names on the task.
     */
    private void getComponents(String commaList, HandlerTask handlerTask)
    {
        String[] list;
        list = parseCommaSeparatedList(commaList);
        handlerTask.setComponents(list);
    }

    /**
     * Splits on commas and trims each piece, for example "a, b ,c" gives {"a","b","c"}. The loop
     * runs once per comma, and the remainder is always added, so "" gives one empty name and "a,"
     * gives {"a",""}.
     */
    private String[] parseCommaSeparatedList(String list)
    {
        int commaPos = list.indexOf(',');
        String componentName;
        Vector v = new Vector();

        while (commaPos != -1)
        {
            componentName = list.substring(0, commaPos).trim();
            v.addElement(componentName);
            list = list.substring(commaPos+1).trim();
            commaPos = list.indexOf(',');
        }
        // The text after the last comma, or the whole string when there is no comma, always
        // becomes the final entry.
        v.addElement(list);

        String[] array = new String[v.size()];
        for (int i = 0; i < v.size(); i++)
            array[i] = (String) v.elementAt(i);

        return array;
    }

    /**
     * Creates the collected exception on the first error, headed with the document name, then
     * appends the message; later errors only append.
     */
    private void processError(String msg)
    {
        if (m_pdmlException == null)
        {
            Object[] arguments = { m_documentName };
            m_pdmlException = new PDMLSpecificationException(
                SystemResourceFinder.format("failedToValidate", arguments));
        }

        m_pdmlException.addMessage(msg);
    }

    private void processError(Throwable exception)
    {
    }

    /**
     * Used for values that failed to convert. The detail is usually "NAME= value", for example
     * "SIZE= 10,x", so the message shows both the bad text and its element or attribute.
     */
    private void processError(Throwable exception, String detail)
    {
        if (m_pdmlException == null)
        {
            Object[] arguments = { m_documentName };
            m_pdmlException = new PDMLSpecificationException(
                SystemResourceFinder.format("failedToValidate", arguments));
        }

        // Number format failures get the non-numeric message; any other exception is shown through
        // its toString with the generic validation message.
        if (exception instanceof java.lang.NumberFormatException)
        {
            Object[] arguments = { exception.getMessage(), detail };
            m_pdmlException.addMessage(
                SystemResourceFinder.format("valueNotNumeric", arguments));

        }
        else
        {
            Object[] arguments = { exception.toString(), detail };
            m_pdmlException.addMessage(
                SystemResourceFinder.format("unknownValidationError", arguments));
        }
    }

    /**
     * True from the matching PANEL start tag until its end tag empties the stack; startElement
     * ignores all other elements while it is false.
     */
    private boolean              found = false;
    /**
     * The tree component whose node dictionary receives NODE and ROOT names; set when a ROOT
     * element is seen.
     */
    private ComponentDescriptor  m_curTree;
    /**
     * While true, each plain component created takes the current button group's name as its group.
     */
    private boolean              inButtonGroup = false;
    /**
     * The group descriptor whose name is copied into components created inside it.
     */
    private ComponentDescriptor  curButtonGroup;
    /**
     * True while inside a split, deck or tabbed pane; its contents are parsed by the nested
     * definition, so this handler neither pushes nor pops for them.
     */
    private boolean              inSubPane = false;

    public void startDocument()
    {
        // A fresh stack per parse, so nothing from an earlier document remains.
        m_stack = new Stack();
    }

    public void endDocument()
    {
        // A null panel name means no PANEL element matched. The exception is thrown from inside
        // the parse, and parseXML passes it on as a RuntimeException.
        if (m_panelDescriptor.m_name == null)
        {
            if (m_locale == null)
            {
                Object[] arguments = { m_panelName, m_baseName };
                throw new MissingResourceException(
                    SystemResourceFinder.format("panelNotFound", arguments),
                    m_baseName, m_panelName);
            }

            // With a locale the message names the base name plus locale, for example "Panels_fr",
            // matching the document that was searched.
            Object[] arguments = { m_panelName, new String(m_baseName + "_" + m_locale) };
            throw new MissingResourceException(
                SystemResourceFinder.format("panelNotFound", arguments),
                new String(m_baseName + "_" + m_locale), m_panelName);
        }
        else
            m_stack = null;
    }

    /**
     * Dispatches on the tag name, ignoring case. Before the panel is found only PDML and PANEL
     * count. Inside it, elements whose text matters (TITLE, LOCATION, SIZE, handler lists and so
     * on) push their name for writeChars, structural elements push descriptors, and any unknown
     * tag is still pushed so the pop in endElement stays balanced.
     */
    public void startElement(String tagName, AttributeList attrs)
    {

        // Traces each element once the panel is found; elements before it are not traced.
        if (found)
            debug("<" + tagName + ">");

        if (!found)
        {
            // PDML fills the panel definitions descriptor, including when the file-based
            // constructor supplied it.
            if(tagName.equalsIgnoreCase("PDML"))
            {
                m_panelDefinitions.m_baseName = m_baseName;
                debug("Base name: " + m_panelDefinitions.m_baseName);

                m_panelDefinitions.m_locale = m_locale;
                // Records the locale suffix SystemResourceFinder reported for the last document.
                m_panelDefinitions.m_localeString = SystemResourceFinder.getLastDocumentLocale();
                debug("Locale string: " + m_panelDefinitions.m_localeString);

                for (int i = 0; i < attrs.getLength(); i++)
                {
                    String attrName = attrs.getName(i);
                    // Attribute values are trimmed here, so " yes " counts as yes in the checks
                    // below.
                    String value = attrs.getValue(i).trim();
                    if (attrName.equalsIgnoreCase("VERSION"))
                    {
                        m_panelDefinitions.m_version = value;
                        debug("Version: " + m_panelDefinitions.m_version);
                    }
                    else if (attrName.equalsIgnoreCase("SOURCE"))
                    {
                        // The SOURCE value is stored in upper case, so later comparisons need not
                        // care about case.
                        m_panelDefinitions.m_source = value.toUpperCase();
                        debug("Source: " + m_panelDefinitions.m_source);
                    }
                    else if (attrName.equalsIgnoreCase("BASESCREENSIZE"))
                    {
                        String size = value;
                        // Expects "widthxheight" with a lowercase x, for example "800x600" gives
                        // 800 and 600. "800X600" has no lowercase x and is reported as not valid.
                        int xPos = size.indexOf('x');
                        if (xPos == -1)
                        {
                            debug("Base Screen Size '" + size + "' invalid");
                            processError(SystemResourceFinder.format("baseScreenSizeNotValid", new Object[]{size, attrName}));
                        }
                        else
                        {
                            int width, height;
                            String w = size.substring(0, xPos).trim();
                            String h = size.substring(xPos+1).trim();
                            try
                            {
                                width = Integer.parseInt (w);
                                height = Integer.parseInt (h);
                                m_panelDefinitions.m_baseScreenSize.setSize (width, height);
                            }
                            catch (NumberFormatException e)
                            {
                                debug("Base Screen Size '" + size + "' invalid");
                                processError(e, attrName + "= " + value);
                                // Skips the success trace when either number failed; the screen
                                // size keeps its earlier value.
                                continue;
                            }
                            debug("Storing base screen size: " + size);
                        }
                    }
                }
            }

            else if (tagName.equalsIgnoreCase("PANEL"))
            {

                for (int i = 0; i < attrs.getLength(); i++)
                {
                    String attrName = attrs.getName(i);
                    String value = attrs.getValue(i).trim();
                    if (attrName.equalsIgnoreCase("NAME"))
                    {
                        // With no requested name the first PANEL matches; otherwise NAME must
                        // equal it exactly, with case counting. A PANEL without NAME never
                        // matches.
                        if (value != null && (m_panelName == null || value.equals(m_panelName)))
                        {
                            found = true;
                            m_panelDescriptor.m_name = value;
                            // The panel descriptor becomes the bottom of the stack; popping it in
                            // endElement is what ends the parse.
                            m_stack.push(m_panelDescriptor);
                        }
                    }
                    else if (attrName.equalsIgnoreCase("SCROLL"))
                    {
                        m_panelDescriptor.m_scroll = value.equalsIgnoreCase("yes");
                    }
                }
            }

        }
        else if (inSubPane)
        {
            // Sub-pane contents belong to the nested definition; nothing is pushed, and endElement
            // likewise skips its pop while inSubPane is set.
            return;
        }
        else if (tagName.equalsIgnoreCase("TITLE")
            || tagName.equalsIgnoreCase("LOCATION")
            || tagName.equalsIgnoreCase("SIZE")
            || tagName.equalsIgnoreCase("DATACLASS")
            || tagName.equalsIgnoreCase("ATTRIBUTE")
            || tagName.equalsIgnoreCase("ACTIVATE")
            || tagName.equalsIgnoreCase("BASESCREENSIZE")
            || tagName.equalsIgnoreCase("ACTION")
            || tagName.equalsIgnoreCase("DOUBLECLICK")
            || tagName.equalsIgnoreCase("STYLE")
            || tagName.equalsIgnoreCase("DEFAULTWIDTH")
            || tagName.equalsIgnoreCase("MINVALUE")
            || tagName.equalsIgnoreCase("MAXVALUE")
            || tagName.equalsIgnoreCase("MAJORTICKS")
            || tagName.equalsIgnoreCase("MINORTICKS")
            || tagName.equalsIgnoreCase("ADJUST")
            || tagName.equalsIgnoreCase("ENABLE")
            || tagName.equalsIgnoreCase("DISABLE")
            || tagName.equalsIgnoreCase("SHOW")
            || tagName.equalsIgnoreCase("HIDE")
            || tagName.equalsIgnoreCase("REFRESH")
            || tagName.equalsIgnoreCase("DISPLAY")
            || tagName.equalsIgnoreCase("MANAGERCLASS")
            || tagName.equalsIgnoreCase("FLYOVER")
            || tagName.equalsIgnoreCase("HELPALIAS")
            || tagName.equalsIgnoreCase("HELPLINK")
            || tagName.equalsIgnoreCase("ITEMLINK")
            || tagName.equalsIgnoreCase("SEPARATOR")
            || tagName.equalsIgnoreCase("RENDERER")
            || tagName.equalsIgnoreCase("EDITOR")
            || tagName.equalsIgnoreCase("MENU")
            || tagName.equalsIgnoreCase("MENUITEM")
            || tagName.equalsIgnoreCase("PAGE")
            || tagName.equalsIgnoreCase("PANE")
            || tagName.equalsIgnoreCase("EXPANDEDICON"))
        {
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("ICON"))
        {
            // ICON attributes set the icon placement on the component on top; for other owners the
            // positions are ignored, and the text is handled later in writeChars.
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();


                if (attrName.equalsIgnoreCase("POSITION"))
                {
					// The instanceof guard lets ICON sit under a panel, item or node without a
					// cast failure.
					if (m_stack.peek() instanceof ComponentDescriptor)
                    	((ComponentDescriptor)m_stack.peek()).m_iconPosition = value;
                }
                else if (attrName.equalsIgnoreCase("VPOSITION"))
                {
					if (m_stack.peek() instanceof ComponentDescriptor)
                    	((ComponentDescriptor)m_stack.peek()).m_vIconPosition = value;
                }
            }
            // To Stack
            m_stack.push(tagName);
        }
        // Begin formatting specific elements
        else if (tagName.equalsIgnoreCase("FORMAT"))
        {
            // REQUIRED on FORMAT marks the component required, or creates a formatter descriptor
            // for a column.
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();


                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
					// A non-component owner is taken to be a column, and a new formatter
					// descriptor is created and attached to it.
					if (m_stack.peek() instanceof ComponentDescriptor)
                        ((ComponentDescriptor)m_stack.peek()).m_required = value.equalsIgnoreCase("YES");
					else
					{
						// The formatter descriptor is created only when REQUIRED appears, and any
						// formatter the column already had is replaced.
						ComponentDescriptor formatter = new ComponentDescriptor("COLUMNFORMATTER");
						((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;							
						formatter.m_required = value.equalsIgnoreCase("YES");
					}
                }
            }
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("SHORT"))
        {
            // Number formatters attach to the component on top. If the top is not a component, the
            // cast fails and the top is treated as a column that gets a new formatter descriptor.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            // Sets the format type before the attributes, so it holds even when some values fail
            // to parse.
            formatter.m_format = "SHORT";

            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINVALUE"))
                {
                    try
                    {
                        // Short.valueOf rejects values outside -32768 to 32767, so "40000" is
                        // reported as not numeric and the old minimum stays.
                        formatter.m_shortMinValue = Short.valueOf(value).shortValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component short minvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXVALUE"))
                {
                    try
                    {
                        formatter.m_shortMaxValue = Short.valueOf(value).shortValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component short maxvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing short range: " + formatter.m_shortMinValue + " - " + formatter.m_shortMaxValue);
            // Checked after all attributes, using defaults for missing bounds; MINVALUE 10 with
            // MAXVALUE 5 is reported as reversed.
            if (formatter.m_shortMinValue > formatter.m_shortMaxValue)
            {
                debug("Component short range excludes all values");
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Short.toString(formatter.m_shortMinValue), Short.toString(formatter.m_shortMaxValue), tagName }));
            }
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("INTEGER"))
        {
            // Same lookup as SHORT, attaching to a component or creating a column formatter.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            formatter.m_format = "INTEGER";

            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINVALUE"))
                {
                    try
                    {
                        // Values outside the int range, such as "2147483648", fail to parse and
                        // are reported through processError.
                        formatter.m_intMinValue = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component short minvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXVALUE"))
                {
                    try
                    {
                        formatter.m_intMaxValue = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component short maxvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing integer range: " + formatter.m_intMinValue + " - " + formatter.m_intMaxValue);
            // The reversed-range check uses whatever bounds ended up stored, including defaults
            // for missing attributes.
            if (formatter.m_intMinValue > formatter.m_intMaxValue)
            {
                debug("Component short range excludes all values");
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Integer.toString(formatter.m_intMinValue), Integer.toString(formatter.m_intMaxValue), tagName }));
            }
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("LONG"))
        {
            // Same lookup as SHORT, for a long-valued formatter.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            formatter.m_format = "LONG";

            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINVALUE"))
                {
                    try
                    {
                        // Long.valueOf takes an optional sign and decimal digits only, so "10L" or
                        // "1e3" are reported.
                        formatter.m_longMinValue = Long.valueOf(value).longValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component long minvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXVALUE"))
                {
                    try
                    {
                        formatter.m_longMaxValue = Long.valueOf(value).longValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component long maxvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing long range: " + formatter.m_longMinValue + " - " + formatter.m_longMaxValue);
            // The reversed check runs even when a bound failed to parse, comparing against the
            // value it kept.
            if (formatter.m_longMinValue > formatter.m_longMaxValue)
            {
                debug("Component long range excludes all values");
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Long.toString(formatter.m_longMinValue), Long.toString(formatter.m_longMaxValue), tagName }));
            }

            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("FLOAT"))
        {
            // Same lookup as SHORT, for a float-valued formatter.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            formatter.m_format = "FLOAT";

            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINVALUE"))
                {
                    try
                    {
                        // Float.valueOf accepts forms such as "1e3" and "-0.5", so these are
                        // stored without an error.
                        formatter.m_floatMinValue = Float.valueOf(value).floatValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component float minvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXVALUE"))
                {
                    try
                    {
                        formatter.m_floatMaxValue = Float.valueOf(value).floatValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component float maxvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing float range: " + formatter.m_floatMinValue + " - " + formatter.m_floatMaxValue);
            // The float bounds are widened to double only for the message text.
            if (formatter.m_floatMinValue > formatter.m_floatMaxValue)
            {
                debug("Component float range excludes all values");
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Double.toString(formatter.m_floatMinValue), Double.toString(formatter.m_floatMaxValue), tagName }));
            }
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("STRING"))
        {
            // Same lookup as SHORT; the string formatter takes length limits instead of value
            // limits.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            formatter.m_format = "STRING";

            // Set when either length attribute appears, even if its value then fails to parse, so
            // a bad number does not also produce the missing-length error.
            boolean foundLength = false;
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINLENGTH"))
                {
                    foundLength = true;
                    try
                    {
                        formatter.m_minLength = Integer.parseInt (value);
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component string min length '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXLENGTH"))
                {
                    foundLength = true;
                    try
                    {
                        formatter.m_maxLength = Integer.parseInt (value);
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component string max length '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing string length: " + formatter.m_minLength + "-" + formatter.m_maxLength);
            // For example MINLENGTH 8 with MAXLENGTH 4 is reported as reversed.
            if (formatter.m_minLength > formatter.m_maxLength)
            {
                debug("Component string length range excludes all values");
                processError(SystemResourceFinder.format("minMaxLengthReversed", new Object[] { Integer.toString(formatter.m_minLength), Integer.toString(formatter.m_maxLength), tagName }));
            }

            // At least one of MINLENGTH or MAXLENGTH must be present.
            if (foundLength == false)
            {
                debug("MINLENGTH or MAXLENGTH is required.");
                processError(SystemResourceFinder.format("minMaxLengthMissing", new Object[] { tagName }));
            }

            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("PERCENT"))
        {
            // Same lookup as SHORT, for a percent formatter with fraction-digit limits.
            ComponentDescriptor formatter = null;
            try
            {
                formatter = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                formatter = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = formatter;
            }

            formatter.m_format = "PERCENT";

            // Set only when MAXFRACTIONDIGITS parses, so a missing or bad maximum leaves it false.
            boolean foundSecondParm = false;
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("REQUIRED"))
                {
                    formatter.m_required = value.equalsIgnoreCase("YES");
                }
                else if (attrName.equalsIgnoreCase("MINFRACTIONDIGITS"))
                {
                    try
                    {
                        formatter.m_minFractionDigits = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component percent minfractiondigits '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAXFRACTIONDIGITS"))
                {
                    try
                    {
                        formatter.m_maxFractionDigits = Integer.valueOf(value).intValue();
                        foundSecondParm = true;
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component percent maxfractiondigits '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            // Without a usable maximum, a higher minimum raises the maximum to match, for example
            // a minimum of 3 yields 3 to 3 instead of a reversed-range error.
            if (foundSecondParm == false)
            {
                if (formatter.m_minFractionDigits > formatter.m_maxFractionDigits)
                    formatter.m_maxFractionDigits = formatter.m_minFractionDigits;
            }
            debug("Storing percent fraction digits: " + formatter.m_minFractionDigits + "-" + formatter.m_maxFractionDigits);

            // Only an explicit maximum below the minimum can reach this error.
            if (formatter.m_minFractionDigits > formatter.m_maxFractionDigits)
            {
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Integer.toString(formatter.m_minFractionDigits), Integer.toString(formatter.m_maxFractionDigits), tagName }));
            }
            // To Stack
            m_stack.push(tagName);
        }
        else if (tagName.equalsIgnoreCase("NUMERIC"))
        {
            // NUMERIC must sit directly inside a component; it configures a numeric spin field.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_spinType = "NUMERIC";
            // Defaults of 0 to 100 apply whenever MIN or MAX is absent or fails to parse.
            component.m_minValue = 0;
            component.m_maxValue = 100;
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("MIN"))
                {
                    try
                    {
                        component.m_minValue = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component spin minvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("MAX"))
                {
                    try
                    {
                        component.m_maxValue = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component spin maxvalue '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("INITIALIZE"))
                {
                    try
                    {
                        component.m_intInitial = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component spin initial value '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
                else if (attrName.equalsIgnoreCase("INCREMENT"))
                {
                    try
                    {
                        component.m_increment = Integer.valueOf(value).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        debug("Component spin increment '" + value + "' invalid");
                        processError(e, attrName + "= " + value);
                    }
                }
            }
            debug("Storing numeric spin info:  initial[" + component.m_intInitial
                  + "] min[" + component.m_minValue + "] max[" + component.m_maxValue
                  + "] increment[" + component.m_increment + "]");

            // For example MIN 10 with MAX 5 is reported as reversed.
            if (component.m_minValue > component.m_maxValue)
            {
                debug("Spin minimum greater than maximum");
                processError(SystemResourceFinder.format("minMaxReversed", new Object[] { Integer.toString(component.m_minValue), Integer.toString(component.m_maxValue), tagName }));
            }

            // Without INITIALIZE the initial value is whatever m_intInitial already holds, so a
            // MIN above that value is reported as out of range.
            if(component.m_intInitial > component.m_maxValue || component.m_intInitial < component.m_minValue)
            {
               debug("Spin initial value outside of min - max range");
               processError(SystemResourceFinder.format("initialValueOutOfRange", new Object[] {
                  Integer.toString(component.m_minValue), Integer.toString(component.m_maxValue),
                  Integer.toString(component.m_intInitial), tagName }));

            }

            // To Stack
            m_stack.push(tagName);
        }
        // m_element may be null for a column formatter
        else if (tagName.equalsIgnoreCase("DATE"))
        {
            // Same owner lookup as the number formatters: a component, or a new formatter
            // descriptor attached to a column.
            ComponentDescriptor component = null;
            try
            {
                component = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                component = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = component;
            }

            // Anything that is not a SPINNER is treated as a date formatter; a spinner gets range
            // and initial-date settings instead.
            if(component.m_element == null || !component.m_element.equalsIgnoreCase("SPINNER"))
            {
               //This is a normal date
               component.m_format = tagName.toUpperCase();

               for (int i = 0; i < attrs.getLength(); i++)
               {
                  String attrName = attrs.getName(i);
                  String value = attrs.getValue(i).trim();


                  if (attrName.equalsIgnoreCase("STYLE"))
                  {
                     // An unknown STYLE falls back to MEDIUM without an error here, unlike the
                     // spinner branch, which reports it.
                     if (value.equalsIgnoreCase("SHORT"))
                         component.m_dateTimeStyle = DateFormat.SHORT;
                     else if (value.equalsIgnoreCase("MEDIUM"))
                         component.m_dateTimeStyle = DateFormat.MEDIUM;
                     else if (value.equalsIgnoreCase("LONG"))
                         component.m_dateTimeStyle = DateFormat.LONG;
                     else if (value.equalsIgnoreCase("FULL"))
                         component.m_dateTimeStyle = DateFormat.FULL;
                     else
                         component.m_dateTimeStyle = DateFormat.MEDIUM;
                  }
                  else if (attrName.equalsIgnoreCase("REQUIRED"))
                  {
                     component.m_required = value.equalsIgnoreCase("YES");
                     debug("Storing date/time required: " + component.m_required);
                  }
                }
             }
             else
             {
                // Spinner defaults: step by year, medium style, range 1950-01-01 to 2050-12-31.
                component.m_spinType = "DATE";
                component.m_incrementCaret = Calendar.YEAR;
                component.m_spinFormatStyle = DateFormat.MEDIUM;
                boolean initializeInUse = false;
                //Declare calendars
                Calendar minDate = Calendar.getInstance();
                // clear() zeroes every field first, so the calendars differ only in the date set
                // next and comparisons ignore the current time.
                minDate.clear();
                // Calendar months start at zero, so 0 is January and 11 below is December.
                minDate.set(1950,0,1, 0,0,0);
                Calendar maxDate = Calendar.getInstance();
                maxDate.clear();
                maxDate.set(2050, 11, 31, 0, 0, 0);
                Calendar initializeDate = Calendar.getInstance();
                initializeDate.clear();
                initializeDate.set(1950,0,1,0,0,0);


                for (int i = 0; i < attrs.getLength(); i++)
                {
                    String attrName = attrs.getName(i);
                    String value = attrs.getValue(i).trim();

                    if ( attrName.equalsIgnoreCase("REQUIRED"))
                    {
                        component.m_required = value.equalsIgnoreCase("YES");
                    }
                    else if (attrName.equalsIgnoreCase("MINDATE"))
                    {
                       // On a bad date getCalDate records an error and returns the calendar
                       // unchanged, so the default bound stays.
                       minDate = getCalDate(minDate, value, tagName);
                    }
                    else if (attrName.equalsIgnoreCase("MAXDATE"))
                    {
                       maxDate = getCalDate(maxDate, value, tagName);
                    }
                    else if(attrName.equalsIgnoreCase("INITIALIZE"))
                    {
                       initializeDate = getCalDate(initializeDate, value, tagName);
                       // Set even when the value failed to parse, so the default initial date is
                       // then kept instead of being copied from the minimum.
                       initializeInUse = true;
                    }
                    else if (attrName.equalsIgnoreCase("INCREMENTCARET"))
                    {
                        // Only YEAR, MONTH and DATE are allowed; anything else is reported and the
                        // year default stays.
                        if (value.equalsIgnoreCase("YEAR"))
                            component.m_incrementCaret = Calendar.YEAR;
                        else if (value.equalsIgnoreCase("MONTH"))
                            component.m_incrementCaret = Calendar.MONTH;
                        else if (value.equalsIgnoreCase("DATE"))
                            component.m_incrementCaret = Calendar.DATE;
                        else
                        {
                            debug("Bad date spin caret value '" + value + "'");
                            processError(SystemResourceFinder.format("badDateCaret", new Object[] {value, tagName}));
                        }
                    }
                    else if (attrName.equalsIgnoreCase("STYLE"))
                    {

                        if (value.equalsIgnoreCase("SHORT"))
                             component.m_spinFormatStyle = DateFormat.SHORT;
                         else if (value.equalsIgnoreCase("MEDIUM"))
                             component.m_spinFormatStyle = DateFormat.MEDIUM;
                         else if (value.equalsIgnoreCase("LONG"))
                             component.m_spinFormatStyle = DateFormat.LONG;
                         else if (value.equalsIgnoreCase("FULL"))
                             component.m_spinFormatStyle = DateFormat.FULL;
                         else
                         {
                            debug("Bad date/time style value '" + value + "'");
                            processError(SystemResourceFinder.format("badDateTimeStyleFormat", new Object[] {value, tagName}));
                         }
                    }
                }

                //Initialize the value of the item
                if (!initializeInUse)
                {
                   // Without INITIALIZE the spinner starts at the minimum date, for example
                   // MINDATE "2001-03-15" gives an initial date of 2001-03-15.
                   initializeDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR));
                   initializeDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH));
                   initializeDate.set(Calendar.DATE, minDate.get(Calendar.DATE));
                }
                debug("Storing date spin info:  initial[" + initializeDate
                      + "] min[" + minDate + "] max[" + maxDate + "]");

                // Checks the final bounds and initial value, with month fields shown one-based and
                // separated by "-".
                CheckCalendar(minDate, maxDate, initializeDate, Calendar.YEAR, Calendar.MONTH, Calendar.DATE, "-", tagName);
                // The descriptor receives plain fields with zero-based months, as Calendar returns
                // them.
                component.m_calInitYear = initializeDate.get(Calendar.YEAR);
                component.m_calInitMonth = initializeDate.get(Calendar.MONTH);
                component.m_calInitDate = initializeDate.get(Calendar.DATE);
                component.m_calMinYear = minDate.get(Calendar.YEAR);
                component.m_calMinMonth = minDate.get(Calendar.MONTH);
                component.m_calMinDate = minDate.get(Calendar.DATE);
                component.m_calMaxYear = maxDate.get(Calendar.YEAR);
                component.m_calMaxMonth = maxDate.get(Calendar.MONTH);
                component.m_calMaxDate = maxDate.get(Calendar.DATE);
            }

            // To Stack
            m_stack.push(tagName);

        }

        else if (tagName.equalsIgnoreCase("TIME"))
        {
            // Same owner lookup as DATE.
            ComponentDescriptor component = null;
            try
            {
                component = (ComponentDescriptor) m_stack.peek();
            }
            catch (ClassCastException e)
            {
                component = new ComponentDescriptor("COLUMNFORMATTER");
                ((ColumnDescriptor)m_stack.peek()).m_componentDescriptor = component;
            }


            // m_element may be null for a column formatter
            if(component.m_element == null || !component.m_element.equalsIgnoreCase("SPINNER"))
            {
               //This is a normal time
               component.m_format = tagName.toUpperCase();

               for (int i = 0; i < attrs.getLength(); i++)
               {
                  String attrName = attrs.getName(i);
                  String value = attrs.getValue(i).trim();
                  if (attrName.equalsIgnoreCase("STYLE"))
                  {
                     if (value.equalsIgnoreCase("SHORT"))
                         component.m_dateTimeStyle = DateFormat.SHORT;
                     else if (value.equalsIgnoreCase("MEDIUM"))
                         component.m_dateTimeStyle = DateFormat.MEDIUM;
                     else if (value.equalsIgnoreCase("LONG"))
                         component.m_dateTimeStyle = DateFormat.LONG;
                     else if (value.equalsIgnoreCase("FULL"))
                         component.m_dateTimeStyle = DateFormat.FULL;
                     else
                             component.m_dateTimeStyle = DateFormat.MEDIUM;
                  }
                  else if (attrName.equalsIgnoreCase("REQUIRED"))
                  {
                     component.m_required = value.equalsIgnoreCase("YES");
                     debug("Storing date/time required: " + component.m_required);
                  }
               }
            }

            else
            {
                // Time spinner defaults: step by hour, medium style, range 00:00:00 to 23:59:59.
                component.m_spinType = "TIME";
                component.m_incrementCaret = Calendar.HOUR;
                component.m_spinFormatStyle = DateFormat.MEDIUM;
                boolean initializeInUse = false;

                Calendar minDate = Calendar.getInstance();
                minDate.clear();
                // All three calendars use the same fixed day, so comparisons depend only on the
                // time of day.
                minDate.set(2000,0,1, 0,0,0);
                Calendar maxDate = Calendar.getInstance();
                maxDate.clear();
                maxDate.set(2000, 0, 1, 23, 59, 59);
                Calendar initializeDate = Calendar.getInstance();
                initializeDate.clear();
                initializeDate.set(2000,0,1,0,0,0);

                for (int i = 0; i < attrs.getLength(); i++)
                {

                    String attrName = attrs.getName(i);
                    String value = attrs.getValue(i).trim();

                    if (attrName.equalsIgnoreCase("REQUIRED"))
                    {
                        component.m_required = value.equalsIgnoreCase("YES");
                    }
                    // we want to load our start time as a Calendar object
                    else if ( attrName.equalsIgnoreCase("MINTIME"))
                    {
                        // getCalTime keeps the default time when the value cannot be read.
                        minDate = getCalTime(minDate, value, tagName);
                    }
                    else if (attrName.equalsIgnoreCase("MAXTIME"))
                    {
                        maxDate = getCalTime(maxDate, value, tagName);
                    }
                    else if (attrName.equalsIgnoreCase("INITIALIZE"))
                    {
                       initializeDate = getCalTime(initializeDate, value, tagName);
                       // As with dates, this is set even when the value failed, so the initial
                       // time does not follow the minimum.
                       initializeInUse = true;
                    }
                    else if (attrName.equalsIgnoreCase("INCREMENTCARET"))
                    {
                       // Only HOUR, MINUTE and SECOND are allowed; anything else is reported.
                       if (value.equalsIgnoreCase("HOUR"))
                           component.m_incrementCaret = Calendar.HOUR;
                       else if (value.equalsIgnoreCase("MINUTE"))
                           component.m_incrementCaret = Calendar.MINUTE;
                       else if (value.equalsIgnoreCase("SECOND"))
                           component.m_incrementCaret = Calendar.SECOND;
                       else
                       {
                           debug("Bad date spin caret value '" + value + "'");
                           processError(SystemResourceFinder.format("badTimeCaret", new Object[] {value, tagName}));
                       }
                    }
                    else if (attrName.equalsIgnoreCase("STYLE"))
                    {

                        if (value.equalsIgnoreCase("SHORT"))
                             component.m_spinFormatStyle = DateFormat.SHORT;
                         else if (value.equalsIgnoreCase("MEDIUM"))
                             component.m_spinFormatStyle = DateFormat.MEDIUM;
                         else if (value.equalsIgnoreCase("LONG"))
                             component.m_spinFormatStyle = DateFormat.LONG;
                         else if (value.equalsIgnoreCase("FULL"))
                             component.m_spinFormatStyle = DateFormat.FULL;
                         else
                         {
                            debug("Bad date/time style value '" + value + "'");
                            processError(SystemResourceFinder.format("badDateTimeStyleFormat", new Object[] {value, tagName}));
                         }
                    }
                }

                //Initialize the value of the item
                if (!initializeInUse)
                {
                   // Without INITIALIZE the spinner starts at the minimum time.
                   initializeDate.set(Calendar.HOUR_OF_DAY, minDate.get(Calendar.HOUR_OF_DAY));
                   initializeDate.set(Calendar.MINUTE, minDate.get(Calendar.MINUTE));
                   initializeDate.set(Calendar.SECOND, minDate.get(Calendar.SECOND));
                }

                debug("Storing date spin info:  initial[" + initializeDate
                      + "] min[" + minDate + "] max[" + maxDate + "]");

                // The minute field is passed as the middle part, so no month adjustment is made
                // and the message shows "h:m:s".
                CheckCalendar(minDate, maxDate, initializeDate, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, ":", tagName);

                // Hours are stored from HOUR_OF_DAY, giving 0 to 23.
                component.m_calInitHour = initializeDate.get(Calendar.HOUR_OF_DAY);
                component.m_calInitMinute = initializeDate.get(Calendar.MINUTE);
                component.m_calInitSecond = initializeDate.get(Calendar.SECOND);
                component.m_calMinHour = minDate.get(Calendar.HOUR_OF_DAY);
                component.m_calMinMinute = minDate.get(Calendar.MINUTE);
                component.m_calMinSecond = minDate.get(Calendar.SECOND);
                component.m_calMaxHour = maxDate.get(Calendar.HOUR_OF_DAY);
                component.m_calMaxMinute = maxDate.get(Calendar.MINUTE);
                component.m_calMaxSecond = maxDate.get(Calendar.SECOND);

            }
            // To Stack
            m_stack.push(tagName);

        }

        else if (tagName.equalsIgnoreCase("ACTIONS"))
        {
            // ACTIONS writes the resource and menu name into the toolbar descriptor, so a TOOLBAR
            // element must already have been seen.
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("RESOURCE"))
                    m_toolBarDescriptor.m_baseName = value;
                else if (attrName.equalsIgnoreCase("NAME"))
				{
					m_toolBarDescriptor.m_menuName = value;
				}
            }
            // To Stack
            m_stack.push(tagName);
        }

        else if (tagName.equalsIgnoreCase("CHOICE")
            || tagName.equalsIgnoreCase("SELECTED")
            || tagName.equalsIgnoreCase("DESELECTED"))
        {
            // CHOICE, SELECTED and DESELECTED must sit directly inside a component; each becomes a
            // choice descriptor of that kind.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            if (component.m_choiceDescriptors == null)
            {
                component.m_choiceDescriptors = new Vector();
            }
            // The choice keeps its tag name, so SELECTED and DESELECTED entries can be told apart
            // from plain choices.
            ChoiceDescriptor choice = new ChoiceDescriptor(tagName);

            for (int i = 0; i < attrs.getLength(); i++)
            {
                String attrName = attrs.getName(i);
                String value = attrs.getValue(i).trim();

                if (attrName.equalsIgnoreCase("NAME"))
                {
                    choice.m_name = value;
                }
            }

            // Appended in document order, and the vector is created on first use.
            component.m_choiceDescriptors.addElement(choice);
            // Pushed so that the TITLE and handler elements inside it attach to this choice.
            m_stack.push(choice);
        }

        else if (tagName.equalsIgnoreCase("NODE"))
        {
            // A NODE must sit directly inside a ROOT or another NODE, since the top is cast to
            // NodeDescriptor.
            NodeDescriptor parent = (NodeDescriptor)m_stack.peek();
            if(parent.m_children == null)
			{
				parent.m_children = new Vector();
			}
			NodeDescriptor child = new NodeDescriptor();
			for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("NAME"))
				{
					child.m_name = value;
					debug("Storing node name: " + child.m_name);
					// Registered in the tree's dictionary by name; a later node with the same name
					// replaces the earlier entry, and unnamed nodes are not registered.
					m_curTree.m_nodeDictionary.put(child.m_name, child);
				}	
			}
			// Children are kept in document order under their parent.
			parent.m_children.add(child);
			m_stack.push(child);
			return;
		}	
 	
        else if (tagName.equalsIgnoreCase("ROOT"))
		{
			// ROOT must sit directly inside the tree component; that component becomes m_curTree
			// for the NODE elements that follow.
			m_curTree = (ComponentDescriptor)m_stack.peek();
            if(m_curTree.m_nodeDictionary == null)
			{	
				// The dictionary is created once per tree and shared by the root and all its
				// nodes.
				m_curTree.m_nodeDictionary = new Hashtable();
			}	
			NodeDescriptor root = new NodeDescriptor();
			for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("NAME"))
				{
					root.m_name = value;
					debug("Storing node name: " + root.m_name);
					m_curTree.m_nodeDictionary.put(root.m_name, root);
				}	
			}
			// A second ROOT in the same tree replaces the first as root, though both stay in the
			// dictionary.
			m_curTree.m_root = root;
			m_stack.push(root);
			return;
		}
			
        else if (tagName.equalsIgnoreCase("MENUBAR"))
		{
			// Each MENUBAR starts a new vector, so only the last one in a panel is kept.
			m_pulldownDescriptors = new Vector();
			m_stack.push(tagName);
		}	
			
        else if (tagName.equalsIgnoreCase("PULLDOWN"))
		{
            // A PULLDOWN is appended to the current menu bar vector, so it must appear inside a
            // MENUBAR.
            PulldownDescriptor pulldown = new PulldownDescriptor();

            for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("RESOURCE"))
				{	
					pulldown.m_baseName = value;
				}	
				else if(attrName.equalsIgnoreCase("NAME"))
				{
					pulldown.m_menuName = value;
				}
			}
			debug("Storing resource name: " + pulldown.m_baseName);
            debug("Storing pulldown name: " + pulldown.m_menuName);
            m_pulldownDescriptors.addElement(pulldown);
            // Pushed so that nested MENU and MENUITEM tag strings sit above it until their end
            // tags.
            m_stack.push(pulldown);
            return;
		}	
			
        else if (tagName.equalsIgnoreCase("TOOLBAR"))
		{
            // Each TOOLBAR replaces the previous toolbar descriptor.
            m_toolBarDescriptor = new ToolBarDescriptor();
            for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("ORIENTATION"))
				{
                   m_toolBarDescriptor.m_orientation = value;
				}
				else if(attrName.equalsIgnoreCase("FLOATABLE"))
				{
                   // Only "YES", in any case, makes the toolbar floatable.
                   m_toolBarDescriptor.m_floatable = value.equalsIgnoreCase("YES");
				}
			}	
			m_stack.push(m_toolBarDescriptor);
			return;
		}
			
        else if (tagName.equalsIgnoreCase("ITEM"))
		{

            // ITEM attaches to a component or a column on top; under any other owner it is pushed
            // but not stored anywhere.
            ItemDescriptor item = new ItemDescriptor();
			for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("NAME"))
				{
					item.m_name = value;
					debug("Storing item name: " + item.m_name);
				}	
			}
            // Items go in the owner's item vector in document order, and the vector is created on
            // first use.
            if (m_stack.peek() instanceof ComponentDescriptor)
			{	
				ComponentDescriptor component = (ComponentDescriptor)m_stack.peek();
				if(component.m_itemDescriptors == null)
				{	
					component.m_itemDescriptors = new Vector();
				}	
				component.m_itemDescriptors.addElement(item);
			}	
            else if (m_stack.peek() instanceof ColumnDescriptor)
			{	
                ColumnDescriptor column = (ColumnDescriptor)m_stack.peek();
                if(column.m_itemDescriptors == null)
				{	
					column.m_itemDescriptors = new Vector();
				}	
				column.m_itemDescriptors.addElement(item);
			}	
			// Pushed so that TITLE, ICON and handler elements attach to this item.
			m_stack.push(item);
			return;
		}	
			
        else if (tagName.equalsIgnoreCase("COLUMN"))
		{
            // COLUMN must sit directly inside a component such as a table; it is added to that
            // component's column vector before its attributes are read.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            ColumnDescriptor column = new ColumnDescriptor();
            if(component.m_tableColumns == null)
			{	
				component.m_tableColumns = new Vector();
			}	
			component.m_tableColumns.addElement(column);
			for(int i=0;i<attrs.getLength();i++)
			{
				String attrName = attrs.getName(i);
				String value = attrs.getValue(i).trim();
				if(attrName.equalsIgnoreCase("NAME"))
				{
					column.m_name = value;
					debug("Storing column name: " + column.m_name);
				}	
				else if(attrName.equalsIgnoreCase("PRIMARY"))
				{
                   // YES values here are compared ignoring case; any other value means false.
                   column.m_primaryColumn = value.equalsIgnoreCase("YES");
				}
				else if(attrName.equalsIgnoreCase("EDITABLE"))
				{
					column.m_editable = value.equalsIgnoreCase("YES");
				}
				else if(attrName.equalsIgnoreCase("HEADERALIGNMENT"))
				{
					// Alignments are stored in upper case.
					column.m_headerAlignment = value.toUpperCase();
				}
				else if(attrName.equalsIgnoreCase("ALIGNMENT"))
				{
					column.m_alignment = value.toUpperCase();
				}
				else if(attrName.equalsIgnoreCase("TREECOLUMN"))
				{
                   column.m_treeColumn = value.equalsIgnoreCase("YES");
				}
				else if(attrName.equalsIgnoreCase("FILL"))
				{
				   column.m_fill = value.equalsIgnoreCase("YES");
				}
				else if(attrName.equalsIgnoreCase("DATATYPE"))
				{
				   column.m_datatype = value;
				}
			}	
			// Pushed so that DATACLASS, ATTRIBUTE, RENDERER, EDITOR and formatter elements attach
			// to this column.
			m_stack.push(column);
			return;
		}
			
        else if (tagName.equalsIgnoreCase("BUTTONGROUP"))
        {

            // The group itself is a component in the list, with a vector for its buttons.
            ComponentDescriptor component = new ComponentDescriptor(tagName);
            m_componentDescriptors.addElement(component);
            // Stays true until the BUTTONGROUP end tag.
            inButtonGroup = true;
            curButtonGroup = component;
            component.m_groupButtons = new Vector();

            // Attributes are read before pushing, so the group's NAME is set before any child
            // copies it.
            processComponentAttributes(attrs, component);

            m_stack.push(component);

        }
        else if (tagName.equalsIgnoreCase("LABEL")
            || tagName.equalsIgnoreCase("IMAGE")
            || tagName.equalsIgnoreCase("CUSTOM")
            || tagName.equalsIgnoreCase("GROUPBOX")
            || tagName.equalsIgnoreCase("RADIOBUTTON")
            || tagName.equalsIgnoreCase("CHECKBOX")
            || tagName.equalsIgnoreCase("COMBOBOX")
            || tagName.equalsIgnoreCase("TEXTFIELD")
            || tagName.equalsIgnoreCase("SPINNER")
            || tagName.equalsIgnoreCase("TEXTAREA")
            || tagName.equalsIgnoreCase("SLIDER")
            || tagName.equalsIgnoreCase("PROGRESSBAR")
            || tagName.equalsIgnoreCase("TREE")
            || tagName.equalsIgnoreCase("LIST")
            || tagName.equalsIgnoreCase("TABLE")
            || tagName.equalsIgnoreCase("BUTTON"))
        {
            // Each of these tags becomes a ComponentDescriptor, with its tag as the element name,
            // added in document order.
            ComponentDescriptor component = new ComponentDescriptor(tagName);
            m_componentDescriptors.addElement(component);
            processComponentAttributes(attrs, component);
            // Done after processComponentAttributes, so inside a button group the group's name
            // overrides a GROUP attribute.
            if (inButtonGroup)
                component.m_group = curButtonGroup.m_name;
            m_stack.push(component);
        }
        else if (tagName.equalsIgnoreCase("SPLITPANE"))
        {
            // A split pane is parsed by its own definition, built from the same base name and
            // looked up by this element's NAME.
            ComponentDescriptor component = new ComponentDescriptor(tagName);
            processComponentAttributes(attrs, component);
            try
            {
                // Without a file path the nested definition locates its own document by base name
                // and locale; otherwise it reads the same file with this bundle and these panel
                // definitions.
                if (m_sxml == null)
                {
                    component.m_splitPaneDefinition =
                        new XMLSplitPaneDefinition(m_baseName, m_locale, component.m_name);
                }
                else
                {
                    component.m_splitPaneDefinition =
                        new XMLSplitPaneDefinition(m_baseName, m_bundle, component.m_name, m_sxml, m_panelDefinitions);
                }

                // Name and position come from the nested definition; when it fails, the values
                // from this element's attributes stay.
                component.m_name = component.m_splitPaneDefinition.getSplitPane().m_name;
                component.m_position = component.m_splitPaneDefinition.getSplitPane().m_position;
            }
            catch (ParseException e)
            {
                // Failures of the nested definition become messages in this definition's exception
                // instead of stopping the parse.
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("Parse exception processing TabbedPane");
            }
            catch (IOException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("IO exception processing TabbedPane");
            }
            catch (PDMLSpecificationException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                // Specification errors from the nested definition are added as a whole exception,
                // keeping their messages grouped.
                m_pdmlException.addException(e);
                debug("Specification exception processing SplitPane");
            }

            // The pane is added whether or not its nested definition succeeded.
            m_componentDescriptors.addElement(component);
            m_stack.push(component);

            // From here until the end tag, the pane's contents are ignored by this handler.
            inSubPane = true;
        }
        else if (tagName.equalsIgnoreCase("DECKPANE"))
        {
            // Same sequence as SPLITPANE, using a deck pane definition.
            ComponentDescriptor component = new ComponentDescriptor(tagName);
            processComponentAttributes(attrs, component);
            try
            {
                if (m_sxml == null)
                {
                    component.m_deckPaneDefinition =
                        new XMLDeckPaneDefinition(m_baseName, m_locale, component.m_name);
                }
                else
                {
                    component.m_deckPaneDefinition =
                        new XMLDeckPaneDefinition(m_baseName, m_bundle, component.m_name, m_sxml, m_panelDefinitions);
                }

                component.m_name = component.m_deckPaneDefinition.getDeckPane().m_name;
                component.m_position = component.m_deckPaneDefinition.getDeckPane().m_position;
            }
            catch (ParseException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("Parse exception processing DeckPane");
            }
            catch (IOException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("IO exception processing TabbedPane");
            }
            catch (PDMLSpecificationException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addException(e);
                debug("Specification exception processing DeckPane");
            }

            // Added even when the nested deck definition failed.
            m_componentDescriptors.addElement(component);
            m_stack.push(component);

            inSubPane = true;
        }
        else if (tagName.equalsIgnoreCase("TABBEDPANE"))
        {
            // Same sequence as SPLITPANE, using a tabbed pane definition.
            ComponentDescriptor component = new ComponentDescriptor(tagName);

            processComponentAttributes(attrs, component);

            try
            {
                if (m_sxml == null)
                {
                    component.m_tabbedPaneDefinition =
                        new XMLTabbedPaneDefinition(m_baseName, m_locale, component.m_name);
                }
                else
                {
                    component.m_tabbedPaneDefinition =
                        new XMLTabbedPaneDefinition(m_baseName, m_bundle, component.m_name, m_sxml, m_panelDefinitions);
                }

                component.m_name = component.m_tabbedPaneDefinition.getTabbedPane().m_name;
                component.m_position = component.m_tabbedPaneDefinition.getTabbedPane().m_position;
            }
            catch (ParseException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("Parse exception processing TabbedPane");
            }
            catch (IOException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addMessage(e.getMessage());
                debug("IO exception processing TabbedPane");
            }
            catch (PDMLSpecificationException e)
            {
                if (m_pdmlException == null)
                {
                    Object[] arguments = { m_documentName };
                    m_pdmlException = new PDMLSpecificationException(
                        SystemResourceFinder.format("failedToValidate", arguments));
                }

                m_pdmlException.addException(e);
                debug("Specification exception processing TabbedPane");
            }
            // Added even when the nested tabbed definition failed.
            m_componentDescriptors.addElement(component);
            m_stack.push(component);

            inSubPane = true;
        }
        else
        {
            // Unknown tags are still pushed, so the matching pop in endElement stays balanced and
            // any text inside them reaches writeChars.
            m_stack.push(tagName);
            debug("Invalid TagName: " + tagName);
        }
    }

    public void endElement(String name)
    {
        // Text is handed on before anything is popped, because writeChars expects the tag name on
        // top and its owner beneath it.
        if (!m_chars.trim().equals(""))
        {

		    writeChars();
            m_chars = "";
        }
		// Ends group membership; the group descriptor itself is popped below.
		if (name.equalsIgnoreCase("BUTTONGROUP"))
		{
			inButtonGroup = false;
		}
        // Clearing the flag before the pop below lets the pane's own end tag pop the pane
        // component.
        if (name.equalsIgnoreCase("TABBEDPANE") ||
            name.equalsIgnoreCase("DECKPANE") ||
            name.equalsIgnoreCase("SPLITPANE") )
        {
            inSubPane = false;
        }
		// Each matching end tag pops exactly one entry pushed by its start tag; nothing is popped
		// for sub-pane contents.
		if (found && !inSubPane)
		{
			m_stack.pop();
			if (m_stack.empty())
			{
				found = false;
                // The stack is empty only when the panel descriptor itself was popped, so the
                // panel is complete and the rest of the document is skipped.
                throw new AbortException(this); // unwind
			}
		}
    }

    public void characters(char[] ch, int start, int length)
    {
        if (found && !inSubPane)
        {
            // Text is kept only while a tag name is on top; text directly inside a descriptor
            // element, such as whitespace between children, is dropped.
            if(!(m_stack.peek() instanceof String))
            {
                debug("STRING expected on the stack");
                return;
            }
            // SAX may deliver one element's text in several calls, so the pieces are joined.
            m_chars += new String(ch, start, length);
        }
    }

    private void writeChars()
    {
        // Surrounding whitespace is removed before the text is converted or stored.
        String c = m_chars.trim();
        // The tag is popped so its owner can be read with peek; every path pushes it back, either
        // at the end or before an early return, so endElement's pop still matches.
        String tag = (String)m_stack.pop();

        // Screen size is read from the PDML attribute instead, so its element text is ignored.
        if (tag.equalsIgnoreCase("BASESCREENSIZE"))
        {
            // Nothing to store.
        }

        else if (tag.equalsIgnoreCase("LOCATION"))
        {
           // LOCATION text is "x,y", for example "10, 20" sets the location to (10, 20); the top
           // must be a component.
           ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
           String pos = c;
           int xPos = pos.indexOf (',');
           if (xPos == -1)
           {
                debug("Component location '" + pos + "' invalid");
                processError(SystemResourceFinder.format("locationNotValid",
                     new Object[]{pos,component.m_element}));
                // Pushes the tag back before returning early, keeping the stack balanced.
                m_stack.push(tag);
                return;
           }
           else
           {
                int x, y;
                String xc = pos.substring(0, xPos).trim();
                String yc = pos.substring(xPos+1).trim();
                try
                {
                    // Either number failing leaves the location unchanged.
                    x = Integer.parseInt (xc);
                    y = Integer.parseInt (yc);
                    component.m_position.setLocation (x, y);
                }
                catch (NumberFormatException e)
                {
                    debug("Component location '" + pos + "' invalid");
                    processError(e, tag + "= " + c);
                    m_stack.push(tag);
                    return;
                }
                debug("Storing component location: " + pos);
           }
        }

        else if (tag.equalsIgnoreCase("SIZE"))
        {
           // SIZE text is "width,height" and applies to the panel or to a component, depending on
           // the owner.
           String size = c;
           int xPos = size.indexOf(',');
           if (xPos == -1)
           {
                debug("Component size '" + size + "' invalid");
                processError(SystemResourceFinder.format("sizeNotValid", new Object[] { size, tag }));
                m_stack.push(tag);
                return;
            }
            else
            {
                int width, height;
                String w = size.substring(0, xPos).trim();
                String h = size.substring(xPos+1).trim();
                try
                {
                    width = Integer.parseInt (w);
                    height = Integer.parseInt (h);
					// A panel size goes to the panel descriptor's size, and a component size goes
					// to its position rectangle.
					if (m_stack.peek() instanceof PanelDescriptor)
						m_panelDescriptor.m_size.setSize (width, height);
					else if (m_stack.peek() instanceof ComponentDescriptor)
						((ComponentDescriptor) m_stack.peek()).m_position.setSize (width, height);
                }
                catch (NumberFormatException e)
                {
                    debug("Panel size '" + size + "' invalid");
                    processError(e, tag + "= " + c);
                    m_stack.push(tag);
                    return;
                }
                debug("Storing size: " + size);
            }
       }

       else if (tag.equalsIgnoreCase("DATACLASS"))
       {
          // Data class and attribute text go to a component or a column; other owners ignore it.
          if (m_stack.peek() instanceof ComponentDescriptor)
          {
              ((ComponentDescriptor)m_stack.peek())
                   .m_dataClass = c;
              debug("Storing DataClass: " + ((ComponentDescriptor)m_stack.peek())
                   .m_dataClass);
          }
          else if (m_stack.peek() instanceof ColumnDescriptor)
          {
              ((ColumnDescriptor)m_stack.peek())
                   .m_dataClass = c;
              debug("Storing DataClass: " + ((ColumnDescriptor)m_stack.peek())
                   .m_dataClass);
          }
       }

       else if (tag.equalsIgnoreCase("ATTRIBUTE"))
       {
          if (m_stack.peek() instanceof ComponentDescriptor)
          {
              ((ComponentDescriptor)m_stack.peek())
                   .m_attribute = c;
              debug("Storing Attribute: " + ((ComponentDescriptor)m_stack.peek())
                   .m_attribute);
          }
          else if (m_stack.peek() instanceof ColumnDescriptor)
          {
              ((ColumnDescriptor)m_stack.peek())
                   .m_attribute = c;
              debug("Storing Attribute: " + ((ColumnDescriptor)m_stack.peek())
                   .m_attribute);
          }

       }

		// Could represent a panel, component, item or node icon
		else if (tag.equalsIgnoreCase("ICON"))
		{
			// ICON text is a bundle key or a plain path; it is kept as the key, and the localized
			// value replaces it when the bundle has that key.
			Object out = m_stack.peek();
			if (out instanceof PanelDescriptor)
			{	
                ((PanelDescriptor)out).m_icon = c;
                ((PanelDescriptor)out).m_iconBundle = c;
                // A missing key is silently ignored, so the raw text stays as the value.
                try
                {
                    ((PanelDescriptor)out).m_icon = m_bundle.getString(((PanelDescriptor)out).m_iconBundle);
                }
                catch (MissingResourceException e)
                {
                }
                debug("Storing panel icon: " + ((PanelDescriptor)out).m_icon);
			}	
			else if (out instanceof ComponentDescriptor)
			{	
                ((ComponentDescriptor)out).m_icon = c;
                ((ComponentDescriptor)out).m_iconBundle = c;
                try
                {
                    ((ComponentDescriptor)out).m_icon = m_bundle.getString(((ComponentDescriptor)out).m_iconBundle);
                }
                catch (MissingResourceException e)
                {
                }
                debug("Storing button icon: " + ((ComponentDescriptor)out).m_icon);
			}	
			else if (out instanceof ItemDescriptor)
			{	
                ((ItemDescriptor)out).m_imageFile = c;
                ((ItemDescriptor)out).m_imageFileBundle = c;
                try
                {
                    ((ItemDescriptor)out).m_imageFile = m_bundle.getString(((ItemDescriptor)out).m_imageFileBundle);
                }
                catch (MissingResourceException e)
                {
                }
                debug("Storing item image file: " + ((ItemDescriptor)out).m_imageFile);
            }
			else if (out instanceof NodeDescriptor)
			{
                ((NodeDescriptor)out).m_imageFile = c;
                ((NodeDescriptor)out).m_imageFileBundle = c;
                try
                {
                    ((NodeDescriptor)out).m_imageFile = m_bundle.getString(((NodeDescriptor)out).m_imageFileBundle);
                }
                catch (MissingResourceException e)
                {
                }
                debug("Storing node icon: " + ((NodeDescriptor)out).m_imageFile);
             }

        }

		else if (tag.equalsIgnoreCase("ACTIVATE"))
		{
            // ACTIVATE must sit directly inside the panel, since the top is cast to
            // PanelDescriptor.
            PanelDescriptor component = (PanelDescriptor) m_stack.peek();
            component.m_activationHandler = c;
            debug("Storing panel activation handler: " + component.m_activationHandler);
		}

        else if (tag.equalsIgnoreCase("FORMAT"))
        {
			// A column gets a formatter descriptor created on demand, so FORMAT text works without
			// a REQUIRED attribute.
			ComponentDescriptor formatter = null;
            if (m_stack.peek() instanceof ComponentDescriptor) {
				formatter = (ComponentDescriptor) m_stack.peek();
            } else if (m_stack.peek() instanceof ColumnDescriptor) {
                formatter = ((ColumnDescriptor)m_stack.peek())
					.m_componentDescriptor;
			if(formatter == null)
			{
				formatter = new ComponentDescriptor("COLUMNFORMATTER");
				((ColumnDescriptor)m_stack.peek())
												.m_componentDescriptor = formatter;
			}	
            }
            // The text replaces any type set earlier by a SHORT, DATE or similar element.
            formatter.m_format = c;
            debug("Storing component format: " + formatter.m_format);
        }

		else if (tag.equalsIgnoreCase("ACTION"))
		{
            // ACTION and ADJUST both write the component's action, so a later one replaces an
            // earlier one.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_action = c;
            debug("Storing component action: " + component.m_action);
		}

		else if (tag.equalsIgnoreCase("DOUBLECLICK"))
		{
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_doubleClick = c;
            debug("Storing component double click handler: " + component.m_doubleClick);
		}

        else if (tag.equalsIgnoreCase("TITLE"))
        {
            // TITLE works for panels, components, choices, items, nodes and columns; each keeps
            // the key and, when the bundle has it, the localized text.
            Object out = m_stack.peek();
			if (out instanceof PanelDescriptor)
			{	
                ((PanelDescriptor)out).m_title = c;
                ((PanelDescriptor)out).m_titleBundle = c;
                try
                {
                    ((PanelDescriptor)out).m_title = m_bundle.getString(((PanelDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

				debug("Storing panel title: " + ((PanelDescriptor)out).m_title);
		    }	
			else if (out instanceof ComponentDescriptor)
			{	
                ((ComponentDescriptor)out).m_title = c;
                ((ComponentDescriptor)out).m_titleBundle = c;
                try
                {
                    ((ComponentDescriptor)out).m_title = m_bundle.getString(((ComponentDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

                // Mnemonics are taken only for elements not in this list, so a label's "%" text
                // stays unchanged. The check runs on the localized text.
                if ( !((ComponentDescriptor)out).m_element.equals("LABEL")
                    && !((ComponentDescriptor)out).m_element.equals("IMAGE")
                    && !((ComponentDescriptor)out).m_element.equals("GROUPBOX")
                    && !((ComponentDescriptor)out).m_element.equals("COMBOBOX")
                    && !((ComponentDescriptor)out).m_element.equals("TEXTFIELD")
                    && !((ComponentDescriptor)out).m_element.equals("TEXTAREA") )
                {
                    checkMnemonic(((ComponentDescriptor)out));
                }

                debug("Storing component title: " + ((ComponentDescriptor)out).m_title);
                // A mnemonic of 0 means the title had no '%' marker.
                if(((ComponentDescriptor)out).m_mnemonic != 0)
                {
                  debug("Storing component mnemonic: " + ((ComponentDescriptor)out).m_mnemonic);
                }

			}	
			else if (out instanceof ChoiceDescriptor)
			{	
                ((ChoiceDescriptor)out).m_title = c;
                ((ChoiceDescriptor)out).m_titleBundle = c;
                try
                {
                    ((ChoiceDescriptor)out).m_title = m_bundle.getString(((ChoiceDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

				debug("Storing choice title: |" + ((ChoiceDescriptor)out).m_title + "|");
			}	
			else if (out instanceof ItemDescriptor)
			{	
                ((ItemDescriptor)out).m_title = c;
                ((ItemDescriptor)out).m_titleBundle = c;
                try
                {
                    ((ItemDescriptor)out).m_title = m_bundle.getString(((ItemDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

				debug("Storing item title: " + ((ItemDescriptor)out).m_title);
			}	
			else if (out instanceof NodeDescriptor)
			{	
                ((NodeDescriptor)out).m_title = c;
                ((NodeDescriptor)out).m_titleBundle = c;
                try
                {
                    ((NodeDescriptor)out).m_title = m_bundle.getString(((NodeDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

				debug("Storing node title: " + ((NodeDescriptor)out).m_title);
			}
			else if (out instanceof ColumnDescriptor)
			{	
                ((ColumnDescriptor)out).m_title = c;
                ((ColumnDescriptor)out).m_titleBundle = c;
                try
                {
                    ((ColumnDescriptor)out).m_title = m_bundle.getString(((ColumnDescriptor)out).m_titleBundle);
                }
                catch (MissingResourceException e)
                {
                }

				debug("Storing column title: " + ((ColumnDescriptor)out).m_title);
			}
		}

		else if (tag.equalsIgnoreCase("STYLE"))
		{
            // STYLE text must sit directly inside a component.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_style = c;
            debug("Storing component style: " + component.m_style);
		}

		else if (tag.equalsIgnoreCase("DEFAULTWIDTH"))
		{
            // DEFAULTWIDTH must sit directly inside a column; a bad number keeps the previous
            // width and is reported.
            ColumnDescriptor column = (ColumnDescriptor) m_stack.peek();
            try
            {
                column.m_defaultWidth = Integer.parseInt (c);
            }
            catch (NumberFormatException e)
            {
                debug("Component default width '" + c + "' invalid");
                processError(e, tag + "= " + c);
            }
            debug("Storing default width: " + column.m_defaultWidth);
		}

		else if (tag.equalsIgnoreCase("MINVALUE"))
		{
            // MINVALUE and MAXVALUE as elements set the component's integer range, separate from
            // the formatter attributes of the same names.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            try
            {
                component.m_minValue = Integer.parseInt (c);
            }
            catch (NumberFormatException e)
            {
                debug("Component min value '" + c + "' invalid");
                processError(e, tag + "= " + c);
            }
            debug("Storing component min value: " + component.m_minValue);
		}

		else if (tag.equalsIgnoreCase("MAXVALUE"))
		{
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            try
            {
                component.m_maxValue = Integer.parseInt (c);
            }
            catch (NumberFormatException e)
            {
                debug("Component max value '" + c + "' invalid");
                processError(e, tag + "= " + c);
            }
            debug("Storing component max value: " + component.m_maxValue);
		}

		else if (tag.equalsIgnoreCase("MAJORTICKS"))
		{
            // Tick counts must be whole numbers; a bad one keeps the previous value.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            try
            {
                component.m_majorTicks = Integer.parseInt (c);
            }
            catch (NumberFormatException e)
            {
                debug("Component major ticks '" + c + "' invalid");
                processError(e, tag + "= " + c);
            }
            debug("Storing component major ticks: " + component.m_majorTicks);
		}

		else if (tag.equalsIgnoreCase("MINORTICKS"))
		{
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            try
            {
                component.m_minorTicks = Integer.parseInt (c);
            }
            catch (NumberFormatException e)
            {
                debug("Component minor ticks '" + c + "' invalid");
                processError(e, tag + "= " + c);
            }
            debug("Storing component minor ticks: " + component.m_minorTicks);
		}

		else if (tag.equalsIgnoreCase("ADJUST"))
		{
            // ADJUST is stored as the component's action, the same field ACTION uses.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_action = c;
            debug("Storing component action: " + component.m_action);
		}

        else if (tag.equalsIgnoreCase("ENABLE"))
        {
            // Handler lists apply only to choices, items and nodes; under any other owner the text
            // is dropped.
            HandlerTask enableTask;
            Object out = m_stack.peek();
            if(out instanceof ChoiceDescriptor)
			{	
				ChoiceDescriptor component = (ChoiceDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				// ENABLE tasks are created with code 1; each element adds another task, so
				// repeated elements build up rather than replace.
				enableTask = new HandlerTask(1);
				String commaList = c;
				debug("Storing enable actions: " + commaList);
				getComponents (commaList, enableTask);
				component.m_handlerTasks.addElement(enableTask);
			}	
			else if(out instanceof ItemDescriptor)
			{	
				ItemDescriptor component = (ItemDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				enableTask = new HandlerTask(1);
				String commaList = c;
				debug("Storing enable actions: " + commaList);
				getComponents (commaList, enableTask);
				component.m_handlerTasks.addElement(enableTask);
			}	
			else if(out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				enableTask = new HandlerTask(1);
				String commaList = c;
				debug("Storing enable actions: " + commaList);
				getComponents (commaList, enableTask);
				component.m_handlerTasks.addElement(enableTask);
			}
  
        }

        else if (tag.equalsIgnoreCase("DISABLE"))
        {
            // Same pattern as ENABLE, with code 2.
            HandlerTask disableTask;

            Object out = m_stack.peek();
            if(out instanceof ChoiceDescriptor)
			{	
				ChoiceDescriptor component = (ChoiceDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				disableTask = new HandlerTask(2);
				String commaList = c;
				debug("Storing disable actions: " + commaList);
				getComponents (commaList, disableTask);
				component.m_handlerTasks.addElement(disableTask);
			}	
			else if(out instanceof ItemDescriptor)
			{	
				ItemDescriptor component = (ItemDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				disableTask = new HandlerTask(2);
				String commaList = c;
				debug("Storing disable actions: " + commaList);
				getComponents (commaList, disableTask);
				component.m_handlerTasks.addElement(disableTask);
			}
			else if(out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}	
				disableTask = new HandlerTask(2);
				String commaList = c;
				debug("Storing disable actions: " + commaList);
				getComponents(commaList, disableTask);
				component.m_handlerTasks.addElement(disableTask);
			}	
  
        }

        else if (tag.equalsIgnoreCase("REFRESH"))
        {
            // Same pattern as ENABLE, with code 3.
            HandlerTask refreshTask;

            Object out = m_stack.peek();
            if(out instanceof ChoiceDescriptor)
			{	
				ChoiceDescriptor component = (ChoiceDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				refreshTask = new HandlerTask(3);
				String commaList = c;
				debug("Storing refresh actions: " + commaList);
				getComponents (commaList, refreshTask);
				component.m_handlerTasks.addElement(refreshTask);
			}	
			else if(out instanceof ItemDescriptor)
			{	
				ItemDescriptor component = (ItemDescriptor) out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				refreshTask = new HandlerTask(3);
				String commaList = c;
				debug("Storing refresh actions: " + commaList);
				getComponents (commaList, refreshTask);
				component.m_handlerTasks.addElement(refreshTask);
			}	
			else if(out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}	
				refreshTask = new HandlerTask(3);
				String commaList = c;
				debug("Storing refresh actions: " + commaList);
				getComponents(commaList, refreshTask);
				component.m_handlerTasks.addElement(refreshTask);
			}	
  
        }

		else if (tag.equalsIgnoreCase("SHOW"))
		{
			// SHOW tasks use code 4 and list component names just like the others.
			HandlerTask addTask;
			
            Object out = m_stack.peek();
			if (out instanceof ChoiceDescriptor)
			{
				ChoiceDescriptor component = (ChoiceDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}	
				addTask = new HandlerTask(4);
                String commaList = c;
                debug("Storing add actions: " + commaList);
                getComponents (commaList, addTask);
				component.m_handlerTasks.addElement(addTask);
			}	
			else if (out instanceof ItemDescriptor)
			{
				ItemDescriptor component = (ItemDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}	
				addTask = new HandlerTask(4);
                String commaList = c;
                debug("Storing add actions: " + commaList);
                getComponents (commaList, addTask);
				component.m_handlerTasks.addElement(addTask);
			}	
			else if (out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}	
				addTask = new HandlerTask(4);
                String commaList = c;
                debug("Storing add actions: " + commaList);
                getComponents (commaList, addTask);
				component.m_handlerTasks.addElement(addTask);
			}	
        
        }

		else if (tag.equalsIgnoreCase("HIDE"))
		{
			// HIDE tasks use code 5.
			HandlerTask removeTask;
            Object out = m_stack.peek();
			if(out instanceof ChoiceDescriptor)
			{	
				ChoiceDescriptor component = (ChoiceDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				removeTask = new HandlerTask(5);
				String commaList = c;
				debug("Storing remove actions: " + commaList);
				getComponents(commaList, removeTask);
				component.m_handlerTasks.addElement(removeTask);
			}	
			else if(out instanceof ItemDescriptor)
			{	
				ItemDescriptor component = (ItemDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				removeTask = new HandlerTask(5);
				String commaList = c;
				debug("Storing remove actions: " + commaList);
				getComponents(commaList, removeTask);
				component.m_handlerTasks.addElement(removeTask);
			}	
			else if(out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor)out;
				if(component.m_handlerTasks == null)
				{	
					component.m_handlerTasks = new Vector();
				}	
				removeTask = new HandlerTask(5);
				String commaList = c;
				debug("Storing remove actions: " + commaList);
				getComponents(commaList, removeTask);
				component.m_handlerTasks.addElement(removeTask);
			}	
        
        }

		else if (tag.equalsIgnoreCase("DISPLAY"))
		{
            // DISPLAY uses code 6; its text goes through the same comma split, so a single panel
            // name becomes a one-element list.
            Object out = m_stack.peek();
			HandlerTask displayTask;
			if(out instanceof ChoiceDescriptor)
			{
				ChoiceDescriptor component = (ChoiceDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				displayTask = new HandlerTask(6);
				String panelName = c;
				debug("Storing display actions: " + panelName);
				getComponents(panelName, displayTask);
				component.m_handlerTasks.addElement(displayTask);
			}	
			else if(out instanceof ItemDescriptor)
			{
				ItemDescriptor component = (ItemDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				displayTask = new HandlerTask(6);
				String panelName = c;
				debug("Storing display actions: " + panelName);
				getComponents(panelName, displayTask);
				component.m_handlerTasks.addElement(displayTask);
			}	
			else if(out instanceof NodeDescriptor)
			{
				NodeDescriptor component = (NodeDescriptor)out;
				if(component.m_handlerTasks == null)
				{
					component.m_handlerTasks = new Vector();
				}
				displayTask = new HandlerTask(6);
				String panelName = c;
				debug("Storing display actions: " + panelName);
				getComponents(panelName, displayTask);
				component.m_handlerTasks.addElement(displayTask);
			}	
        
        }

		else if (tag.equalsIgnoreCase("STEP"))
		{
		}
		
		// Custom components specify a manager class
		else if (tag.equalsIgnoreCase("MANAGERCLASS"))
		{
            // MANAGERCLASS must sit directly inside a component and names its manager class.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_componentManager = c;
            debug("Storing custom component manager: " + component.m_componentManager);
		}
		
		else if (tag.equalsIgnoreCase("FLYOVER"))
		{
            // Flyover text is localized the same way as titles, keeping the key in
            // m_flyoverBundle.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_flyoverText = c;
            component.m_flyoverBundle = c;
            try
            {
                component.m_flyoverText = m_bundle.getString(component.m_flyoverBundle);
            }
            catch (MissingResourceException e)
            {
            }

            // Uses the same element list as titles, so flyovers of components that take mnemonics
            // lose their '%' marker without recording a mnemonic.
            if ( !component.m_element.equals("LABEL")
                 && !component.m_element.equals("IMAGE")
                 && !component.m_element.equals("GROUPBOX")
                 && !component.m_element.equals("COMBOBOX")
                 && !component.m_element.equals("TEXTFIELD")
                 && !component.m_element.equals("TEXTAREA") )
            {
                 component.m_flyoverText = removeMnemonic (component.m_flyoverText);
            }

            debug("Storing component flyover text: " + component.m_flyoverText);
		}

		else if (tag.equalsIgnoreCase("HELPALIAS"))
		{
            // HELPALIAS text is stored as given, without a bundle lookup.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_aliasName = c;
            debug("Storing component alias name: " + component.m_aliasName);
		}

		else if (tag.equalsIgnoreCase("HELPLINK") )
		{
            // Help links are localized like titles when the bundle has the key.
            ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
            component.m_helpLink = c;
            component.m_helpLinkBundle = c;
            try
            {
                component.m_helpLink = m_bundle.getString(component.m_helpLinkBundle);
            }
            catch (MissingResourceException e)
            {
            }

            debug("Storing help link: " + component.m_helpLink);
		}
		else if (tag.equalsIgnoreCase("ITEMLINK") )
		{
		}
		else if (tag.equalsIgnoreCase("RENDERER") )
		{
            // A renderer under a component names the component's renderer; under a column it names
            // the cell renderer.
            if(m_stack.peek() instanceof ComponentDescriptor) {
                ComponentDescriptor component = (ComponentDescriptor) m_stack.peek();
                component.m_renderer = c;
                debug("Storing component renderer class: " + component.m_renderer);
            } else if(m_stack.peek() instanceof ColumnDescriptor) {
                ColumnDescriptor column = (ColumnDescriptor)m_stack.peek();
                column.m_cellRenderer = c;
                debug("Storing column renderer class: " + column.m_cellRenderer);
            }
		}
		else if (tag.equalsIgnoreCase("EDITOR") )
		{
            // EDITOR must sit directly inside a column.
            ColumnDescriptor column = (ColumnDescriptor)m_stack.peek();
            column.m_cellEditor = c;
            debug("Storing column editor" + column.m_cellEditor);
		}
		else if (tag.equalsIgnoreCase("SEPARATOR") )
		{
		}
		
		else if (tag.equalsIgnoreCase("EXPANDEDICON") )
		{
            // EXPANDEDICON must sit directly inside a ROOT or NODE, and it is localized like ICON.
            NodeDescriptor node = (NodeDescriptor)m_stack.peek();
            node.m_expandedImageFile = c;
            node.m_expandedImageFileBundle = c;
            try
            {
                node.m_expandedImageFile = m_bundle.getString(node.m_expandedImageFileBundle);
            }
            catch (MissingResourceException e)
            {
            }

            debug("Storing node expanded icon: " + node.m_expandedImageFile);
		}

		// put the tag name onto the stack
        m_stack.push(tag);
    }

    /**
     * The remaining handler callbacks need no action, since elements and text are fully handled
     * above.
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
    {
    }

    public void processingInstruction(java.lang.String target, java.lang.String data)
    {
    }

    public void setDocumentLocator(Locator locator)
    {
    }

    public void skippedEntity(java.lang.String name)
    {
    }

   
    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri)
    {
    }

    public void endPrefixMapping(java.lang.String prefix)
    {
    } 

    
	/**
	 * Reads the attributes shared by all component elements; YES values ignore case, SELECTION is
	 * stored in upper case, and unknown attributes are only traced.
	 */
	private void processComponentAttributes(AttributeList attrs, ComponentDescriptor component)
	{		
        for (int i = 0; i < attrs.getLength(); i++)
        {
            String attrName = attrs.getName(i);
            String value = attrs.getValue(i).trim();

            if (attrName.equalsIgnoreCase("NAME"))
            {
                component.m_name = value;
            }
            else if (attrName.equalsIgnoreCase("DISABLED"))
            {
                component.m_disabled = value.equalsIgnoreCase("YES");
            }
            else if (attrName.equalsIgnoreCase("GROUP"))
            {
                component.m_group = value;
            }
            else if (attrName.equalsIgnoreCase("EDITABLE"))
            {
                component.m_editable = value.equalsIgnoreCase("YES");
            }
            else if (attrName.equalsIgnoreCase("MASKED"))
            {
                component.m_masked = value.equalsIgnoreCase("YES");
            }
            else if (attrName.equalsIgnoreCase("WRAP"))
            {
                component.m_wrap = value.equalsIgnoreCase("YES");
            }
            else if (attrName.equalsIgnoreCase("ORIENTATION"))
            {
                component.m_orientation = value;
            }
            else if (attrName.equalsIgnoreCase("SELECTION"))
            {
                component.m_selection = value.toUpperCase();
            }
            else if (attrName.equalsIgnoreCase("TREETABLE"))
            {
                 component.m_treeTable = value.equalsIgnoreCase("YES");
            }
            else
            {
                debug("Unknown Attribute '" + attrName + "' = " + value + " encountered");
            }
            
        }
    }
    
    /**  
    *    Retrieves date from XML header file and inserts it into the provided
    *    Calendar object.  If the date is illegal, an error is recorded and
    *    the Calendar object is returned unchanged.
    *    @param calDate A Calendar object initialized to the default date.
    *    @param inputDate A String object containing the date of the XML format yyyy-mm-dd
    *    @param elementName A String object containing the name of the DATE element
    */
   Calendar getCalDate(Calendar calDate, String inputDate, String elementName)
   {
      // Both '-' and '/' separate the parts, so "2001-03-15" and "2001/03/15" read the same way;
      // missing parts become "" and fail to parse.
      StringTokenizer tk = new StringTokenizer(inputDate, "-/");
      String year = tk.hasMoreTokens() ? tk.nextToken() : "";
      String month = tk.hasMoreTokens() ? tk.nextToken() : "";
      String day = tk.hasMoreTokens() ? tk.nextToken() : "";
      int y;
      int m;
      int d;
      try
      {
         //Cast corresponding items strings into int format
         y = Integer.valueOf(year.trim()).intValue();
         m = Integer.valueOf(month.trim()).intValue();
         d = Integer.valueOf(day.trim()).intValue();
         // Only the month is range-checked here; an out-of-range month is reported the same way as
         // non-numeric text.
         if(m > 12 || m < 1)
            throw new NumberFormatException();
      }
      catch(NumberFormatException e)
      {
          debug("Date intepretation failed for '" +  inputDate);
          processError(SystemResourceFinder.format("badPDMLDate", new Object[] {inputDate, elementName}));
          return calDate;
      }

      // Converts to Calendar's zero-based month, for example "2001-03-15" sets year 2001, month 2,
      // day 15. Days are not checked, and the calendar from Calendar.getInstance is lenient, so
      // day 30 in February rolls into March.
      m--;
      //add each to calendar instance
      calDate.set(y, m, d);
      return calDate;
       
   }

   /**  
    *    Retrieves time from XML header file and inserts it into the provided
    *    Calendar object.  If the time is illegal, an error is recorded and
    *    the Calendar object is returned unchanged.
    *    @param calTime A Calendar object initialized to the default time.
    *    @param inputTime A String object containing the time of the XML format hh:mm:ss
    *    @param elementName A String object containing the name of the TIME element
    */
   Calendar getCalTime(Calendar calTime, String inputTime, String elementName)
   {
      // Expects three colon-separated parts; "13:05" has no seconds, fails to parse and keeps the
      // default time.
      StringTokenizer tm = new StringTokenizer(inputTime, ":");
      String hours = tm.hasMoreTokens() ? tm.nextToken() : "";
      String minutes = tm.hasMoreTokens() ? tm.nextToken() : "";
      String seconds = tm.hasMoreTokens() ? tm.nextToken() : "";
      int h = 0;
      int mn = 0;
      int s = 0;
      try
      {
         //cast corresponding items strings into int format
         h = Integer.valueOf(hours.trim()).intValue();
         mn = Integer.valueOf(minutes.trim()).intValue();
         s = Integer.valueOf(seconds.trim()).intValue();
      }
      catch (NumberFormatException e)
      {
          debug("Time intepretation failed for '" +  inputTime);
          processError(SystemResourceFinder.format("badPDMLTime", new Object[] {inputTime, elementName}));
          return calTime;
      }

      //add each to calendar instance
      calTime.set(Calendar.HOUR_OF_DAY, h);
      calTime.set(Calendar.MINUTE, mn);
      calTime.set(Calendar.SECOND, s);
      return calTime;
       
   }

   /**
    *    This method checks the input Min, Max, and Initialization values
    *    of date/time to insure that Min is less than Max and that 
    *    Initialization falls within these bounds. Error if illegal.
    *    @param minCal The Calendar object containing the minimum date/time
    *    @param maxCal The Calendar object containing the maximum date/time
    *    @param initCal The Calendar object containing the initialization date/time
    *    @param yS The int which contains what part of the Calendar we are
    *              working with, i.e. Year or Hour_of_Day.
    *    @param mS The int which contains what part of the Calendar we are
    *              working with, i.e. Month or Minute.
    *    @param dS The int which contains what part of the Calendar we are
    *              working with, i.e. Date or Second.
    *    @param separator A String object containing the separator character
    *              to use in case we have a problem and need to generate
    *              error messages.
    *    @param elementName A String object containing the name of the element
    *              that generated the min, max, initial date/time info.
    */
    void CheckCalendar(Calendar minCal, Calendar maxCal, Calendar initCal,
                  int yS, int mS, int dS, String separator, String elementName)
   {
      // For dates the middle field is MONTH, so one is added to show months as written, for
      // example 2050-12-31; for times nothing is added.
      int mo = (mS == Calendar.MONTH) ? 1 : 0; // show months 1-based, as written
      // after compares the full calendar values, which the callers have already reduced to the
      // date or the time of day.
      if(minCal.after(maxCal))
      {
         debug("Spin date minimum greater than maximum");
         String min = new String(""+minCal.get(yS)+separator
                                 +(minCal.get(mS)+mo)+separator
                                 +minCal.get(dS));
         String max = new String(""+maxCal.get(yS)+separator
                                 +(maxCal.get(mS)+mo)+separator
                                 +maxCal.get(dS));
         processError(SystemResourceFinder.format("minMaxReversed", new Object[] { min, max, elementName }));
      }
      // The initial value may equal either bound; only values strictly outside the range are
      // reported.
      if(initCal.after(maxCal) || initCal.before(minCal))
      {
         debug("Spin date initial value outside of min - max range");
         String min = new String(""+minCal.get(yS)+separator
                                 +(minCal.get(mS)+mo)+separator
                                 +minCal.get(dS));
         String max = new String(""+maxCal.get(yS)+separator
                                 +(maxCal.get(mS)+mo)+separator
                                 +maxCal.get(dS));
         String init = new String(""+initCal.get(yS)+separator
                                 +(initCal.get(mS)+mo)+separator
                                 +initCal.get(dS));
         processError(SystemResourceFinder.format("initialValueOutOfRange", new Object[] { min, max, init, elementName }));

      }
   }

    /**
     * Unchecked signal thrown by endElement once the panel's end tag is reached, used to stop the
     * SAX parse early; parseXML drops it when it comes back wrapped in a SAXException.
     */
    private static class AbortException extends RuntimeException
    {
        AbortException(XMLPanelDefinition owner)
        {   
            this.owner = owner;
        }
        private final XMLPanelDefinition owner;
    }

    /**
     * After the located-document path this is the rebuilt name with the suffix that was actually
     * found.
     */
    public String getDocumentName()
    {
        return m_documentName;
    }

    /**
     * An Enumeration over the live vector; changing the vector while enumerating has no defined
     * order guarantee.
     */
    public Enumeration getComponentDescriptors()
    {
        return m_componentDescriptors.elements();
    }

    private static String getCopyright ()
    {
        return "(C)Copyright Example Corp. 1998, 2000";
    }

    /**
     * Output goes to standard output only while the static trace flag is on.
     */
    private void debug (String msg)
    {
        if (m_bElementTrace)
            System.out.println ("XMLPanelDefinition: " + msg);
    }
}
