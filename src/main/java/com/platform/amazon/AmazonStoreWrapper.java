package com.platform.amazon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.StoreWrapper;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class AmazonStoreWrapper implements StoreWrapper, PurchasingListener
{
	public static final String TAG = "StoreWrapper";

	volatile String m_iapName = "";
	CountDownLatch m_latch;

	public AmazonStoreWrapper()
	{
		PurchasingService.registerListener(Java.s_activity.getApplicationContext(), this);
		Log.i(TAG, "Amazon enabled -> " + PurchasingService.IS_SANDBOX_MODE);
	}

	public void Initialise()
	{
		Native.SI(true);
	}

	public void IapRestore()
	{
		WaitThreadInit(1);
		PurchasingService.getPurchaseUpdates(true);
		WaitThread();
	}

	public void IapInventoryPrices()
	{
		Set<String> productSkus = new HashSet<String>();
        for (String name: Java.s_storeHandler.m_iapItems) { productSkus.add(name); }
		WaitThreadInit(1);
		PurchasingService.getProductData(productSkus);
		WaitThread();
		SharedPreferences settings = Java.s_activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);

		for (String name: Java.s_storeHandler.m_iapItems)
		{
			String locStored = settings.getString(name, "");
			if (locStored != "")
			{
				String [] locBreak = locStored.split("\\+");
				try
				{
					String price = locBreak [0];
					String currency = locBreak [1];
					double microPrice = Double.parseDouble(locBreak[2]);
					Currency cur = Currency.getInstance(currency);
					int decimals = cur.getDefaultFractionDigits();
					Native.SP(name, price, currency, decimals, microPrice);
				}
				catch(Exception e) { }
			}
		}
	}

	public void IapBuy(final String aName)
	{
		m_iapName = aName;
		WaitThreadInit(1);
		PurchasingService.purchase(aName);
		WaitThread();
	}

	public void IapConsume(final String aName)
	{
		Native.SC(aName, true);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public boolean onActivityResult(int aRequestCode, int aResponseCode, Intent aIntent)
	{
		return false;
	}

	public int GetStoreType() { return AMAZON; }
	public String GetStoreName() { return "amazon"; }

    private void WaitThreadInit(int aCount)
    {
        m_latch = new CountDownLatch(aCount);
	}

    private void WaitThread()
    {
        try { m_latch.await(); } catch (Exception e) {}
		m_latch = null;
	}

	@Override
	public void onUserDataResponse(UserDataResponse response)
	{
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response)
	{
		Set<String> restoreList = new HashSet<String>();
		final List<Receipt> receipts = response.getReceipts();
		if (receipts != null)
		{
			for (final Receipt receipt : receipts)
			{
				if (receipt.getProductType() != ProductType.CONSUMABLE)
				{
					if (receipt.isCanceled()) { restoreList.remove(receipt.getSku()); }
					else { restoreList.add(receipt.getSku()); }
				}
			}
		}
		for(String locSku : restoreList)
		{
			Native.SB(locSku, true);
		}
        m_latch.countDown();
	}

	@Override
    public void onPurchaseResponse(PurchaseResponse response)
	{
		boolean locSuccess = false;
		String locTransactionId = null;
        switch (response.getRequestStatus())
		{
			case SUCCESSFUL:
            {
                final Receipt receipt = response.getReceipt();
				locTransactionId = receipt.getReceiptId();
                switch (receipt.getProductType())
                {
                    case CONSUMABLE:
					{
                        locSuccess = boughtConsumable(receipt);
                        Native.SB(m_iapName, locSuccess, locTransactionId);
						m_latch.countDown();
						return;
                    }
                    case ENTITLED:
					{
                        locSuccess = boughtNonConsumable(receipt);
                        Native.SB(m_iapName, locSuccess, locTransactionId);
						m_latch.countDown();
						return;
                    }
                }
                Native.SB(m_iapName, locSuccess, locTransactionId);
				m_latch.countDown();
				return;
            }
            case ALREADY_PURCHASED: locSuccess = !Java.s_storeHandler.IsConsumable(m_iapName); break;
        }
		Native.SB(m_iapName, locSuccess, locTransactionId);
		m_latch.countDown();
    }

	@Override
	public void onProductDataResponse(ProductDataResponse response)
	{
		SharedPreferences settings = Java.s_activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		switch(response.getRequestStatus())
		{
			case SUCCESSFUL:
			{
				SharedPreferences.Editor editor = settings.edit();
				final Map<String, Product> productData = response.getProductData();
				for(String key : productData.keySet())
				{
					Product locProduct = productData.get(key);
					if (locProduct.getPrice() != null)
					{
						String name = locProduct.getSku();
						Currency locCurrency = locProduct.getPrice().getCurrency();
						BigDecimal locPrice = locProduct.getPrice().getValue();
						NumberFormat numFormat = NumberFormat.getCurrencyInstance();
						numFormat.setCurrency(locCurrency);
						String locStored = numFormat.format(locPrice) + "+" + locCurrency.getCurrencyCode() + "+" + locPrice.toString();
						editor.putString(name, locStored);
					}
				}
				editor.commit();
				break;
			}
		}
		m_latch.countDown();
	}

    private boolean boughtConsumable(final Receipt receipt)
	{
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        return true;
    }

    private boolean boughtNonConsumable(final Receipt receipt)
	{
        if (receipt.isCanceled()) { return false; }
		PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        return true;
    }
}
