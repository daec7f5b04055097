package com.SyviVex;

/**
 * Push messages: the flag that a message came in, which the home screen reads and clears.
 */
public class GCMIntentService {

	public static boolean RecievedMessage = false;

}
