package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry).
public interface AdColonyV4VCListener
{
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
