package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph).

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager
{
	public interface Callback
	{
		void onActivityResult(int aResultCode, Intent aData);
	}

	private final Map<Integer, Callback> m_callbacks = new HashMap<Integer, Callback>();

	public synchronized void registerCallback(int aRequestCode, Callback aCallback) { m_callbacks.put(aRequestCode, aCallback); }

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Callback locCallback;
		synchronized (this) { locCallback = m_callbacks.get(requestCode); }
		if (locCallback == null) return false;
		locCallback.onActivityResult(resultCode, data);
		return true;
	}
}
