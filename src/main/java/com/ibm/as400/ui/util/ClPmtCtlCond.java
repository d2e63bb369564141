/*
 * One condition of a PmtCtl: the controlling parameter's value compared with CmpVal by Rel.
 */
package com.ibm.as400.ui.util;

class ClPmtCtlCond extends ClDocNode
{
    ClPmtCtlCond(ClAttributeList attributes)
    {
        super(attributes);
    }

    boolean isTrue(ClCmd cmd, String ctlKwd)
    {
        return cmd.isTrue(ctlKwd, getAttribute("Rel"), getAttribute("CmpVal"));
    }
}
