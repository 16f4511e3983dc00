package com.platform.google;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.PlusShare;
import com.platform.google.online.GameHelper;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.OnlineWrapper;

import java.io.File;
import java.util.ArrayList;

public class GoogleOnlineWrapper implements OnlineWrapper, GameHelper.GameHelperListener
{
	private static final String TAG = "OnlineWrapper";

 	private static int RC_UNUSED = 42001;
	private static int RC_SHARERESULT = 42002;
 	private static int RC_PLAYSERVICES_DISPLAY = 42003;

   	private static long SECONDS_FROM_1970_TO_2000 = 946684800;
   	
	private GameHelper m_onlineHelper;
	private boolean m_signedIn = false;

	public GoogleOnlineWrapper()
	{
		m_onlineHelper = new GameHelper(Java.s_activity, GameHelper.CLIENT_GAMES);
		m_onlineHelper.enableDebugLog(true);
		m_onlineHelper.setMaxAutoSignInAttempts(1);
		m_onlineHelper.setup(this);
	}

 	public void onStart() { m_onlineHelper.onStart(Java.s_activity); }
	public void onStop() { m_onlineHelper.onStop(); }
	public void onPause() {}
	public void onResume() {}

	public boolean onActivityResult(int aRequestCode, int aResponseCode, Intent aIntent)
	{
		boolean locHandled = true;
		if (aRequestCode == RC_SHARERESULT)
		{
			// Share results need no further handling
		}
		else if (aRequestCode == RC_PLAYSERVICES_DISPLAY && aResponseCode == 10001)
		{
			// Reconnect required - drop the current connection
			m_onlineHelper.disconnect();
		}
		else { locHandled = m_onlineHelper.onActivityResult(aRequestCode, aResponseCode, aIntent); }
		return locHandled;
	}

	public int Type() { return GOOGLE_PLAY; }

	public void Update()
	{
		// Report a sign out if the helper is no longer signed in
		if (m_signedIn && !m_onlineHelper.isSignedIn())
		{
			m_signedIn = false;
			Native.ONS("");
		}
	}

	private int GetGoogleSpan(int aStartSetting)
	{
		int span = LeaderboardVariant.TIME_SPAN_WEEKLY;
		if (aStartSetting == MODE_TODAY) { span = LeaderboardVariant.TIME_SPAN_DAILY; }
		else if (aStartSetting != MODE_WEEKLY) { span = LeaderboardVariant.TIME_SPAN_ALL_TIME; }
		return span;
	}

	/*************************
	 *   GameHelperListener
	 *************************/

	public void onSignInFailed()
 	{
		m_signedIn = false;
		Native.ONS("");
 	}

	public void onSignInSucceeded()
	{
		m_signedIn = true;
		Native.ONS(Games.Players.getCurrentPlayerId(m_onlineHelper.getApiClient()));
	}

	/*************************
	 *   OnlineWrapper Interface
	 *************************/

