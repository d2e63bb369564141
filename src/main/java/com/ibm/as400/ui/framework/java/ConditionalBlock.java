/*
 * The condition a MessagePump keeps pumping events for.
 */
package com.ibm.as400.ui.framework.java;

public interface ConditionalBlock
{
  /**
   * Returns true as long as events must still be pumped.
   */
  public boolean evaluate();
}
