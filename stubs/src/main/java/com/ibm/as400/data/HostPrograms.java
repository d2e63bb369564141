/*
 * Part of the stand-in for the IBM i host (no class of the access library): the programs a
 * ProgramCallDocument calls. The host's APIs QUHRHLPT, QCDRCMDD and QCAPCMD live in QSYS and read the
 * host's objects (HostServer); any other program is a file host/<LIB>/<PGM>.pgm.properties whose
 * "type" is PMTOVR (a prompt override program: "key.<VALUE>=KWD(value) ..." gives the current values
 * for a key parameter value) or CHGEXIT (a change-command exit: each "parm.<KWD>=value" is set as
 * KWD(value) in the command string). Parameter names: see ProgramCallDocument.
 */
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.HostServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

class HostPrograms
{
  static boolean call(ProgramCallDocument pc, AS400 system, String program, Vector messages) throws IOException
  {
    String[] qualified = split(program.trim());
    String lib = qualified[0];
    String name = qualified[1];
    if (HostServer.isLibraryList(lib) || lib.equals("QSYS"))
    {
      if (name.equals("QUHRHLPT"))
        return quhrhlpt(pc, system, messages);
      if (name.equals("QCDRCMDD"))
        return qcdrcmdd(pc, system, messages);
      if (name.equals("QCAPCMD"))
        return qcapcmd(pc, system, messages);
    }
    String pgmLib = HostServer.findObject(system, lib, name, HostServer.PGM);
    if (pgmLib == null)
    {
      messages.addElement(HostServer.message("CPF9811", name, lib));
      return false;
    }
    Properties pgm = HostServer.load(pgmLib, name, HostServer.PGM);
    String p = name.toLowerCase(Locale.ENGLISH) + ".";
    if ("PMTOVR".equals(pgm.getProperty("type")))
    {
      String key = str(pc, p + "keyValue", -1).trim().toUpperCase(Locale.ENGLISH);
      String parms = pgm.getProperty("key." + key);
      if (parms == null)
      {
        messages.addElement(HostServer.message("CPF9801", key, "*LIBL", "*N"));
        return false;
      }
      pc.put(p + "cmdString", null, parms);
      return true;
    }
    String cmd = str(pc, p + "cmdString", -1).trim();
    for (Enumeration e = pgm.propertyNames(); e.hasMoreElements(); )
    {
      String parm = (String)e.nextElement();
      if (parm.startsWith("parm."))
        cmd = setParm(cmd, parm.substring(5).toUpperCase(Locale.ENGLISH), pgm.getProperty(parm));
    }
    pc.put(p + "changedString", null, cmd);
    return true;
  }

  /**
   * Help for each identifier from its panel group host/<LIB>/<PNLGRP>.pnlgrp.properties ("HLPID=HTML");
   * an identifier the panel group lacks gives no entry. The list holds as many entries as
   * receiverLength has room for (32 bytes + 192 each), the document documentSize bytes.
   */
  private static boolean quhrhlpt(ProgramCallDocument pc, AS400 system, Vector messages) throws IOException
  {
    int count = num(pc, "quhrhlpt.nbrHlpIds");
    Vector ids = new Vector();
    StringBuffer html = new StringBuffer("<html><body>\n");
    for (int i = 0; i < count; i++)
    {
      String id = str(pc, "quhrhlpt.idsToReturn.hlpIdName", i).trim().toUpperCase(Locale.ENGLISH);
      String obj = str(pc, "quhrhlpt.idsToReturn.objName", i);
      String lib = str(pc, "quhrhlpt.idsToReturn.objLibName", i);
      String pnlgrpLib = HostServer.findObject(system, lib, obj, HostServer.PNLGRP);
      if (pnlgrpLib == null)
      {
        messages.addElement(HostServer.message("CPF9801", obj.trim(), lib.trim(), "*PNLGRP"));
        return false;
      }
      String help = HostServer.load(pnlgrpLib, obj, HostServer.PNLGRP).getProperty(id);
      if (help != null)
      {
        ids.addElement(id);
        html.append("<a name=\"" + id.replace('/', '_') + "\"></a>" + help + "\n");
      }
    }
    byte[] doc = html.append("</body></html>\n").toString().getBytes("UTF-8");
    int rcvLength = num(pc, "quhrhlpt.receiverLength");
    int entries = Math.max(0, Math.min(ids.size(), (rcvLength - 32) / 192));
    int docLength = Math.min(doc.length, num(pc, "quhrhlpt.documentSize"));
    pc.put("quhrhlpt.receiver.bytesAvail", null, Integer.valueOf(32 + 192 * ids.size()));
    pc.put("quhrhlpt.receiver.bytesRtn", null, Integer.valueOf(Math.min(rcvLength, 32 + 192 * ids.size())));
    pc.put("quhrhlpt.receiver.fmtName", null, "RHLP0100");
    pc.put("quhrhlpt.receiver.nbrEntries", null, Integer.valueOf(entries));
    for (int i = 0; i < entries; i++)
    {
      String id = (String)ids.elementAt(i);
      pc.put("quhrhlpt.receiver.listData.anchor", new int[] {i}, id.replace('/', '_'));
      pc.put("quhrhlpt.receiver.listData.hlpIdName", new int[] {i}, id);
    }
    pc.put("quhrhlpt.document.bytesAvailable", null, Integer.valueOf(doc.length));
    pc.put("quhrhlpt.document.bytesReturned", null, Integer.valueOf(docLength));
    pc.put("quhrhlpt.document.help", null, Arrays.copyOf(doc, docLength));
    return true;
  }

