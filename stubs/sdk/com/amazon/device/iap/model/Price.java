package com.amazon.device.iap.model;

// Stand-in for Amazon's IAP model (see PurchasingService).

import java.math.BigDecimal;
import java.util.Currency;

public class Price
{
	private final BigDecimal m_value;
	private final Currency m_currency;

	public Price(BigDecimal aValue, Currency aCurrency)
	{
		m_value = aValue;
		m_currency = aCurrency;
	}

	public BigDecimal getValue() { return m_value; }
	public Currency getCurrency() { return m_currency; }
}
