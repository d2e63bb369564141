/*
 * A command line the prompter cannot take apart (mismatched quotes, selective-prompt characters);
 * the error has been shown when it is thrown.
 */
package com.ibm.as400.ui.util;

class ClParseException extends Exception
{
    ClParseException(String commandLine)
    {
        super(commandLine);
    }
}
