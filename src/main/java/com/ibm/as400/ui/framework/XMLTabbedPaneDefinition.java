package com.ibm.as400.ui.framework;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Represents the PDML data retrieved from an XML document; contains the information in the &lt;PDML&gt; element. */
public class XMLTabbedPaneDefinition implements java.io.Serializable, org.xml.sax.DocumentHandler
{
  private transient String m_baseName; // base resource (i.e., not including locale) where PDML document is found
  private transient Locale m_locale; // locale used to look up the PDML document
  private transient String m_tabbedPaneName;

  private transient ResourceBundle m_bundle;
  private transient String m_documentName; // real name of PDML document used for this table definition
  private transient String m_sxml = null;

  // Indicates whether debug trace is on.
  private static transient boolean m_bElementTrace = false;
  private transient PDMLSpecificationException m_pdmlException = null;
  // Stores the tabbed pane definitions information
  private PanelDefinitionsDescriptor m_tabbedPaneDefinitions = new PanelDefinitionsDescriptor();
  // Stores the tabbed pane information
  private TabbedPaneDescriptor m_tabbedPaneDescriptor = new TabbedPaneDescriptor();
  // Stores the pane information
  private Vector m_paneDescriptors = new Vector();

  static final long serialVersionUID = -6364700749927753259L;
  private String m_chars = "";

  /** Returns the copyright notice for this class.
   * @return The copyright notice.
   **/
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 2000";
  }

   // ---------------------------------------------------------------------------------------------
/**
 * Main routine:  Loads a tabbed pane definition and dumps it.
 *
 * @param args
 * args[0] = Name of bundle
 * args[1] = Name of tabbed pane
 *
**/
  public static void main(String[] args)
  {
    System.setErr(System.out);
    // for testing, cause messages to be sent to System.out
    m_bElementTrace = true;

    if(args.length == 2)
    {
      XMLTabbedPaneDefinition tabbedPaneDefinition;

      try
      {
        tabbedPaneDefinition = new XMLTabbedPaneDefinition(args[0], null, args[1]);
      }
      catch(ParseException e)
      {
        e.reportErrors();
        return;
      }
      catch(PDMLSpecificationException e)
      {
        e.reportErrors();
        return;
      }
      catch(MissingResourceException e)
      {
        System.err.println(e);
        return;
      }
      catch(Exception e)
      {
        e.printStackTrace();
        return;
      }
      tabbedPaneDefinition.dump();
    }
    else
    {
      System.out.println("Arguments are: <resource bundle name> <tabbed pane name>");
    }
  }

/**
 * Constructor using specified locale locale for validation.
 *
 * @param baseName       name of base (no locale extension, .pdml, or .pdml.lst appended)
 * @param locale         locale where document found
 * @param tabbedPaneName name of tabbed pane whose definition is to be loaded
 **/
   public XMLTabbedPaneDefinition(String baseName, Locale locale, String tabbedPaneName)
     throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
   {
      m_baseName = baseName;
      m_locale = locale;
      m_tabbedPaneName = tabbedPaneName;

      // store the real name of the document
      m_documentName = (locale != null) ? (m_baseName + "_" + locale.toString() + ".pdml") :
        (m_baseName + ".pdml");

      try
      {
        if(FrameworkDefaults.m_resourceMode == 1)
        {
          if(locale != null)
          {
            m_bundle = ResourceBundle.getBundle(baseName, locale);
          }
          else
          {
            m_bundle = ResourceBundle.getBundle(baseName);
          }
        }
        else
        {
          m_bundle = SystemResourceFinder.getUncachedBundle(baseName, locale);
        }
      }
      catch(MissingResourceException e)
      {
        // make a more informative exception
        Object[] parms = { baseName };
        throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", parms), e.getClassName(), e.getKey());
      }

      parseXML(false);
      if(m_pdmlException != null)
        throw m_pdmlException;
   }

