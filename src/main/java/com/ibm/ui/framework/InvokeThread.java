package com.ibm.ui.framework;

import java.awt.Window;

class InvokeThread extends Thread
{
    Object[]  m_message2;
    int       m_type2;
    Object[]  m_options2;
    Object    m_initial2;
    Object    m_result2;
    Window    m_parent2;

	private final TaskMessage owner;

    InvokeThread (TaskMessage m, Window parent, Object[] message, int type,
                  Object[] options, Object initial)
    {
		owner = m;
		m_message2 = message;
        m_type2    = type;
        m_options2 = options;
        m_initial2 = initial;
		m_parent2  = parent;
    }

    public void run ()
    {
    	m_result2 = owner.invoke0 (m_parent2, m_message2, m_type2, m_options2, m_initial2);
    }
}
