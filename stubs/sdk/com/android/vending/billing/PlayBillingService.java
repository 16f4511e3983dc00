package com.android.vending.billing;

// Stand-in for the Play Store's in-app billing service, which a test binds with Robolectric's own
// call. It answers unpaid: nothing is for sale until a test's own call adds it to the catalogue, and
// the purchase screen answers "cancelled" until a test lets the purchase be paid. Order ids and
// purchase tokens are computed from the purchase asked for.

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;


import java.security.MessageDigest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingService extends IInAppBillingService.Stub
{
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int BILLING_UNAVAILABLE = 3;
	private static final int ITEM_UNAVAILABLE = 4;
	private static final int ITEM_ALREADY_OWNED = 7;
	private static final int ITEM_NOT_OWNED = 8;

	private final Context m_context;
	private final Map<String, Object[]> m_catalogue = new LinkedHashMap<String, Object[]>();
	private final Map<String, JSONObject> m_owned = new LinkedHashMap<String, JSONObject>();
	private boolean m_paid = false;
	private int m_orders = 0;

	public PlayBillingService(Context aContext)
	{
		m_context = aContext;
	}

	/** A test's call: the store sells aSku at aMicros millionths of aCurrency. */
	public synchronized void addProduct(String aSku, long aMicros, String aCurrency)
	{
		m_catalogue.put(aSku, new Object[] { aMicros, Currency.getInstance(aCurrency) });
	}

	/** A test's call: whether the purchase screen gets paid from now on. */
	public synchronized void setPaid(boolean aPaid) { m_paid = aPaid; }

	/** The purchase screen's answer to the buy intent aScreen, as the Play Store hands it back. */
	public synchronized Intent answer(Intent aScreen)
	{
		String locSku = aScreen.getStringExtra("sku");
		Intent locResult = new Intent();
		if (!m_paid || !m_catalogue.containsKey(locSku))
		{
			return locResult.putExtra("RESPONSE_CODE", USER_CANCELED);
		}
		try
		{
			String locOrderId = String.format("GPA.%04d-%s", ++m_orders, locSku);
			JSONObject locPurchase = new JSONObject()
				.put("orderId", locOrderId)
				.put("packageName", aScreen.getStringExtra("packageName"))
				.put("productId", locSku)
				.put("purchaseTime", System.currentTimeMillis())
				.put("purchaseState", 0)
				.put("developerPayload", aScreen.getStringExtra("developerPayload"))
				.put("purchaseToken", Integer.toHexString(locOrderId.hashCode()) + "." + locSku);
			m_owned.put(locSku, locPurchase);
			return locResult.putExtra("RESPONSE_CODE", OK)
				.putExtra("INAPP_PURCHASE_DATA", locPurchase.toString())
				.putExtra("INAPP_DATA_SIGNATURE", Sign(locPurchase.toString()));
		}
		catch (JSONException e) { throw new IllegalStateException(e); }
	}

	// The store's signature of a purchase: a digest of its data
	private static String Sign(String aData)
	{
		try { return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(aData.getBytes("UTF-8")), Base64.NO_WRAP); }
		catch (Exception e) { throw new IllegalStateException(e); }
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return (apiVersion >= 3 && "inapp".equals(type)) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> locDetails = new ArrayList<String>();
		try
		{
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			{
				Object[] locItem = m_catalogue.get(sku);
				if (locItem == null) continue;
				long locMicros = (Long)locItem[0];
				Currency locCurrency = (Currency)locItem[1];
				NumberFormat locFormat = NumberFormat.getCurrencyInstance();
				locFormat.setCurrency(locCurrency);
				locDetails.add(new JSONObject().put("productId", sku).put("type", type)
					.put("price", locFormat.format(locMicros / 1000000.0))
					.put("price_currency_code", locCurrency.getCurrencyCode())
					.put("price_amount_micros", locMicros).toString());
			}
		}
		catch (JSONException e) { throw new IllegalStateException(e); }
		Bundle locResult = new Bundle();
		locResult.putInt("RESPONSE_CODE", OK);
		locResult.putStringArrayList("DETAILS_LIST", locDetails);
		return locResult;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle locResult = new Bundle();
		int locCode = !m_catalogue.containsKey(sku) ? ITEM_UNAVAILABLE : m_owned.containsKey(sku) ? ITEM_ALREADY_OWNED : OK;
		locResult.putInt("RESPONSE_CODE", locCode);
		if (locCode == OK)
		{
			Intent locScreen = new Intent(ACTION_PURCHASE)
				.putExtra("sku", sku).putExtra("packageName", packageName).putExtra("developerPayload", developerPayload);
			locResult.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, locScreen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		return locResult;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> locItems = new ArrayList<String>(m_owned.keySet());
		ArrayList<String> locData = new ArrayList<String>();
		ArrayList<String> locSignatures = new ArrayList<String>();
		for (JSONObject locPurchase : m_owned.values())
		{
			locData.add(locPurchase.toString());
			locSignatures.add(Sign(locPurchase.toString()));
		}
		Bundle locResult = new Bundle();
		locResult.putInt("RESPONSE_CODE", OK);
		locResult.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", locItems);
		locResult.putStringArrayList("INAPP_PURCHASE_DATA_LIST", locData);
		locResult.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", locSignatures);
		return locResult;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		for (Map.Entry<String, JSONObject> locEntry : m_owned.entrySet())
		{
			if (locEntry.getValue().optString("purchaseToken").equals(purchaseToken))
			{
				m_owned.remove(locEntry.getKey());
				return OK;
			}
		}
		return ITEM_NOT_OWNED;
	}
}
