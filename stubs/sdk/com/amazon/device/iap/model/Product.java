package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).
public class Product
{
	private final String m_sku;
	private final ProductType m_type;
	private final Price m_price;

	public Product(String aSku, ProductType aType, Price aPrice)
	{
		m_sku = aSku;
		m_type = aType;
		m_price = aPrice;
	}

	public String getSku() { return m_sku; }
	public ProductType getProductType() { return m_type; }
	public Price getPrice() { return m_price; }
}
