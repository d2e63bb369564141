/*
 * Holds the arguments of one message request so that TaskMessage.invoke can run invoke0 on the
 * event dispatch thread through SwingUtilities.invokeAndWait, then read the returned choice from
 * m_result.
 */
package com.ibm.ui.framework;

import java.awt.Window;

class InvokeThread extends Thread
{
    Object[]  m_message;
    int       m_type;
    Object[]  m_options;
    Object    m_initial;
    Object    m_result;
    Window    m_parent;

	private final TaskMessage owner;

    InvokeThread (TaskMessage m, Window parent, Object[] message, int type,
                  Object[] options, Object initial)
    {
		owner = m;
		m_message = message;
        m_type    = type;
        m_options = options;
        m_initial = initial;
		m_parent  = parent;
    }

    public void run ()
    {
    	m_result = owner.invoke0 (m_parent, m_message, m_type, m_options, m_initial);
    }
}
