package com.amazon.device.iap;

// Stand-in for Amazon's in-app purchasing SDK (not served in the shape the app calls): the listener
// that PurchasingService answers.

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public interface PurchasingListener
{
	void onUserDataResponse(UserDataResponse response);
	void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
	void onPurchaseResponse(PurchaseResponse response);
	void onProductDataResponse(ProductDataResponse response);
}
