/*
 * A layout that edits a list of values; getPanel gives the component an error is shown over.
 */
package com.ibm.as400.ui.util;

import java.awt.Component;

interface ClCommonLayout
{
    Component getPanel();
}
