package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph).
public enum HttpMethod
{
	GET,
	POST,
	DELETE
}
