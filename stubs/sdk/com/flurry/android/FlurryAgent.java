package com.flurry.android;

// Stand-in for the Flurry analytics agent (served only as an .aar without init(Context, String)):
// keeps the API key it was started with; nothing is sent.

import android.content.Context;

public final class FlurryAgent
{
	private static volatile String s_apiKey;

	public static void init(Context aContext, String anApiKey) { s_apiKey = anApiKey; }

	public static String apiKey() { return s_apiKey; }
}
