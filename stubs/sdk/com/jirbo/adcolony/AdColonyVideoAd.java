package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry): a video ad of a zone (the first
// configured zone when none is given).
public class AdColonyVideoAd extends AdColonyAd
{
	public AdColonyVideoAd() { super(null); }
	public AdColonyVideoAd(String aZoneId) { super(aZoneId); }

	public AdColonyVideoAd withListener(AdColonyAdListener aListener)
	{
		m_listener = aListener;
		return this;
	}

	public void show() { AdColony.Play(this, false); }
}
