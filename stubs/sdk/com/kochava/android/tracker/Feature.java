package com.kochava.android.tracker;

// Stand-in for the Kochava tracker (not served by any registry): keeps the data map it was built
// with, as the app goes on changing it, and the events it is given; nothing is sent.

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Feature
{
	private final HashMap<String, Object> m_datamap;
	private final List<String> m_events = new ArrayList<String>();

	public Feature(Context aContext, HashMap<String, Object> aDatamap)
	{
		m_datamap = aDatamap;
	}

	public synchronized void event(String aName, String aValue) { m_events.add(aName + "=" + aValue); }
	public synchronized void eventSpatial(String aName, double x, double y, double z, String aValue) { m_events.add(aName + "@" + x + "," + y + "," + z + "=" + aValue); }
	public synchronized void deepLinkEvent(String anUri) { m_events.add("deeplink=" + anUri); }

	public HashMap<String, Object> dataMap() { return m_datamap; }
	public synchronized List<String> events() { return new ArrayList<String>(m_events); }
}
