package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).
public enum FulfillmentResult
{
	FULFILLED
}
