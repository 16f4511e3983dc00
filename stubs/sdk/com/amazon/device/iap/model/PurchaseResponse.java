package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).
public class PurchaseResponse
{
	public enum RequestStatus { SUCCESSFUL, ALREADY_PURCHASED, FAILED }

	private final RequestStatus m_status;
	private final Receipt m_receipt;

	public PurchaseResponse(RequestStatus aStatus, Receipt aReceipt)
	{
		m_status = aStatus;
		m_receipt = aReceipt;
	}

	public RequestStatus getRequestStatus() { return m_status; }
	public Receipt getReceipt() { return m_receipt; }
}
