package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph). No access token is cached between starts
// here, so nobody is logged in when the app starts.

import android.content.Context;

public final class FacebookSdk
{
	public static void sdkInitialize(Context aContext)
	{
		AccessToken.setCurrentAccessToken(null);
	}
}
