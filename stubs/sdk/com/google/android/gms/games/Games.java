package com.google.android.gms.games;

// Stand-in for Google Play Games (not served by any registry): the signed-in player, the
// leaderboards and the achievements, kept in memory. Every call needs a connected client, as the
// real service does. The screens are intents the app starts for result.

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Games
{
	public static final PlayersApi Players = new PlayersApi();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static void signOut(GoogleApiClient aClient)
	{
		PlayerId(aClient);
		GoogleApiClient.signIn(null);
	}

	/** The connected player's id; a client that is not connected is refused. */
	public static String PlayerId(GoogleApiClient aClient)
	{
		if (aClient == null || !aClient.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
		return aClient.getPlayerId();
	}

	public static final class PlayersApi
	{
		public String getCurrentPlayerId(GoogleApiClient aClient) { return PlayerId(aClient); }
	}

	public static final class AchievementsApi
	{
		private final Set<String> m_unlocked = Collections.synchronizedSet(new HashSet<String>());

		public Intent getAchievementsIntent(GoogleApiClient aClient)
		{
			PlayerId(aClient);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public void unlock(GoogleApiClient aClient, String anId) { m_unlocked.add(PlayerId(aClient) + "/" + anId); }

		/** Whether the player has unlocked the achievement. */
		public boolean isUnlocked(String aPlayerId, String anId) { return m_unlocked.contains(aPlayerId + "/" + anId); }
	}
}
