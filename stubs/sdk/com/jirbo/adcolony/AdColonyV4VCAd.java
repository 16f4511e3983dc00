package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry): a rewarded (V4VC) video ad of a
// zone (the first configured zone when none is given).
public class AdColonyV4VCAd extends AdColonyAd
{
	public AdColonyV4VCAd() { super(null); }
	public AdColonyV4VCAd(String aZoneId) { super(aZoneId); }

	public AdColonyV4VCAd withListener(AdColonyAdListener aListener)
	{
		m_listener = aListener;
		return this;
	}

	public void show() { AdColony.Play(this, true); }
}
