package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).

import java.util.List;

public class PurchaseUpdatesResponse
{
	private final List<Receipt> m_receipts;

	public PurchaseUpdatesResponse(List<Receipt> someReceipts)
	{
		m_receipts = someReceipts;
	}

	public List<Receipt> getReceipts() { return m_receipts; }
}
