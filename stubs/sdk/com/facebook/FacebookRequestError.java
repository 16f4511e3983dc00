package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph).
public class FacebookRequestError
{
	private final String m_errorMessage;

	public FacebookRequestError(String anErrorMessage) { m_errorMessage = anErrorMessage; }

	public String getErrorMessage() { return m_errorMessage; }
}
