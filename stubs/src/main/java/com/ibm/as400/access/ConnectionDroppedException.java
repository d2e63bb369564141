/*
 * Stand-in for the access library's ConnectionDroppedException: the connection to the host was lost.
 * The in-process host never raises it; callers only test for it.
 */
package com.ibm.as400.access;

public class ConnectionDroppedException extends Exception
{
}
