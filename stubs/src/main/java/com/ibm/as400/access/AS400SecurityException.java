/*
 * Stand-in for the access library's AS400SecurityException: the host refused the user's sign-on or authority.
 * The in-process host never raises it; callers only test for it.
 */
package com.ibm.as400.access;

public class AS400SecurityException extends Exception
{
}
