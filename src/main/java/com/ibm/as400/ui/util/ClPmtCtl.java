/*
 * A prompt control of a parameter: it is true when the number of its PmtCtlCond conditions that
 * hold on the value of CtlKwd stands in NbrTrueRel to NbrTrue. The PmtCtls of one parameter are
 * chained in document order; each later one joins the result by its LglRel (AND or OR).
 */
package com.ibm.as400.ui.util;

import java.util.Enumeration;

class ClPmtCtl extends ClDocNode
{
    private ClPmtCtl m_nextPmtCtl = null;

    ClPmtCtl(ClAttributeList attributes)
    {
        super(attributes);
    }

    void setNextPmtCtl(ClPmtCtl next)
    {
        m_nextPmtCtl = next;
    }

    /**
     * Evaluates the chain from this PmtCtl on, left to right.
     */
    boolean isTrue(ClCmd cmd)
    {
        boolean result = false;
        for (ClPmtCtl pmtCtl = this; pmtCtl != null; pmtCtl = pmtCtl.m_nextPmtCtl)
        {
            int nbrTrue = 0;
            Enumeration e = pmtCtl.getChildren();
            while (e.hasMoreElements())
            {
                if (((ClPmtCtlCond)e.nextElement()).isTrue(cmd, pmtCtl.getAttribute("CtlKwd")))
                    nbrTrue++;
            }
            boolean value = ClCmd.test(pmtCtl.getAttribute("NbrTrueRel"),
                                       nbrTrue - Integer.parseInt(pmtCtl.getAttribute("NbrTrue")));
            if (pmtCtl == this)
                result = value;
            else if (pmtCtl.getAttribute("LglRel").equals("OR"))
                result = result || value;
            else
                result = result && value;
        }
        return result;
    }
}
