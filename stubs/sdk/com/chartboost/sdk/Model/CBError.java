package com.chartboost.sdk.Model;

// Stand-in for the Chartboost SDK 6 (not served by any registry). No click is recorded here, so no
// click error is ever raised.
public class CBError
{
	public enum CBImpressionError { NO_AD_FOUND }

	public enum CBClickError { }
}
