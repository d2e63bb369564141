/*
 * Prompts the CL command typed on the command line (for example MYLIB/SMPCMD ABC) against the
 * server stand-in and prints the command string the prompt gives back.
 */
package example;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.util.ClCommandLineDialog;

public class CommandPrompterExample
{
  public static void main(String[] args)
  {
    ClCommandLineDialog dialog = new ClCommandLineDialog(null, new AS400("localhost"),
                                                         String.join(" ", args), true, true);
    if (dialog.prompt())
      System.out.println(dialog.getCommandLine());
    System.exit(0);
  }
}
