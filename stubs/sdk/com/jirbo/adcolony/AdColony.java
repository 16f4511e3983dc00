package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry), a plain ad service: the zones
// given to configure() are "active", any other zone is "invalid"; a video of an active zone plays
// to its end while the app is not paused, and a V4VC video then rewards its viewer.

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdColony
{
	private static final Set<String> s_zones = new LinkedHashSet<String>();
	private static final List<AdColonyV4VCListener> s_v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	private static boolean s_paused = false;

	public static synchronized void configure(Activity anActivity, String someOptions, String anAppId, String... someZoneIds)
	{
		s_zones.clear();
		s_v4vcListeners.clear();
		for (String z : someZoneIds) { s_zones.add(z); }
		s_paused = false;
	}

	public static synchronized void addV4VCListener(AdColonyV4VCListener aListener) { s_v4vcListeners.add(aListener); }

	public static synchronized void addAdAvailabilityListener(AdColonyAdAvailabilityListener aListener)
	{
		for (String z : s_zones) { aListener.onAdColonyAdAvailabilityChange(true, z); }
	}

	public static synchronized void pause() { s_paused = true; }
	public static synchronized void resume(Activity anActivity) { s_paused = false; }

	public static synchronized String statusForZone(String aZoneId)
	{
		return s_zones.contains(aZoneId) ? "active" : "invalid";
	}

	// Plays an ad: started and shown only for an active zone while the app runs
	static synchronized void Play(AdColonyAd anAd, boolean aV4VC)
	{
		String locZone = anAd.m_zoneId != null ? anAd.m_zoneId : (s_zones.isEmpty() ? "" : s_zones.iterator().next());
		anAd.m_shown = !s_paused && statusForZone(locZone).equals("active");
		if (anAd.m_shown && anAd.m_listener != null) anAd.m_listener.onAdColonyAdStarted(anAd);
		if (anAd.m_listener != null) anAd.m_listener.onAdColonyAdAttemptFinished(anAd);
		if (anAd.m_shown && aV4VC)
		{
			for (AdColonyV4VCListener l : s_v4vcListeners) { l.onAdColonyV4VCReward(new AdColonyV4VCReward(true)); }
		}
	}
}