/**
 * Constructor using the specified locale to validate the document.
 *
 * @param baseName       name of base (no locale extension, .pdml, or .pdml.lst appended)
 * @param locale         locale where document found
 **/
   public XMLTabbedPaneDefinition(String baseName, Locale locale)
     throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
   {
      m_baseName = baseName;
      m_locale = locale;

      // store the real name of the document
      m_documentName = (locale != null) ? (m_baseName + "_" + locale.toString() + ".pdml") :
        (m_baseName + ".pdml");

      try
      {
        // If no locale was specified, then baseName must comprise the complete
        // name of the bundle (i.e., it was explicitly specified).
        if(locale != null)
        {
          m_bundle = ResourceBundle.getBundle(baseName, locale);
        }
        else
        {
          m_bundle = ResourceBundle.getBundle(baseName);
        }
      }
      catch(MissingResourceException e)
      {
        // make a more informative exception
        Object[] parms = { baseName };
        throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound", parms), e.getClassName(), e.getKey());
      }

      parseXML(false);
      if(m_pdmlException != null)
        throw m_pdmlException;
   }

/**
 * Constructor from a binary table definition.
 *
 * @param baseName       name of base (no locale extension, .pdml, or .pdml.lst appended)
 * @param bundle         resource Bundle where PDML document found
 * @param tabbedPaneName name of tabbed pane whose definition is to be loaded
 * @param sxml           the S-XML representation of the definitions
 * @param tabbedPaneRef  tabbed pane reference
 **/
   public XMLTabbedPaneDefinition(String baseName, ResourceBundle bundle, String tabbedPaneName,
     String sxml, PanelDefinitionsDescriptor tabbedPaneRef)
     throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
   {
      m_baseName = baseName;
      m_bundle = bundle;

      // store the real name of the document
      m_documentName = addLocale(m_baseName, tabbedPaneRef.m_localeString) + ".pdml";

      m_tabbedPaneName = tabbedPaneName;
      m_sxml = sxml;
      m_tabbedPaneDefinitions = tabbedPaneRef;

      parseXML(true);
      if(m_pdmlException != null)
        throw m_pdmlException;
   }

/**
 * Constructor that only sets the tabbed pane name.
 *
 * @param tabbedPaneName name of tabbed pane
 **/
   public XMLTabbedPaneDefinition(String tabbedPaneName)
   {
     m_tabbedPaneName = tabbedPaneName;
     m_tabbedPaneDescriptor.m_name = tabbedPaneName;
   }

/**
 * Returns the tabbed pane definitions information.
 *
 * @return The tabbed pane definitions information.
 */
  public PanelDefinitionsDescriptor getTabbedPaneDefinitions()
  {
    return m_tabbedPaneDefinitions;
  }

/**
 * Returns the tabbed pane information.
 *
 * @return The tabbed pane information.
 */
  public TabbedPaneDescriptor getTabbedPane()
  {
    return m_tabbedPaneDescriptor;
  }

/**
 * Returns the pane information.
 *
 * @return The pane information (PaneDescriptor objects).
 */
  public Vector getPanes()
  {
    return m_paneDescriptors;
  }

/**
 * Converts to string format.
 *
 * @return The printable representation of this object.
 **/
  public String toString()
  {
     return (getClass().getName() + "[baseName=" + m_baseName + ",tabbedPaneName=" + m_tabbedPaneName + "]");
  }

