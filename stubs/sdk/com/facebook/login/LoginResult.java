package com.facebook.login;

// Stand-in for the Facebook Android SDK 4 (see com.facebook.Graph).

import com.facebook.AccessToken;

public class LoginResult
{
	private final AccessToken m_accessToken;

	LoginResult(AccessToken anAccessToken) { m_accessToken = anAccessToken; }

	public AccessToken getAccessToken() { return m_accessToken; }
}
