package com.chartboost.sdk.Libraries;

// Stand-in for the Chartboost SDK 6 (not served by any registry).
public class CBLogging
{
	public enum Level { ALL }
}
