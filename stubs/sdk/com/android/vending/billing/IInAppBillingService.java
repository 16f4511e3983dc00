package com.android.vending.billing;

// Stand-in for Google Play's in-app billing v3 interface (the AIDL of the Play Store's billing
// service, which no registry serves): the calls the app makes, and Stub to reach a service bound
// in the same process. PlayBillingService beside it stands in for the Play Store's side.

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService
	{
		public static IInAppBillingService asInterface(IBinder aBinder)
		{
			return (aBinder instanceof IInAppBillingService) ? (IInAppBillingService)aBinder : null;
		}

		@Override
		public IBinder asBinder() { return this; }
	}
}
