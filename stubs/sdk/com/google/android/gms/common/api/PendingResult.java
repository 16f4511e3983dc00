package com.google.android.gms.common.api;

// Stand-in for Google Play services (not served by any registry): a result handed to its callback
// on the main thread.

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R>
{
	private final R m_result;

	public PendingResult(R aResult) { m_result = aResult; }

	public void setResultCallback(final ResultCallback<R> aCallback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() { aCallback.onResult(m_result); } });
	}
}
