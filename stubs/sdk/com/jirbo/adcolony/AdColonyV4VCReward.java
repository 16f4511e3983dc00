package com.jirbo.adcolony;

// Stand-in for the AdColony SDK 2 (not served by any registry): the reward of a watched video.
public class AdColonyV4VCReward
{
	private final boolean m_success;

	AdColonyV4VCReward(boolean aSuccess) { m_success = aSuccess; }

	public boolean success() { return m_success; }
}
