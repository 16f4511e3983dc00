package com.deltadna.android.sdk;

// Stand-in for the deltaDNA analytics SDK (not served by any registry). It keeps what it is given:
// the user id (kept across starts in the app's preferences), a new session id each startSDK(), the
// events recorded or pushed while started, in its event store; nothing is sent to the collect host.

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DDNA
{
	private static final String PREFS = "DELTADNA";
	private static DDNA s_instance;

	public static class Settings
	{
		private boolean m_debugMode = false;
		private boolean m_onInitSendGameStartedEvent = true;

		public void setDebugMode(boolean aDebugMode) { m_debugMode = aDebugMode; }
		public void setOnInitSendGameStartedEvent(boolean aSend) { m_onInitSendGameStartedEvent = aSend; }
	}

	public static class EventStore
	{
		private final List<String> m_events = new ArrayList<String>();

		public synchronized void push(String anEvent) { m_events.add(anEvent); }
		public synchronized List<String> events() { return new ArrayList<String>(m_events); }
	}

	private Application m_application;
	private Settings m_settings = new Settings();
	private EventStore m_eventStore = new EventStore();
	private String m_clientVersion;
	private String m_userId;
	private String m_sessionId;
	private boolean m_started = false;

	public static synchronized DDNA inst()
	{
		if (s_instance == null) s_instance = new DDNA();
		return s_instance;
	}

	public void init(Application anApplication)
	{
		m_application = anApplication;
		m_settings = new Settings();
		m_eventStore = new EventStore();
		m_started = false;
	}

	public Settings settings() { return m_settings; }
	public EventStore eventStore() { return m_eventStore; }
	public void setClientVersion(String aVersion) { m_clientVersion = aVersion; }

	public void startSDK(String anEnvironmentKey, String aCollectUrl, String anEngageUrl, String aUserId)
	{
		SharedPreferences locPrefs = m_application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		m_userId = aUserId != null ? aUserId : locPrefs.getString("userID", UUID.randomUUID().toString());
		locPrefs.edit().putString("userID", m_userId).commit();
		m_sessionId = UUID.randomUUID().toString();
		m_started = true;
		if (m_settings.m_onInitSendGameStartedEvent) recordEvent("gameStarted", new JSONObject());
	}

	public void stopSDK() { m_started = false; }

	public void recordEvent(String anEventName, JSONObject someParams)
	{
		if (!m_started) return;
		try
		{
			m_eventStore.push(new JSONObject().put("eventName", anEventName).put("userID", m_userId).put("sessionID", m_sessionId)
				.put("eventTimestamp", getCurrentTimestamp()).put("eventParams", someParams).toString());
		}
		catch (JSONException e) { throw new IllegalArgumentException(e); }
	}

	public String userID() { return m_userId; }
	public String sessionID() { return m_sessionId; }
	public String platform() { return "ANDROID"; }
	public String clientVersion() { return m_clientVersion; }

	// No push notification service registers this device
	public String androidRegistrationID()
	{
		return m_application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("androidRegistrationID", "");
	}

	public String getCurrentTimestamp()
	{
		SimpleDateFormat locFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		locFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return locFormat.format(new Date());
	}
}
