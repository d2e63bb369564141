/*
 * Tests ClDocument, which lays a command's parameters out as labeled fields on a ClLayoutPanel and
 * builds the CL string from them. Each test prompts a command and sets fields through their
 * labels. It then checks the built string, which conditional and advanced parameters are visible,
 * and the messages that verify and parsing report. Panel replaces the message display with a
 * string of message id, file, library and first substitution value, so tests compare that string
 * instead of a shown dialog.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.access.AS400;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class ClDocumentTest
{
  /** The panel keeps the server message it was asked to show instead of showing it. */
  static class Panel extends ClLayoutPanel
  {
    /**
     * Replaced, never cleared, by each later message; null until the first one.
     */
    String m_message;

    Panel(String commandLine)
    {
      super(commandLine);
    }

    void displayAS400Message(String msgId, String msgFile, String lib, ClCmd cmd,
                             Object substValue1, Object substValue2, Object substValue3, Object substValue4)
    {
      m_message = msgId + " " + msgFile + " " + lib + " " + substValue1;
    }
  }

  Panel m_panel;
  ClDocument m_doc;

  @Before
  public void setUp()
  {
    // ClPanel.m_system is static and is passed to each document that prompt builds.
    ClPanel.m_system = new AS400("test");
  }

  private void prompt(String commandLine) throws Exception
  {
    m_panel = new Panel(commandLine);
    // The first word of the command line is passed as the command name.
    m_doc = new ClDocument(commandLine.split(" ")[0], "MYLIB", ClPanel.m_system, m_panel, null, false);
    // Lays out the fields and presets them from the command line.
    m_doc.layoutPanel(m_panel, commandLine);
  }

  /** The field laid out after the label with the given text. */
  private Component field(String label)
  {
    Component[] comps = m_panel.getComponents();
    // Stops one short of the end, so a label in last place has no field to return.
    for (int i = 0; i < comps.length - 1; i++)
    {
      if (comps[i] instanceof JLabel && ((JLabel)comps[i]).getText().equals(label + ":"))
        return comps[i + 1];
    }
    throw new AssertionError(label);
  }

  private void set(String label, String text)
  {
    Component comp = field(label);
    // A combo box takes its text through ClPanel.setComboText.
    if (comp instanceof JComboBox)
      ClPanel.setComboText((JComboBox)comp, text);
    else
      ((JTextField)comp).setText(text);
  }

  @Test
  public void clStringFromTheFields() throws Exception
  {
    prompt("SMPCMD");
    assertEquals("Sample command", m_doc.getCommandDescription());
    set("Name", "ABC");
    set("Object", "PAYROLL");
    // Only parameters with values appear, so the empty ones are left out.
    assertEquals("SMPCMD NAME(ABC) OBJ(PAYROLL)", m_doc.getCLString());
    set("Library", "MYLIB");
    set("From", "1");
    set("To", "10");
    set("Output", "*OUTFILE");
    set("Output file", "RESULTS");
    // Shows the advanced parameters, among them TEXT, before its field is set.
    m_doc.showAdvanced(m_panel, true);
    set("Text 'description'", "Bob's file");
    // Library and object join as MYLIB/PAYROLL, both range values share one parenthesis, and the
    // apostrophe in Bob's is doubled inside the quotes.
    assertEquals("SMPCMD NAME(ABC) OBJ(MYLIB/PAYROLL) RANGE(1 10) OUTPUT(*OUTFILE) OUTFILE(RESULTS)"
                 + " TEXT('Bob''s file')", m_doc.getCLString());
  }

  @Test
  public void commandLinePresetsTheFields() throws Exception
  {
    // Positional values fill NAME and OBJ in order, and RANGE is taken as given.
    prompt("SMPCMD ABC MYLIB/PAYROLL RANGE(1 10)");
    assertEquals("ABC", ((JTextField)field("Name")).getText());
    assertEquals("SMPCMD NAME(ABC) OBJ(MYLIB/PAYROLL) RANGE(1 10)", m_doc.getCLString());
  }

  @Test
  public void pmtCtlAndAdvancedShowParameters() throws Exception
  {
    prompt("SMPCMD");
    // Output file is hidden until Output is *OUTFILE and hidden again for *PRINT.
    assertFalse(field("Output file").isVisible());
    set("Output", "*OUTFILE");
    assertTrue(field("Output file").isVisible());
    set("Output", "*PRINT");
    assertFalse(field("Output file").isVisible());

    assertTrue(m_doc.hasAdvanced());
    assertFalse(field("Text 'description'").isVisible());
    // showAll reveals the conditional Output file while Output is still *PRINT, as well as the
    // advanced TEXT.
    m_doc.showAll(m_panel, true);
    assertTrue(field("Output file").isVisible());
    assertTrue(field("Text 'description'").isVisible());
  }

  @Test
  public void verifyShowsRequiredAndDepMessages() throws Exception
  {
    prompt("SMPCMD");
    set("Object", "PAYROLL");
    assertFalse(m_doc.verify());
    // Required NAME is empty: CPD0071 from QCPFMSG with NAME as its first substitution value and
    // no library.
    assertEquals("CPD0071 QCPFMSG null NAME", m_panel.m_message);

    set("Name", "ABC");
    set("Output", "*OUTFILE");
    assertFalse(m_doc.verify());
    // With *OUTFILE and no output file, the command's own check gives SMP0001 from SMPMSGF in
    // __LIBL.
    assertEquals("SMP0001 SMPMSGF __LIBL null", m_panel.m_message);

    set("Output file", "RESULTS");
    // Filling the output file satisfies the last check.
    assertTrue(m_doc.verify());
  }

  @Test
  public void advancedValueFromTheCommandLineIsWrittenAndChecked() throws Exception
  {
    prompt("ORDER JONES PARTS NOTE('hello there') QTY(500)");
    // NOTE came from the command line, so its advanced field shows without showAdvanced.
    assertTrue(field("Note").isVisible());
    assertTrue(m_doc.verify());
    // Output follows the command's parameter order, putting QTY before NOTE although NOTE came
    // first on the line.
    assertEquals("ORDER CUST(JONES) PART(PARTS) QTY(500) NOTE('hello there')", m_doc.getCLString());
  }

  @Test
  public void verifyRefusesAGivenParameterWithAnEmptyRequiredPart() throws Exception
  {
    prompt("ORDER JONES PARTS");
    set("Unit", "*IN");
    assertFalse(m_doc.verify());
    // Unit *IN gives the SIZE parameter a value while its other required part is still empty, so
    // SIZE is refused.
    assertEquals("CPD0071 QCPFMSG null SIZE", m_panel.m_message);
    set("Width", "5");
    set("Part", "");
    set("Library", "MYLIB");
    assertFalse(m_doc.verify());
    // With Width set, PART is refused because its Part is empty even though Library is filled.
    assertEquals("CPD0071 QCPFMSG null PART", m_panel.m_message);

    // The entries of a list parameter are its value, whatever its fields hold.
    prompt("SMPLST FILES(MYLIB/PAYROLL)");
    set("Library", "QGPL");
    assertTrue(m_doc.verify());
  }

  @Test
  public void unknownKeywordEndsThePrompt() throws Exception
  {
    try
    {
      // Parsing BOGUS throws ClParseException; m_panel is already set, so its message can be read.
      prompt("ORDER JONES BOGUS(1)");
      fail();
    }
    catch (ClParseException e)
    {
      assertEquals("CPD0043 QCPFMSG null BOGUS", m_panel.m_message);
    }
  }

  @Test
  public void changeExitGivesTheCommandToPrompt() throws Exception
  {
    String commandLine = "MYLIB/SMPCHG OBJ(PAYROLL)";
    try
    {
      // Unlike prompt, true is passed as the last argument, and the constructor throws
      // ClChangeExitException carrying the command to prompt.
      new ClDocument("SMPCHG", "MYLIB", ClPanel.m_system, new Panel(commandLine), null, true);
      fail();
    }
    catch (ClChangeExitException e)
    {
      // The given command gains AUT(*USE).
      assertEquals("MYLIB/SMPCHG OBJ(PAYROLL) AUT(*USE)", e.getCommand());
    }
  }

  @Test
  public void promptOverrideFillsTheCurrentValues() throws Exception
  {
    prompt("SMPCHG PAYROLL");
    // Returns true and fills TEXT with the object's current description.
    assertTrue(m_doc.processPromptOverride());
    assertEquals("SMPCHG OBJ(PAYROLL) TEXT('Payroll master file')", m_doc.getCLString());
  }
}
