/*
 * Opens the panel EXAMPLE_PANEL of the example's PDML document (example/ExamplePanels.pdml and
 * its bundle) with an ExampleBean that fills its fields.
 */
package example;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import javax.swing.SwingUtilities;

public class FrameworkExample
{
  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          PanelManager pm = new PanelManager("example.ExamplePanels", "EXAMPLE_PANEL",
                                             new DataBean[] { new ExampleBean() });
          pm.setVisible(true);
        }
        catch (DisplayManagerException e)
        {
          e.displayUserMessage(null);
        }
      }
    });
  }
}
