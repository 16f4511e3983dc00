package com.google.android.gms.common.api;

// Stand-in for Google Play services' client (not served by any registry). Nobody is signed in on
// this device until a test's own call names a player with signIn(); connecting then succeeds,
// otherwise it fails with a sign-in screen to resolve. Answers come on the main thread.

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle aHint);
		void onConnectionSuspended(int aCause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult aResult);
	}

	public static class Builder
	{
		private final GoogleApiClient m_client;

		public Builder(Context aContext, ConnectionCallbacks aCallbacks, OnConnectionFailedListener aFailedListener)
		{
			m_client = new GoogleApiClient(aCallbacks, aFailedListener);
		}

		public GoogleApiClient build() { return m_client; }
	}

	private static volatile String s_player = null;

	private final ConnectionCallbacks m_callbacks;
	private final OnConnectionFailedListener m_failedListener;
	private volatile boolean m_connected = false;

	private GoogleApiClient(ConnectionCallbacks aCallbacks, OnConnectionFailedListener aFailedListener)
	{
		m_callbacks = aCallbacks;
		m_failedListener = aFailedListener;
	}

	/** The player signed in on this device, null for nobody: a test's call, and Games.signOut's. */
	public static void signIn(String aPlayerId) { s_player = aPlayerId; }

	public String getPlayerId() { return m_connected ? s_player : null; }

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (s_player != null)
				{
					m_connected = true;
					m_callbacks.onConnected(null);
				}
				else
				{
					m_failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
				}
			}
		});
	}

	public void disconnect() { m_connected = false; }
	public boolean isConnected() { return m_connected; }
}
