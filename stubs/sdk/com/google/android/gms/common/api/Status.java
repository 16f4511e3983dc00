package com.google.android.gms.common.api;

// Stand-in for Google Play services (not served by any registry).
public class Status
{
	private final int m_statusCode;

	public Status(int aStatusCode) { m_statusCode = aStatusCode; }

	public int getStatusCode() { return m_statusCode; }
}
