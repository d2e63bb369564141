/*
 * Parses one named menu out of a PDML document and turns it into a MenuDescriptor plus a tree of
 * MenuItemDescriptor objects, using a validating SAX parser with this object as the document
 * handler. The constructors set the base name, locale, bundle and menu name, then call parseXML,
 * which feeds a shared header followed by the document through the parser. startElement ignores
 * everything until the MENU whose NAME matches, then pushes descriptors and element-name strings
 * on m_stack; characters gathers text, and endElement flushes it through writeChars before
 * popping. Closing the requested MENU throws AbortException to stop the parse early, and
 * validation messages gathered in m_pdmlException are thrown by the constructor once parsing
 * returns. ITEMLINK text builds other menus recursively and caches their item lists.
 */
package com.ibm.as400.ui.framework;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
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
Represents a menu definition.  Parses a PDML file (menu) using a SAX parser, and provides
access to the all of the elements in the document.
 **/

public class XMLMenuDefinition implements Serializable, DocumentHandler
{

  /**
   * Base name without extension; it is used to build the document name, to look up the bundle and
   * to build linked menus in writeChars.
   */
  private transient String m_baseName;                   
  private transient Locale m_locale;                     
  private transient String m_menuName;
  private transient ResourceBundle m_bundle;                  
  private transient String m_documentName;                    
  /**
   * Maps ACCELERATOR KEY names longer than one character to KeyEvent codes; it is static, filled
   * once in the static block and shared by all instances.
   */
  private static transient Hashtable m_virtualKeyDictionary = new Hashtable();
  /**
   * Maps ACCELERATOR MODIFIER values to summed InputEvent masks, for example "CTRL-SHIFT" to
   * CTRL_MASK + SHIFT_MASK.
   */
  private static transient Hashtable m_modifierDictionary = new Hashtable();
  /**
   * Static switch for debug output; only main sets it, so tracing affects every instance in the
   * process.
   */
  private static transient boolean m_bElementTrace = false;
  /**
   * Collects validation messages; processError creates it on the first problem, and the parsing
   * constructors throw it after parseXML returns, so one parse can report many problems.
   */
  private transient PDMLSpecificationException m_pdmlException;
  /**
   * Current depth for dumpChildren, which prints one '>' per level.
   */
  private transient int m_nestLevel = 0;

  // Cache of previously built linked menus for ITEMLINK.
  private transient Hashtable m_menuDictionary = new Hashtable();

  // Name of a PDML file to parse directly, if any.
  private transient String m_sxml = null;

  /**
   * Filled from the PDML root attributes in startElement; the special-case constructor replaces it
   * with the caller's object, which is then passed on to any linked menus.
   */
  private PanelDefinitionsDescriptor m_panelDefinitions =
    new PanelDefinitionsDescriptor();
  /**
  Contains information about the menu.
   **/
  private MenuDescriptor m_menuDescriptor = new MenuDescriptor();

  /**
  Contains information about the menu items.
   **/
  private Vector m_menuItemDescriptors = new Vector();

  /**
   * Parse stack: the MenuDescriptor sits at the bottom once the requested MENU is found, MENUITEM
   * and SEPARATOR push MenuItemDescriptor objects, and text-bearing elements push their name as a
   * String; it is created in startDocument and released in endDocument.
   */
  private Stack m_stack = null;
  /**
   * Text gathered by characters for the current text element; endElement flushes it through
   * writeChars and resets it to empty.
   */
  private String m_chars = "";                  
  static final long serialVersionUID = -7143159049147275826L;



