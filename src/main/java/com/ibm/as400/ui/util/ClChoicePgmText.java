/*
 * The choices text a choice program gave for a Parm, Elem or Qual.
 */
package com.ibm.as400.ui.util;

class ClChoicePgmText extends ClDocNode
{
    ClChoicePgmText(ClAttributeList attributes)
    {
        super(attributes);
    }

    String getText()
    {
        return getAttribute("Text");
    }
}
