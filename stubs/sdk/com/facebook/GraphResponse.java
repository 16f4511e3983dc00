package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph): the answer of the Graph, or its error.

import org.json.JSONObject;

public class GraphResponse
{
	private final JSONObject m_json;
	private final FacebookRequestError m_error;

	GraphResponse(JSONObject aJson, FacebookRequestError anError)
	{
		m_json = aJson;
		m_error = anError;
	}

	public JSONObject getJSONObject() { return m_json; }
	public FacebookRequestError getError() { return m_error; }
}
