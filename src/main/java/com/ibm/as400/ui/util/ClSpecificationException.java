/*
 * A command definition the prompter cannot use.
 */
package com.ibm.as400.ui.util;

class ClSpecificationException extends Exception
{
}
