/*
 * Stand-in for the access library's ServerStartupException: a host server job could not be started.
 * The in-process host never raises it; callers only test for it.
 */
package com.ibm.as400.access;

public class ServerStartupException extends Exception
{
}
