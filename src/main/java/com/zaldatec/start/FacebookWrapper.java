/*
 * Connects a native game layer to the Facebook Android SDK and Graph API. It covers login and
 * permission requests, loading the user's and friends' names, scores and pictures, posting images
 * and scores, reading, writing and deleting Open Graph actions, app-request gifts, the
 * game-request dialog and app-event logging. onCreate must run first, and the host activity must
 * forward onActivityResult so the registered login and dialog callbacks fire. Publishing calls
 * that lack publish_actions park their arguments in the m_login* fields, set m_loginContext and
 * request the permission; LoginSuccess later replays the parked call. Results go back through
 * static Native methods, and every request started with executeAsync is preceded by Native.FBBI
 * and its callback ends with Native.FBBD.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWrapper
{
	private static final String TAG = "FacebookWrapper";
	
	/**
	 * Permissions that must be requested through the publish login path; RequestPermissions moves
	 * these out of the read list because read and publish permissions need separate LoginManager
	 * calls.
	 */
	private static final List<String> s_writeActionList = Arrays.asList("publish_actions");
	/**
	 * Created in onCreate and shared by the login and game-request callbacks; it stays null until
	 * then, which is why onActivityResult checks it.
	 */
	private CallbackManager m_callbackManager;
	
	/**
	 * Type codes handed to Native.FBF, Native.OIM and Native.ONIL so the native side can tell a
	 * reported user or picture apart: the logged-in user, a friend or an invitable friend.
	 */
	private static final int TYPE_FACEBOOK_LOCAL = 1;
	private static final int TYPE_FACEBOOK_FRIEND = 2;
	private static final int TYPE_FACEBOOK_INVITABLE_FRIEND = 3;
	private static final int TYPE_FACEBOOK_MATCH = 4;
	
	/**
	 * Returns the Base64 form of a SHA digest of the signing certificate of the package named
	 * below; if there are several signatures the last one wins, and any exception leaves the
	 * result as "?". Base64.DEFAULT wraps lines and ends the string with a newline.
	 */
	public static final String GetKeyHash()
	{
		String keyHash = "?";
		
		try
		{
		      // GET_SIGNATURES is required, otherwise info.signatures is not filled in.
		      PackageInfo info = Java.s_activity.getPackageManager().getPackageInfo("com.zaldatec.chimpactsquash", PackageManager.GET_SIGNATURES);
		      for (Signature signature : info.signatures) 
		      {
		            // "SHA" is the standard JCA alias for SHA-1.
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		            keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		      }
		}
		catch (Exception x) 
		{
		}
		return keyHash;
	}
	
	/**
	 * Order matters: the SDK is initialised before the logger and callback manager are made, and
	 * the callback manager must exist before LoginInit and GameRequestInit register against it.
	 * RefreshUser then reports a cached, unexpired session to native code without a new login.
	 */
	public void onCreate(Activity anActivity, Bundle savedInstanceState)
	{
		FacebookSdk.sdkInitialize(anActivity.getApplicationContext());
		
		m_logger = AppEventsLogger.newLogger(anActivity);

		m_callbackManager = CallbackManager.Factory.create();

		LoginInit(anActivity);
		GameRequestInit(anActivity);
		
		RefreshUser();
	}
	
	/**
	 * The Event methods dereference m_logger, so they may only be called between onCreate and
	 * onDestroy.
	 */
	public void onDestroy()
	{
		m_logger = null;
	}
	
	public void onPause()
	{
		// Pairs with activateApp in onResume so app events can track sessions; both use
		// Java.s_activity rather than an activity passed in.
		AppEventsLogger.deactivateApp(Java.s_activity);
	}
	
	public void onResume()
	{
		AppEventsLogger.activateApp(Java.s_activity);
	}
	
	public void onSaveInstanceState(Bundle aBundle)
	{
	}

	public boolean onActivityResult(int aRequestCode, int aResultCode, Intent anIntent)
	{
		// True when the SDK consumed the result; before onCreate there is no callback manager and
		// the result is reported as unhandled.
		return m_callbackManager != null ? m_callbackManager.onActivityResult(aRequestCode, aResultCode, anIntent) : false;
	}
	// -- Login --
		
	private enum LoginContext 
	{
		NOWT,
		STANDARD,
		POST_SCORE,
		POST_IMAGE,
		WRITE_DATA,
		DELETE_DATA,
		SEND_GIFT
	}
	/**
	 * Records which deferred operation LoginSuccess must run after the next successful login; NOWT
	 * means none. Only one operation is kept, so a second parked request before login completes
	 * overwrites the context and its fields.
	 */
	private LoginContext	m_loginContext = LoginContext.NOWT;
	
	/**
	 * Arguments parked by WriteScore, PostImage, Write, Delete and SendGift while publish
	 * permission is requested; LoginSuccess passes them to the matching do method.
	 */
	private int			m_loginPostScore = 0;
	private int[]		m_loginPostImageData = null;
	private int			m_loginPostImageWidth;
	private int			m_loginPostImageHeight;
	private String		m_loginPostImageDescription;
	private String		m_loginPostImageFriendList;
	private String		m_loginWriteDataAction;
	private String		m_loginWriteDataObject;
	private String		m_loginWriteDataOg;
	private String		m_loginWriteDataPayload;
	private String		m_loginDeleteAction;
	private String		m_loginDeleteObject;
	private String		m_loginSendSuffix;
	private String		m_loginSendList;
	
	/**
	 * Prefix for Open Graph action and object types, joined as "namespace:name"; it stays
	 * "unknown" until SetNamespace is called.
	 */
	private String		m_namespace = "unknown";
	
	public void LogIn()
	{
		// STANDARD makes LoginSuccess call RefreshUser, so the new user and friends are reported
		// once login completes.
		m_loginContext = LoginContext.STANDARD;
		LoginManager.getInstance().logInWithReadPermissions(Java.s_activity, Arrays.asList("public_profile", "user_friends"));
	}
		
	public void LogOut()
	{
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				@Override
				public void run()
				{
					LoginManager.getInstance().logOut();
					// Reports a null id, a null name and score 0 through Native.FBL, the same call
					// RefreshUser uses for the logged-in user.
					Native.FBL(null, null, 0);
				}
			}
		);
	}

	public boolean TestPermissions(String aPermissionString)
	{
		// The list is split on commas with optional surrounding spaces, e.g. "public_profile,
		// user_friends" gives two names. The result is true only when a token exists, has not
		// expired and its granted set holds every name; a missing or expired token gives false.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean locHasAll = false;
		if( accessToken != null && ! accessToken.isExpired() )
		{
			List<String> permissionList = Arrays.asList(aPermissionString.split("\\s*,\\s*"));
			locHasAll = accessToken.getPermissions().containsAll(permissionList);
		}
		return locHasAll;
	}
	
	public void RequestPermissions(String aPermissionString)
	{
		// Example: "user_friends, publish_actions" ends as read list [user_friends] and publish
		// list [publish_actions]. The copy into an ArrayList is needed because the list from
		// Arrays.asList cannot have elements removed.
		List<String> readPermissionList = new ArrayList<>(Arrays.asList(aPermissionString.split("\\s*,\\s*")));

		List<String> writePermissionList = new ArrayList<>();

		for (String test : s_writeActionList)
		{
			if (readPermissionList.contains(test))
			{
				readPermissionList.remove(test);
				writePermissionList.add(test);
			}
		}

		// Only the read path sets STANDARD; a request made only of publish permissions leaves
		// m_loginContext unchanged. When both lists are non-empty, both logins are started one
		// after the other.
		if (!readPermissionList.isEmpty())
		{
			m_loginContext = LoginContext.STANDARD;
			LoginManager.getInstance().logInWithReadPermissions(Java.s_activity, readPermissionList);
		}
		if (!writePermissionList.isEmpty())
		{
			LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, writePermissionList);
		}
	}
	
	// -- Photos etc. --
	
	public void LoadProfilePicture(int aType, String anId)
	{
		// Asks for the large profile picture of the given id; no access token is added to the URL.
		final String locUrlStr = "https://graph.facebook.com/" + anId + "/picture?type=large";
		
		doLoadPicture(aType, anId, locUrlStr);
	}
	
	/**
	 * Byte count copyPixelsToBuffer needs for the whole bitmap, e.g. a 200x200 ARGB_8888 bitmap
	 * has 800 row bytes, giving 160000.
	 */
	private static int GetBitmapSize(Bitmap aBitmap)
	{
		return aBitmap.getRowBytes() * aBitmap.getHeight();    
	}
	
	/**
	 * Downloads and decodes the image on a new thread, then passes its raw pixel bytes, in
	 * whatever config the decoder produced, with width and height to Native.OIM from that worker
	 * thread. If decoding yields null nothing is reported, and exceptions are only logged.
	 */
	public void doLoadPicture(int aType, String anId, String aUrl)
	{
		// Final copies so the anonymous Runnable can capture the arguments.
		final int		locType = aType;
		final String	locId = anId;
		final String	locUrlStr = aUrl;

		Thread tt = 
			new Thread
			(
				new Runnable()
				{
					public void run()
					{
						try
						{
							URL profilePictureUrl = new URL(locUrlStr);
							
							// For an image URL, getContent returns the response InputStream; the
							// cast depends on that.
							InputStream stream = (InputStream)profilePictureUrl.getContent();
							Bitmap locBitmap = BitmapFactory.decodeStream(stream);
														
							if( locBitmap != null )
							{
								ByteBuffer byteBuffer = ByteBuffer.allocate(GetBitmapSize(locBitmap));
								locBitmap.copyPixelsToBuffer(byteBuffer);
								byte[] tempImageData = byteBuffer.array();
								
								Native.OIM(locType, locId, tempImageData, locBitmap.getWidth(), locBitmap.getHeight());
							}
						}
						catch(Exception e)
						{
							Log.e(TAG, "FB Failed: " + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			);
		
		tt.start();
	}
		
	/**
	 * Moves to the UI thread, then either posts at once or parks the arguments and asks for
	 * publish_actions. anImage holds ARGB int pixels, row by row.
	 */
	public void PostImage(int[] anImage, int aWidth, int aHeight, String aDescription, String aFriendList)
	{
		final int[] locImage = anImage;
		final int locWidth = aWidth;
		final int locHeight = aHeight;
		final String locDescription = aDescription;
		final String locFriendList = aFriendList;
		
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
					if( ! TestPermissions("publish_actions") )
					{
						m_loginContext = LoginContext.POST_IMAGE;
						m_loginPostImageData = locImage;
						m_loginPostImageWidth = locWidth;
						m_loginPostImageHeight = locHeight;
						m_loginPostImageDescription = locDescription;
						m_loginPostImageFriendList = locFriendList;
						LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, Arrays.asList("publish_actions"));
					}
					else
						doPostImage(locImage, locWidth, locHeight, locDescription, locFriendList);
				}
			}
		);
	}
	
	/**
	 * Builds the photo parameters and sends POST /me/photos on a background thread with
	 * executeAndWait; errors are only logged and nothing is reported to native code.
	 */
	private void doPostImage(int[] anImage, int aWidth, int aHeight, String aDescription, String aFriendList)
	{
		Bundle locParams = new Bundle();
		locParams.putString("caption", aDescription);
		
		if( (aFriendList != null) && (aFriendList.length() != 0) )
		{
			// Example: "12, 34" becomes [{"tag_uid":12},{"tag_uid":34}]. Each id is inserted
			// unquoted, and the trailing comma is overwritten by the closing bracket.
			List<String> friendList = Arrays.asList(aFriendList.split("\\s*,\\s*"));

			final StringBuilder tagString = new StringBuilder();
			tagString.append("[");
			for (String friendId : friendList)
			{
			  tagString.append("{\"tag_uid\":" + friendId + "},");
			}
			tagString.replace(tagString.length() - 1, tagString.length(), "]");
			locParams.putString("tags", tagString.toString());
		}
		
		// The source bytes are attached only for a non-null image with both sides positive;
		// otherwise the request carries just the caption and any tags.
		if( anImage != null )
			if( (aWidth > 0) && (aHeight > 0) )
			{
				// createBitmap needs at least aWidth*aHeight entries in anImage.
				Bitmap locBitmap = Bitmap.createBitmap(anImage, aWidth, aHeight, Bitmap.Config.ARGB_8888);
				
				ByteArrayOutputStream locStream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 has no effect for this format.
				locBitmap.compress(Bitmap.CompressFormat.PNG, 100, locStream);
				                
				byte[] byteArray = locStream.toByteArray();
				                
				locParams.putByteArray("source", byteArray);
			}
		
		// The request captures the access token current at the time it is built, on the calling
		// thread.
		final GraphRequest request = new GraphRequest
		(
			AccessToken.getCurrentAccessToken(),
			"/me/photos",
			locParams,
			HttpMethod.POST
	    );
		
		// executeAndWait blocks, which is why the request runs on its own thread.
		new Thread
		(
			new Runnable()
			{
				public void run()
				{
					GraphResponse response = request.executeAndWait();
					FacebookRequestError error = response.getError();
			    	if (error != null)
			    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
				}
			}
		).start();
	}
			
	// -- OpenGraph Read/Write --
	
	public void Read(String aUserId, String anAction, String anObject, int aHandle)
	{
		// Example with namespace "game" and action "beat": an empty id gives "me/game:beat", and
		// id "123" gives "/123/game:beat".
		String graphLocation;
		
		if( aUserId.length() == 0 )
			graphLocation = "me/" + m_namespace + ":" + anAction;
		else
			graphLocation = "/" + aUserId + "/" + m_namespace + ":" + anAction;
		
		final String	locObject = anObject;
		final int		locHandle = aHandle;
		final String	locAction = graphLocation;
		
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
					doRead(locAction, locObject, locHandle);
				}
			}
		);
	}
	
	/**
	 * Two-stage read: the first request lists the action's instances, and for each instance whose
	 * data names anObject, a second request fetches that object by id and hands its JSON and
	 * aHandle to Native.FBOR. Every request, nested or not, gets its own FBBI before starting and
	 * FBBD when its callback ends.
	 */
	public void doRead(String anActionPath, String anObject, int aHandle)
	{
		final String locObjName = anObject;
		final int locHandle = aHandle;
		
		GraphRequest request = GraphRequest.newGraphPathRequest
		(
			AccessToken.getCurrentAccessToken(),
			anActionPath,
		    new GraphRequest.Callback()
		    {
		    	@Override
		        public void onCompleted(GraphResponse response)
		    	{
		    		try
		    		{
						FacebookRequestError error = response.getError();
				    	if (error != null)
				    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
				    	else
		    			if( response.getJSONObject() != null )
		    			{
		    				// Each element of "data" is one action instance; its own "data" object
		    				// maps object names to the linked objects.
		    				JSONArray locArray = response.getJSONObject().optJSONArray("data");
		    				if( locArray != null )
		    				{
			    				for(int i = 0 ; i < locArray.length() ; i++)
			    				{
			    					JSONObject jsonObject = locArray.optJSONObject(i);
			        				JSONObject dataObject = jsonObject.optJSONObject("data");
			        				// Instances without a data object are skipped.
			        				if( dataObject == null )
			        					continue;
			        				dataObject = dataObject.optJSONObject(locObjName);
				    				
			        				String	objectId = "";
			        				if( dataObject != null )
			        					objectId = dataObject.optString("id");
			        				if( objectId != "" )
			        				{
			        					GraphRequest request = GraphRequest.newGraphPathRequest
		    	    					(
		    	    						AccessToken.getCurrentAccessToken(),
		    	    						"/" + objectId,
		    	    					    new GraphRequest.Callback()
		    	    					    {
		    	    					    	@Override
		    	    					        public void onCompleted(GraphResponse response)
		    	    					    	{
		    	    					    		try
		    	    					    		{
		    		    								FacebookRequestError error = response.getError();
		    		    						    	// Only error-free responses reach Native.FBOR;
		    		    						    	// failing objects are dropped silently.
		    		    						    	if (error == null)
		    		    				    			{
		    		    				    				JSONObject locEntry = response.getJSONObject();
		    		    				    				Native.FBOR(locEntry.toString(), locHandle);
		    		    				    			}
		    		    							}
		    		    				    		catch(Exception e)
		    		    				    		{
		    		    				    		}
		    		    				    		
		    		    				    		// Runs whether the fetch succeeded or threw, closing
		    		    				    		// the FBBI made just before this nested request
		    		    				    		// started.
		    		    				    		Native.FBBD();
		    					    	   		}
		    	    				    }
		    	    					);
		    	    					Native.FBBI();
		    	    					request.executeAsync();
		    	    	    		}
		    	    			}
		    	    		}
		        		}
		            }
		        	catch(Exception e)
		        	{
		        	}
		    		
		    		// Closes the outer request's FBBI after all nested requests for the listed
		    		// objects have been started.
		    		Native.FBBD();
        		}
		    }
		);
		
		Native.FBBI();
		request.executeAsync();
	}
	
	public void Write(String anAction, String anObject, String someOgData, String somePayloadData)
	{
		final String locAction = anAction;
		final String locObject = anObject;
		final String locOgData = someOgData;
		final String locPayloadData = somePayloadData;
		
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
					// Same pattern as PostImage: write at once with publish_actions, otherwise
					// park the four strings and request the permission.
					if( ! TestPermissions("publish_actions") )
					{
						m_loginContext = LoginContext.WRITE_DATA;
						m_loginWriteDataAction = locAction;
						m_loginWriteDataObject = locObject;
						m_loginWriteDataOg = locOgData;
						m_loginWriteDataPayload = locPayloadData;
						LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, Arrays.asList("publish_actions"));
					}
					else
						doWrite(locAction, locObject, locOgData, locPayloadData);
				}
			}
		);
	}
		
	/**
	 * Two POSTs run in sequence: first an object of type namespace:anObject is created at
	 * me/objects, then its returned id is posted to the action me/namespace:anAction. JSON parse
	 * failures are logged and return before any network work.
	 */
	public void doWrite(final String anAction, final String anObject, String someOgData, String somePayloadData)
	{
		final String namespaced_object = m_namespace + ":" + anObject;

		// Create the OG data
		
		JSONObject locPayloadJSONObj;
		try
		{
			// The payload must be JSON object text, e.g. {"level":3}.
			locPayloadJSONObj = new JSONObject(somePayloadData);
		}
		catch( JSONException e1 )
		{
			Log.e(TAG, "Malformed JSON payload");
			return;
		}
				
		JSONObject locObjectJSONObj;
		
		try
		{
			locObjectJSONObj = new JSONObject(someOgData);
			// The OG data must also be a JSON object; its type and data keys are overwritten. With
			// namespace "game" and object "trophy" the type becomes "game:trophy".
			locObjectJSONObj.put("type", namespaced_object); // set the object type.
			locObjectJSONObj.put("data", locPayloadJSONObj);
		}
		catch( JSONException e )
		{
			Log.e(TAG, "Malformed JSON object");
			return;
		}

		if (locObjectJSONObj == null)
		{
			Log.e(TAG, "Failed to create JSONObject");
			return;
		}

		// Post the basic OG object
		
		final Bundle postObjectParams = new Bundle();
		postObjectParams.putString("object", locObjectJSONObj.toString());

		new Thread
		(
			new Runnable()
			{
				public void run()
				{
					GraphResponse response = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/objects/" + namespaced_object, postObjectParams, HttpMethod.POST).executeAndWait();
					FacebookRequestError error = response.getError();
			    	if (error == null)
			    	{
						// Get the id for the created object
			    		JSONObject graphResponse = response.getJSONObject();
						// optString gives "" when the response has no id.
						final String id = graphResponse.optString("id");

						// Create an action with the object ID
						Bundle postParams = new Bundle();
						// The key is the bare object name, e.g. trophy=<id>, with no namespace
						// prefix.
						postParams.putString(anObject, id);

						// Reached only when the object was created without error, so the action
						// always refers to an id returned from the first POST.
						response = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/" + m_namespace + ":" + anAction, postParams, HttpMethod.POST).executeAndWait();
						error = response.getError();
						if (error != null)
				    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
			    	}
			    	else
			    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
				}
			}
		).start();
	}
	
	public void Delete(String anAction, String anObject)
	{
		// The full path is built before the UI-thread hop, so the parked m_loginDeleteAction
		// already holds it.
		final String locPath = "me/" + m_namespace + ":" + anAction;
		final String locObject = anObject;
		
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
					if( ! TestPermissions("publish_actions") )
					{
						m_loginContext = LoginContext.DELETE_DATA;
						m_loginDeleteAction = locPath;
						m_loginDeleteObject = locObject;
						LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, Arrays.asList("publish_actions"));
					}
					else
						doDelete(locPath, locObject);
				}
			}
		);
	}
	
	/**
	 * Lists the action instances at anActionPath in the same way as doRead, then sends a DELETE
	 * for each object id found under data.anObject. Each request is bracketed by FBBI and FBBD,
	 * and errors are only logged.
	 */
	private void doDelete(String anActionPath, final String anObject)
	{
		GraphRequest request = GraphRequest.newGraphPathRequest
		(
			AccessToken.getCurrentAccessToken(),
			anActionPath,
		    new GraphRequest.Callback()
		    {
		    	@Override
		        public void onCompleted(GraphResponse response)
		    	{
		    		try
		    		{
						FacebookRequestError error = response.getError();
				    	if (error != null)
				    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
				    	else
		    			if( response.getJSONObject() != null )
		    			{
		    				JSONArray locArray = response.getJSONObject().optJSONArray("data");
		    				if( locArray != null )
		    				{
			    				for(int i = 0 ; i < locArray.length() ; i++)
			    				{
			    					JSONObject jsonObject = locArray.optJSONObject(i);
			        				JSONObject dataObject = jsonObject.optJSONObject("data");
			        				if( dataObject == null )
			        					continue;
			        				dataObject = dataObject.optJSONObject(anObject);
				    				
			        				String	objectId = "";
			        				if( dataObject != null )
			        					objectId = dataObject.optString("id");
			        				if( objectId != "" )
			        				{
			        					GraphRequest request = GraphRequest.newGraphPathRequest
		    	    					(
		    	    						AccessToken.getCurrentAccessToken(),
		    	    						"/" + objectId,
		    	    					    new GraphRequest.Callback()
		    	    					    {
		    	    					    	@Override
		    	    					        public void onCompleted(GraphResponse response)
		    	    					    	{
		    	    					    		try
		    	    					    		{
		    	    					    			FacebookRequestError error = response.getError();
		    	    					    	    	if (error != null)
		    	    					    	    		Log.e(TAG, "ERROR: " + error.getErrorMessage());
		    	    				    	    	}
		    	    				    	    	catch(Exception e)
		    	    				    	    	{
		    	    				    	    	}
		    	    				    	    		
		    	    				    	    	Native.FBBD();
		    	    					    	}
		    	    				    	}
		    	    					);
		    	    					// newGraphPathRequest builds a GET, so the method is
		    	    					// switched before execution.
		    	    					request.setHttpMethod(HttpMethod.DELETE);
		    	    					Native.FBBI();
		    	    					request.executeAsync();
		    	    	    		}
		    			    	}
			    			}
		        		}
		    		}
		    		catch(Exception e)
		    		{
		    		}
				
		    		Native.FBBD();
		    	}
		    }
		);
		
		Native.FBBI();
		request.executeAsync();
	}
	
	public void Update(String anObject, int aHandle)
	{
	}
	
	// -- Score Functions --
	
	void ReadScores()
	{
		
	}
	
	public void WriteScore(int aScore)
	{
		final int locScore = aScore;
		
    	Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
			    	// Same pattern as PostImage: post at once with publish_actions, otherwise park
			    	// the score and request the permission.
			    	if( ! TestPermissions("publish_actions") )
					{
						m_loginContext = LoginContext.POST_SCORE;
						m_loginPostScore = locScore;
						LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, Arrays.asList("publish_actions"));
					}
					else
						doWriteScore(locScore);
				}
			}
		);
	}
    
    /**
     * Needs a live token and a nonzero score; a score of 0 or a missing token returns without any
     * request and without calling FBBI or FBBD.
     */
    public void doWriteScore(int aScore)
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( (accessToken != null) && (! accessToken.isExpired()) )
		{
			if( aScore != 0 )
			{
		    	String locPath = "me/scores";
		    	
		    	GraphRequest request = GraphRequest.newGraphPathRequest
				(
			        AccessToken.getCurrentAccessToken(),
		        	locPath,
			        new GraphRequest.Callback()
			        {
			        	public void onCompleted(GraphResponse response)
			        	{
			    			// FBBD runs first, before the error check, so it is called for every
			    			// completed request.
			    			Native.FBBD();
			        		
			        		FacebookRequestError error = response.getError();
					    	if (error != null)
					    		Log.e(TAG, "Post Score failed: " + error.getErrorMessage());
			        	}
			        }
				);
		    	
		    	Bundle params = new Bundle();
		    	// Sent as a decimal string, e.g. 1500 becomes "1500".
		    	params.putString("score", aScore + "");
		    	request.setParameters(params);
		    	
		    	request.setHttpMethod(HttpMethod.POST);
		    	
		    	Native.FBBI();
		    	request.executeAsync();
			}
		}
	}
	
	// -- Send Gift --
	
	public void SendGift(String aUrlSuffix, String aFriendList)
	{
		// Same pattern as PostImage: send at once with publish_actions, otherwise park the suffix
		// and friend list and request the permission.
		final String	locUrlSuffix = aUrlSuffix;
		final String	locFriendList = aFriendList;
		
		Java.s_activity.runOnUiThread
		(
			new Runnable()
			{
				public void run()
				{
					if( ! TestPermissions("publish_actions") )
					{
						m_loginContext = LoginContext.SEND_GIFT;
						m_loginSendSuffix = locUrlSuffix;
						m_loginSendList = locFriendList;
						LoginManager.getInstance().logInWithPublishPermissions(Java.s_activity, Arrays.asList("publish_actions"));
					}
					else
						doSendGift(locUrlSuffix, locFriendList);
				}
			}
		);
	}
		
	private void doSendGift(final String aUrlSuffix, String aFriendList)
	{
		// The list is split on commas with optional spaces; an empty string yields a single empty
		// id.
		final List<String> friendList = Arrays.asList(aFriendList.split("\\s*,\\s*"));
		
		new Thread
		(
			new Runnable()
			{
				public void run()
				{
					for(String locFriendId : friendList)
					{
						try
						{
							// The URL is the id followed by aUrlSuffix verbatim, e.g. id "42" with
							// suffix "/apprequests?x=1" gives .../42/apprequests?x=1; no token is
							// added here, so any query parameters come from the suffix.
							URL url = new URL("https://graph.facebook.com/" + locFriendId + aUrlSuffix);
							HttpURLConnection locConnection = (HttpURLConnection)url.openConnection();
							locConnection.setDoOutput(true);
							locConnection.setRequestMethod("POST");
							// getResponseCode makes the connection actually send the POST; the
							// code itself is ignored. A failure for one friend is logged and the
							// loop goes on to the next.
							locConnection.getResponseCode();
						}
						catch(Exception e)
						{
							Log.e(TAG, "ERROR: " + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}
		).start();
	}
	
	/**
	 * Fetches me/apprequests on a new thread with the token in the query string and hands the raw
	 * JSON text to Native.FBGJ. Any exception reports "" instead. With no valid token Native.FBGJ
	 * is not called at all.
	 */
	public void ReceiveGifts()
	{
		Thread tt = 
			new Thread(
			new Runnable()
			{
				public void run()
				{
					try
					{
						AccessToken accessToken = AccessToken.getCurrentAccessToken();
						
						if( (accessToken != null) && (! accessToken.isExpired()) )
			        	{
							String locToken = accessToken.getToken();
							URL url = new URL("https://graph.facebook.com/me/apprequests?access_token=" + locToken);
							
							InputStream locStream = (InputStream)url.getContent();
							
							if( locStream != null )
							{
								ByteArrayOutputStream buffer = new ByteArrayOutputStream();
								
								int nRead;
								byte[] data = new byte[2048];
								// Reads the body in 2048-byte chunks until the stream reports -1,
								// then decodes the collected bytes as UTF-8.
								while( (nRead = locStream.read(data, 0, data.length)) != -1 )
								{
								  buffer.write(data, 0, nRead);
								}

								String text = new String(buffer.toByteArray(), "UTF-8"); 
												
								Native.FBGJ(text);
							}
							else
								Native.FBGJ("");
			        	}
					}
					catch(Exception e)
					{
						Log.e(TAG, "ERROR: " + e.getMessage());
						e.printStackTrace();
						
						Native.FBGJ("");
					}
				}
			}
			);
		
		tt.start();
	}
			
	/**
	 * Sends a DELETE for the receipt id with the token in the query string on a new thread; errors
	 * are only logged, and nothing is reported to native code.
	 */
	public void DeleteGift(String aReceiptId)
	{
		final String locReceipt = aReceiptId;
		
		Thread tt = 
			new Thread(
			new Runnable()
			{
				public void run()
				{
					try
					{
						AccessToken accessToken = AccessToken.getCurrentAccessToken();
						
						if( (accessToken != null) && (! accessToken.isExpired()) )
			        	{
							String locToken = accessToken.getToken();
							
							URL url = new URL("https://graph.facebook.com/" + locReceipt + "?access_token=" + locToken);
	
							HttpURLConnection locConnection = (HttpURLConnection)url.openConnection();
							locConnection.setRequestMethod("DELETE");
							// the request is only sent once the response is asked for
							locConnection.getResponseCode();
			        	}
					}
					catch(Exception e)
					{
						Log.e(TAG, "ERROR: " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
			);
		
		tt.start();
	}
	
	// Get data from facebook
	
	public void RefreshUser()
	{
    	// Skipped entirely without a live token. Otherwise it runs a chain: a me request reports
    	// the user through Native.FBL, its callback starts the friends request, and that callback
    	// calls GetInvitableFriends after reporting every friend.
    	AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( (accessToken != null) && (! accessToken.isExpired()) )
		{
    	
	    	GraphRequest meRequest = GraphRequest.newMeRequest
			(
		        accessToken,
		        new GraphRequest.GraphJSONObjectCallback()
		        {
			      @Override
			      public void onCompleted
			      (
			    		  JSONObject graphObject,
			              GraphResponse response
			          )
			      {
			    	  try
			    	  {
			    		  // getString throws when id or name is missing; the user and friends are
			    		  // then not reported, but the closing FBBD below still runs.
			    		  String userId = graphObject.getString("id");
			    		  String userName = graphObject.getString("name");
			    		  
			    		  int userScore = FindJsonScore(graphObject);
			    		  
			    		  Native.FBL(userId, userName, userScore);
			    		  
			    		  // The picture is fetched only when Native.ONIL returns true for that
			    		  // type.
			    		  if( Native.ONIL(TYPE_FACEBOOK_LOCAL) )
			    			  LoadProfilePicture(TYPE_FACEBOOK_LOCAL, userId);
						  
						  GraphRequest	friendsRequest = GraphRequest.newMyFriendsRequest
					      (
					    		  accessToken,
					      		  new GraphRequest.GraphJSONArrayCallback()
							      {
							         @Override
							         public void onCompleted
							         (
							        		 JSONArray jsonArray,
											 GraphResponse response
									 )
							         {
							        	 try
							        	 {
							        		 int	size = jsonArray.length();
							        		 
							        		 for(int loop = 0 ; loop < size ; loop++)
							        		 {
							        			 JSONObject friendDetails = jsonArray.getJSONObject(loop);

							        			 String friendId = friendDetails.getString("id");
							        			 String friendName = friendDetails.getString("name");
							        			 
							        			 int friendScore = FindJsonScore(friendDetails);
							        			 
							        			 Native.FBF(TYPE_FACEBOOK_FRIEND,  friendId,  friendName,  friendScore);
							        			 
							        			 if( Native.ONIL(TYPE_FACEBOOK_FRIEND) )
							        				 LoadProfilePicture(TYPE_FACEBOOK_FRIEND, friendId);
							        		 }
							        		 
							        		 // Reached only if every friend entry parsed; an
							        		 // exception partway through skips the
							        		 // invitable-friends request.
							        		 GetInvitableFriends();
								    	 }
								    	 catch(Exception e)
								    	 {
								      		Log.e(TAG, "FB Failed: " + e.getMessage());
								      		e.printStackTrace();
								    	 }
							      		
							      		Native.FBBD();
							         }
							     }
						  );
						  
						  // Called before this callback's own closing FBBD, so the friends request
						  // is bracketed before the me request's bracket closes.
						  Native.FBBI();
						  
						  Bundle	parameters = new Bundle();
				    	  // The score field is requested so FindJsonScore can read each person's
				    	  // score.
				    	  parameters.putString("fields", "id,name,score");
				    	  friendsRequest.setParameters(parameters);
						  
						  friendsRequest.executeAsync();
			    	  }
			    	  catch(Exception e)
			    	  {
			    		  Log.e(TAG, "FB Failed: " + e.getMessage());
			    		  e.printStackTrace();
			    	  }
			    	  
			    	  Native.FBBD();
			      }
		        }
		    );
			
			Native.FBBI();
	    	Bundle	parameters = new Bundle();
	    	parameters.putString("fields", "id,name,score");
	    	meRequest.setParameters(parameters);
			
			meRequest.executeAsync();
		}
	}
	
	// -- Get a list of all invitable friends --
	
	private void GetInvitableFriends()
	{
		// Reports each invitable friend with score 0 and, when Native.ONIL allows it, loads the
		// picture from the URL in the entry rather than from the profile-picture URL. A missing
		// field throws and stops the remaining entries.
		GraphRequest	request = GraphRequest.newGraphPathRequest
		(
			AccessToken.getCurrentAccessToken(),
			"/me/invitable_friends",
		    new GraphRequest.Callback()
		    {
		    	@Override
		        public void onCompleted(GraphResponse response)
		    	{
		    		try
		    		{
						JSONObject locJson = response.getJSONObject();
						// A response without JSON reports nothing, but FBBD still runs.
						JSONArray locArray = locJson != null ? locJson.getJSONArray("data") : null;
						if( locArray != null )
							for (int loop = 0 ; loop < locArray.length() ; loop++)
							{
								JSONObject friendDetails = locArray.getJSONObject(loop);

								String friendId = friendDetails.getString("id");
								String friendName = friendDetails.getString("name");
								 
								Native.FBF(TYPE_FACEBOOK_INVITABLE_FRIEND, friendId, friendName, 0);
								 
								if( Native.ONIL(TYPE_FACEBOOK_INVITABLE_FRIEND) )
								{
									JSONObject javaPicture = friendDetails.getJSONObject("picture");
									JSONObject javaData = javaPicture.getJSONObject("data");
									String	urlString = javaData.getString("url");
									
									doLoadPicture(TYPE_FACEBOOK_INVITABLE_FRIEND, friendId, urlString);
								}
				    		}
		    		}
		    		catch(Exception e)
		    		{
			      		Log.e(TAG, "FB Failed: " + e.getMessage());
			      		e.printStackTrace();
		    		}

		    		Native.FBBD();
		    	}
		    }
		);
		
		Native.FBBI();
		request.executeAsync();
	}
	
	/**
	 * Expects {"score":{"data":[{"score":N},...]}} and returns the first nonzero N; e.g. scores 0,
	 * 250, 300 give 250. A missing structure or all zeros gives 0.
	 */
	private static int FindJsonScore(JSONObject anObject)
	{
		try
		{
			JSONArray scores = anObject.getJSONObject("score").getJSONArray("data");
			
			for (int i=0; i < scores.length(); i++)
			{
			    int score = scores.getJSONObject(i).optInt("score");
			    if( score != 0 )
			    	return score;
			}
		}
		catch(Exception e)
		{
		}
		
		return 0;
	}
	
	// -- Events --

	private AppEventsLogger		m_logger;
	
	public void Event(String aName)
	{
		// Requires m_logger, which exists only between onCreate and onDestroy.
		m_logger.logEvent(aName);
	}
	
	public void Event(String aCurrency, double aValue)
	{
		// BigDecimal.valueOf uses the double's shortest decimal form, so 0.99 stays 0.99.
		// Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
		m_logger.logPurchase(BigDecimal.valueOf(aValue), Currency.getInstance(aCurrency));
	}
	
	// -- Utilities -- 
	
	private void LoginInit(Activity anActivity)
	{
		// Cancel and error do nothing, so m_loginContext and any parked arguments stay set until
		// the next successful login.
		LoginManager.getInstance().registerCallback
		(
			m_callbackManager,
			new FacebookCallback<LoginResult>()
			{
				@Override
				public void onSuccess(LoginResult aResult)
				{
					LoginSuccess(aResult);
				}

				@Override
				public void onCancel()
				{
				}

				@Override
				public void onError(FacebookException exception)
				{
				}
			}
		);
	}

	private void LoginSuccess(LoginResult aResult)
	{
		// The context is read and reset before dispatch, so each parked operation is replayed only
		// once.
		LoginContext locContext = m_loginContext;

		m_loginContext = LoginContext.NOWT;

		switch (locContext)
		{
		case STANDARD:
			RefreshUser();
			break;
		case POST_SCORE:
			doWriteScore(m_loginPostScore);
			break;
		case POST_IMAGE:
			{
				int[] locData = m_loginPostImageData;
				// The parked pixel array is released before posting; the other parked fields keep
				// their values.
				m_loginPostImageData = null;

				doPostImage(locData, m_loginPostImageWidth, m_loginPostImageHeight, m_loginPostImageDescription,
						m_loginPostImageFriendList);
			}
			break;
		case WRITE_DATA:
			doWrite(m_loginWriteDataAction, m_loginWriteDataObject, m_loginWriteDataOg, m_loginWriteDataPayload);
			break;
		case DELETE_DATA:
			doDelete(m_loginDeleteAction, m_loginDeleteObject);
			break;
		case SEND_GIFT:
			doSendGift(m_loginSendSuffix, m_loginSendList);
			break;
		default:
			break;
		}
	}
	
    // -- Invites and Requests --
    
    private GameRequestDialog m_gameRequestDialog;

    /**
     * Success reports Native.FBGR(true), while cancel and error both report Native.FBGR(false).
     * Results arrive only if onActivityResult is forwarded to the shared callback manager.
     */
    public void GameRequestInit(Activity anActivity)
    {
        m_gameRequestDialog = new GameRequestDialog(anActivity);

        m_gameRequestDialog.registerCallback
        (
            m_callbackManager,
            new FacebookCallback<GameRequestDialog.Result>()
            {
                @Override
                public void onSuccess(GameRequestDialog.Result aResult)
                {
                	GameRequestSuccess(aResult);
                }

				@Override
				public void onCancel() {
					GameRequestFailed();
				}

				@Override
				public void onError(FacebookException exception) {
					GameRequestFailed();
				}
            }
        );
    }

    private void GameRequestSuccess(GameRequestDialog.Result aResult)
    {
    	Native.FBGR(true);
    }

    private void GameRequestFailed()
    {
    	Native.FBGR(false);
    }

    public void GameRequestInviteDialog(String aDialogTitle, String anInviteMessage, String aFriendList)
    {
    	// aFriendList is passed to setTo exactly as given, without splitting.
    	GameRequestContent content = new GameRequestContent.Builder()
        .setTitle(aDialogTitle)
        .setMessage(anInviteMessage)
        .setTo(aFriendList)
        .build();
    	
    	m_gameRequestDialog.show(content);
    }
    

	public void SetNamespace(String aName)
	{
		// Read and Delete build their paths from the namespace when called, while doWrite reads it
		// when it runs, including when it is replayed after login.
		this.m_namespace = aName;
	}

}