/**
 * Dumps the information to System.out.
 *
 */
   public void dump()
   {
     System.out.println(m_tabbedPaneDefinitions);
     System.out.println(m_tabbedPaneDescriptor);
     Enumeration e = m_paneDescriptors.elements();
     PaneDescriptor pd;
     while(e.hasMoreElements())
     {
       pd = (PaneDescriptor)e.nextElement();
       System.out.println(pd);
     }
   }

   // ---------------------------------------------------------------------------------------------
   /**
    * Adds a locale string to the given bundle name
    *
    * @param name - base bundle name
    * @param localeStr - string used to build locale
    *
    **/
      private String addLocale(String name, String localeStr)
      {
        if(localeStr == null)
           return name;

        if(localeStr.trim().length() == 0)
           return name;

        return (name + "_" + localeStr);
     }

   /**
    * Loads PDML data from an XML document stored in the specified resources.
    *
    * @param binary true if binary table definition is being parsed, false if not
    * @exception MissingResourceException           if no suitable table document found
    * @exception ParseException if document is invalid
    * @exception IOException if I/O error
    **/
      private void parseXML(boolean binary)
        throws MissingResourceException, IOException, ParseException
      {
        InputStream inPDMLDocument = null;
         // just read single document in XML format

         if(!binary)
         {
           inPDMLDocument = SystemResourceFinder.getPDMLDocument(m_baseName, m_locale);
           // Determine the actual name of the document
           m_documentName = m_baseName + SystemResourceFinder.getLastDocumentLocale() + ".pdml";
         }
         else
         {
           // open the S-XML input stream
           inPDMLDocument = new BufferedInputStream(new FileInputStream(m_sxml));
         }
         // Store the actual name of the document processed for error reporting purposes.
         debug("Storing m_documentName  " + m_documentName);
         // The actual document was found; use it to validate the XML
         XMLSAXErrorHandler errorHandler = new XMLSAXErrorHandler(m_documentName, SystemResourceFinder.getHeaderLineCount());

         // Create the SAX parser
         org.apache.xerces.parsers.SAXParser parser = new org.apache.xerces.parsers.SAXParser();
         try
         {
           parser.setFeature("http://xml.org/sax/features/validation", true);
           parser.setFeature("http://xml.org/sax/features/namespaces", false);
         }
         catch(SAXException e)
         {
           e.printStackTrace();
         }
         parser.setErrorHandler(errorHandler);
         parser.setDocumentHandler(this);

         // Connect the input stream to the header
         InputStream inPDMLHeader = SystemResourceFinder.getPDMLHeader();
         SequenceInputStream inputStream = new SequenceInputStream(inPDMLHeader, inPDMLDocument);
         try
         {
           parser.parse(new InputSource(inputStream));
         }
         catch(SAXException e)
         {
           Exception originalException = e.getException();
           if(!(originalException instanceof RuntimeException))
           {
             ParseException newThrow = new ParseException(SystemResourceFinder.format("failedToParse", new Object[] {m_baseName}));
             newThrow.addMessage(e.getMessage());
             throw newThrow;
           }
           // Some of the classes used purposely generate exceptions as a short-cut, so we detect those
           // and quietly dismiss them.
           else if(originalException instanceof AbortException)
           {
           }
           else
             throw (RuntimeException)originalException;
         }
         finally
         {
           inputStream.close();
         }
         // All done, check for parsing exceptions.

         ParseException parseException = errorHandler.getException();
         if(parseException != null)
           throw parseException;
      }

/**
 * Process any errors discovered during validation of the PDML document.
 *
 * @param errorMessage  text of message describing error
 **/
   private void processError(String errorMessage)
   {
      if(m_pdmlException == null)
      {
        Object[] parms = { m_documentName };
        m_pdmlException = new PDMLSpecificationException(SystemResourceFinder.format("failedToValidate", parms));
      }

      m_pdmlException.addMessage(errorMessage);
   }

/**
 * Process any errors discovered during validation of the PDML document.
 *
 * @param exception original exception
 * @param errorMessage  text of message describing to which data value the exception applies
 **/
   private void processError(Throwable exception, String errorMessage)
   {
     if(m_pdmlException == null)
     {
       Object[] parms = { m_documentName };
       m_pdmlException = new PDMLSpecificationException(SystemResourceFinder.format("failedToValidate", parms));
     }
     if(exception instanceof NumberFormatException)
     {
       Object[] parms = { exception.getMessage(), errorMessage };
       m_pdmlException.addMessage(SystemResourceFinder.format("valueNotNumeric", parms));
     }
     else
     {
       Object[] parms = { exception.toString(), errorMessage };
       m_pdmlException.addMessage(SystemResourceFinder.format("unknownValidationError", parms));
     }
   }

