/*
 * Parses a command definition into a tree of ClDocNode objects and then answers panel requests by
 * forwarding them to the command node in that tree. The constructor loads the command's XML
 * through ClCommand and places the bundled DTD in front of it in one stream. A validating SAX
 * parse then drives startElement and endElement, which push and pop nodes to build the tree. After
 * construction, every query or layout method walks the root's children and forwards to the first
 * ClCmd it finds, so the constructor must have completed before any of them is called.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.MessageLog;
import com.ibm.as400.ui.framework.ParseException;
import com.ibm.as400.ui.framework.SystemClassLoader;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

class ClDocument implements DocumentHandler
{
    /**
     * Root of the parsed tree; every forwarding method starts its search from this node's
     * children.
     */
    private transient ClDocNode   m_rootNode;
    /**
     * Insertion point during parsing: new nodes are added as children of this node, and it moves
     * to each new node and back to the parent on end tags.
     */
    private transient ClDocNode   m_currentNode;
    private transient String 	   m_docName;
    private transient ClSpecificationException m_ClSpecificationException;

    /**
     * Most recent PmtCtl in the current run of PmtCtl elements, used to link each one to the next;
     * cleared when any other element except PmtCtlCond starts.
     */
    private transient ClPmtCtl    m_lastPmtCtl = null;
    /**
     * Type of the last Parm, Elem or Qual seen, handed to each following Value node.
     */
    private transient int   m_lastType  = 0;

    /**
     * Any ClChangeExitException is thrown only after a successful parse, when the command asks for
     * the change exit and parseForChangeExit is true.
     */
    ClDocument(String documentName, String libName, AS400 system, ClPanel panel,
            String prdLib, boolean parseForChangeExit)
            throws MissingResourceException, IOException, ParseException, ClSpecificationException,
            ClChangeExitException, ClCommandException
    {
        m_rootNode = null;
        m_currentNode  = null;
        // Default to the library list when no library is given
        if (libName == null)
            libName = "*LIBL";
        // The suffix test ignores case, so "DSPDTA.cdml" and "DSPDTA.CDML" both yield the name
        // "DSPDTA"; the cut is made at the last dot.
        if (documentName.toUpperCase(Locale.ENGLISH).endsWith(".CDML") == true)
            {
            // get the prefix of the document, e.g., if DSPDTA.cdml, we only want DSPDTA
            m_docName = documentName.substring(0, documentName.lastIndexOf('.'));
            }
        else
            m_docName = documentName;

        m_ClSpecificationException = null;

        // Parse the CDML document and build the document structure.
        SAXParser parser = new SAXParser();

        // We always want validation
        try
        {
            // Validation is needed because the DTD is supplied inline ahead of the XML; namespace
            // processing is off, so element names are matched as plain strings in startElement.
            parser.setFeature("http://xml.org/sax/features/validation", true);
            parser.setFeature("http://xml.org/sax/features/namespaces", false);
        }
        catch (SAXException saxe)
        {
            saxe.printStackTrace();
        }

        parser.setDocumentHandler(this);

        ClXMLErrorHandler errorHandler = null;
        try
        {
            ClCommand clCommand = new ClCommand(documentName, libName, panel, prdLib);
            clCommand.load();
            byte[] xmldata = clCommand.getXML();

            // The DTD is read from the class path through getLoader; if it cannot be found, the
            // constructor fails with an IOException before parsing.
            InputStream is = getLoader().getResourceAsStream("com/ibm/as400/ui/util/qcdrcmdd.dtd");
            if(is == null)
            {
                throw new IOException();
            }
            InputStream nis = new ByteArrayInputStream(xmldata);
            // The DTD bytes are read first and the command XML follows, so the parser sees both as
            // a single document.
            SequenceInputStream sis = new SequenceInputStream(is, nis);

            // The error handler gathers parse problems into a ParseException. It is checked after
            // a SAX failure and again after a normal return, because validation errors may not
            // stop the parse.
            errorHandler = new ClXMLErrorHandler(m_docName, 0);

            parser.setErrorHandler(errorHandler);

            try
            {
                parser.parse(new InputSource(sis));
            }
            catch (SAXException e)
            {
                // A fatal SAX error reports any gathered errors and is turned into an IOException,
                // so callers see one failure type for a broken document.
                ParseException pe = errorHandler.getException();

                if (pe != null)
                { pe.reportErrors(); }

                System.out.println(e.getMessage());
                sis.close();
                throw new IOException();
            }
            sis.close();

             // There was an error thrown if this is not null
            ParseException pe = errorHandler.getException();
            if (pe != null)
            {
                pe.reportErrors();
                throw pe;
            }
        }
        catch (ClCommandException e)
        {
            // Rethrow the exceptions we throw inside the ClCommand object
            if (e.getType() == ClCommandException.PROGRAM_FAILED)
                throw e;
            else if (e.getType() == ClCommandException.SYSTEM_NOT_AVAILABLE)
                throw e;
            else
            {
	            MessageLog.logError("CP: Parse Exception in ClDocument.");
    	        throw new IOException();
            }
        }

        if (m_ClSpecificationException != null)
            throw m_ClSpecificationException;

        // If the change command exit needs to be called, do so here...
        if(parseForChangeExit)
        {
            // Checks each ClCmd directly under the root. The first one that asks for the change
            // exit runs the exit program, and its resulting command is carried out in the
            // exception, ending construction.
            Enumeration e = m_rootNode.getChildren();
            while(e.hasMoreElements())
            {
            ClNode aChild = (ClNode)e.nextElement();
            if(aChild instanceof ClCmd)
            {
                if(((ClCmd)aChild).getChgCmdExit())
                {
                    ClChangeExit chgCmdExit = new ClChangeExit(prdLib, panel);
                    chgCmdExit.callProgram();
                    throw new ClChangeExitException(chgCmdExit.getCommand());
                }
            }
            }
        }
    }

    /**
     * Returns the class loader that loaded this class. When that loader is null, or the class
     * lookup fails, a new SystemClassLoader is used instead.
     */
    private static ClassLoader getLoader()
    {
        // Get this class' loader from our own class instead of
        // the context class loader.
        Class clazz = null;
        try
        {
            clazz = Class.forName("com.ibm.as400.ui.util.ClDocument");
        }
        catch(ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
        }

        ClassLoader loader = null;
        if (clazz != null)
        {
            loader = clazz.getClassLoader();

            // If the loader was NULL then we were called from the system
            // classloader. We need to internalize the system loader.
            if(loader == null)
            {
                // Ready the System Loader.
                loader = new SystemClassLoader();
            }
        }
        else
        {
            // The class was null.
            // We need to use the system loader.
            loader = new SystemClassLoader();
        }

        return loader;
    }


    /**
     * Passes an optional default value to the first command node, which lays out its parameters on
     * the panel.
     */
    void layoutPanel(ClLayoutPanel panel, String cmdLine)throws ClParseException, ClCommandException
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        String defaultString;

        // If we are building the normal panel, our command line may have a single default value on
        // it.  We check this by looking for a space in the command line; whatever follows it is
        // taken as a value that we want to go into this parm
        int parmDefaultIndex = cmdLine.indexOf(' ');
        if (parmDefaultIndex == -1)
        {
            defaultString = null;
        }
        else
        {
            try
            {
                defaultString = cmdLine.substring(parmDefaultIndex + 1);
            }
            catch (Exception ex)
            {
                defaultString = null;
            }
        }
        // Only the first ClCmd under the root is used; the loop stops after it.
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                ((ClCmd)docNode).layoutPanel(panel, defaultString);
                break;
            }
        }
    }

    /**
     * Like the other forwarding methods, this returns a fixed fallback when the root has no ClCmd
     * child; here the fallback is false.
     */
    boolean hasAdvanced()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                return ((ClCmd)docNode).hasAdvanced();
            }
        }
        return false;
    }

    void showAdvanced(ClLayoutPanel panel, boolean show)
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                ((ClCmd)docNode).showAdvanced(panel, show);
                break;
            }
        }
    }

    void showAll(ClLayoutPanel panel, boolean show)
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                ((ClCmd)docNode).showAll(panel, show);
                break;
            }
        }
    }

    /**
     * Forwards to the first command node, so a ClCommandException from that node reaches the
     * caller; the result is false when there is no command node.
     */
    boolean processPromptOverride() throws ClCommandException
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                return ((ClCmd)docNode).processPromptOverride();
            }
        }
        return false;
    }

    void showParmNames(boolean bShow)
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                ((ClCmd)docNode).showParmNames(bShow);
                break;
            }
        }
    }

    /**
     * The result is null when the document holds no command node.
     */
    ClHelpId[] getHelpIds()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                return ((ClCmd)documentNode).getHelpIds();
            }
        }
        return null;
    }

    /**
     * The keyword of the parameter whose field (or one of its qualifier or element fields) is or
     * holds comp; null when none does.
     */
    String getParmKeyword(Component comp)
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(comp != null && e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                Vector parms = ((ClCmd)documentNode).getParms();
                for (int i = 0; i < parms.size(); i++)
                {
                    if (holds((ClPQEElementNode)parms.elementAt(i), comp))
                        return ((ClParm)parms.elementAt(i)).getKeyword();
                }
            }
        }
        return null;
    }

    private static boolean holds(ClPQEElementNode node, Component comp)
    {
        if (node.m_field != null && SwingUtilities.isDescendingFrom(comp, node.m_field))
            return true;
        Vector parts = node.getParts();
        for (int i = 0; i < parts.size(); i++)
        {
            if (holds((ClPQEElementNode)parts.elementAt(i), comp))
                return true;
        }
        return false;
    }


    void  assignFocus()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                ((ClCmd)documentNode).assignFocus();
                break;
            }
        }
    }

    void refresh()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode docNode;
        while(e.hasMoreElements())
        {
            docNode = (ClNode)e.nextElement();
            if(docNode instanceof ClCmd)
            {
                ((ClCmd)docNode).refresh();
                break;
            }
        }
    }

    String getPrdLib()
    {
        Enumeration enumeration = m_rootNode.getChildren();
        ClNode documentNode;
        while(enumeration.hasMoreElements())
        {
            documentNode = (ClNode)enumeration.nextElement();
            if (documentNode instanceof ClCmd)
            {
                return ((ClCmd)documentNode).getPrdLib();
            }
        }
        return null;
    }

    String getCommandDescription()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                return ((ClCmd)documentNode).getPrompt();
            }
        }
        return null;
    }

    /**
     * With no command node there is nothing to check, so verification passes and the result is
     * true.
     */
    boolean verify()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                return ((ClCmd)documentNode).verify();
            }
        }
        return true;
    }

    String getCLString()
    {
        return getCLString(false);
    }

    /**
     * Builds the command string from the first command node; the verbose flag is passed through
     * unchanged. With no command node, the result is an empty string.
     */
    String getCLString(boolean bVerbose)
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;

        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
                return ((ClCmd)documentNode).getCLString(bVerbose);
        }
        return "";
    }

    boolean isBatchCommand()
    {
        Enumeration e = m_rootNode.getChildren();
        ClNode documentNode;
        while(e.hasMoreElements())
        {
            documentNode = (ClNode)e.nextElement();
            if (documentNode instanceof ClCmd)
            {
                return ((ClCmd)documentNode).getExecBatch();
            }
        }
        return false;
    }

    String getDocName()
    {
        return m_docName;
    }

    //********************************************************************************
    // Implementation of DocumentHandler interface
    //********************************************************************************
    public void startPrefixMapping(String prefix, String uri)
    {}

    public void endPrefixMapping(String prefix)
    {}

    public void skippedEntity(String name)
    {}

    public void characters(char ch[], int start, int length)
    {}

    public void startDocument()
    {}

    public void endDocument()
    {}

    public void processingInstruction(String target, String data)
    {}

    public void ignorableWhitespace(char ch[], int start, int length)
    {}

    public void setDocumentLocator(Locator locator)
    {}

    /**
     * Called by the parser for each start tag. It wraps the SAX attributes in a ClAttributeList,
     * creates the node class that matches the element name, and links the node under the current
     * node. Element names not listed here create no node.
     */
    public void startElement(String name, AttributeList attributeList)
    {
        ClDocNode documentNode = null;

        int   nIndex = 0;
        ClAttribute  attr;
        ClAttributeList  attrList = null;

        attrList = new ClAttributeList(attributeList.getLength());

        for (nIndex = 0; nIndex < attributeList.getLength(); nIndex++)
        {
            attr = new ClAttribute(attributeList.getName(nIndex), attributeList.getValue(nIndex), true);
            attrList.addAttribute(attr);
        }

        // PmtCtlCond elements nest inside a PmtCtl, so they must not break the chain; any other
        // element ends it, and the next PmtCtl starts a new chain.
        if (!(name.equals("PmtCtl") || name.equals("PmtCtlCond")) )
            m_lastPmtCtl = null;

        if (name.equals("Cmd"))
        {
           documentNode = new ClCmd(attrList);
        }
        else if (name.equals("Parm"))
        {
           documentNode = new ClParm(attrList);
           // Keep track of the last element we see...this is used by ClValue negotiate its type
           // It otherwise cannot be able to differentiate in a ChoicePgmValues, which element type
           // the value belongs to.
           m_lastType = ((ClParm)documentNode).getType();
        }
        else if (name.equals("Elem"))
        {
           documentNode = new ClElem(attrList);
           // Keep track of the last element we see...this is used by ClValue negotiate its type
           // It otherwise cannot be able to differentiate in a ChoicePgmValues, which element type
           // the value belongs to.
           m_lastType = ((ClElem)documentNode).getType();
        }
        else if (name.equals("Qual"))
        {
           documentNode = new ClQual(attrList);
           // Keep track of the last element we see...this is used by ClValue negotiate its type
           // It otherwise cannot be able to differentiate in a ChoicePgmValues, which element type
           // the value belongs to.
           m_lastType = ((ClQual)documentNode).getType();
        }
        else if (name.equals("PmtCtl"))
        {
           documentNode = new ClPmtCtl(attrList);

           // Chain this PmtCtl to the previous one, if there is one.
           if(m_lastPmtCtl != null)
                m_lastPmtCtl.setNextPmtCtl((ClPmtCtl)documentNode);
           // Each PmtCtl becomes the link target for the next PmtCtl in the same run.
           m_lastPmtCtl = (ClPmtCtl)documentNode;
        }
        else if (name.equals("PmtCtlCond"))
        {
           documentNode = new ClPmtCtlCond(attrList);
        }
        else if (name.equals("Values"))
        {
           documentNode = new ClValues(attrList);
        }
        else if (name.equals("SngVal"))       // change the nodetype to SingleValue
        {
           // SngVal, SpcVal and ChoicePgmValues all build a ClValues node and differ only in the
           // node type set on it.
           documentNode = new ClValues(attrList);
           documentNode.setNodeType(8);
        }
        else if (name.equals("SpcVal"))       // change the nodetype to SpecialValue
        {
           documentNode = new ClValues(attrList);
           documentNode.setNodeType(9);
        }
        else if (name.equals("ChoicePgmValues"))
        {
           documentNode = new ClValues(attrList);
           documentNode.setNodeType(10);
        }
        else if (name.equals("ChoicePgmText"))
        {
           // The text is also stored on the enclosing node, which at this point is still the
           // current node; that node must be a ClPQEElementNode for the cast to succeed.
           documentNode = new ClChoicePgmText(attrList);
           ((ClPQEElementNode)m_currentNode).setChoice(((ClChoicePgmText)documentNode).getText());
        }
        else if (name.equals("Value"))
        {
           // The ClValue gets the type saved from the most recent Parm, Elem or Qual, not from its
           // own attributes.
           documentNode = new ClValue(attrList, m_lastType);
        }
        else if (name.equals("Dep"))
        {
           documentNode = new ClDep(attrList);
        }
        else if (name.equals("DepParm"))
        {
           documentNode = new ClDepParm(attrList);
        }
        else if (name.equals("QcdCLCmd"))
        {
           documentNode = new ClDocRoot(attrList);
        }

        if (documentNode != null)
        {
            // We shouldn't have a case where the first element is not QcdCLCmd
             if (m_rootNode == null)
            {
                m_rootNode = documentNode;
                m_currentNode  = documentNode;
            }
            else
            {
                m_currentNode.addChild(documentNode);
                m_currentNode  = documentNode;
            }
        }
    }

    /**
     * Each end tag moves the insertion point up to the current node's parent, so the next start
     * tag is added as a sibling.
     */
    public void endElement(String name)
    {
       m_currentNode = (ClDocNode) m_currentNode.getParent();
    }

	private static String getCopyright()
	{
		return "(C)Copyright Example Software 1998, 1999";
	}

}
