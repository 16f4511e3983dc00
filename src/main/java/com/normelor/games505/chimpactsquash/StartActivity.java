package com.normelor.games505.chimpactsquash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.platform.google.GoogleOnlineWrapper;
import com.platform.google.GoogleStoreWrapper;
import com.zaldatec.start.AdColonyWrapper;
import com.zaldatec.start.ChartboostWrapper;
import com.zaldatec.start.DeltaDnaWrapper;
import com.zaldatec.start.FacebookWrapper;
import com.zaldatec.start.Java;
import com.zaldatec.start.KochavaWrapper;
import com.zaldatec.start.Native;

public class StartActivity extends Activity
{
	// Load the library - ensures JNI_OnLoad() is called.
	static
	{
		System.loadLibrary("chimpactsquash");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

		// Initialise any wrappers unique to this project
		Java.onCreate(this, savedInstanceState);

		// Create default wrappers for this project
		if (Java.s_storeWrapper == null) { Java.s_storeWrapper = new GoogleStoreWrapper(); }
		if (Java.s_onlineWrapper == null) { Java.s_onlineWrapper = new GoogleOnlineWrapper(); }
		if (Java.s_chartboostWrapper == null) { Java.s_chartboostWrapper = new ChartboostWrapper(); }
		if (Java.s_facebookWrapper == null) { Java.s_facebookWrapper = new FacebookWrapper(); }
		if (Java.s_deltaDnaWrapper == null) { Java.s_deltaDnaWrapper = new DeltaDnaWrapper(); }
		if (Java.s_kochavaWrapper == null) { Java.s_kochavaWrapper = new KochavaWrapper(); }
		if (Java.s_adColonyWrapper == null) { Java.s_adColonyWrapper = new AdColonyWrapper(); }

		// Finalise OnCreate
		Java.onCreateWrappers(this, savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Java.onDestroy();
	}

 	@Override
	protected void onStart()
	{
		super.onStart();
		Java.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Java.onStop();
	}

	@Override
	protected void onPause()
	{
	    super.onPause();
		Java.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Java.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	    super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
		Java.onWindowFocusChanged(hasFocus);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean Handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
        	// Processed by native framework
			Native.MP();
			Handled = true;
        }
        if (!Handled) { Handled = super.onKeyDown(keyCode, event); }
        return Handled;
    }

	@Override
	public void onBackPressed()
	{
		if (!Java.onBackPressed()) { Native.BP(); }
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		if (!Java.onActivityResult(requestCode, responseCode, intent))
		{
			super.onActivityResult(requestCode, responseCode, intent);
		}
	}
}
