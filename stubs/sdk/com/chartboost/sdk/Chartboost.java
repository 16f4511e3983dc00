package com.chartboost.sdk;

// Stand-in for the Chartboost SDK 6 (not served by any registry), a plain ad service: caching a
// location makes an impression of it available, showing it (while the activity is resumed) puts
// it on screen and uses it up, back press closes what is on screen. The delegate is told each step
// as the SDK tells it; a rewarded video plays to its end and earns its reward.

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost
{
	private static final int REWARD = 1;
	private static final String INTERSTITIAL = "interstitial";
	private static final String REWARDED_VIDEO = "rewarded video";
	private static final String MORE_APPS = "more apps";

	private static ChartboostDelegate s_delegate = new ChartboostDelegate() { };
	private static final Set<String> s_cached = new HashSet<String>();
	private static String[] s_showing = null;
	private static boolean s_resumed = false;

	public static synchronized void startWithAppId(Activity anActivity, String anAppId, String anAppSignature)
	{
		s_cached.clear();
		s_showing = null;
	}

	public static void setLoggingLevel(CBLogging.Level aLevel) { }
	public static void setImpressionsUseActivities(boolean aUseActivities) { }
	public static void setDelegate(ChartboostDelegate aDelegate) { s_delegate = aDelegate; }

	public static void onCreate(Activity anActivity) { }
	public static void onStart(Activity anActivity) { }
	public static void onStop(Activity anActivity) { }
	public static synchronized void onResume(Activity anActivity) { s_resumed = true; }
	public static synchronized void onPause(Activity anActivity) { s_resumed = false; }
	public static synchronized void onDestroy(Activity anActivity) { s_showing = null; }

	public static synchronized boolean onBackPressed()
	{
		if (s_showing == null) return false;
		String[] locShown = s_showing;
		s_showing = null;
		Tell("didDismiss", locShown[0], locShown[1]);
		Tell("didClose", locShown[0], locShown[1]);
		return true;
	}

	public static synchronized boolean hasInterstitial(String aLocation) { return s_cached.contains(INTERSTITIAL + ":" + aLocation); }
	public static synchronized boolean hasRewardedVideo(String aLocation) { return s_cached.contains(REWARDED_VIDEO + ":" + aLocation); }
	public static synchronized boolean hasMoreApps(String aLocation) { return s_cached.contains(MORE_APPS + ":" + aLocation); }
	public static void cacheInterstitial(String aLocation) { Cache(INTERSTITIAL, aLocation); }
	public static void cacheRewardedVideo(String aLocation) { Cache(REWARDED_VIDEO, aLocation); }
	public static void cacheMoreApps(String aLocation) { Cache(MORE_APPS, aLocation); }
	public static void showInterstitial(String aLocation) { Show(INTERSTITIAL, aLocation); }
	public static void showRewardedVideo(String aLocation) { Show(REWARDED_VIDEO, aLocation); }
	public static void showMoreApps(String aLocation) { Show(MORE_APPS, aLocation); }

	private static synchronized void Cache(String aKind, String aLocation)
	{
		boolean locRequest = aKind == INTERSTITIAL ? s_delegate.shouldRequestInterstitial(aLocation)
			: aKind == MORE_APPS ? s_delegate.shouldRequestMoreApps(aLocation) : true;
		if (!locRequest) return;
		s_cached.add(aKind + ":" + aLocation);
		Tell("didCache", aKind, aLocation);
	}

	private static synchronized void Show(String aKind, String aLocation)
	{
		if (!s_resumed || s_showing != null || !s_cached.contains(aKind + ":" + aLocation))
		{
			Tell("didFailToLoad", aKind, aLocation);
			return;
		}
		boolean locDisplay = aKind == INTERSTITIAL ? s_delegate.shouldDisplayInterstitial(aLocation)
			: aKind == MORE_APPS ? s_delegate.shouldDisplayMoreApps(aLocation) : s_delegate.shouldDisplayRewardedVideo(aLocation);
		if (!locDisplay) return;
		s_cached.remove(aKind + ":" + aLocation);
		s_showing = new String[] { aKind, aLocation };
		if (aKind == REWARDED_VIDEO) s_delegate.willDisplayVideo(aLocation);
		Tell("didDisplay", aKind, aLocation);
		if (aKind == REWARDED_VIDEO) s_delegate.didCompleteRewardedVideo(aLocation, REWARD);
	}

	private static void Tell(String aStep, String aKind, String aLocation)
	{
		ChartboostDelegate d = s_delegate;
		boolean i = aKind == INTERSTITIAL, v = aKind == REWARDED_VIDEO;
		CBError.CBImpressionError e = CBError.CBImpressionError.NO_AD_FOUND;
		switch (aStep)
		{
			case "didCache": if (i) d.didCacheInterstitial(aLocation); else if (v) d.didCacheRewardedVideo(aLocation); else d.didCacheMoreApps(aLocation); break;
			case "didDisplay": if (i) d.didDisplayInterstitial(aLocation); else if (v) d.didDisplayRewardedVideo(aLocation); else d.didDisplayMoreApps(aLocation); break;
			case "didDismiss": if (i) d.didDismissInterstitial(aLocation); else if (v) d.didDismissRewardedVideo(aLocation); else d.didDismissMoreApps(aLocation); break;
			case "didClose": if (i) d.didCloseInterstitial(aLocation); else if (v) d.didCloseRewardedVideo(aLocation); else d.didCloseMoreApps(aLocation); break;
			default: if (i) d.didFailToLoadInterstitial(aLocation, e); else if (v) d.didFailToLoadRewardedVideo(aLocation, e); else d.didFailToLoadMoreApps(aLocation, e); break;
		}
	}
}