// XML handler logic

   private Stack m_stack = null;
   private boolean found = false;

   public void startDocument()
   {
     m_stack = new Stack();
   }
   public void endDocument()
   {
     if(m_tabbedPaneDescriptor.m_name == null)
     {
      if(m_locale == null)
      {
        Object[] parms = { m_tabbedPaneName, m_baseName };
        throw new MissingResourceException(SystemResourceFinder.format("tabbedPaneNotFound", parms), m_baseName, m_tabbedPaneName);
      }
      else
      {
        Object[] parms = { m_tabbedPaneName, new String(m_baseName + "_" + m_locale) };
        throw new MissingResourceException(SystemResourceFinder.format("tabbedPaneNotFound", parms), m_baseName + "_" + m_locale, m_tabbedPaneName);
      }
     }
     m_stack = null;
   }
   public void startElement(String name, AttributeList atts)
   {
     if(found)
       debug("<" + name + ">");

     if(!found)
     {
       if(name.equalsIgnoreCase("PDML"))
       {
         m_tabbedPaneDefinitions.m_baseName = m_baseName;
         debug("Base name: " + m_tabbedPaneDefinitions.m_baseName);
         m_tabbedPaneDefinitions.m_locale = m_locale;
         m_tabbedPaneDefinitions.m_localeString = SystemResourceFinder.getLastDocumentLocale();
         debug("Locale string: " + m_tabbedPaneDefinitions.m_localeString);

         for(int i=0; i<atts.getLength(); ++i)
         {
           String attname = atts.getName(i);
           String attval = atts.getValue(i).trim();

           if(attname.equalsIgnoreCase("VERSION"))
           {
             m_tabbedPaneDefinitions.m_version = attval;
             debug("Version: " + m_tabbedPaneDefinitions.m_version );
           }
           else if(attname.equalsIgnoreCase("SOURCE"))
           {
             m_tabbedPaneDefinitions.m_source = attval.toUpperCase();
             debug("Source: " + m_tabbedPaneDefinitions.m_source );
           }
           else if(attname.equalsIgnoreCase("BASESCREENSIZE"))
           {
             // value has the form <width>x<height>
             String screenSize = attval;
             int x_offset = screenSize.indexOf('x');
             if(x_offset == -1)
             {
               debug("Base Screen Size '" + screenSize + "' invalid");
               processError(SystemResourceFinder.format("baseScreenSizeNotValid", new Object[] { screenSize, attname }));
             }
             else
             {
               String splitWidth = screenSize.substring(0, x_offset).trim();
               String splitHeight = screenSize.substring(x_offset + 1).trim();

               try
               {
                 int width = Integer.parseInt(splitWidth);
                 int height = Integer.parseInt(splitHeight);
                 m_tabbedPaneDefinitions.m_baseScreenSize.setSize(width,height);
                } catch(NumberFormatException nfe)
                {
                  debug("Base Screen Size '" + screenSize + "' invalid");
                  processError(nfe, attname + "= " + attval);
                  continue;
                }

                debug("Storing base screen size: " + screenSize);
              }
           }
         }
      }
      else if(name.equals("TABBEDPANE"))
      {
        for(int i=0; i<atts.getLength(); ++i)
        {
          String attname = atts.getName(i);
          String attval = atts.getValue(i).trim();
          if(attname.equalsIgnoreCase("NAME"))
          {
            if(attval != null && (m_tabbedPaneName == null || attval.equals(m_tabbedPaneName)))
            {
              found = true;
              m_tabbedPaneDescriptor.m_name = attval;
              m_stack.push(m_tabbedPaneDescriptor);
            }
          }
          else if(attname.equalsIgnoreCase("PLACEMENT"))
          {
            m_tabbedPaneDescriptor.m_placement = attval.toUpperCase();
            debug("Storing tabbed pane placement: " + m_tabbedPaneDescriptor.m_placement);
          }
       }
      }
    }
    else if(name.equalsIgnoreCase("TITLE")    ||
            name.equalsIgnoreCase("LOCATION") ||
            name.equalsIgnoreCase("SIZE"))
    {
      m_stack.push(name);
    }
    else if(name.equalsIgnoreCase("PANE"))
    {
      PaneDescriptor pane = new PaneDescriptor();
      pane.m_paneType = "PANEL";
      for(int i=0; i<atts.getLength(); ++i)
      {
        String attname = atts.getName(i);
        String attval = atts.getValue(i).trim();
        if(attname.equalsIgnoreCase("NAME"))
        {
          pane.m_paneName = attval;
        }
        else if(attname.equalsIgnoreCase("RESOURCE"))
        {
          pane.m_baseName = attval;
        }
        else if(attname.equalsIgnoreCase("TYPE"))
        {
          pane.m_paneType = attval.toUpperCase();
        }
      }
      debug("Storing resource name: " + pane.m_baseName);
      debug("Storing pane name: " + pane.m_paneName);
      debug("Storing pane type: " + pane.m_paneType);
      m_paneDescriptors.addElement(pane);
      m_stack.push(pane);
    }
  }

  public void endElement(String name)
  {
    if(!m_chars.trim().equals(""))
    {
      writeChars();
      m_chars = "";
    }
    if(found)
    {
      m_stack.pop();
      if(m_stack.empty())
      {
        found = false;
        throw new AbortException(this);
      }
    }
  }

  public void characters(char c[], int start, int length)
  {
    if(!found)
      return;
    if(!(m_stack.peek() instanceof String))
    {
      debug("STRING expected on the stack");
      return;
    }
    m_chars += new String(c, start, length);
  }

  private void writeChars()
  {
    String chars = m_chars.trim();
    String name = (String)m_stack.pop();

    if(name.equalsIgnoreCase("TITLE"))
    {
      m_tabbedPaneDescriptor.m_title = chars;
      m_tabbedPaneDescriptor.m_titleBundle = chars;
      // Try to find the bundle key
      try
      {
        // Attempt to resolve resource bundle reference, if not found the
        // literal value is used.
        m_tabbedPaneDescriptor.m_title = m_bundle.getString(m_tabbedPaneDescriptor.m_titleBundle);
      }
      catch(MissingResourceException e)
      {
      }
      debug("Storing tabbed pane title: " + m_tabbedPaneDescriptor.m_title);
    }

    else if(name.equalsIgnoreCase("LOCATION"))
    {
     String location = chars; // the pair: <x>,<y>
     int commaIndex = location.indexOf(',');
     if(commaIndex == -1)
     {
       debug("Tabbed Pane location '" + location + "' invalid");
       processError(SystemResourceFinder.format("locationNotValid", new Object[] { location, name }));
     }
     else
     {
       String splitX = location.substring(0, commaIndex).trim();
       String splitY = location.substring(commaIndex + 1).trim();
       try
       {
          int x = Integer.parseInt(splitX);
          int y = Integer.parseInt(splitY);
          m_tabbedPaneDescriptor.m_position.setLocation(x, y);
       }
       catch(NumberFormatException nfe)
       {
          debug("Split tabbed location '" + location + "' invalid");
          processError(nfe, name + "= " + chars);
       }
       debug("Storing tabbed pane location: " + location);
     }
    }
    else if(name.equalsIgnoreCase("SIZE"))
    {
      String size = chars; // the pair: <width>,<height>
      int commaIndex = size.indexOf(',');
      if(commaIndex == -1)
      {
        debug("Split pane size '" + size + "' invalid");
        processError(SystemResourceFinder.format("sizeNotValid", new Object[] { size, name }));
      }
      else
      {
        String splitWidth = size.substring(0, commaIndex).trim();
        String splitHeight = size.substring(commaIndex + 1).trim();

        try
        {
          int width = Integer.parseInt(splitWidth);
          int height = Integer.parseInt(splitHeight);
          m_tabbedPaneDescriptor.m_position.setSize(width,height);
        } catch(NumberFormatException nfe)
        {
          debug("Deck pane size '" + size + "' invalid");
          processError(nfe, name + "= " + chars);
        }
        debug("Storing tabbed pane size: " + size);
      }
    }
    // Push back the element name
    m_stack.push(name);
  }

  public void ignorableWhitespace(char c[], int start, int length){}
  public void processingInstruction(String target, String data){}
  public void setDocumentLocator(org.xml.sax.Locator locator){}

  public void startPrefixMapping(String prefix, String uri){}
  public void endPrefixMapping(String prefix){}
  public void skippedEntity(String name){}

  private static class AbortException extends RuntimeException
  {
    private final XMLTabbedPaneDefinition owner;
    AbortException(XMLTabbedPaneDefinition owner) { this.owner = owner; }
  }

// ---------------------------------------------------------------------------------------------
/**
 * Displays a debug message.
 *
 * @param message
 * The message to display
 *
**/
  private void debug(String message)
   {
     if(m_bElementTrace)
     {
       System.out.println("XMLTabbedPaneDefinition: " + message);
     }
  }

 }
