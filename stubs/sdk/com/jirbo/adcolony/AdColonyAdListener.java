package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry).
public interface AdColonyAdListener
{
	void onAdColonyAdStarted(AdColonyAd ad);
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