  /**
  Static constants and setup.
   **/
  static
  {
    // Only multi-character key names are listed; a single-character KEY uses its own character
    // code instead of this table.
    m_virtualKeyDictionary.put("ESC",       new Integer(KeyEvent.VK_ESCAPE));
    m_virtualKeyDictionary.put("PAUSE",     new Integer(KeyEvent.VK_PAUSE));
    m_virtualKeyDictionary.put("BACKSPACE", new Integer(KeyEvent.VK_BACK_SPACE));
    m_virtualKeyDictionary.put("INSERT",    new Integer(KeyEvent.VK_INSERT));
    m_virtualKeyDictionary.put("HOME",      new Integer(KeyEvent.VK_HOME));
    m_virtualKeyDictionary.put("PAGEUP",    new Integer(KeyEvent.VK_PAGE_UP));
    m_virtualKeyDictionary.put("TAB",       new Integer(KeyEvent.VK_TAB));
    m_virtualKeyDictionary.put("DELETE",    new Integer(KeyEvent.VK_DELETE));
    m_virtualKeyDictionary.put("END",       new Integer(KeyEvent.VK_END));
    m_virtualKeyDictionary.put("PAGEDOWN",  new Integer(KeyEvent.VK_PAGE_DOWN));
    m_virtualKeyDictionary.put("ENTER",     new Integer(KeyEvent.VK_ENTER));
    m_virtualKeyDictionary.put("SPACE",     new Integer(KeyEvent.VK_SPACE));
    m_virtualKeyDictionary.put("UP",        new Integer(KeyEvent.VK_UP));
    m_virtualKeyDictionary.put("LEFT",      new Integer(KeyEvent.VK_LEFT));
    m_virtualKeyDictionary.put("DOWN",      new Integer(KeyEvent.VK_DOWN));
    m_virtualKeyDictionary.put("RIGHT",     new Integer(KeyEvent.VK_RIGHT));
    m_virtualKeyDictionary.put("F1",        new Integer(KeyEvent.VK_F1));
    m_virtualKeyDictionary.put("F2",        new Integer(KeyEvent.VK_F2));
    m_virtualKeyDictionary.put("F3",        new Integer(KeyEvent.VK_F3));
    m_virtualKeyDictionary.put("F4",        new Integer(KeyEvent.VK_F4));
    m_virtualKeyDictionary.put("F5",        new Integer(KeyEvent.VK_F5));
    m_virtualKeyDictionary.put("F6",        new Integer(KeyEvent.VK_F6));
    m_virtualKeyDictionary.put("F7",        new Integer(KeyEvent.VK_F7));
    m_virtualKeyDictionary.put("F8",        new Integer(KeyEvent.VK_F8));
    m_virtualKeyDictionary.put("F9",        new Integer(KeyEvent.VK_F9));
    m_virtualKeyDictionary.put("F10",       new Integer(KeyEvent.VK_F10));
    m_virtualKeyDictionary.put("F11",       new Integer(KeyEvent.VK_F11));
    m_virtualKeyDictionary.put("F12",       new Integer(KeyEvent.VK_F12));

    // NONE maps to 0, so an accelerator with MODIFIER="NONE" carries no modifier mask.
    m_modifierDictionary.put("NONE",       new Integer(0));
    m_modifierDictionary.put("CTRL",       new Integer(InputEvent.CTRL_MASK));
    m_modifierDictionary.put("ALT",        new Integer(InputEvent.ALT_MASK));
    m_modifierDictionary.put("SHIFT",      new Integer(InputEvent.SHIFT_MASK));
    m_modifierDictionary.put("CTRL-ALT",   new Integer(InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
    m_modifierDictionary.put("CTRL-SHIFT", new Integer(InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
    m_modifierDictionary.put("ALT-SHIFT",  new Integer(InputEvent.ALT_MASK + InputEvent.SHIFT_MASK));
    m_modifierDictionary.put("CTRL-ALT-SHIFT",
                             new Integer(InputEvent.CTRL_MASK + InputEvent.ALT_MASK + InputEvent.SHIFT_MASK));

  }



  /**
  Main program for testing only.

  @param args  The arguments.
   **/
  public static void main(String [] args)
  {
    // Sends error output to standard output so error reports and trace lines appear in one stream,
    // and turns on element tracing.
    System.setErr(System.out);
    m_bElementTrace = true;
    // Expects a bundle base name and a menu name; the locale is passed as null, so the document
    // looked up is the base name plus ".pdml".
    if (args.length == 2) {
      XMLMenuDefinition menu; 

      try {
        // Create the menu definition.
        menu = new XMLMenuDefinition(args[0], null, args[1]);
      }
      catch(ParseException e) {
        // ParseException and PDMLSpecificationException each carry a list of messages, which
        // reportErrors prints.
        e.reportErrors();
        return;    // Report them and return.
      }
      catch(PDMLSpecificationException e) {
        e.reportErrors();
        return;    // Report them and return.
      }
      catch (MissingResourceException e) {
        System.err.println(e);
        return;
      }
      catch (Exception e) {
        e.printStackTrace();
        return;
      }
      // Prints the panel definitions, the menu and the item tree that the parse built.
      menu.dump();
     
    }
    else {
      System.out.println("Arguments are: <resource bundle name> <menu name>");
    }
  }



  /**
  Constructor.

  @param baseName  The base name of the menu specification file.  This should have no
                   extension.  For example, "SelectionList".
  @param locale    The locale.  May be null, in which case it will construct a file name
                   based on only the base name.
  @param menuName  The name of this menu.

  @exception MissingResourceException If the menu specification file or the resource
                                      bundle is not found.
  @exception IOException If an I/O error occurs.
  @exception ParseException If the parsing of the menu specification file fails.
  @exception PDMLSpecificationException If the validation of the menu specification file
                                        fails.
   **/
  public XMLMenuDefinition(String baseName, Locale locale, String menuName)
                throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
  {
    m_baseName = baseName;
    m_locale = locale;
    m_menuName = menuName;

    // Determine the document name.
    if (locale != null) {
      // For example "SelectionList" with locale en_US gives "SelectionList_en_US.pdml"; parseXML
      // later replaces this name.
      m_documentName = m_baseName + "_" + locale.toString() + ".pdml";
    } else {
      m_documentName = m_baseName + ".pdml";
    }

    try
    {
      // Resource mode 1 uses the standard ResourceBundle lookup; any other mode asks
      // SystemResourceFinder for an uncached bundle.
      if (FrameworkDefaults.m_resourceMode == 1)
      {
        if (locale != null) {
          m_bundle = ResourceBundle.getBundle(baseName, locale);
        } else {
          m_bundle = ResourceBundle.getBundle(baseName);
        }
      }
      else
      {
        m_bundle = SystemResourceFinder.getUncachedBundle( baseName, locale );
      }
    }
    catch(MissingResourceException e)
    {
      // Rethrows with a formatted message that names the base name, keeping the class name and key
      // of the original exception.
      Object[] substitutions = new Object[1];
      substitutions[0] = baseName;
      throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound",
                                         substitutions), e.getClassName(), e.getKey());
    }

    // Parse the XML.
    parseXML( false );

    // If any validation exceptions occurred, deal with them now.
    if (m_pdmlException != null) throw m_pdmlException;

  }


  /**
  Constructor.

  @param baseName  The base name of the menu specification file.  This should have no
                   extension.  For example, "SelectionList".
  @param locale    The locale.  May be null, in which case it will construct a file name
                   based on only the base name.

  @exception MissingResourceException If the menu specification file or the resource
                                      bundle is not found.
  @exception IOException If an I/O error occurs.
  @exception ParseException If the parsing of the menu specification file fails.
  @exception PDMLSpecificationException If the validation of the menu specification file
                                        fails.
   **/
  public XMLMenuDefinition(String baseName, Locale locale)
                throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
  {
    // Unlike the three-argument constructor, this one always uses ResourceBundle.getBundle
    // whatever the resource mode, and it sets no menu name, so the first MENU is read.
    m_baseName = baseName;
    m_locale = locale;

    // Determine the document name.
    if (locale != null) {
      m_documentName = m_baseName + "_" + locale.toString() + ".pdml";
    } else {
      m_documentName = m_baseName + ".pdml";
    }

    try
    {
      if( locale != null ) {
        m_bundle = ResourceBundle.getBundle(baseName, locale);
      } else {
        m_bundle = ResourceBundle.getBundle(baseName);
      }
    }
    catch(MissingResourceException e)
    {
      Object[] substitutions = new Object[1];
      substitutions[0] = baseName;
      throw new MissingResourceException(SystemResourceFinder.format("resourceBundleNotFound",
                                         substitutions), e.getClassName(), e.getKey());
    }

    // Parse the XML.
    parseXML( false );

    // If any validation exceptions occurred, deal with them now.
    if (m_pdmlException != null) throw m_pdmlException;

  }

  /**
  Additional Constructor for special cases.
   **/
  public XMLMenuDefinition(String baseName, ResourceBundle bundle, String menuName, String sxml, PanelDefinitionsDescriptor pd)
                             throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
  {
    // Store the incoming parameters.
    m_baseName = baseName;
    // The caller supplies the bundle directly, so no lookup happens and m_locale stays null.
    m_bundle = bundle;

    // Determine the document name.
    m_documentName = addLocale(m_baseName, pd.m_localeString) + ".pdml";

    // Store the incoming parameters.
    m_panelDefinitions = pd;
    // A non-null m_sxml makes parseXML read this file path directly, and writeChars passes it on
    // to linked menus.
    m_menuName = menuName;
    m_sxml = sxml;

    // Parse the XML.
    parseXML( true );

    // If any validation exceptions occurred, deal with them now.
    if (m_pdmlException != null) throw m_pdmlException;
  }

  /**
  Constructor.  For special cases only.
   **/
  public XMLMenuDefinition(String menuName)
  {
    // Builds an empty definition without parsing; only the menu name is set, and the item list
    // stays empty.
    m_menuName = menuName;
    m_menuDescriptor.m_name = menuName;
  }

  /**
  Returns the panel descriptor information.
   **/
  public PanelDefinitionsDescriptor getPanelDefinitions()
  {
    // Returns the object this definition holds, so a caller's changes to it are seen here.
    return m_panelDefinitions;
  }


  /**
  Returns the menu descriptor information.
   **/
  public MenuDescriptor getMenu()
  {
    // Returns the same descriptor the parser filled in.
    return m_menuDescriptor;
  }


  /**
  Returns the menu items descriptor information.
   **/
  public Vector getMenuItems()
  {
    // Returns the same Vector the parser filled; writeChars caches it for linked menus and adds
    // its items to other menus.
    return m_menuItemDescriptors;
  }

  public String toString()
  {
    // Lists only the construction inputs, not the parsed content.
    return getClass().getName() + "[baseName=" + m_baseName + ",locale=" + m_locale +
           ",menuName=" + m_menuName + "]";
  }

// Utility to add a locale to a base file name.
private String addLocale(String base, String localeString)
{
  // A null or blank locale string leaves the base unchanged; for example ("Menu", "fr") gives
  // "Menu_fr".
  if (localeString == null) {
    return base;
  }
  if (localeString.trim().length() == 0) {
    return base;
  }
  return base + "_" + localeString;
}

// Debug helper.
public void dump()
{
  // Prints each top-level item, then its descendants through dumpChildren.
  System.out.println(m_panelDefinitions);
  System.out.println(m_menuDescriptor);
  Enumeration e = m_menuItemDescriptors.elements();
  while (e.hasMoreElements()) {
    MenuItemDescriptor d = (MenuItemDescriptor) e.nextElement();
    System.out.println(d);
    if (d.m_children != null) dumpChildren(d);
  }
}
/**
 * Walks the tree recursively, raising m_nestLevel on entry so each depth gets one more '>'; a
 * grandchild of a top-level item prints with ">>".
 */
private void dumpChildren(MenuItemDescriptor parent)
{
  if (parent.m_children == null) {
    return;
  }
  m_nestLevel++;
  for (int i = 0; i < parent.m_children.size(); i++) {
    MenuItemDescriptor child = (MenuItemDescriptor) parent.m_children.elementAt(i);
    for (int j = 0; j < m_nestLevel; j++) System.out.print(">");
    System.out.println(child);
    if (child.m_children != null) dumpChildren(child);
  }
  // Restores the depth so sibling subtrees print at the right level.
  m_nestLevel--;
}
  // <p>Parse the menu specification XML.
  private void parseXML( boolean specialCase )
                            throws MissingResourceException, IOException, ParseException, PDMLSpecificationException
  {

    // Open the PDML document file.
    InputStream inputStreamDocument = null;
    // The normal path looks the document up by base name and locale; the special case opens the
    // file named by m_sxml.
    if( !specialCase ) {
      inputStreamDocument = SystemResourceFinder.getPDMLDocument( m_baseName, m_locale );
      // Rebuilds the name from the suffix SystemResourceFinder.getLastDocumentLocale returns,
      // replacing the constructor's guess; the error handler and processError report this name.
      m_documentName = m_baseName + SystemResourceFinder.getLastDocumentLocale() + ".pdml";
    } else {
      inputStreamDocument = new BufferedInputStream(new FileInputStream( m_sxml ));
    }


    // The handler is told the header's line count, since the parser reads the header lines before
    // the document's lines.
    XMLSAXErrorHandler errorHandler = new XMLSAXErrorHandler(m_documentName,
                                                             SystemResourceFinder.getHeaderLineCount());

    // Validate the parse.
    SAXParser parser = new SAXParser();

    try
    {
        // Turns on DTD validation and turns off namespace processing; if a feature can't be set,
        // the trace is printed and parsing goes on.
        parser.setFeature("http://xml.org/sax/features/validation", true);
        parser.setFeature("http://xml.org/sax/features/namespaces", false);
    }
    catch (SAXException e) { e.printStackTrace(); }

    // Errors go to the handler, and SAX callbacks come to this object's DocumentHandler methods,
    // which build the descriptors.
    parser.setErrorHandler(errorHandler);
    parser.setDocumentHandler(this);

    // Holds an exception carried out of the callbacks so it can be rethrown with its own type.
    Exception recordedException = null;

    // Open the PDML header file.
    InputStream inputStreamHeader = SystemResourceFinder.getPDMLHeader();

    // Create the sequence stream, which combines the header and document files.
    SequenceInputStream sequenceStream = new SequenceInputStream(inputStreamHeader, inputStreamDocument);

    // Parse the document.
    try {
      // A normal parse ends early when endElement throws AbortException at the close of the
      // requested MENU; the catch below unwraps that from the SAXException.
      parser.parse(new InputSource(sequenceStream));
    }
    catch (SAXException e) {

      // With no wrapped exception, or a checked one, the SAXException is a plain parse failure,
      // reported as a ParseException that carries the SAX message.
      Exception myEx = e.getException();

      // If there is no wrapped runtime exception, this is a parsing error.
      if (! (myEx instanceof RuntimeException))
      {
        // This is a parsing error.
        ParseException pe = new ParseException(SystemResourceFinder.format("failedToParse", new Object[] { m_baseName }));
        pe.addMessage(e.getMessage());
        throw pe;
      }

      // Check if it is an abort exception.
      if (myEx instanceof AbortException)
      {
        // If there was an exception, throw it.
        AbortException aborter = (AbortException) myEx;
        // An AbortException with no m_exception is the normal early stop: recordedException stays
        // null and control falls through to close the stream and check the error handler.
        if (aborter.m_exception != null) recordedException = aborter.m_exception;
      }
      else
      {
        recordedException = myEx;
      }

      // Throw it.
      if (recordedException != null)
      {
        // Rethrows by type so the constructors' declared exceptions keep their types; anything
        // else is cast to RuntimeException.
        if (recordedException instanceof IOException)
        {
          throw (IOException) recordedException;
        }
        else if (recordedException instanceof ParseException)
        {
          throw (ParseException) recordedException;
        }
        else if (recordedException instanceof PDMLSpecificationException)
        {
          throw (PDMLSpecificationException) recordedException;
        }
        else
        {
          throw (RuntimeException) recordedException;
        }
      }
    }
    finally {
      // Close the stream.
      sequenceStream.close();
    }

    // If any exceptions occurred, deal with them now.
    ParseException problemsParsing = errorHandler.getException();
    // Errors the handler collected are thrown only after the stream is closed; validation messages
    // in m_pdmlException are thrown later by the constructor.
    if (problemsParsing != null) throw problemsParsing;
  }

  // Finds specified item in vector of items.  This recurses down, if necessary, to find a matching name.
  // If present, return the specified menu item.
  private MenuItemDescriptor findItem(String name, Vector items)
  {
    // Depth-first search: each item's name is checked before its children, so the first match in
    // document order wins; it returns null when no name matches.
    for (int i = 0; i < items.size(); i++) {
      MenuItemDescriptor item = (MenuItemDescriptor) items.elementAt(i);
      if (item.m_name != null) {
        if (item.m_name.equals(name)) return item;
      }
      if (item.m_children != null) {
        MenuItemDescriptor foundItem = findItem(name, item.m_children); 
        if (foundItem != null) return foundItem;   
      }
    }
    return null;
  }

  // Get the mnemonic out of the title.  This will always be prefixed by a % character.
  private char checkMnemonic(String title)
  {
    // "%%" is an escaped percent and is skipped; the character after the first single '%' is the
    // mnemonic. For "100%% %Save": index 3 is followed by '%', work becomes " %Save", index 1 is
    // followed by 'S', so 'S' is returned; "Done%" returns 0.
    char mnemonic = 0;          
    int index = title.indexOf('%');
    String work = title;               
    // The bound stops at a trailing '%' that has no character after it.
    while (index != -1 && index < work.length()-1)  
    {
      // Get the string.
      if (work.charAt(index+1) != '%')
      {
        mnemonic = work.charAt(index+1);         
        break; 
      }
      else
      {
        if (index+1 >= work.length()) break;
        work = work.substring(index+2);
        index = work.indexOf('%');
      }
    }
    return mnemonic;
  }

  // Remove mnemonic.
  private String removeMnemonic(String title)
  {
    // Removes the first single '%' and turns each "%%" before it into "%". For "100%% %Save": work
    // becomes "100%", returnString " %Save"; then index 1 gives "100%" + " " + "Save" = "100%
    // Save".
    String work = "";                
    int index = title.indexOf('%');
    String returnString = title;               
    while (index != -1 && index < returnString.length()-1)  
    {
      // Get the string.
      if (returnString.charAt(index+1) == '%')
      {
        if (index+1 >= returnString.length()) break;
        work += returnString.substring(0, index+1);
        returnString = returnString.substring(index + 2);
        index = returnString.indexOf('%');
      }
      else
      {
        // Any "%%" pairs after the mnemonic are left as they are.
        returnString = work + returnString.substring(0, index) + returnString.substring(index+1);
        work = "";
        break;
      }
    }
    // Reached with work non-empty only when no single '%' was found, so the collapsed prefix is
    // put back; "50%%" gives "50%".
    if (! work.equals("")) returnString = work + returnString;

    return returnString;
  }



  /**
  Used to deal with the common validation exceptions that can occur while walking the
  document tree.

  @param message The message to report.
   **/
  private void processError(String message)
  {
    // If this is the first exception, create the exception object.
    if( m_pdmlException == null )
    {
      // The first problem creates the exception, with a message naming the document; later calls
      // only add messages, so parsing goes on and every problem is reported together.
      Object[] substitutions = new Object[1];
      substitutions[0] = m_documentName;
      m_pdmlException = new PDMLSpecificationException( SystemResourceFinder.format("failedToValidate", substitutions) );
    }

    // Add the message to the exception.
    m_pdmlException.addMessage(message);
  }



  /**
  Used to deal with the common validation exceptions that can occur while walking the
  document tree.

  @param e     The exception to process.
  @param path  The location where the exception occurred.
   **/
  private void processError(Throwable e, String path)
  {
    // If this is the first exception, create the exception object.
    if( m_pdmlException == null )
    {
      Object[] substitutions = new Object[1];
      substitutions[0] = m_documentName;
      m_pdmlException = new PDMLSpecificationException( SystemResourceFinder.format("failedToValidate", substitutions) );
    }

    // If the exception is a NumberFormatException, construct an appropriate message.
    // Otherwise, just construct the message from the exception.
    if( e instanceof NumberFormatException )
    {
      // A NumberFormatException is reported with its message and the location, for example the
      // path "BASESCREENSIZE= 640xabc".
      Object[] substitutions = new Object[2];
      substitutions[0] = e.getMessage();
      substitutions[1] = path;
      m_pdmlException.addMessage(SystemResourceFinder.format("valueNotNumeric", substitutions));
    }
    else
    {
      Object[] substitutions = new Object[2];
      substitutions[0] = e.toString();
      substitutions[1] = path;
      m_pdmlException.addMessage(SystemResourceFinder.format("unknownValidationError", substitutions));
    }
  }


  /**
   * True only from the start of the requested MENU until its end tag; it gates startElement,
   * characters and endElement.
   */
  private boolean found = false;
  /**
   * Pushed for each MENUITEM and popped in endElement whenever a MenuItemDescriptor is closed.
   */
  private Stack curMenuItem = new Stack();





  //
  // DocumentHandler methods for SAX parsing.
  //


  public void startDocument() {
    // A fresh stack for each parse; endDocument drops it.
    m_stack = new Stack();
  }



  public void endDocument()
  {
    // Closing the requested MENU aborts the parse before this point, so a null name here means no
    // MENU had a NAME equal to m_menuName.
    if (m_menuDescriptor.m_name == null)
    {
      if (m_locale == null)
      {
        Object[] substitutions = new Object[2];
        substitutions[0] = m_menuName;
        substitutions[1] = m_baseName;
        throw new MissingResourceException(SystemResourceFinder.format("menuNotFound", substitutions), m_baseName, m_menuName);
      }
      else
      {
        Object[] substitutions = new Object[2];
        substitutions[0] = m_menuName;
        // With a locale, the message and the exception name the localized base name, for example
        // "Menus_fr" for base "Menus" and locale fr.
        substitutions[1] = new String(m_baseName + "_" + m_locale);   
        throw new MissingResourceException(SystemResourceFinder.format("menuNotFound", substitutions), m_baseName + "_" + m_locale, m_menuName);
      }
    }
    // Releases the stack once the document has been fully read.
    m_stack = null;
  }



  /**
   * Before the menu is found only PDML and MENU are examined and nothing is pushed; afterwards
   * every element handled below pushes one entry, because endElement pops one entry per close.
   */
  public void startElement(String name, AttributeList atts) {

    // Traces only elements inside the requested menu.
    if (found) debug("<" + name + ">");

    if (! found)
    {
      // Check for the specification root.
      if (name.equalsIgnoreCase("PDML"))
      {
        // Construct the panel descriptor.
        m_panelDefinitions.m_baseName = m_baseName;
        debug("Base name: " + m_panelDefinitions.m_baseName);
        m_panelDefinitions.m_locale = m_locale;
        // Records the locale suffix of the document actually read; the special-case constructor
        // uses it from this shared object to name linked documents.
        m_panelDefinitions.m_localeString = SystemResourceFinder.getLastDocumentLocale();
        debug("Locale string: " + m_panelDefinitions.m_localeString);

        // Some of the attributes on this element must be read first.
        for (int index = 0; index < atts.getLength(); index++)
        {
          // Get the attribute name.
          String attName = atts.getName(index);

          // Get the attribute value.
          String attValue = atts.getValue(index).trim();

          // Attribute names are matched without regard to case, and values are trimmed first.
          if( attName.equalsIgnoreCase("VERSION") )
          {
            m_panelDefinitions.m_version = attValue;
            debug("Version: " + m_panelDefinitions.m_version);
          }
          else if( attName.equalsIgnoreCase("SOURCE") )
          {
            m_panelDefinitions.m_source = attValue.toUpperCase();
            debug("Source: " + m_panelDefinitions.m_source);
          }
          else if( attName.equalsIgnoreCase("BASESCREENSIZE") )
          {
            // Expects "WIDTHxHEIGHT", for example "640x480", giving width 640 and height 480; only
            // a lowercase 'x' is recognized, so "640X480" is reported as not valid.
            String screenSize = attValue;

            // Find the 'x' in the string.
            int xdex = screenSize.indexOf('x');
            if(xdex == -1)
            {
              // The "x" is missing in the authored baseScreenSize.
              debug("Base Screen Size '" + screenSize + "' invalid");
              // A missing separator is a validation error; parsing goes on and the default size
              // stays.
              processError(SystemResourceFinder.format("baseScreenSizeNotValid", new Object[] { screenSize, attName }) );
            }
            else
            {
              // The baseScreenSize was authored properly, now convert the numbers to ints.
              String width = screenSize.substring(0,xdex).trim();
              String height = screenSize.substring(xdex+1).trim();

              try
              {
                int wdth = Integer.parseInt(width);
                int hgt = Integer.parseInt(height);
                m_panelDefinitions.m_baseScreenSize.setSize(wdth,hgt);
              }
              catch(NumberFormatException e)
              {
                debug("Base Screen Size '" + screenSize + "' invalid");
                processError(e, new StringBuffer(  attName ).append("= ").append( attValue ).toString());
                // Skips the success trace; the error is already recorded.
                continue;
              }

              debug("Storing base screen size: " + screenSize);
            }
          }
        }
        // The PDML root is not pushed on the stack, since found is false and endElement pops
        // nothing until found.
        return;
          }

      // Check for the menu root.
      if (name.equalsIgnoreCase("MENU")) {
        // Every MENU before the match is examined; only a NAME exactly equal (case-sensitive) to
        // m_menuName, or any NAME when m_menuName is null, sets found and pushes the descriptor as
        // the stack's bottom entry.
        for (int index = 0; index < atts.getLength(); index++) {
          String attName = atts.getName(index);
          String attValue = atts.getValue(index).trim();
          if (attName.equalsIgnoreCase("NAME"))
          {
            if (attValue != null && (m_menuName == null || attValue.equals(m_menuName)))
            {
              found = true;
              m_menuDescriptor.m_name = attValue;
              m_stack.push(m_menuDescriptor);
            }
          }
          else if (attName.equalsIgnoreCase("TYPE"))
          {
            m_menuDescriptor.m_type = attValue.toUpperCase();
          }
        }
        return;
      }
    }

    // Start of new <TITLE>, <FLYOVER>, <ACTION> or <ITEMLINK> element.
    else if (name.equalsIgnoreCase("TITLE") || name.equalsIgnoreCase("FLYOVER")
          || name.equalsIgnoreCase("ACTION") || name.equalsIgnoreCase("ITEMLINK")) {
      // Pushing the element name tells characters that text is expected and tells writeChars where
      // the text belongs.
      m_stack.push(name);
    }

    // Start new <SEPARATOR> element.
    else if (name.equalsIgnoreCase("SEPARATOR")) {
      // A separator is an empty item; it goes under the item on top of the stack, or into the
      // top-level list when the top is the menu descriptor.
      MenuItemDescriptor newItem = new MenuItemDescriptor();
      if (m_stack.empty() || ! (m_stack.peek() instanceof MenuItemDescriptor)) {
        // Top level item.
        m_menuItemDescriptors.addElement(newItem);
      }
      else {
        // Owned by parent.  If this is the first, create the vector.
        MenuItemDescriptor parentItem = (MenuItemDescriptor) m_stack.peek();
        if (parentItem.m_children == null) parentItem.m_children = new Vector();
        parentItem.m_children.add(newItem);
      }
      // Pushed so its end tag pops this item and leaves its parent on top.
      m_stack.push(newItem);
    }

    // Start of new <MENUITEM> element.
    else if (name.equalsIgnoreCase("MENUITEM")) {

      // Create new menu item descriptor.
      MenuItemDescriptor newItem = new MenuItemDescriptor();

      // SELECTED, DISABLED and DEFAULT are true only for the value "YES" in any case; any other
      // value gives false.
      for (int index = 0; index < atts.getLength(); index++) {

        // Get the attribute name.
        String attName = atts.getName(index);

        // Get the attribute value.
        String attValue = atts.getValue(index).trim();

        // Store the value if we know the attribute.
        if( attName.equalsIgnoreCase("NAME") ) {
          newItem.m_name = attValue;
        }
        else if( attName.equalsIgnoreCase("TYPE") ) {
          newItem.m_type = attValue.toUpperCase();
        }
        else if( attName.equalsIgnoreCase("SELECTED") ) {
          newItem.m_selected = attValue.equalsIgnoreCase("YES");
        }
        else if( attName.equalsIgnoreCase("DISABLED") ) {
          newItem.m_disabled = attValue.equalsIgnoreCase("YES");
        }
        else if( attName.equalsIgnoreCase("DEFAULT") ) {
          newItem.m_default = attValue.equalsIgnoreCase("YES");
        }
      }

      // Add this subitem to the parent item.
      if (m_stack.empty() || ! (m_stack.peek() instanceof MenuItemDescriptor)) {
        // Top level item.
        m_menuItemDescriptors.addElement(newItem);
      }
      else {
        // Owned by parent.  If this is the first, create the vector.
        MenuItemDescriptor parentItem = (MenuItemDescriptor) m_stack.peek();
        // The child vector is created lazily, so a null m_children means the item has no children.
        if (parentItem.m_children == null) parentItem.m_children = new Vector();
        parentItem.m_children.add(newItem);
      }

      // Save it in case the MENUITEM has a child.
      curMenuItem.push(newItem);

      // Store our new item on the stack, for those elements that may be children.
      m_stack.push(newItem);
      // The item stays on top of the stack until its end tag, so nested MENUITEM, TITLE and other
      // elements attach to it.
      debug("Storing menu item name: " + newItem.m_name);
    }


    // Start new <ICON> in <MENUITEM> or <MENU>.
    else if (name.equalsIgnoreCase("ICON")) {

      // Get the top menu item; a MENU's own icon has no positions to store.
      MenuItemDescriptor menuItem = (m_stack.peek() instanceof MenuItemDescriptor) ? (MenuItemDescriptor) m_stack.peek() : null;

      // Position values are stored upper-cased; the icon name itself arrives as text and
      // writeChars stores it.
      for (int index = 0; menuItem != null && index < atts.getLength(); index++) {

        // Get the attribute name.
        String attName = atts.getName(index);

        // Get the attribute value.
        String attValue = atts.getValue(index).trim();

        // Update the menu descriptor if we know the attribute.
        if( attName.equalsIgnoreCase("POSITION") ) {
          menuItem.m_iconPosition = attValue.toUpperCase();
          debug("Storing icon position: " + menuItem.m_iconPosition);
        }
        else if( attName.equalsIgnoreCase("VPOSITION") ) {
          menuItem.m_vIconPosition = attValue.toUpperCase();
          debug("Storing vertical icon position: " + menuItem.m_vIconPosition);
        }

      }

      // Push the element type on the stack so we can find where the character data goes.
      m_stack.push(name);
    }

    // Start new <ACCELERATOR> in <MENUITEM>.
    else if (name.equalsIgnoreCase("ACCELERATOR")) {

      // Get the top menu item.
      MenuItemDescriptor menuItem = (MenuItemDescriptor) m_stack.peek();

      // Parse out the key and modifier.
      String key = null;
      String modifier = null;

      // KEY and MODIFIER values are trimmed and upper-cased before lookup, so "ctrl" matches
      // "CTRL".
      for( int index = 0; index < atts.getLength(); ++index )
      {
        // Get the attribute name.
        String attName = atts.getName(index);

        // Get the attribute value.
        String attValue = atts.getValue(index).trim();

        if( attName.equalsIgnoreCase("KEY") )
        {
          key = attValue.toUpperCase();
        }
        else if( attName.equalsIgnoreCase("MODIFIER") )
        {
          modifier = attValue.toUpperCase();
        }
      }

      // A missing or unknown key or modifier is a validation error, and the item gets no accelerator.
      if (key == null || modifier == null || (key.length() != 1 && ! m_virtualKeyDictionary.containsKey(key))
          || ! m_modifierDictionary.containsKey(modifier))
      {
        processError(SystemResourceFinder.format("acceleratorNotValid", new Object[] { key, modifier }));
        m_stack.push(name);
        return;
      }

      // Determine the actual key code and modifier using the Hashtables.
      int keyCode = 0;
      // A one-character key uses its character code, for example "S" gives 83; longer names such
      // as "F5" are looked up in m_virtualKeyDictionary.
      if( key.length() == 1 )
      {
        keyCode = key.charAt(0);
      }
      else
      {
        keyCode = ((Integer) m_virtualKeyDictionary.get(key)).intValue();
      }
      // The modifier code comes from m_modifierDictionary, for example "ALT" gives ALT_MASK.
      int modifierCode = ((Integer) m_modifierDictionary.get(modifier)).intValue();

      // Construct the key descriptor and save it in the menu item.
      menuItem.m_accelerator = new KeyDescriptor(keyCode, modifierCode);
      // Keeps the key and modifier strings next to the numeric codes.
      menuItem.m_accelerator.setStringValues(key, modifier);

      debug("Storing menu item accelerator: " + menuItem.m_accelerator);

      // Push the element type on the stack so we can find where the character data goes.
      m_stack.push(name);
    }

  }










// Checks for end of desired menu.
public void endElement(String name)
{

  // Check for remaining unwritten character data.
  if (! m_chars.trim().equals(""))
  {
    // writeChars pops the element name, stores the text and pushes the name back, so the pop below
    // still removes the element being closed.
    try
    {
      writeChars();
    }
    catch (Exception e) {  throw new AbortException(this, e);
}

    // Reset so the next element's text starts empty.
    m_chars = "";
  }

  // Popping only while found keeps the stack balanced with the pushes that startElement makes
  // after the menu was found.
  if (found)
  {
    // Pop the current menu item when its element closes.
    if (m_stack.peek() instanceof MenuItemDescriptor) {
      // Keeps curMenuItem in step with the MenuItemDescriptor leaving m_stack.
      if (! curMenuItem.isEmpty()) curMenuItem.pop();
    }
    m_stack.pop();

    // Check for the closing MENU root.  If it is the one we are looking for,
    // we can stop parsing.
    if (name.equalsIgnoreCase("MENU"))
    {
      found = false;
      // Thrown with no wrapped exception, which parseXML treats as a normal early stop once the
      // requested menu is complete.
      throw new AbortException(this);
    }
  }

}



/**
 * Parsers may deliver one element's text in several chunks; each chunk is appended as it comes,
 * and the whole text is trimmed and written at the end tag.
 */
public void characters(char[] ch, int start, int length)
{
  // Make sure we are building character data.
  if (! found) return;             
  // Text is gathered only while an element name is on top, that is inside TITLE, FLYOVER, ACTION,
  // ITEMLINK, ICON or ACCELERATOR.
  if (!(m_stack.peek() instanceof String)) 
  {
    debug("STRING expected on the stack");
    return;
  }

  // Add the character data to the output.
  m_chars = m_chars + new String(ch, start, length);
}


/**
 * Pops the element name, stores the gathered text on the descriptor now on top, then pushes the
 * name back; the checks below are separate ifs, and at most one of them matches a given name.
 */
private void writeChars() throws IOException, ParseException, PDMLSpecificationException
{
  // Write the character data.
  String chars = m_chars.trim();

  // Process the element based on the type.
  String elementName = (String) m_stack.pop();

  // Content has the form "menu.item" and is split at the first period, for example "EditMenu.Copy"
  // gives menu "EditMenu" and item "Copy".
  if (elementName.equalsIgnoreCase("ITEMLINK")) {

    // Get the contents of the ITEMLINK.
    String itemLink = chars;

    // Link to another item.
    int period = itemLink.indexOf('.');
    if (period == -1) {
      // With no period the link is recorded as a validation error, and the name is pushed back so
      // endElement can still pop it.
      processError(SystemResourceFinder.format("menuLinkNotValid", new Object[] { itemLink }));
      m_stack.push(elementName);
      return;
    }
    String menuName = itemLink.substring(0, period);
    String itemName = itemLink.substring(period+1);
    // Each linked menu is parsed at most once per definition; later links into it reuse the cached
    // item list.
    Vector linkedItems = (Vector) m_menuDictionary.get(menuName);

    // If we haven't built this linked menu yet, build it now.
    if (linkedItems == null)
    {
      XMLMenuDefinition linkedMenu = null;
      // Builds the linked menu the same way this one was built: through resource lookup with the
      // same base and locale, or from the same file with the same bundle and panel definitions.
      if (m_sxml == null)
      {
        linkedMenu = new XMLMenuDefinition(m_baseName, m_locale, menuName);
      }
      else
      {
        linkedMenu = new XMLMenuDefinition(m_baseName, m_bundle, menuName, m_sxml, m_panelDefinitions);
      }
      linkedItems = linkedMenu.getMenuItems();       
      m_menuDictionary.put(menuName, linkedItems);    
    }

    // Find the menu item.
    MenuItemDescriptor linkedItem = findItem(itemName, linkedItems);
    // The found descriptor is the same object that sits in the cached list, so m_itemLink is set
    // on that object and it is added here without a copy.
    if (linkedItem != null) {

      // Save as a link.
      linkedItem.m_itemLink = itemLink;


      // Owned by parent.  If this is the first, create the vector.
      if (m_stack.isEmpty() || ! (m_stack.peek() instanceof MenuItemDescriptor)) {
        // Top level item.
        m_menuItemDescriptors.addElement(linkedItem);
      }
      else {
    // A link inside a MENUITEM becomes that item's child; otherwise it is added to the top-level
    // list.
    MenuItemDescriptor parentItem = (MenuItemDescriptor) m_stack.peek();
        if (parentItem.m_children == null) parentItem.m_children = new Vector();
        parentItem.m_children.add(linkedItem);
      }

      debug("Linking to item: " + itemLink);
    }
    else MessageLog.traceErr(SystemResourceFinder.format("menuItemNotFound", new Object[] { itemName, menuName }));
  }

  // m_titleBundle keeps the raw text; m_title becomes the bundle string when the text is a bundle
  // key and stays literal when the lookup fails.
  if (elementName.equalsIgnoreCase("TITLE")) {
    if (m_stack.peek() instanceof MenuItemDescriptor) {
      MenuItemDescriptor menuItem = (MenuItemDescriptor) m_stack.peek();
      menuItem.m_title = chars;
      menuItem.m_titleBundle = chars;

      // Check for bundle name.
      try {
        menuItem.m_title = m_bundle.getString(menuItem.m_title);
      }
      catch (MissingResourceException e) {}

      // Check if this title has a mnemonic.
      char mnemonic = checkMnemonic(menuItem.m_title);
      debug("Storing menu item title: " + menuItem.m_title);
      // A non-zero mnemonic means the title held a single '%', which is then stripped from the
      // displayed title.
      if (mnemonic != 0) {
        menuItem.m_title = removeMnemonic(menuItem.m_title);
        menuItem.m_mnemonic = mnemonic;
        debug("Storing menu item mnemonic: " + menuItem.m_mnemonic);
      }
    }
    else if (m_stack.peek() instanceof MenuDescriptor) {
      // The menu's own title follows the same bundle and mnemonic rules as an item title.
      m_menuDescriptor.m_title = chars;
      m_menuDescriptor.m_titleBundle = chars;
      try {
        m_menuDescriptor.m_title = m_bundle.getString(m_menuDescriptor.m_titleBundle);
      }
      catch (MissingResourceException e) {}

      // Check if this title has a mnemonic.
      char mnemonic = checkMnemonic(m_menuDescriptor.m_title);
      debug("Storing menu title: " + m_menuDescriptor.m_title);
      if (mnemonic != 0) {
        m_menuDescriptor.m_title = removeMnemonic(m_menuDescriptor.m_title);
        m_menuDescriptor.m_mnemonic = mnemonic;
        debug("Storing menu mnemonic: " + m_menuDescriptor.m_mnemonic);
      }
    }
    else {
      debug("TITLE: invalid item on stack");
    }
  }
  // Icon text is treated as a bundle key first and kept literally when the key is missing.
  if (elementName.equalsIgnoreCase("ICON")) {
    if (m_stack.peek() instanceof MenuItemDescriptor) {
      MenuItemDescriptor menuItem = (MenuItemDescriptor) m_stack.peek();
      menuItem.m_icon = chars;
      try {
        menuItem.m_icon  = m_bundle.getString(menuItem.m_icon);
      }
      catch (MissingResourceException e) {}
    }
    else if (m_stack.peek() instanceof MenuDescriptor) {
      MenuDescriptor menu = (MenuDescriptor) m_stack.peek();
      menu.m_icon = chars;
      try {
        menu.m_icon  = m_bundle.getString(menu.m_icon);
      }
      catch (MissingResourceException e) {}
    }
    else {
      debug("ICON: invalid item on stack");
    }
  }
  // The flyover raw text goes into m_flyoverBundle, and the localized text, or the raw text when
  // no key matches, goes into m_flyover.
  if (elementName.equalsIgnoreCase("FLYOVER")) {
    MenuItemDescriptor menuItem = (MenuItemDescriptor) m_stack.peek();
    menuItem.m_flyover = chars;
    menuItem.m_flyoverBundle = chars;
    try {
      menuItem.m_flyover = m_bundle.getString(menuItem.m_flyoverBundle);
    }
    catch (MissingResourceException e) {}
    debug("Storing menu item flyover: " + menuItem.m_flyover);
  }
  // The action text is stored as written, with no bundle lookup.
  if (elementName.equalsIgnoreCase("ACTION")) {
    MenuItemDescriptor menuItem = (MenuItemDescriptor) m_stack.peek();
    menuItem.m_action = chars;
    debug("Storing menu action: " + menuItem.m_action);
  }

  // Push the element back on the stack so we can close it.
  m_stack.push(elementName);

}






    /**
     * These callbacks are not needed to build the menu and do nothing.
     */
    public void setDocumentLocator(Locator locn) {}
    public void processingInstruction(String target, String data) {}
    public void ignorableWhitespace(char[] ch, int start, int length) {}
    public void startPrefixMapping(String prefix, String uri) {}
    public void endPrefixMapping(String prefix) {}
    public void skippedEntity(String name) {}

    /**
     * Unchecked so it can be thrown out of SAX callbacks that can't declare checked exceptions; a
     * null m_exception marks the normal early stop, and a non-null one carries a failure for
     * parseXML to rethrow.
     */
    private static class AbortException extends RuntimeException
    {
      private final XMLMenuDefinition owner;
      Exception m_exception;

      AbortException(XMLMenuDefinition owner)
      {
        this.owner = owner;
      }
      AbortException(XMLMenuDefinition owner, Exception e)
      {
        this.owner = owner;
        m_exception = e;
      }
    }

    /**
     * Prints only when m_bElementTrace is set.
     */
    private void debug(String out)
    {
      if (m_bElementTrace) System.out.println("XMLMenuDefinition: " + out);
    }

    /**
      Gets the menu name.
      @return   The menu name.
    **/
    public String getMenuName()
    {
        // Null for definitions built by the two-argument constructor.
        return m_menuName;
    }

    private static String getCopyright() {
        return "(C)Copyright Example Corp. 1998, 2000";
    }

}
