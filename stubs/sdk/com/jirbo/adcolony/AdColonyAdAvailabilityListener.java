package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry).
public interface AdColonyAdAvailabilityListener
{
	void onAdColonyAdAvailabilityChange(boolean available, String zone_id);
}
