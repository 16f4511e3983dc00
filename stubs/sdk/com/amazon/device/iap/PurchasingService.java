package com.amazon.device.iap;

// Stand-in for the Amazon Appstore's purchasing service (Amazon's IAP SDK is not served in the shape
// the app calls). It answers unpaid: nothing is for sale until a test's own call sets the catalogue,
// and a purchase fails until a test lets it be paid. Receipts are computed from the sku bought and
// answers reach the registered listener on the main thread, as the Appstore sends them.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasingService
{
	public static final boolean IS_SANDBOX_MODE = true;

	private static PurchasingListener s_listener;
	private static final Map<String, Product> s_catalogue = new HashMap<String, Product>();
	private static final List<Receipt> s_receipts = new ArrayList<Receipt>();
	private static final Set<String> s_fulfilled = new HashSet<String>();
	private static boolean s_paid = false;

	/** A test's call: what the store sells from now on; nothing is owned and nothing is paid. */
	public static synchronized void setCatalogue(Product... someProducts)
	{
		s_catalogue.clear();
		s_receipts.clear();
		s_fulfilled.clear();
		s_paid = false;
		for (Product p : someProducts) { s_catalogue.put(p.getSku(), p); }
	}

	/** A test's call: whether the purchases asked for from now on are paid. */
	public static synchronized void setPaid(boolean aPaid) { s_paid = aPaid; }

	/** A test's call: the customer cancels what was bought under that sku. */
	public static synchronized void cancel(String aSku)
	{
		for (Receipt r : s_receipts) { if (r.getSku().equals(aSku)) r.cancel(); }
	}

	public static synchronized Set<String> fulfilled() { return new HashSet<String>(s_fulfilled); }

	public static void registerListener(Context aContext, PurchasingListener aListener) { s_listener = aListener; }

	public static synchronized void getProductData(Set<String> someSkus)
	{
		final Map<String, Product> locData = new HashMap<String, Product>();
		for (String sku : someSkus) { if (s_catalogue.containsKey(sku)) locData.put(sku, s_catalogue.get(sku)); }
		Answer(new Runnable() { public void run() { s_listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, locData)); } });
	}

	public static synchronized void purchase(String aSku)
	{
		Product locProduct = s_catalogue.get(aSku);
		PurchaseResponse.RequestStatus locStatus = PurchaseResponse.RequestStatus.FAILED;
		Receipt locReceipt = null;
		if (locProduct != null && locProduct.getProductType() == ProductType.ENTITLED && Owned(aSku))
		{
			locStatus = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
		}
		else if (locProduct != null && s_paid)
		{
			locReceipt = new Receipt(aSku + "." + (s_receipts.size() + 1), aSku, locProduct.getProductType());
			s_receipts.add(locReceipt);
			locStatus = PurchaseResponse.RequestStatus.SUCCESSFUL;
		}
		final PurchaseResponse locResponse = new PurchaseResponse(locStatus, locReceipt);
		Answer(new Runnable() { public void run() { s_listener.onPurchaseResponse(locResponse); } });
	}

	public static synchronized void getPurchaseUpdates(boolean reset)
	{
		final List<Receipt> locReceipts = new ArrayList<Receipt>();
		for (Receipt r : s_receipts)
		{
			// fulfilled consumables are used up
			if (r.getProductType() != ProductType.CONSUMABLE || !s_fulfilled.contains(r.getReceiptId())) locReceipts.add(r);
		}
		Answer(new Runnable() { public void run() { s_listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(locReceipts)); } });
	}

	public static synchronized void notifyFulfillment(String aReceiptId, FulfillmentResult aResult)
	{
		if (aResult == FulfillmentResult.FULFILLED) s_fulfilled.add(aReceiptId);
	}

	private static boolean Owned(String aSku)
	{
		for (Receipt r : s_receipts) { if (r.getSku().equals(aSku) && !r.isCanceled()) return true; }
		return false;
	}

	private static void Answer(Runnable anAnswer)
	{
		new Handler(Looper.getMainLooper()).post(anAnswer);
	}
}
