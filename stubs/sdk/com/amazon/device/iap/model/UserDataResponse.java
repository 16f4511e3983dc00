package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService): no user data is asked for.
public class UserDataResponse
{
}
