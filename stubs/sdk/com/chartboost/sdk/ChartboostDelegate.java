package com.chartboost.sdk;

// Stand-in for the Chartboost SDK 6 (not served by any registry): what Chartboost tells the app.

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate
{
	public boolean shouldRequestInterstitial(String aLocation) { return true; }
	public boolean shouldDisplayInterstitial(String aLocation) { return true; }
	public void didCacheInterstitial(String aLocation) { }
	public void didFailToLoadInterstitial(String aLocation, CBError.CBImpressionError anError) { }
	public void didDismissInterstitial(String aLocation) { }
	public void didCloseInterstitial(String aLocation) { }
	public void didClickInterstitial(String aLocation) { }
	public void didDisplayInterstitial(String aLocation) { }
	public boolean shouldRequestMoreApps(String aLocation) { return true; }
	public boolean shouldDisplayMoreApps(String aLocation) { return true; }
	public void didFailToLoadMoreApps(String aLocation, CBError.CBImpressionError anError) { }
	public void didCacheMoreApps(String aLocation) { }
	public void didDismissMoreApps(String aLocation) { }
	public void didCloseMoreApps(String aLocation) { }
	public void didClickMoreApps(String aLocation) { }
	public void didDisplayMoreApps(String aLocation) { }
	public void didFailToRecordClick(String anUri, CBError.CBClickError anError) { }
	public boolean shouldDisplayRewardedVideo(String aLocation) { return true; }
	public void didCacheRewardedVideo(String aLocation) { }
	public void didFailToLoadRewardedVideo(String aLocation, CBError.CBImpressionError anError) { }
	public void didDismissRewardedVideo(String aLocation) { }
	public void didCloseRewardedVideo(String aLocation) { }
	public void didClickRewardedVideo(String aLocation) { }
	public void didCompleteRewardedVideo(String aLocation, int aReward) { }
	public void didDisplayRewardedVideo(String aLocation) { }
	public void willDisplayVideo(String aLocation) { }
}