	public void UserLogIn()
	{
		Java.s_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Ask the user to sign in.
					m_onlineHelper.beginUserInitiatedSignIn();
				}
			});
	}

	public void UserLogOut()
	{
		Java.s_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Count this as a sign-in cancellation, then sign out of Google Play Games
					m_onlineHelper.incrementSignInCancellations();
					m_onlineHelper.signOut();
				}
			});
	}

	public void UserGetName(String aPlayerId)
	{
	}

	public void UserGetImage(String aPlayerId)
	{
	}

    public static Uri getImageContentUri(Context context, File imageFile)
    {
      	String filePath = imageFile.getAbsolutePath();
      	Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
      	if (cursor != null && cursor.moveToFirst())
      	{
        	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        	Uri baseUri = Uri.parse("content://media/external/images/media");
        	return Uri.withAppendedPath(baseUri, "" + id);
      	}
      	else if (imageFile.exists())
      	{
		    ContentValues values = new ContentValues();
        	values.put(MediaStore.Images.Media.DATA, filePath);
        	return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      	}
		else return null;
	}

	public void Post(String aSubject, String aShareLink, File aImage)
	{
		Uri locImageURI = null;
	    if (aImage != null) { locImageURI = getImageContentUri(Java.s_activity.getApplicationContext(), aImage); }

		try
	    {
			PlusShare.Builder locShareBuilder = new PlusShare.Builder(Java.s_activity);
			locShareBuilder.setText(aSubject);
			if(locImageURI != null)
			{
				locShareBuilder.addStream(locImageURI);
				locShareBuilder.setType("image/png");
			}
			else
			{
				locShareBuilder.setContentUrl(Uri.parse(aShareLink));
				locShareBuilder.setType("text/plain");
			}
			Java.s_activity.startActivityForResult(locShareBuilder.getIntent(), RC_SHARERESULT);
		}
		catch (Exception e) { Log.d(TAG, "Post: " + e); e.printStackTrace(); }
	}

	/////////////////////////
	//	Leaderboards
	/////////////////////////

	public void LeaderboardDisplay(final String aLeaderboard, final int aStartMode)
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn())
		{
			Intent locIntent = null;
			if (aLeaderboard != null && !aLeaderboard.isEmpty()) { locIntent = Games.Leaderboards.getLeaderboardIntent(m_onlineHelper.getApiClient(), aLeaderboard); }
			else { locIntent = Games.Leaderboards.getAllLeaderboardsIntent(m_onlineHelper.getApiClient()); }
			if (locIntent != null) { Java.s_activity.startActivityForResult(locIntent, RC_PLAYSERVICES_DISPLAY); }
		}
	}

	public void LeaderboardGetNumEntries(final String aLeaderboard, final int aStartMode)
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn())
		{
			Games.Leaderboards.loadLeaderboardMetadata(m_onlineHelper.getApiClient(), aLeaderboard, false).setResultCallback(new ResultCallback<Leaderboards.LeaderboardMetadataResult>()
				{
					public void onResult(final Leaderboards.LeaderboardMetadataResult aLeaderboardSummary)
					{
						long locEntries = 1;
						if (aLeaderboardSummary != null && aLeaderboardSummary.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
						{
							LeaderboardBuffer locBuffer = aLeaderboardSummary.getLeaderboards();
							if (locBuffer != null && locBuffer.getCount() == 1)
							{
								Leaderboard locLeaderboard = locBuffer.get(0);
								ArrayList<LeaderboardVariant> locVariants = locLeaderboard.getVariants();
								int locSpan = GetGoogleSpan(aStartMode);
								for (LeaderboardVariant locVariant : locVariants)
								{
									if (locVariant.getCollection() == LeaderboardVariant.COLLECTION_PUBLIC && locVariant.getTimeSpan() == locSpan && locVariant.getNumScores() > locEntries) { locEntries = locVariant.getNumScores(); }
								}
							}
						}
						Native.OBZ(aLeaderboard, locEntries);
					}
				});
		}
		else { Native.OBZ(aLeaderboard, 1); }  // Not signed in: report a single entry
	}

	public void LeaderboardGetPlayerScore(final String aLeaderboard, final int aStartMode, final long dest)
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn())
		{
			Games.Leaderboards.loadCurrentPlayerLeaderboardScore(m_onlineHelper.getApiClient(), aLeaderboard, GetGoogleSpan(aStartMode), LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
				{
					public void onResult(final Leaderboards.LoadPlayerScoreResult aScoreSummary)
					{
						long locScore = 0;
						long locRank = 0;
						long locWhen = 0;
						if (aScoreSummary != null && aScoreSummary.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
						{
							LeaderboardScore locPlayerScore = aScoreSummary.getScore();
							if (locPlayerScore != null)
							{
								locRank = locPlayerScore.getRank();
								if (locRank > 0)
								{
									locScore = locPlayerScore.getRawScore();
									locWhen = locPlayerScore.getTimestampMillis() / 1000;  // Time in seconds
									locWhen -= SECONDS_FROM_1970_TO_2000;  // Make the time relative to 2000
								}
								else { locRank = 0; }
							}
						}
						Native.OBL(dest, locScore, locRank, locWhen);
					}
				});
		}
		else { Native.OBL(dest, 0, 0, 0); }
	}

	public void LeaderboardSetPlayerScore(final String aLeaderboard, final long aScore)
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn()) { Games.Leaderboards.submitScore(m_onlineHelper.getApiClient(), aLeaderboard, aScore); }
	}

	/////////////////////////
	//	Achievements
	/////////////////////////

	public void AchievementDisplay()
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn()) { Java.s_activity.startActivityForResult(Games.Achievements.getAchievementsIntent(m_onlineHelper.getApiClient()), RC_PLAYSERVICES_DISPLAY); }
	}

	public void AchievementAward(final String anAchievement)
	{
		if (m_onlineHelper != null && m_onlineHelper.isSignedIn()) { Games.Achievements.unlock(m_onlineHelper.getApiClient(), anAchievement); }
	}

}
