/*
 * Runs the programs of the framework package as the README does: each PDML parser's main on
 * TestDefinitions.pdml, whose dump must show what the document holds, and on the faults of
 * TestErrors.pdml, which must end in the framework's own message; and MessageLog's main.
 */
package com.ibm.as400.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDMLProgramsTest
{
  /**
   * Document names in dotted form, passed as the first argument of each main and to the definition
   * constructors; the expected failure messages add .pdml to ERRORS when they name the file.
   */
  private static final String DEFINITIONS = "com.ibm.as400.ui.framework.TestDefinitions";
  private static final String ERRORS = "com.ibm.as400.ui.framework.TestErrors";

  /**
   * JUnit gives each test a fresh folder and deletes it afterwards; only
   * messageLogWritesConsoleAndBothFiles uses it.
   */
  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  /**
   * Lets method references to the static mains be passed to run and stored in an array; main
   * declares Exception so mains that throw checked exceptions fit.
   */
  private interface Program
  {
    void main(String[] args) throws Exception;
  }

  /** Runs a main with standard output, standard error and the log caught; returns what it printed. */
  private static String run(Program program, String name, String document) throws Exception
  {
    // The real streams are kept so the finally block can put them back even when main throws;
    // without that, later tests would print into this run's buffer.
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream caught = new ByteArrayOutputStream();
    System.setOut(new PrintStream(caught, true));
    // Standard error goes to the same buffer, so the returned text holds both streams in the order
    // they were written, and assertHolds searches them together.
    System.setErr(System.out);
    // The same call is made again in finally, so a log setting that one program changes does not
    // carry into the next run.
    MessageLog.setLogStream(null);
    try
    {
      // The document goes first and the name second, the order every main here is given.
      program.main(new String[] { document, name });
    }
    finally
    {
      System.setOut(out);
      System.setErr(err);
      MessageLog.setLogStream(null);
    }
    // An exception escaping main is not caught here, so it fails the test after the streams are
    // restored.
    return caught.toString();
  }

  /**
   * Each expected string need only appear somewhere, in any order; "\tat " starts the frame lines
   * of a printed stack trace, so a program that dumps one fails even when its message matched.
   */
  private static void assertHolds(String output, String[] expected)
  {
    for (int i = 0; i < expected.length; i++)
      assertTrue(expected[i] + " missing from:\n" + output, output.contains(expected[i]));
    assertFalse(output, output.contains("\tat "));
  }

  @Test
  public void panelDumpHoldsEveryComponent() throws Exception
  {
    // Where a component's position is not part of the expectation, the entry is only a prefix
    // ending at a comma; the label and the three panes are pinned in full.
    String dump = run(XMLPanelDefinition::main, "MAIN_PANEL", DEFINITIONS);
    assertHolds(dump, new String[] {
      "baseScreenSize=java.awt.Dimension[width=1024,height=768]",
      "PanelDescriptor[name=MAIN_PANEL,title=Main Panel,icon=null,size=java.awt.Dimension[width=420,height=400]",
      "[name=MAIN_PANEL.NAME_LABEL,element=LABEL,title=Name:,position=java.awt.Rectangle[x=10,y=10,width=80,height=20]]",
      "[name=MAIN_PANEL.NAME,element=TEXTFIELD,",
      "[name=MAIN_PANEL.SUBSCRIBE,element=CHECKBOX,title=Subscribe,",
      "[name=MAIN_PANEL.SIZES,element=BUTTONGROUP,",
      "[name=MAIN_PANEL.SMALL,element=RADIOBUTTON,title=Small,",
      "[name=MAIN_PANEL.LARGE,element=RADIOBUTTON,title=Large,",
      "[name=MAIN_PANEL.COLOR,element=COMBOBOX,",
      "[name=MAIN_PANEL.FRUIT,element=LIST,",
      "[name=MAIN_PANEL.BOX,element=GROUPBOX,title=Options,",
      "[name=MAIN_PANEL.ORDERS,element=TABLE,",
      "[name=MAIN_PANEL.OK,element=BUTTON,title=OK,",
      "[name=MAIN_PANEL.TABS,element=TABBEDPANE,title=null,position=java.awt.Rectangle[x=10,y=230,width=130,height=130]]",
      "[name=MAIN_PANEL.DECK,element=DECKPANE,title=null,position=java.awt.Rectangle[x=150,y=230,width=120,height=130]]",
      "[name=MAIN_PANEL.SPLIT,element=SPLITPANE,title=null,position=java.awt.Rectangle[x=280,y=230,width=130,height=130]]" });
  }

  @Test
  public void menuDumpHoldsItemsSeparatorAcceleratorsAndLink() throws Exception
  {
    String dump = run(XMLMenuDefinition::main, "FILE_MENU", DEFINITIONS);
    // The entry with every field null is the separator; EDIT_COPY's itemLink names an item of
    // another menu, EDIT_MENU.
    assertHolds(dump, new String[] {
      "MenuDescriptor[name=FILE_MENU,type=PULLDOWN,title=File]",
      "MenuItemDescriptor[name=FILE_OPEN,type=null,title=Open,action=null,accelerator=com.ibm.as400.ui.framework.KeyDescriptor[key=O,modifier=CTRL],itemLink=null]",
      "MenuItemDescriptor[name=null,type=null,title=null,action=null,accelerator=null,itemLink=null]",
      "MenuItemDescriptor[name=EDIT_COPY,type=null,title=Copy,action=null,accelerator=null,itemLink=EDIT_MENU.EDIT_COPY]",
      "MenuItemDescriptor[name=FILE_EXIT,type=null,title=Exit,action=null,accelerator=com.ibm.as400.ui.framework.KeyDescriptor[key=F4,modifier=ALT],itemLink=null]" });
  }

  @Test
  public void paneDumpsHoldTheirTwoPanes() throws Exception
  {
    // All three pane kinds must list the same two panes; each kind's own descriptor header is
    // checked separately.
    String[] panes = { "PaneDescriptor[baseName=null,paneName=PAGE_ONE]", "PaneDescriptor[baseName=null,paneName=PAGE_TWO]" };
    String dump = run(XMLTabbedPaneDefinition::main, "MAIN_PANEL.TABS", DEFINITIONS);
    assertHolds(dump, panes);
    assertTrue(dump, dump.contains("TabbedPaneDescriptor[name=MAIN_PANEL.TABS]"));
    dump = run(XMLDeckPaneDefinition::main, "MAIN_PANEL.DECK", DEFINITIONS);
    assertHolds(dump, panes);
    assertTrue(dump, dump.contains("DeckPaneDescriptor[name=MAIN_PANEL.DECK]"));
    dump = run(XMLSplitPaneDefinition::main, "MAIN_PANEL.SPLIT", DEFINITIONS);
    assertHolds(dump, panes);
    assertTrue(dump, dump.contains("SplitPaneDescriptor[name=MAIN_PANEL.SPLIT]"));
  }

  @Test
  public void definitionsWithoutANameReadTheFirstOfTheirKind() throws Exception
  {
    // With a null name each constructor reads the first definition of its kind in the document;
    // m_name is read directly from this package.
    assertEquals("MAIN_PANEL", new XMLPanelDefinition(DEFINITIONS, null).getPanel().m_name);
    assertEquals("FILE_MENU", new XMLMenuDefinition(DEFINITIONS, null).getMenu().m_name);
    assertEquals("MAIN_PANEL.TABS", new XMLTabbedPaneDefinition(DEFINITIONS, null).getTabbedPane().m_name);
    assertEquals("MAIN_PANEL.DECK", new XMLDeckPaneDefinition(DEFINITIONS, null).getDeckPane().m_name);
    assertEquals("MAIN_PANEL.SPLIT", new XMLSplitPaneDefinition(DEFINITIONS, null).getSplitPane().m_name);
  }

  @Test
  public void messageLogWritesConsoleAndBothFiles() throws Exception
  {
    // A process of its own, so framework.log and user.log land in a folder of the test's.
    File folder = m_folder.getRoot();
    // The class path is rebuilt from absolute entries because the child runs with the temporary
    // folder as its working directory, where relative entries would no longer resolve.
    StringBuffer classPath = new StringBuffer();
    String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
    for (int i = 0; i < entries.length; i++)
      classPath.append(new File(entries[i]).getAbsolutePath()).append(File.pathSeparator);
    // The child is started with the same Java installation as the test, and its error output is
    // merged into the stream read below.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath.toString(),
                                         MessageLog.class.getName())
      .directory(folder).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot stall on a full pipe while the test
    // waits for it to exit.
    String console = new String(process.getInputStream().readAllBytes());
    assertTrue(console, process.waitFor() == 0);
    assertHolds(console, new String[] { "This is a test error to the console", "Message to stdout", "Message to stderr",
                                        "This is a test error back to the console", "Test complete!" });
    // Text the program marks as not to be sent, and anything naming framework.log, must stay off
    // the console.
    assertFalse(console, console.contains("should not be sent") || console.contains("framework.log"));
    // Both log files are expected in the child's working directory, the temporary folder.
    assertTrue(new String(Files.readAllBytes(new File(folder, "framework.log").toPath()))
      .contains("This is a test error to framework.log"));
    String user = new String(Files.readAllBytes(new File(folder, "user.log").toPath()));
    assertTrue(user, user.contains("This is a test error to user.log with throwable")
                     && user.contains("java.lang.IllegalArgumentException: test exception"));
  }

  @Test
  public void nameNotInDocumentEndsInMessage() throws Exception
  {
    Program[] programs = { XMLPanelDefinition::main, XMLMenuDefinition::main, XMLTabbedPaneDefinition::main,
                           XMLDeckPaneDefinition::main, XMLSplitPaneDefinition::main };
    // keys runs parallel to programs; formatting the key with the missing name and the document
    // gives the exact message each program must print.
    String[] keys = { "panelNotFound", "menuNotFound", "tabbedPaneNotFound", "deckPaneNotFound", "splitPaneNotFound" };
    for (int i = 0; i < programs.length; i++)
      assertHolds(run(programs[i], "NOPE", DEFINITIONS),
                  new String[] { SystemResourceFinder.format(keys[i], new Object[] { "NOPE", DEFINITIONS }) });
  }

  @Test
  public void minimumAboveMaximumEndsInMessage() throws Exception
  {
    // BAD_RANGE is expected to fail validation with 10 as its minimum and 5 as its maximum for an
    // INTEGER, so both the overall failure and the detail must appear.
    assertHolds(run(XMLPanelDefinition::main, "BAD_RANGE", ERRORS), new String[] {
      SystemResourceFinder.format("failedToValidate", new Object[] { ERRORS + ".pdml" }),
      SystemResourceFinder.format("minMaxReversed", new Object[] { "10", "5", "INTEGER" }) });
  }

  @Test
  public void elementTheDTDDoesNotAllowEndsInMessage() throws Exception
  {
    // The line is the document's own, after the PDML header in front of it.
    assertHolds(run(XMLPanelDefinition::main, "BAD_ELEMENT", ERRORS), new String[] {
      SystemResourceFinder.format("failedToParse", new Object[] { ERRORS + ".pdml" }),
      "[12,10]: Element type \"BOGUS\" must be declared." });
  }
}
