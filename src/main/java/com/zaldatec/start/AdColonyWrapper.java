/*
 * Bridges the AdColony SDK to the game's ad calls. onCreate configures the SDK with the activity,
 * an option string and zone ids, then registers this object for reward and zone-availability
 * callbacks, and onPause/onResume forward the activity lifecycle. InterstitialAd and RewardedAd
 * take an action code from Java and a zone id, and either query that zone's status or show a video
 * ad, returning a boolean. A rewarded show returns before its outcome is known; the result reaches
 * native code later through Native.RAD in the reward callback.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdColonyWrapper implements AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener
{
	private final static String TAG = "AdColonyWrapper";
	
	/**
	 * Holds the availability last reported for any zone, so with several zones it reflects
	 * whichever zone changed most recently.
	 */
	boolean m_available = false;



	public void onCreate(Activity anActivity, Bundle savedInstanceState)
	{
		// The store part is appended only when a store wrapper exists, giving "...,store:"
		// followed by that wrapper's store name.
		String option_string = "version:1.1008.1";
		
		if (Java.s_storeWrapper != null)
		{
			option_string += ",store:";
			option_string += Java.s_storeWrapper.GetStoreName();
		}
		
	    // Configuration has to happen before the action methods query zone status or show ads; the
	    // listeners registered next route reward and availability callbacks to this object.
	    AdColony.configure(anActivity, option_string, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID_1", "YOUR_ADCOLONY_ZONE_ID_2");
	    AdColony.addV4VCListener(this);
    	AdColony.addAdAvailabilityListener( this );
	}
	
	public void onDestroy()
	{

	}
	
	public void onPause()
	{
		AdColony.pause();
	}
	
	public void onResume()
	{
		// Resumes with the shared Java.s_activity rather than the activity passed to onCreate, so
		// that field must be set before this runs.
		AdColony.resume(Java.s_activity);
	}

	
		
	// AdColonyV4VCListener
    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) 
    {
		// Forwards the reward outcome to native code: true when the SDK reports success, false
		// otherwise.
		if (reward.success())
			Native.RAD( true );
		else
			Native.RAD( false );
    }

    // AdColonyAdListener
    @Override
    public void onAdColonyAdStarted(AdColonyAd ad)
    {
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad)
    {
    	// Each outcome flag is tested on its own, so one attempt can log several lines.
    	Log.d(TAG, "finished");
    	if (ad.shown() )
    		Log.d(TAG, " + shown" );
    	
		if (ad.notShown() )
			Log.d(TAG, " + not shown" );

		if (ad.skipped() )
			Log.d(TAG, " + skipped" );

		if (ad.canceled() )
			Log.d(TAG, " + canceled" );

		if (ad.noFill() )
	    	Log.d(TAG, " + no fill" );
    }
    
    // AdColonyAdAvailabilityListener
    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
    {
    	// Overwritten on every change from any zone; there is no per-zone record.
    	m_available = available;
    	
   		Log.d(TAG, "Zone " + zone_id + " is " + available);
    }
	
    public boolean InterstitialAd(int anAction, String aLocation)
    {
    	// Stays false for any action code that no case matches.
    	boolean status = false; 
    	
        switch (anAction)
        {
			case Java.ADS_ACTION_CHECK_AVAILABILITY:
				// A null zone gives false without querying. "active" or "loading" counts as
				// available, while CHECK_CACHED below accepts only "active", so a loading zone
				// reports available but not cached.
				if ( aLocation != null)
				{
					String loc_status = AdColony.statusForZone(aLocation);
					if ( loc_status.equals("active") || loc_status.equals("loading") )
						status = true;				
				}
				break;

			case Java.ADS_ACTION_CHECK_CACHED:
				if ( aLocation != null)
					status = AdColony.statusForZone(aLocation).equals("active");
				break;

			case Java.ADS_ACTION_CACHE:
				status = true; // nothing to cache here
				break;

			case Java.ADS_ACTION_SHOW:
			{
				AdColonyVideoAd ad = null;
				// A non-empty id targets that zone; null or "" falls back to the constructor
				// without a zone.
				if ( (aLocation != null) && (aLocation.length() != 0) )
				{
					ad = new AdColonyVideoAd( aLocation ).withListener( this );
				}
				else
				{
					ad = new AdColonyVideoAd().withListener( this );
				}
				ad.show();
				// True means the show was requested, not that an ad played; the outcome is logged
				// later in onAdColonyAdAttemptFinished.
				status = true; 
			}
				break;
        }
 
        return status;      
    }

    /**
     * Follows the same status rules as InterstitialAd, but shows a V4VC ad whose completion is
     * reported through onAdColonyV4VCReward.
     */
    public boolean RewardedAd(int anAction, String aLocation)
    {
    	boolean status = false; 
    	
        switch (anAction)
        {
			case Java.ADS_ACTION_CHECK_AVAILABILITY:
				if ( aLocation != null)
				{
					String loc_status = AdColony.statusForZone(aLocation);
					if ( loc_status.equals("active") || loc_status.equals("loading") )
						status = true;				
				}
				break;

			case Java.ADS_ACTION_CHECK_CACHED:
				if ( aLocation != null)
					status = AdColony.statusForZone(aLocation).equals("active");
				break;

			case Java.ADS_ACTION_CACHE:
				status = true; // nothing to cache here
				break;

			case Java.ADS_ACTION_SHOW:
			{
				AdColonyV4VCAd ad = null;
				if ( (aLocation != null) && (aLocation.length() != 0) )
				{
					ad = new AdColonyV4VCAd( aLocation ).withListener( this );
				}
				else
				{
					ad = new AdColonyV4VCAd().withListener( this );
				}
				ad.show();
				// The reward result arrives asynchronously, after this method has already returned
				// true.
				status = true; 
			}
				break;
        }
 
        return status;      
    }
}
