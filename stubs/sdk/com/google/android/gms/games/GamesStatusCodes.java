package com.google.android.gms.games;

// Stand-in for Google Play Games (not served by any registry).
public final class GamesStatusCodes
{
	public static final int STATUS_OK = 0;
}
