package com.platform.google.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

// Signs the player in to Google Play Games and keeps the connection for GoogleOnlineWrapper
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = "GameHelper";

	public static final int CLIENT_GAMES = 0x01;

	private static final int RC_RESOLVE = 9001;
	private static final String PREFS = "GAMEHELPER_SHARED_PREFS";
	private static final String KEY_SIGN_IN_CANCELLATIONS = "KEY_SIGN_IN_CANCELLATIONS";

	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private Activity m_activity;
	private GoogleApiClient m_apiClient;
	private GameHelperListener m_listener;
	private ConnectionResult m_connectionResult;
	private boolean m_debugLog = false;
	private int m_maxAutoSignInAttempts = 3;
	private boolean m_connectOnStart = true;
	private boolean m_userInitiatedSignIn = false;
	private boolean m_expectingResolution = false;
	private boolean m_signInCancelled = false;

	// Play Games is the only client this helper connects
	public GameHelper(Activity anActivity, int someClients)
	{
		m_activity = anActivity;
	}

	public void enableDebugLog(boolean anEnabled) { m_debugLog = anEnabled; }
	public void setMaxAutoSignInAttempts(int aMax) { m_maxAutoSignInAttempts = aMax; }
	public GoogleApiClient getApiClient() { return m_apiClient; }
	public boolean isSignedIn() { return m_apiClient != null && m_apiClient.isConnected(); }

	public void setup(GameHelperListener aListener)
	{
		m_listener = aListener;
		m_apiClient = new GoogleApiClient.Builder(m_activity, this, this).build();
	}

	public void onStart(Activity anActivity)
	{
		m_activity = anActivity;
		if (m_connectOnStart && !m_apiClient.isConnected())
		{
			Debug("connecting on start");
			m_apiClient.connect();
		}
	}

	public void onStop()
	{
		disconnect();
	}

	public void disconnect()
	{
		if (m_apiClient.isConnected()) { m_apiClient.disconnect(); }
	}

	public void beginUserInitiatedSignIn()
	{
		if (m_apiClient.isConnected())
		{
			NotifyListener(true);
			return;
		}
		m_connectOnStart = true;
		m_userInitiatedSignIn = true;
		m_signInCancelled = false;
		if (m_connectionResult != null) { ResolveConnectionResult(); }
		else { m_apiClient.connect(); }
	}

	public void signOut()
	{
		if (!m_apiClient.isConnected()) { return; }
		Debug("signing out");
		Games.signOut(m_apiClient);
		m_connectOnStart = false;
		m_apiClient.disconnect();
	}

	public void incrementSignInCancellations()
	{
		Prefs().edit().putInt(KEY_SIGN_IN_CANCELLATIONS, SignInCancellations() + 1).commit();
	}

	public boolean onActivityResult(int aRequestCode, int aResponseCode, Intent anIntent)
	{
		if (aRequestCode != RC_RESOLVE) { return false; }
		m_expectingResolution = false;
		if (aResponseCode == Activity.RESULT_OK)
		{
			Debug("resolution OK, connecting again");
			m_apiClient.connect();
		}
		else
		{
			Debug("resolution answered " + aResponseCode);
			if (aResponseCode == Activity.RESULT_CANCELED)
			{
				m_signInCancelled = true;
				incrementSignInCancellations();
			}
			m_connectOnStart = false;
			m_userInitiatedSignIn = false;
			m_connectionResult = null;
			NotifyListener(false);
		}
		return true;
	}

	@Override
	public void onConnected(Bundle aHint)
	{
		m_connectionResult = null;
		m_userInitiatedSignIn = false;
		m_signInCancelled = false;
		NotifyListener(true);
	}

	@Override
	public void onConnectionSuspended(int aCause)
	{
		Debug("connection suspended, reconnecting");
		m_apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult aResult)
	{
		m_connectionResult = aResult;
		// Resolve what the user asked for, otherwise only while auto sign-in has attempts left
		boolean locResolve = m_userInitiatedSignIn || (!m_signInCancelled && SignInCancellations() < m_maxAutoSignInAttempts);
		Debug("connection failed: " + aResult.getErrorCode() + (locResolve ? ", resolving" : ""));
		if (locResolve) { ResolveConnectionResult(); }
		else { NotifyListener(false); }
	}

	private void ResolveConnectionResult()
	{
		if (m_expectingResolution) { return; }
		if (m_connectionResult.hasResolution())
		{
			try
			{
				m_expectingResolution = true;
				m_connectionResult.startResolutionForResult(m_activity, RC_RESOLVE);
			}
			catch (IntentSender.SendIntentException e)
			{
				m_expectingResolution = false;
				m_apiClient.connect();
			}
		}
		else
		{
			m_connectionResult = null;
			NotifyListener(false);
		}
	}

	private void NotifyListener(boolean aSuccess)
	{
		Debug("sign-in " + (aSuccess ? "succeeded" : "failed"));
		if (m_listener == null) { return; }
		if (aSuccess) { m_listener.onSignInSucceeded(); }
		else { m_listener.onSignInFailed(); }
	}

	private SharedPreferences Prefs()
	{
		return m_activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private int SignInCancellations()
	{
		return Prefs().getInt(KEY_SIGN_IN_CANCELLATIONS, 0);
	}

	private void Debug(String aMessage)
	{
		if (m_debugLog) { Log.d(TAG, aMessage); }
	}
}
