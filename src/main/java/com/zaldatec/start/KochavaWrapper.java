/*
 * Adapts Java's tracking calls onto a Kochava Feature tracker that onCreate builds from a map
 * holding the app id. Every Event overload uses m_kTracker without a null check, so onCreate must
 * run first.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;

import com.kochava.android.tracker.Feature;

import java.util.HashMap;

public class KochavaWrapper
{
  private static final String     TAG          = "KochavaWrapper";
  private static final String     APP_ID       = "YOUR_KOCHAVA_APP_ID";
  private Feature                 m_kTracker;
  private HashMap<String, Object> m_datamap;
  private String                  m_currency;

  public void onCreate(Activity anActivity, Bundle savedInstanceState)
  {
    m_datamap = new HashMap<String, Object>();
    m_datamap.put("kochava_app_id", APP_ID);
    m_kTracker = new Feature(anActivity.getApplicationContext(), m_datamap);
    m_currency = "usd";
  }

  public void onDestroy()
  {
  }

  public void Event(String name, String value)
  {
    m_kTracker.event(name,value);
  }

  public void Event(String name, String currency, double value)
  {
    // Currencies are compared ignoring case, so "USD" after the initial "usd" changes nothing,
    // while a different one replaces m_currency and is put into m_datamap. The value is sent as
    // Double.toString text, so 4.99 becomes "4.99" and 5 becomes "5.0".
    if (!currency.equalsIgnoreCase(m_currency))
    {
      m_currency = currency;
      try { m_datamap.put("currency",currency); } catch (Exception ignore) {}
    }
    String priceString = Double.toString(value);
    m_kTracker.event(name,priceString);
  }

  public void Event(String name, String value, int x, int y, int z)
  {
    m_kTracker.eventSpatial(name,x,y,z,value);
  }

  public void Event(String uri)
  {
    m_kTracker.deepLinkEvent(uri);
  }
}
