/*
 * Marks an application object that supplies values to a panel: the component whose DATACLASS
 * names the bean's class gets the value of the bean's get<ATTRIBUTE>() method.
 */
package com.ibm.as400.ui.framework.java;

public interface DataBean
{
}
