package com.ibm.as400.ui.framework;

import java.io.Serializable;
import java.util.Vector;

/**
    This class represents the XML definitions of a flow area: a panel, its components,
    and an optional menubar and toolbar.
    <br>Buttons in a button group are stored as individual components.
*/
public class XMLFlowAreaDefinition implements Serializable
{
    private Vector                      m_componentDescriptors;
    private Vector                      m_pulldownDescriptors;
    private ToolBarDescriptor           m_toolBarDescriptor;
    private PanelDescriptor                 m_panelDescriptor;

	static final long serialVersionUID = 4306065243496817914L;


    public XMLFlowAreaDefinition (XMLPanelDefinition panelDefinition)
    {
        this(panelDefinition.getPanel(), panelDefinition.getPanelComponents());
        m_pulldownDescriptors = panelDefinition.getPanelMenuBar();
        m_toolBarDescriptor = panelDefinition.getPanelToolBar();
    }


	public XMLFlowAreaDefinition (PanelDescriptor panelDescriptor, Vector componentVector)
	{
		m_panelDescriptor = panelDescriptor;
		int cnt = componentVector.size();
		m_componentDescriptors = new Vector(cnt);
		for (int x=0; x<cnt; ++x)
		{
			ComponentDescriptor component = (ComponentDescriptor) componentVector.elementAt(x);
			if (component.m_element.equalsIgnoreCase("BUTTONGROUP"))
			{
				for (int y = 0; y < component.m_groupButtons.size(); ++y)
				{
					ComponentDescriptor button = (ComponentDescriptor) component.m_groupButtons.elementAt(y);
                    m_componentDescriptors.addElement(button);
				}
			}
			else
			{
    			m_componentDescriptors.addElement(component);
            }
		}
	}

    /**
    Return the information for this panel definition.
    */
    public PanelDescriptor getPanel ()
    {
        return m_panelDescriptor;
    }


    /**
    Return the information for the components on this panel.
    */
    public Vector getPanelComponents ()
    {
        return m_componentDescriptors;
    }


    private static String getCopyright ()
    {
        return "(C)Copyright Example Corp. 1998, 2000";
    }

}
