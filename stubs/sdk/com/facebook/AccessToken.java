package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph): the token a login grants, with the account
// it signs in and the permissions granted; it lasts sixty days.

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken
{
	private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static AccessToken s_current;

	private final String m_token;
	private final String m_userId;
	private final Set<String> m_permissions;
	private final long m_expires;

	public AccessToken(String aToken, String aUserId, Collection<String> somePermissions)
	{
		m_token = aToken;
		m_userId = aUserId;
		m_permissions = Collections.unmodifiableSet(new HashSet<String>(somePermissions));
		m_expires = System.currentTimeMillis() + LIFETIME_MILLIS;
	}

	public static synchronized AccessToken getCurrentAccessToken() { return s_current; }
	public static synchronized void setCurrentAccessToken(AccessToken aToken) { s_current = aToken; }

	public String getToken() { return m_token; }
	public String getUserId() { return m_userId; }
	public Set<String> getPermissions() { return m_permissions; }
	public boolean isExpired() { return System.currentTimeMillis() >= m_expires; }
}
