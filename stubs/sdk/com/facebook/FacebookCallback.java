package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph).
public interface FacebookCallback<RESULT>
{
	void onSuccess(RESULT aResult);
	void onCancel();
	void onError(FacebookException anError);
}
