package com.facebook.login;

// Stand-in for the Facebook Android SDK 4's login (see com.facebook.Graph). A login is the login
// screen started for result; the screen answers with the request it was given. OK logs in the
// account of this device (named by a test's own call), granting the permissions asked on top of
// those the account already granted; cancelled logs in nobody.

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager
{
	public static final int REQUEST_CODE = 64206;
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";

	private static LoginManager s_instance;
	private int m_issued = 0;

	public static synchronized LoginManager getInstance()
	{
		if (s_instance == null) s_instance = new LoginManager();
		return s_instance;
	}

	public void registerCallback(CallbackManager aCallbackManager, final FacebookCallback<LoginResult> aCallback)
	{
		((CallbackManagerImpl)aCallbackManager).registerCallback(REQUEST_CODE, (aResultCode, aData) -> Answer(aCallback, aResultCode, aData));
	}

	public void logInWithReadPermissions(Activity anActivity, Collection<String> somePermissions) { LogIn(anActivity, somePermissions, false); }
	public void logInWithPublishPermissions(Activity anActivity, Collection<String> somePermissions) { LogIn(anActivity, somePermissions, true); }

	public void logOut() { AccessToken.setCurrentAccessToken(null); }

	private void LogIn(Activity anActivity, Collection<String> somePermissions, boolean isPublish)
	{
		Intent locScreen = new Intent(ACTION_LOGIN)
			.putStringArrayListExtra("permissions", new ArrayList<String>(somePermissions))
			.putExtra("publish", isPublish);
		anActivity.startActivityForResult(locScreen, REQUEST_CODE);
	}

	private synchronized void Answer(FacebookCallback<LoginResult> aCallback, int aResultCode, Intent aData)
	{
		ArrayList<String> locAsked = aData != null ? aData.getStringArrayListExtra("permissions") : null;
		String locAccount = Graph.account();
		if (aResultCode != Activity.RESULT_OK || locAsked == null)
		{
			aCallback.onCancel();
			return;
		}
		if (locAccount == null)
		{
			aCallback.onError(new FacebookException("No Facebook account on this device"));
			return;
		}
		Set<String> locGranted = new HashSet<String>(locAsked);
		AccessToken locCurrent = AccessToken.getCurrentAccessToken();
		if (locCurrent != null && !locCurrent.isExpired() && locCurrent.getUserId().equals(locAccount))
		{
			locGranted.addAll(locCurrent.getPermissions());
		}
		AccessToken locToken = new AccessToken(locAccount + "." + (++m_issued), locAccount, locGranted);
		AccessToken.setCurrentAccessToken(locToken);
		aCallback.onSuccess(new LoginResult(locToken));
	}
}
