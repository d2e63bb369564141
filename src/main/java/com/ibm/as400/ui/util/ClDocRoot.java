/*
 * The QcdCLCmd element, root of the parsed command definition; its children are the Cmd nodes.
 */
package com.ibm.as400.ui.util;

class ClDocRoot extends ClDocNode
{
    ClDocRoot(ClAttributeList attributes)
    {
        super(attributes);
    }
}
