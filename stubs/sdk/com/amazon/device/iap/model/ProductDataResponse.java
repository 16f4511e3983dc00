package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).

import java.util.Map;

public class ProductDataResponse
{
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestStatus m_status;
	private final Map<String, Product> m_productData;

	public ProductDataResponse(RequestStatus aStatus, Map<String, Product> someProducts)
	{
		m_status = aStatus;
		m_productData = someProducts;
	}

	public RequestStatus getRequestStatus() { return m_status; }
	public Map<String, Product> getProductData() { return m_productData; }
}
