package com.platform.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.StoreWrapper;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class GoogleStoreWrapper implements StoreWrapper
{
	public static final String TAG = "StoreWrapper";

	private static final int RC_BUY = 42101;
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";
	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

	volatile String m_iapName = "";
	volatile CountDownLatch m_latch;
	volatile IInAppBillingService m_service;
	boolean m_bound = false;
	String m_packageName;

	ServiceConnection m_connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName aName, IBinder aService)
		{
			m_service = IInAppBillingService.Stub.asInterface(aService);
		}

		@Override
		public void onServiceDisconnected(ComponentName aName)
		{
			m_service = null;
		}
	};

	public GoogleStoreWrapper()
	{
		m_packageName = Java.s_activity.getPackageName();
		Intent locIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		locIntent.setPackage("com.android.vending");
		m_bound = Java.s_activity.bindService(locIntent, m_connection, Context.BIND_AUTO_CREATE);
		Log.i(TAG, "Google enabled -> " + m_bound);
	}

	public void Initialise()
	{
		boolean locSupported = false;
		try { locSupported = m_service != null && m_service.isBillingSupported(API_VERSION, m_packageName, ITEM_TYPE) == RESPONSE_OK; }
		catch (Exception e) { Log.e(TAG, "Initialise: " + e); }
		Native.SI(locSupported);
	}

	public void IapRestore()
	{
		for (String name: OwnedPurchases().keySet())
		{
			if (!Java.s_storeHandler.IsConsumable(name)) { Native.SB(name, true); }
		}
	}

	public void IapInventoryPrices()
	{
		if (m_service == null) { return; }
		Bundle locQuery = new Bundle();
		locQuery.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(Java.s_storeHandler.m_iapItems));
		try
		{
			Bundle locDetails = m_service.getSkuDetails(API_VERSION, m_packageName, ITEM_TYPE, locQuery);
			if (locDetails.getInt("RESPONSE_CODE") != RESPONSE_OK) { return; }
			for (String t: locDetails.getStringArrayList("DETAILS_LIST"))
			{
				JSONObject locItem = new JSONObject(t);
				String currency = locItem.getString("price_currency_code");
				int decimals = Currency.getInstance(currency).getDefaultFractionDigits();
				double price = locItem.getLong("price_amount_micros") / 1000000.0;
				Native.SP(locItem.getString("productId"), locItem.getString("price"), currency, decimals, price);
			}
		}
		catch (Exception e) { Log.e(TAG, "IapInventoryPrices: " + e); }
	}

	public void IapBuy(final String aName)
	{
		m_iapName = aName;
		if (m_service == null) { Native.SB(aName, false); return; }
		int locResponse = -1;
		try
		{
			Bundle locBuy = m_service.getBuyIntent(API_VERSION, m_packageName, aName, ITEM_TYPE, aName);
			locResponse = locBuy.getInt("RESPONSE_CODE");
			if (locResponse == RESPONSE_OK)
			{
				final PendingIntent locIntent = locBuy.getParcelable("BUY_INTENT");
				WaitThreadInit(1);
				Java.s_activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try { Java.s_activity.startIntentSenderForResult(locIntent.getIntentSender(), RC_BUY, new Intent(), 0, 0, 0); }
						catch (Exception e)
						{
							Native.SB(m_iapName, false, null);
							ReleaseThread();
						}
					}
				});
				WaitThread();
				return;
			}
		}
		catch (Exception e) { Log.e(TAG, "IapBuy: " + e); }
		// Already owned counts as bought for what is not consumed
		Native.SB(aName, locResponse == RESPONSE_ITEM_ALREADY_OWNED && !Java.s_storeHandler.IsConsumable(aName), null);
	}

	public void IapConsume(final String aName)
	{
		boolean locSuccess = false;
		JSONObject locPurchase = OwnedPurchases().get(aName);
		try { locSuccess = locPurchase != null && m_service.consumePurchase(API_VERSION, m_packageName, locPurchase.getString("purchaseToken")) == RESPONSE_OK; }
		catch (Exception e) { Log.e(TAG, "IapConsume: " + e); }
		Native.SC(aName, locSuccess);
	}

	@Override
	public void onDestroy()
	{
		if (m_bound) { Java.s_activity.unbindService(m_connection); }
		m_bound = false;
		m_service = null;
		ReleaseThread();
	}

	@Override
	public boolean onActivityResult(int aRequestCode, int aResponseCode, Intent aIntent)
	{
		if (aRequestCode != RC_BUY) { return false; }
		boolean locSuccess = false;
		String locOrderId = null;
		if (aResponseCode == Activity.RESULT_OK && aIntent != null && aIntent.getIntExtra("RESPONSE_CODE", RESPONSE_OK) == RESPONSE_OK)
		{
			try
			{
				JSONObject locPurchase = new JSONObject(aIntent.getStringExtra("INAPP_PURCHASE_DATA"));
				locOrderId = locPurchase.optString("orderId");
				locSuccess = m_iapName.equals(locPurchase.getString("productId"));
			}
			catch (Exception e) { Log.e(TAG, "onActivityResult: " + e); }
		}
		Native.SB(m_iapName, locSuccess, locOrderId);
		ReleaseThread();
		return true;
	}

	public int GetStoreType() { return GOOGLE; }
	public String GetStoreName() { return "google"; }

	private Map<String, JSONObject> OwnedPurchases()
	{
		Map<String, JSONObject> locOwned = new HashMap<String, JSONObject>();
		try
		{
			Bundle locPurchases = m_service.getPurchases(API_VERSION, m_packageName, ITEM_TYPE, null);
			if (locPurchases.getInt("RESPONSE_CODE") == RESPONSE_OK)
			{
				List<String> locData = locPurchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String t: locData)
				{
					JSONObject locPurchase = new JSONObject(t);
					locOwned.put(locPurchase.getString("productId"), locPurchase);
				}
			}
		}
		catch (Exception e) { Log.e(TAG, "OwnedPurchases: " + e); }
		return locOwned;
	}

	private void WaitThreadInit(int aCount)
	{
		m_latch = new CountDownLatch(aCount);
	}

	private void WaitThread()
	{
		try { m_latch.await(); } catch (Exception e) {}
		m_latch = null;
	}

	private void ReleaseThread()
	{
		CountDownLatch locLatch = m_latch;
		if (locLatch != null) { locLatch.countDown(); }
	}
}
