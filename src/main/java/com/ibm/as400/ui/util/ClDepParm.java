/*
 * One parameter condition of a Dep: Kwd specified (Rel SPCFD) or its value compared with CmpVal.
 */
package com.ibm.as400.ui.util;

class ClDepParm extends ClDocNode
{
    ClDepParm(ClAttributeList attributes)
    {
        super(attributes);
    }

    boolean isTrue(ClCmd cmd)
    {
        return cmd.isTrue(getAttribute("Kwd"), getAttribute("Rel"), getAttribute("CmpVal"));
    }
}
