/*
 * Wraps a framework HandlerTask and forwards the type and component-name accessors to it, so this
 * class holds no state of its own. The package-private constructor and getter convert between the
 * two forms by sharing one instance.
 */
package com.ibm.as400.ui.framework.java;

public class HandlerTask
{
    /**
     * Task type codes passed to the public constructor and read back through getType.
     */
    public static final int ENABLE  = 1;
    public static final int DISABLE = 2;
    public static final int REFRESH = 3;
    public static final int SHOW    = 4;
    public static final int HIDE    = 5;
    public static final int DISPLAY = 6;

    /**
     * Components set through this wrapper are set on this shared object, so the framework side
     * sees them too.
     */
    private com.ibm.as400.ui.framework.HandlerTask m_fwHandlerTask;
    
    /**
     * Constructor
     */
    public HandlerTask(int type)
    {
        m_fwHandlerTask = new com.ibm.as400.ui.framework.HandlerTask(type);
    }

    public int getType()
    {
        return m_fwHandlerTask.getType();
    }

    public String[] getComponents()
    {
        return m_fwHandlerTask.getComponents();
    }

    public void setComponents(String[] compArray)
    {
        m_fwHandlerTask.setComponents(compArray);
    }

    /**
     * Return a String describing the current state of the HandlerTask.
     */
    public String toString()
    {
        return this.getClass().getName()+"[type=" +  m_fwHandlerTask.getType() + "]";
    }
    
    com.ibm.as400.ui.framework.HandlerTask getFrameworkHandlerTask()
    {
        return m_fwHandlerTask;
    }

    /**
     * Wraps the given instance as is rather than building a new one.
     */
    HandlerTask(com.ibm.as400.ui.framework.HandlerTask fwHandlerTask)
    {
        m_fwHandlerTask = fwHandlerTask;
    }
    
        private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 1998, 2000";
    }
}
