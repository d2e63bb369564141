/*
 * Stand-in for the access library's ProgramCallDocument: calls programs on the in-process host
 * (HostPrograms) and holds their parameters as named values. It reads no PCML; the document name is
 * only kept. callProgram takes a program as PGM (found on the library list) or LIB/PGM; its values are
 * named "<pgm>.<field>", <pgm> being the program name without library in lower case, list entries
 * set and read with their index ({i}); a value that is no list entry is read with any index.
 * Parameters of the host programs:
 *   QUHRHLPT (help): in  quhrhlpt.nbrHlpIds, quhrhlpt.idsToReturn.hlpIdName/objName/objLibName {i},
 *                        quhrhlpt.receiverLength, quhrhlpt.documentSize (0 unless set);
 *                    out quhrhlpt.receiver.bytesRtn/bytesAvail/fmtName/nbrEntries,
 *                        quhrhlpt.receiver.listData.anchor/hlpIdName {i},
 *                        quhrhlpt.document.bytesReturned/bytesAvailable, quhrhlpt.document.help (UTF-8 HTML).
 *   QCDRCMDD (command definition): in  qcdrcmdd.cmdName, qcdrcmdd.libName (library, *LIBL or __LIBL),
 *                        qcdrcmdd.receiverLength;
 *                    out qcdrcmdd.receiver.bytesRtn, qcdrcmdd.receiver.bytesAvail,
 *                        qcdrcmdd.receiver.cmdDef (byte[], UTF-8 XML without declaration, bytesRtn long).
 *   QCAPCMD (change-command exit processing only): in qcapcmd.cmdString; out qcapcmd.changedString.
 *   A prompt override program: in <pgm>.keyValue (the key parameter's value);
 *                    out <pgm>.cmdString (KWD(value) ... of the current values).
 *   A change-command exit program: in <pgm>.cmdString; out <pgm>.changedString.
 * A failed call returns false and getMessageList gives the host's messages (CPF9811 program not found,
 * CPF9801 object not found); a host that cannot be reached throws PcmlException with the cause.
 */
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.HostServer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ProgramCallDocument
{
  private AS400 m_system;
  private String m_docName;
  private Hashtable m_values = new Hashtable();
  private Hashtable m_messages = new Hashtable();

  public ProgramCallDocument(AS400 system, String docName) throws PcmlException
  {
    m_system = system;
    m_docName = docName;
  }

  public void setValue(String name, int[] indices, Object value) throws PcmlException
  {
    put(name, indices, value);
  }

  public void setIntValue(String name, int value) throws PcmlException
  {
    put(name, null, Integer.valueOf(value));
  }

  public Object getValue(String name) throws PcmlException
  {
    return getValue(name, null);
  }

  public Object getValue(String name, int[] indices) throws PcmlException
  {
    Object value = get(name, indices);
    if (value == null)
      throw new PcmlException(m_docName + ": no value " + key(name, indices), null);
    return value;
  }

  public boolean callProgram(String program) throws PcmlException
  {
    Vector messages = new Vector();
    boolean passed;
    try
    {
      HostServer.connect(m_system);
      passed = HostPrograms.call(this, m_system, program, messages);
    }
    catch (IOException e)
    {
      throw new PcmlException(m_docName + ": " + program, e);
    }
    AS400Message[] list = new AS400Message[messages.size()];
    messages.copyInto(list);
    m_messages.put(program, list);
    return passed;
  }

  /**
   * The messages of the last call of the program; null before its first call.
   */
  public AS400Message[] getMessageList(String program) throws PcmlException
  {
    return (AS400Message[])m_messages.get(program);
  }

  Object get(String name, int[] indices)
  {
    Object value = m_values.get(key(name, indices));
    return (value != null) ? value : m_values.get(name);
  }

  void put(String name, int[] indices, Object value)
  {
    m_values.put(key(name, indices), value);
  }

  private static String key(String name, int[] indices)
  {
    if (indices == null || indices.length == 0)
      return name;
    StringBuffer key = new StringBuffer(name);
    for (int i = 0; i < indices.length; i++)
      key.append((i == 0) ? '[' : ',').append(indices[i]);
    return key.append(']').toString();
  }
}
