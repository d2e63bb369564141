/*
 * Opens the panel EXAMPLE_PANEL of the example's PDML document (example/ExamplePanels.pdml and
 * its bundle) with an ExampleBean that fills its fields, and prints what its spinners report.
 */
package example;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.spinner.Spinner;
import com.ibm.spinner.SpinnerErrorEvent;
import com.ibm.spinner.SpinnerErrorEventListener;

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
          // A spinner refuses a value past its range and reports it through its error event.
          SpinnerErrorEventListener report = new SpinnerErrorEventListener()
          {
            public void internalError(SpinnerErrorEvent err)
            {
              System.out.println("Spinner error " + err.getMessageCode() + ": " + err.getMessage());
            }
          };
          ((Spinner)pm.getComponent("EXAMPLE_PANEL.COPIES")).addSpinnerErrorEventListener(report);
          ((Spinner)pm.getComponent("EXAMPLE_PANEL.DAY")).addSpinnerErrorEventListener(report);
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
