/*
 * A dependency rule between parameters: when the control condition holds (CtlKwd compared with
 * CmpVal by CtlKwdRel; always when CtlKwd names no parameter), the number of DepParm conditions
 * that hold must stand in NbrTrueRel to NbrTrue, or the command is refused with message MsgID.
 */
package com.ibm.as400.ui.util;

import java.util.Enumeration;

class ClDep extends ClDocNode
{
    ClDep(ClAttributeList attributes)
    {
        super(attributes);
    }

    boolean isTrue(ClCmd cmd)
    {
        String ctlKwd = getAttribute("CtlKwd");
        if (ctlKwd != null && cmd.getParm(ctlKwd) != null
            && !cmd.isTrue(ctlKwd, getAttribute("CtlKwdRel"), getAttribute("CmpVal")))
            return true;

        int nbrTrue = 0;
        Enumeration e = getChildren();
        while (e.hasMoreElements())
        {
            if (((ClDepParm)e.nextElement()).isTrue(cmd))
                nbrTrue++;
        }
        return ClCmd.test(getAttribute("NbrTrueRel"), nbrTrue - Integer.parseInt(getAttribute("NbrTrue")));
    }
}
