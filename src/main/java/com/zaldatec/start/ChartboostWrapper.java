/*
 * Connects the Chartboost SDK to the host activity and exposes interstitial, rewarded-video and
 * more-apps ads to the game. onCreate builds a delegate that logs every callback and approves
 * every request and display, then starts and configures the SDK on the shared Java.s_activity.
 * Each lifecycle method forwards to Chartboost with that same activity. The three ad methods map
 * an action code to a has, cache or show call for a location, using "Default" when none is given.
 * Cache and show are posted to the UI thread and report true at once, and their outcomes appear
 * only in the delegate's log output.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class ChartboostWrapper
{
	private final static String TAG = "ChartboostWrapper";
		
	/**
	 * The anActivity parameter is not used; setup relies on Java.s_activity already being set.
	 */
	public void onCreate(Activity anActivity, Bundle savedInstanceState)
	{    
		// Delegate that logs every Chartboost callback.
		ChartboostDelegate locDelegate = new ChartboostDelegate()
		{
			// INTERSTITIAL
			@Override
			public boolean shouldRequestInterstitial(String aLocation)
			{
				Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '" + (aLocation != null ? aLocation : "null") );
				// Returning true lets every request and display go ahead; any "should" method
				// returning false would block that ad type.
				return true;
			}
			
			@Override
			public boolean shouldDisplayInterstitial(String aLocation)
			{
				Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + (aLocation != null ? aLocation: "null") );
				return true;
			}
			
			@Override
			public void didCacheInterstitial(String aLocation)
			{
				Log.i(TAG, "DID CACHE INTERSTITIAL '" + (aLocation != null ? aLocation: "null") );
			}
			
			@Override
			public void didFailToLoadInterstitial(String aLocation, CBError.CBImpressionError anError)
			{
				Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (aLocation != null ? aLocation: "null") + " Error: " + anError.name() );
			}
			
			@Override
			public void didDismissInterstitial(String aLocation)
			{
				Log.i(TAG, "DID DISMISS INTERSTITIAL: " + (aLocation != null ? aLocation: "null") );
			}
			
			@Override
			public void didCloseInterstitial(String aLocation)
			{
				Log.i(TAG, "DID CLOSE INTERSTITIAL: " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
			public void didClickInterstitial(String aLocation)
			{
				Log.i(TAG, "DID CLICK INTERSTITIAL: " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
			public void didDisplayInterstitial(String aLocation)
			{
				Log.i(TAG, "DID DISPLAY INTERSTITIAL: " + (aLocation != null ? aLocation: "null") );
			}
			
			// MORE APPS
			@Override
			public boolean shouldRequestMoreApps(String aLocation)
			{
				Log.i(TAG, "SHOULD REQUEST MORE APPS: " + (aLocation != null ? aLocation : "null"));
				return true;
			}
			
			@Override
			public boolean shouldDisplayMoreApps(String aLocation)
			{
				Log.i(TAG,  "SHOULD DISPLAY MORE APPS: " + (aLocation != null ? aLocation : "null") );
				return true;
			}
			
			@Override
			public void didFailToLoadMoreApps(String aLocation, CBError.CBImpressionError anError)
			{
				Log.i(TAG,  "DID FAIL TO LOAD MOREAPPS " + (aLocation != null ? aLocation : "null") + " Error: " + anError.name() );
			}
			
			@Override
			public void didCacheMoreApps(String aLocation)
			{
				Log.i(TAG,  "DID CACHE MORE APPS: " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
			public void didDismissMoreApps(String aLocation)
			{
				Log.i(TAG,  "DID DISMISS MORE APPS " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
			public void didCloseMoreApps(String aLocation)
			{
				Log.i(TAG, "DID CLOSE MORE APPS: " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
			public void didClickMoreApps(String aLocation)
			{
				Log.i(TAG, "DID CLICK MORE APPS: " + (aLocation != null ? aLocation : "null") );
			}
			
			@Override
				public void didDisplayMoreApps(String aLocation)
			{
				Log.i(TAG, "DID DISPLAY MORE APPS: " + (aLocation != null ? aLocation: "null") );
			}
			
			@Override
			public void didFailToRecordClick(String anUri, CBError.CBClickError anError)
			{
				Log.i(TAG,  "DID FAILED TO RECORD CLICK " + (anUri != null ? anUri : "null") + ", error: " + anError.name() );
			}
			
			// REWARDED VIDEO
			@Override
			public boolean shouldDisplayRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "SHOULD DISPLAY REWARDED VIDEO: '%s'" , (aLocation != null ? aLocation : "null") ) );
				return true;
			}
			
			@Override
			public void didCacheRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "DID CACHE REWARDED VIDEO: '%s'" , (aLocation != null ? aLocation : "null") ) );
			}
			
			@Override
			public void didFailToLoadRewardedVideo(String aLocation, CBError.CBImpressionError anError)
			{
				Log.i(TAG,  String.format( "DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s" , (aLocation != null ? aLocation : "null"), anError.name() ) );
			}
			
			@Override
			public void didDismissRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "DID DISMISS REWARDED VIDEO '%s'" , (aLocation != null ? aLocation : "null") ) );
			}
			
			@Override
			public void didCloseRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "DID CLOSE REWARDED VIDEO '%s'" , (aLocation != null ? aLocation : "null") ) );
			}
			
			@Override
			public void didClickRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "DID CLICK REWARDED VIDEO '%s'" , (aLocation != null ? aLocation : "null") ) );
			}
			
			@Override
			public void didCompleteRewardedVideo(String aLocation, int aReward)
			{
				// The reward amount is only written to the log; this delegate passes no event on
				// to other code.
				Log.i(TAG,  String.format( "DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d" , (aLocation != null ? aLocation : "null") , aReward ) );
			}
			
			@Override
			public void didDisplayRewardedVideo(String aLocation)
			{
				Log.i(TAG,  String.format( "DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", aLocation ));
			}
			
			@Override
			public void willDisplayVideo(String aLocation )
			{
				Log.i(TAG,  String.format("WILL DISPLAY VIDEO '%s", aLocation) );
			}
			
		};
		
		
		// The SDK is started and configured before onCreate is forwarded, so the delegate and
		// settings are in place before lifecycle forwarding begins.
		Chartboost.startWithAppId(Java.s_activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		// Full SDK logging adds to the delegate's own log lines.
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		
		Chartboost.setDelegate(locDelegate);
		
		// Impressions are shown in their own activity rather than as a view over the game's
		// activity.
		Chartboost.setImpressionsUseActivities(true);
		
		Chartboost.onCreate(Java.s_activity);

	}
	
	public void onDestroy()
	{
		Chartboost.onDestroy(Java.s_activity);
	}

	public void onStart()
	{
		Chartboost.onStart(Java.s_activity);
	}
	
	public void onStop()
	{
		Chartboost.onStop(Java.s_activity);
	}
	
	public void onPause()
	{
		Chartboost.onPause(Java.s_activity);
	}
	
	public void onResume()
	{
		Chartboost.onResume(Java.s_activity);
	}

	
	public boolean onBackPressed()
	{
		// Passes back whether Chartboost handled the back press, for example by closing an open
		// impression, so the caller can skip its own back handling when true.
		return Chartboost.onBackPressed();
	}
	
    public boolean InterstitialAd(int anAction, String aLocation)
    {
    	// Null or empty input becomes "Default", so "" and null both target the same location,
    	// while "Level1" is used as given. The variable is final so that the posted Runnables can
    	// capture it.
    	final String location = (aLocation != null && (aLocation.length() != 0) ? aLocation : "Default");
    	boolean status = false; 
       	
        switch (anAction)
        {
			case Java.ADS_ACTION_CHECK_AVAILABILITY:
				// Always true, whatever the location is.
				status = true;
				break;

			case Java.ADS_ACTION_CHECK_CACHED:
				// Runs on the calling thread, unlike cache and show, which are posted to the UI
				// thread.
				status = Chartboost.hasInterstitial( location );
				break;

			case Java.ADS_ACTION_CACHE:
				// Caching is posted to the UI thread and true is returned before it starts;
				// success or failure shows up only as didCacheInterstitial or
				// didFailToLoadInterstitial in the log.
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.cacheInterstitial( location );
					}
				});
				status = true; 
				break;

			case Java.ADS_ACTION_SHOW:
				// True here means only that the show was queued; display, click and close are
				// reported through the delegate.
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.showInterstitial( location );
				   	}
				});
				status = true; 
				break;
        }
        

        // False only for action codes that no case matches.
        return status;      
    }

    /**
     * Uses the same pattern as InterstitialAd for rewarded video; completion and the reward amount
     * reach only didCompleteRewardedVideo's log line.
     */
    public boolean RewardedAd(int anAction, String aLocation)
    {
    	final String location = (aLocation != null && (aLocation.length() != 0) ? aLocation : "Default");
    	boolean status = false; 
       	
        switch (anAction)
        {
			case Java.ADS_ACTION_CHECK_AVAILABILITY:
				status = true;
				break;

			case Java.ADS_ACTION_CHECK_CACHED:
				status = Chartboost.hasRewardedVideo(location);
				break;

			case Java.ADS_ACTION_CACHE:
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.cacheRewardedVideo( location );
					}
				});
				status = true; 
				break;

			case Java.ADS_ACTION_SHOW:
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.showRewardedVideo(location);
				   	}
				});
				status = true; 
				break;
        }
        

        return status;      
    }

    /**
     * Uses the same pattern for the more-apps page, with its own has, cache and show calls.
     */
    public boolean MoreAppsAd(int anAction, String aLocation)
    {
    	final String location = (aLocation != null && (aLocation.length() != 0) ? aLocation : "Default");
    	boolean status = false; 
       	
        switch (anAction)
        {
			case Java.ADS_ACTION_CHECK_AVAILABILITY:
				status = true;
				break;

			case Java.ADS_ACTION_CHECK_CACHED:
				status = Chartboost.hasMoreApps(location);
				break;

			case Java.ADS_ACTION_CACHE:
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.cacheMoreApps(location);
				   	}
				});
				status = true; 
				break;

			case Java.ADS_ACTION_SHOW:
				Java.s_activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run()
					{
						Chartboost.showMoreApps(location);
				   	}
				});
				status = true;
				break;
        }
        

        return status;      
    }
}
