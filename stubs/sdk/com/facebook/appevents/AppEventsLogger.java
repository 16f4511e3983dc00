package com.facebook.appevents;

// Stand-in for the Facebook Android SDK 4's app events (see com.facebook.Graph): keeps the events
// it is given, the app's activation among them; nothing is sent.

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Currency;

public class AppEventsLogger
{
	private static final List<String> s_events = new ArrayList<String>();

	public static AppEventsLogger newLogger(Context aContext) { return new AppEventsLogger(); }

	public static void activateApp(Activity anActivity) { Keep("fb_mobile_activate_app"); }
	public static void deactivateApp(Activity anActivity) { Keep("fb_mobile_deactivate_app"); }

	public void logEvent(String anEventName) { Keep(anEventName); }

	public void logPurchase(BigDecimal anAmount, Currency aCurrency)
	{
		Keep("fb_mobile_purchase " + anAmount.toPlainString() + " " + aCurrency.getCurrencyCode());
	}

	/** The events kept, oldest first. */
	public static synchronized List<String> events() { return new ArrayList<String>(s_events); }

	private static synchronized void Keep(String anEvent) { s_events.add(anEvent); }
}
