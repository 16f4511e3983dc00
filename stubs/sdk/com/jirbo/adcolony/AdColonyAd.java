package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry): how an ad's attempt ended. Nobody
// here skips or cancels a video, and every active zone has a video to fill it.
public class AdColonyAd
{
	final String m_zoneId;
	AdColonyAdListener m_listener;
	boolean m_shown = false;

	AdColonyAd(String aZoneId) { m_zoneId = aZoneId; }

	public boolean shown() { return m_shown; }
	public boolean notShown() { return !m_shown; }
	public boolean skipped() { return false; }
	public boolean canceled() { return false; }
	public boolean noFill() { return false; }
}