  /**
   * The definition host/<LIB>/<CMD>.cmd.xml of the command, as many bytes as receiverLength holds.
   */
  private static boolean qcdrcmdd(ProgramCallDocument pc, AS400 system, Vector messages) throws IOException
  {
    String cmd = str(pc, "qcdrcmdd.cmdName", -1);
    String lib = str(pc, "qcdrcmdd.libName", -1);
    String cmdLib = HostServer.findObject(system, lib, cmd, HostServer.CMD);
    if (cmdLib == null)
    {
      messages.addElement(HostServer.message("CPF9801", cmd.trim(), HostServer.isLibraryList(lib) ? "*LIBL" : lib.trim(), "*CMD"));
      return false;
    }
    byte[] def = HostServer.read(cmdLib, cmd, HostServer.CMD);
    int length = Math.min(def.length, num(pc, "qcdrcmdd.receiverLength"));
    pc.put("qcdrcmdd.receiver.bytesAvail", null, Integer.valueOf(def.length));
    pc.put("qcdrcmdd.receiver.bytesRtn", null, Integer.valueOf(length));
    pc.put("qcdrcmdd.receiver.cmdDef", null, Arrays.copyOf(def, length));
    return true;
  }

  /**
   * Runs the exit program registered for the command's LIB/CMD in
   * host/QSYS/QIBM_QCA_CHG_COMMAND.exit.properties ("LIB/CMD=PGMLIB/PGM") on the command string; without
   * one the string comes back unchanged. The command itself is not run.
   */
  private static boolean qcapcmd(ProgramCallDocument pc, AS400 system, Vector messages) throws IOException
  {
    String cmd = str(pc, "qcapcmd.cmdString", -1).trim();
    String[] qualified = split(cmd.split("[\\s(]", 2)[0]);
    String lib = qualified[0];
    String name = qualified[1];
    String cmdLib = HostServer.findObject(system, lib, name, HostServer.CMD);
    if (cmdLib == null)
    {
      messages.addElement(HostServer.message("CPF9801", name, lib, "*CMD"));
      return false;
    }
    String exit = HostServer.load("QSYS", "QIBM_QCA_CHG_COMMAND", HostServer.EXIT).getProperty(cmdLib + "/" + name);
    if (exit != null)
    {
      String p = exit.substring(exit.indexOf('/') + 1).toLowerCase(Locale.ENGLISH) + ".";
      pc.put(p + "cmdString", null, cmd);
      if (!call(pc, system, exit, messages))
        return false;
      cmd = (String)pc.get(p + "changedString", null);
    }
    pc.put("qcapcmd.changedString", null, cmd);
    return true;
  }

  /**
   * Replaces the value of KWD(...) in the command string (outside quotes), or appends KWD(value).
   */
  private static String setParm(String cmd, String kwd, String value)
  {
    boolean quoted = false;
    int depth = 0;
    int start = -1;
    for (int i = 0; i < cmd.length(); i++)
    {
      char c = cmd.charAt(i);
      if (c == '\'')
        quoted = !quoted;
      else if (quoted)
        continue;
      else if (c == '(' && depth++ == 0)
      {
        String head = cmd.substring(0, i).stripTrailing();
        if (head.toUpperCase(Locale.ENGLISH).endsWith(" " + kwd))
          start = head.length() - kwd.length();
      }
      else if (c == ')' && --depth == 0 && start != -1)
        return cmd.substring(0, start) + kwd + "(" + value + ")" + cmd.substring(i + 1);
    }
    return cmd + " " + kwd + "(" + value + ")";
  }

  /**
   * The library (*LIBL when none is named) and the object of a name LIB/OBJ or OBJ, upper-cased.
   */
  private static String[] split(String qualifiedName)
  {
    String name = qualifiedName.toUpperCase(Locale.ENGLISH);
    int slash = name.indexOf('/');
    return (slash == -1) ? new String[] { "*LIBL", name } : new String[] { name.substring(0, slash), name.substring(slash + 1) };
  }

  private static String str(ProgramCallDocument pc, String name, int index)
  {
    Object value = pc.get(name, (index < 0) ? null : new int[] {index});
    return (value == null) ? "" : value.toString();
  }

  private static int num(ProgramCallDocument pc, String name)
  {
    Object value = pc.get(name, null);
    return (value instanceof Integer) ? ((Integer)value).intValue() : 0;
  }
}
