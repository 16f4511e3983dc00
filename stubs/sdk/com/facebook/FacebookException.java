package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph).
public class FacebookException extends RuntimeException
{
	public FacebookException(String aMessage) { super(aMessage); }
}
