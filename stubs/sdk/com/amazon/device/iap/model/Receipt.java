package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).
public class Receipt
{
	private final String m_receiptId;
	private final String m_sku;
	private final ProductType m_type;
	private volatile boolean m_canceled = false;

	public Receipt(String aReceiptId, String aSku, ProductType aType)
	{
		m_receiptId = aReceiptId;
		m_sku = aSku;
		m_type = aType;
	}

	public void cancel() { m_canceled = true; }

	public String getReceiptId() { return m_receiptId; }
	public String getSku() { return m_sku; }
	public ProductType getProductType() { return m_type; }
	public boolean isCanceled() { return m_canceled; }
}
