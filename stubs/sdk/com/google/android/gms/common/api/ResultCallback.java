package com.google.android.gms.common.api;

// Stand-in for Google Play services (not served by any registry).
public interface ResultCallback<R>
{
	void onResult(R aResult);
}
