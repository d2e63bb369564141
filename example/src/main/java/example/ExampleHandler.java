/*
 * The handler that the example's button, menu item and toolbar buttons name in their ACTION: it
 * prints the command and the name typed in the panel.
 */
package example;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

public class ExampleHandler extends EventHandler implements ActionListener
{
  public ExampleHandler(PanelManager pm)
  {
    super(pm);
  }

  public void actionPerformed(ActionEvent e)
  {
    JTextComponent name = (JTextComponent)panelManager.getComponent("EXAMPLE_PANEL.NAME");
    System.out.println("ExampleHandler: " + e.getActionCommand() + " for " + name.getText());
  }
}
