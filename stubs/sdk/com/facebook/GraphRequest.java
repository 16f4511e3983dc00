package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph): a request to the in-memory Graph. An
// asynchronous request is answered on the main thread. As on a device, where the main thread may not
// use the network, a request that waits for its answer there answers an error.

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest
{
	public interface Callback
	{
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback
	{
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken m_accessToken;
	private final String m_graphPath;
	private final Callback m_callback;
	private Bundle m_parameters;
	private HttpMethod m_httpMethod;

	public GraphRequest(AccessToken anAccessToken, String aGraphPath, Bundle someParameters, HttpMethod anHttpMethod)
	{
		this(anAccessToken, aGraphPath, someParameters, anHttpMethod, null);
	}

	private GraphRequest(AccessToken anAccessToken, String aGraphPath, Bundle someParameters, HttpMethod anHttpMethod, Callback aCallback)
	{
		m_accessToken = anAccessToken;
		m_graphPath = aGraphPath;
		m_parameters = someParameters != null ? someParameters : new Bundle();
		m_httpMethod = anHttpMethod;
		m_callback = aCallback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken anAccessToken, String aGraphPath, Callback aCallback)
	{
		return new GraphRequest(anAccessToken, aGraphPath, null, HttpMethod.GET, aCallback);
	}

	public static GraphRequest newMeRequest(AccessToken anAccessToken, final GraphJSONObjectCallback aCallback)
	{
		return new GraphRequest(anAccessToken, "me", null, HttpMethod.GET, r -> aCallback.onCompleted(r.getJSONObject(), r));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken anAccessToken, final GraphJSONArrayCallback aCallback)
	{
		return new GraphRequest(anAccessToken, "me/friends", null, HttpMethod.GET,
			r -> aCallback.onCompleted(r.getJSONObject() != null ? r.getJSONObject().optJSONArray("data") : null, r));
	}

	public void setParameters(Bundle someParameters) { m_parameters = someParameters; }
	public void setHttpMethod(HttpMethod anHttpMethod) { m_httpMethod = anHttpMethod; }

	public GraphResponse executeAndWait()
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			return new GraphResponse(null, new FacebookRequestError(new NetworkOnMainThreadException().toString()));
		}
		return Graph.Serve(m_accessToken, m_graphPath, m_parameters, m_httpMethod);
	}

	public void executeAsync()
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			GraphResponse locResponse = Graph.Serve(m_accessToken, m_graphPath, m_parameters, m_httpMethod);
			if (m_callback != null) m_callback.onCompleted(locResponse);
		});
	}
}
