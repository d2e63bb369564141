/*
 * Base of the Parm, Qual and Elem nodes. A node without Qual or Elem children has one field for its
 * value: a combo box offering its values (fixed when Rstd is YES), a text field, or for a command
 * (Type CMD) the CL_TEXT field and Prompt button of ClMRI.pdml's CL_COMMAND_PANEL. A qualified node
 * puts its first qualifier's field on its own row and each further qualifier on a row below; a node
 * with elements puts each element on a row below its prompt. The values of a node with children
 * (its single values) and its default go to its first child's field.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

class ClPQEElementNode extends ClDocNode
{
    static final String[] TYPES = {"CHAR", "NAME", "SNAME", "CNAME", "PNAME", "GENERIC", "DEC",
                                   "INT2", "INT4", "UINT2", "UINT4", "LGL", "DATE", "TIME", "HEX",
                                   "VARNAME", "ZEROELEM", "NULL", "CMD", "CMDSTR", "X", "QUAL", "ELEM"};

    private String m_choice = null;
    JLabel m_label = null;
    /**
     * The value's JTextField or JComboBox; null for a node with Qual or Elem children.
     */
    JComponent m_field = null;
    private String m_default = "";
    /**
     * Everything this node put on the panel, shown and hidden together.
     */
    private Vector m_components = new Vector();

    ClPQEElementNode(ClAttributeList attributes)
    {
        super(attributes);
    }

    void setChoice(String choice)
    {
        m_choice = choice;
    }

    /**
     * The index of the Type attribute in TYPES, -1 for a type not listed.
     */
    int getType()
    {
        String type = getAttribute("Type");
        for (int i = 0; i < TYPES.length; i++)
        {
            if (TYPES[i].equals(type))
                return i;
        }
        return -1;
    }

    /**
     * The Qual or Elem children, in order.
     */
    Vector getParts()
    {
        return getChildren(ClPQEElementNode.class);
    }

    /**
     * The values of the value lists of the given node type under this node; all of them for -1.
     */
    Vector getValues(int nodeType)
    {
        Vector values = new Vector();
        Enumeration e = getChildren();
        while (e.hasMoreElements())
        {
            Object child = e.nextElement();
            if (child instanceof ClValues && (nodeType == -1 || ((ClValues)child).getNodeType() == nodeType))
                ((ClValues)child).addValues(values);
        }
        return values;
    }

    /**
     * Puts the prompt at column 0 of the row and the fields after it; returns the next free row.
     * values and dft come from the parent for its first child, else they are null.
     */
    int layout(ClLayoutPanel panel, int row, int indent, Vector values, String dft)
    {
        m_label = new JLabel(getAttribute("Prompt") + ClPanel.PROMPT_TEXT_SEPERATOR);
        add(panel, m_label, 0, row, indent, 1);
        return layoutFields(panel, row, indent, values, dft);
    }

    int layoutFields(ClLayoutPanel panel, int row, int indent, Vector values, String dft)
    {
        Vector items = getValues(-1);
        if (values != null)
            items.addAll(0, values);
        if (dft == null)
            dft = getAttribute("Dft");

        Vector parts = getParts();
        if (parts.size() == 0)
        {
            String len = getAttribute("Len");
            int length = (len == null) ? 0 : (int)Double.parseDouble(len);
            JComponent shown = null;
            if ("CMD".equals(getAttribute("Type")))
            {
                // The command in CL_TEXT with its Prompt button; F4 in the field prompts it too.
                PanelManager pm = ClPanel.loadPanel("CL_COMMAND_PANEL");
                m_field = (JComponent)pm.getComponent("CL_TEXT");
                m_field.addKeyListener(new ClPromptKeyListener());
                shown = (JComponent)((RootPaneContainer)pm.getWindow()).getContentPane();
            }
            else if (items.size() == 0)
            {
                m_field = new JTextField(ClPanel.getColumns(length));
            }
            else
            {
                JComboBox combo = new JComboBox(items);
                combo.setEditable(!"YES".equals(getAttribute("Rstd")));
                m_field = combo;
            }
            if (m_choice != null)
                m_field.setToolTipText(m_choice);
            m_default = (dft == null) ? "" : dft;
            setText(m_default);
            add(panel, (shown == null) ? m_field : shown, 1, row, 0, ClPanel.getGridWidth(length));
            return row + 1;
        }

        ClPQEElementNode first = (ClPQEElementNode)parts.elementAt(0);
        int partIndent;
        if (first instanceof ClQual)
        {
            row = first.layoutFields(panel, row, indent, items, dft);
            partIndent = indent + ClPanel.INDENT_QUAL;
        }
        else
        {
            partIndent = indent + ClPanel.INDENT_ELEM;
            row = first.layout(panel, row + 1, partIndent, items, dft);
        }
        for (int i = 1; i < parts.size(); i++)
            row = ((ClPQEElementNode)parts.elementAt(i)).layout(panel, row, partIndent, null, null);
        return row;
    }

    void add(ClLayoutPanel panel, JComponent comp, int x, int y, int indent, int width)
    {
        GridBagConstraints gbc = ClPanel.createGridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.insets = new Insets(ClPanel.INDENT_PROMPTTOP, indent, 0, ClPanel.INDENT_RIGHT);
        panel.add(comp, gbc);
        m_components.addElement(comp);
    }

    void setShown(boolean show)
    {
        for (int i = 0; i < m_components.size(); i++)
            ((JComponent)m_components.elementAt(i)).setVisible(show);
        Vector parts = getParts();
        for (int i = 0; i < parts.size(); i++)
            ((ClPQEElementNode)parts.elementAt(i)).setShown(show);
    }

    String getText()
    {
        if (m_field instanceof JComboBox)
            return ClPanel.getComboText((JComboBox)m_field).trim();
        return ((JTextField)m_field).getText().trim();
    }

    void setText(String text)
    {
        if (m_field instanceof JComboBox)
            ClPanel.setComboText((JComboBox)m_field, text);
        else
            ((JTextField)m_field).setText(text);
    }

    /**
     * The value as the command string takes it, "" when there is none: a value with blanks or
     * quotes in quotes (an inner quote doubled), qualifiers as LIB/OBJ (one left at its default or
     * empty is left out unless verbose), elements separated by blanks, a single value alone, a
     * command as it is.
     */
    String getValue(boolean bVerbose)
    {
        Vector parts = getParts();
        if (parts.size() == 0)
            return "CMD".equals(getAttribute("Type")) ? getText() : quote(getText());

        String first = ((ClPQEElementNode)parts.elementAt(0)).getValue(bVerbose);
        if (getValues(8).contains(first))
            return first;

        StringBuffer value = new StringBuffer();
        if (parts.elementAt(0) instanceof ClQual)
        {
            value.append(first);
            for (int i = 1; i < parts.size(); i++)
            {
                ClPQEElementNode part = (ClPQEElementNode)parts.elementAt(i);
                String qualifier = part.getValue(bVerbose);
                if (!qualifier.equals("") && (bVerbose || !part.isDefault()))
                    value.insert(0, qualifier + "/");
            }
            return value.toString();
        }
        for (int i = 0; i < parts.size(); i++)
        {
            String element = ((ClPQEElementNode)parts.elementAt(i)).getValue(bVerbose);
            if (!element.equals(""))
                value.append((value.length() == 0) ? "" : " ").append(element);
        }
        if (this instanceof ClElem && value.length() > 0)
            return "(" + value + ")";
        return value.toString();
    }

    static String quote(String text)
    {
        if ((text.indexOf(' ') == -1 && text.indexOf('\'') == -1)
            || (text.length() > 1 && text.startsWith("'") && text.endsWith("'")))
            return text;
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == '\'')
                quoted.append('\'');
            quoted.append(text.charAt(i));
        }
        return quoted.append('\'').toString();
    }

    /**
     * Whether a Qual or Elem that needs a value (Min above 0) is empty, or holds one with such a
     * part empty; a single value needs no parts.
     */
    boolean isPartMissing()
    {
        Vector parts = getParts();
        if (parts.size() == 0 || getValues(8).contains(((ClPQEElementNode)parts.elementAt(0)).getValue(false)))
            return false;
        for (int i = 0; i < parts.size(); i++)
        {
            ClPQEElementNode part = (ClPQEElementNode)parts.elementAt(i);
            if (part.getValue(false).equals("") ? Integer.parseInt(part.getAttribute("Min")) > 0 : part.isPartMissing())
                return true;
        }
        return false;
    }

    boolean isDefault()
    {
        Vector parts = getParts();
        if (parts.size() == 0)
            return getText().equals(m_default);
        for (int i = 0; i < parts.size(); i++)
        {
            if (!((ClPQEElementNode)parts.elementAt(i)).isDefault())
                return false;
        }
        return true;
    }

    /**
     * Fills the fields from a value of the command string: LIB/OBJ for a qualified node, elements
     * separated by blanks (in parentheses or not) for a node with elements.
     */
    void setValue(String value)
    {
        Vector parts = getParts();
        if (parts.size() == 0)
        {
            setText(value);
        }
        else if (parts.elementAt(0) instanceof ClQual)
        {
            String[] qualifiers = value.split("/");
            for (int i = 0; i < qualifiers.length && i < parts.size(); i++)
                ((ClPQEElementNode)parts.elementAt(i)).setValue(qualifiers[qualifiers.length - 1 - i]);
        }
        else
        {
            if (value.startsWith("(") && value.endsWith(")"))
                value = value.substring(1, value.length() - 1);
            Vector elements = ClCmd.split(value);
            for (int i = 0; i < elements.size() && i < parts.size(); i++)
                ((ClPQEElementNode)parts.elementAt(i)).setValue((String)elements.elementAt(i));
        }
    }

    /**
     * Has listener (a DocumentListener that is also an ActionListener) told of each change of the
     * node's value.
     */
    void addChangeListener(ClCmd.Listener listener)
    {
        Vector parts = getParts();
        for (int i = 0; i < parts.size(); i++)
            ((ClPQEElementNode)parts.elementAt(i)).addChangeListener(listener);
        if (m_field instanceof JTextField)
            ((JTextField)m_field).getDocument().addDocumentListener(listener);
        else if (m_field != null && ((JComboBox)m_field).isEditable())
            ((JTextComponent)((JComboBox)m_field).getEditor().getEditorComponent()).getDocument().addDocumentListener(listener);
        else if (m_field != null)
            ((JComboBox)m_field).addActionListener(listener);
    }

    void requestFocus()
    {
        if (m_field == null)
            ((ClPQEElementNode)getParts().elementAt(0)).requestFocus();
        else if (m_field instanceof JComboBox)
            ClPanel.comboRequestFocus((JComboBox)m_field);
        else
            m_field.requestFocus();
    }
}
