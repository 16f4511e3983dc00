package com.facebook;

// Stand-in for the Facebook Android SDK 4 and the Graph it talks to: Facebook is a sign-in service
// whose hosts no run here may contact. This is a small Graph kept in memory: nodes by id, and edges
// (friends, invitable_friends, photos, objects, <namespace>:<action>, ...) that list node ids.
// "me" is the account of the request's token. Nobody has an account until a test's own call names
// it; a request without the current, unexpired token, or for an unknown node, answers an error,
// and writing needs the publish_actions permission.

import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Graph
{
	private static String s_account = null;
	private static final Map<String, JSONObject> s_nodes = new HashMap<String, JSONObject>();
	private static final Map<String, List<String>> s_edges = new HashMap<String, List<String>>();
	private static long s_lastId = 100000;

	/** A test's call: the Facebook account of this device; the Graph starts anew with it. */
	public static synchronized void setAccount(String anId, String aName)
	{
		s_nodes.clear();
		s_edges.clear();
		s_account = anId;
		Person(anId, aName);
	}

	/** A test's call: a friend of the account who plays the game, with the score he posted. */
	public static synchronized void addFriend(String anId, String aName, int aScore)
	{
		Score(Person(anId, aName), aScore);
		Edge(s_account, "friends").add(anId);
	}

	/** A test's call: a friend of the account who may be invited to play. */
	public static synchronized void addInvitableFriend(String anId, String aName)
	{
		Person(anId, aName);
		Edge(s_account, "invitable_friends").add(anId);
	}

	public static synchronized String account() { return s_account; }

	static synchronized GraphResponse Serve(AccessToken aToken, String aPath, Bundle someParams, HttpMethod aMethod)
	{
		if (aToken == null || aToken != AccessToken.getCurrentAccessToken() || aToken.isExpired())
		{
			return Error("An active access token must be used to query information about the current user.");
		}
		String[] p = aPath.replaceFirst("^/", "").split("/");
		if (p[0].equals("me")) p[0] = aToken.getUserId();
		if (aMethod != HttpMethod.GET && !aToken.getPermissions().contains("publish_actions"))
		{
			return Error("(#200) Requires extended permission: publish_actions");
		}
		try
		{
			if (!s_nodes.containsKey(p[0]))
			{
				return Error("Unsupported " + aMethod.name().toLowerCase() + " request. Object with ID '" + p[0] + "' does not exist");
			}
			if (aMethod == HttpMethod.GET && p.length == 1) return Ok(new JSONObject(s_nodes.get(p[0]).toString()));
			if (aMethod == HttpMethod.GET && p.length == 2)
			{
				JSONArray locData = new JSONArray();
				for (String id : Edge(p[0], p[1])) { locData.put(new JSONObject(s_nodes.get(id).toString())); }
				return Ok(new JSONObject().put("data", locData));
			}
			if (aMethod == HttpMethod.DELETE && p.length == 1)
			{
				s_nodes.remove(p[0]);
				for (List<String> locEdge : s_edges.values()) { locEdge.remove(p[0]); }
				return Ok(new JSONObject().put("success", true));
			}
			if (aMethod == HttpMethod.POST && p.length == 2 && p[1].equals("scores"))
			{
				Score(s_nodes.get(p[0]), Integer.parseInt(someParams.getString("score")));
				return Ok(new JSONObject().put("success", true));
			}
			if (aMethod == HttpMethod.POST && p.length == 3 && p[1].equals("objects"))
			{
				return Ok(new JSONObject().put("id", Add(p[0], "objects", new JSONObject(someParams.getString("object")))));
			}
			if (aMethod == HttpMethod.POST && p.length == 2)
			{
				// Parameters naming a node are references to it (an action's object), the rest are fields
				JSONObject locNode = new JSONObject();
				JSONObject locData = new JSONObject();
				for (String key : someParams.keySet())
				{
					Object locValue = someParams.get(key);
					if (locValue instanceof byte[]) locNode.put(key, Base64.encodeToString((byte[])locValue, Base64.NO_WRAP));
					else if (s_nodes.containsKey(String.valueOf(locValue))) locData.put(key, new JSONObject().put("id", locValue));
					else locNode.put(key, locValue);
				}
				if (locData.length() > 0) locNode.put("data", locData);
				return Ok(new JSONObject().put("id", Add(p[0], p[1], locNode)));
			}
			return Error("Unsupported " + aMethod.name().toLowerCase() + " request on " + aPath);
		}
		catch (JSONException | NumberFormatException e)
		{
			return Error(e.getMessage());
		}
	}

	private static JSONObject Person(String anId, String aName)
	{
		JSONObject locPerson = new JSONObject();
		try { locPerson.put("id", anId).put("name", aName); }
		catch (JSONException e) { throw new IllegalArgumentException(e); }
		s_nodes.put(anId, locPerson);
		return locPerson;
	}

	private static void Score(JSONObject aPerson, int aScore)
	{
		try { aPerson.put("score", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("score", aScore)))); }
		catch (JSONException e) { throw new IllegalArgumentException(e); }
	}

	private static String Add(String anOwner, String anEdge, JSONObject aNode) throws JSONException
	{
		String locId = String.valueOf(++s_lastId);
		s_nodes.put(locId, aNode.put("id", locId));
		Edge(anOwner, anEdge).add(locId);
		return locId;
	}

	private static List<String> Edge(String anOwner, String anEdge)
	{
		String locKey = anOwner + "/" + anEdge;
		if (!s_edges.containsKey(locKey)) s_edges.put(locKey, new ArrayList<String>());
		return s_edges.get(locKey);
	}

	private static GraphResponse Ok(JSONObject aJson) { return new GraphResponse(aJson, null); }
	private static GraphResponse Error(String aMessage) { return new GraphResponse(null, new FacebookRequestError(aMessage)); }
}
