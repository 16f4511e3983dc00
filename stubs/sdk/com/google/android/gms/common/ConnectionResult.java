package com.google.android.gms.common;

// Stand-in for Google Play services (not served by any registry): a failed connection, whose
// resolution is the sign-in screen started for result.

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult
{
	public static final int SIGN_IN_REQUIRED = 4;

	private final int m_errorCode;
	private final Intent m_resolution;

	public ConnectionResult(int anErrorCode, Intent aResolution)
	{
		m_errorCode = anErrorCode;
		m_resolution = aResolution;
	}

	public int getErrorCode() { return m_errorCode; }
	public boolean hasResolution() { return m_resolution != null; }

	public void startResolutionForResult(Activity anActivity, int aRequestCode) throws IntentSender.SendIntentException
	{
		anActivity.startActivityForResult(m_resolution, aRequestCode);
	}
}
