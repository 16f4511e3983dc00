package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play Games' leaderboards (not served by any registry), kept in memory: each
// submitted score is stored with its time; loads count the players and rank the scores of the time
// span asked for (the last day, the last week or all time), higher scores first.

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards
{
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public static class LeaderboardMetadataResult
	{
		private final LeaderboardBuffer m_leaderboards;

		LeaderboardMetadataResult(LeaderboardBuffer someLeaderboards) { m_leaderboards = someLeaderboards; }

		public Status getStatus() { return new Status(GamesStatusCodes.STATUS_OK); }
		public LeaderboardBuffer getLeaderboards() { return m_leaderboards; }
	}

	public static class LoadPlayerScoreResult
	{
		private final LeaderboardScore m_score;

		LoadPlayerScoreResult(LeaderboardScore aScore) { m_score = aScore; }

		public Status getStatus() { return new Status(GamesStatusCodes.STATUS_OK); }
		public LeaderboardScore getScore() { return m_score; }
	}

	private final Map<String, List<LeaderboardScore>> m_boards = new HashMap<String, List<LeaderboardScore>>();

	public Intent getLeaderboardIntent(GoogleApiClient aClient, String aLeaderboardId)
	{
		Games.PlayerId(aClient);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", aLeaderboardId);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient aClient)
	{
		Games.PlayerId(aClient);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	public synchronized void submitScore(GoogleApiClient aClient, String aLeaderboardId, long aScore)
	{
		LeaderboardScore locScore = new LeaderboardScore(Games.PlayerId(aClient), aScore, System.currentTimeMillis(), 0);
		if (!m_boards.containsKey(aLeaderboardId)) m_boards.put(aLeaderboardId, new ArrayList<LeaderboardScore>());
		m_boards.get(aLeaderboardId).add(locScore);
	}

	public synchronized PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient aClient, String aLeaderboardId, boolean forceReload)
	{
		Games.PlayerId(aClient);
		ArrayList<LeaderboardVariant> locVariants = new ArrayList<LeaderboardVariant>();
		for (int span : new int[] { LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.TIME_SPAN_WEEKLY, LeaderboardVariant.TIME_SPAN_ALL_TIME })
		{
			locVariants.add(new LeaderboardVariant(span, Best(aLeaderboardId, span).size()));
		}
		List<Leaderboard> locBoards = Collections.singletonList(new Leaderboard(locVariants));
		return new PendingResult<LeaderboardMetadataResult>(new LeaderboardMetadataResult(new LeaderboardBuffer(locBoards)));
	}

	public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient aClient, String aLeaderboardId, int aSpan, int aCollection)
	{
		String locPlayer = Games.PlayerId(aClient);
		LeaderboardScore locScore = null;
		List<LeaderboardScore> locBest = Best(aLeaderboardId, aSpan);
		for (int i = 0; i < locBest.size(); i++)
		{
			LeaderboardScore s = locBest.get(i);
			if (s.getPlayerId().equals(locPlayer)) locScore = new LeaderboardScore(locPlayer, s.getRawScore(), s.getTimestampMillis(), i + 1);
		}
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(locScore));
	}

	// Each player's best score of the span, best first
	private List<LeaderboardScore> Best(String aLeaderboardId, int aSpan)
	{
		long locSince = aSpan == LeaderboardVariant.TIME_SPAN_DAILY ? System.currentTimeMillis() - DAY_MILLIS
			: aSpan == LeaderboardVariant.TIME_SPAN_WEEKLY ? System.currentTimeMillis() - 7 * DAY_MILLIS : Long.MIN_VALUE;
		Map<String, LeaderboardScore> locBest = new HashMap<String, LeaderboardScore>();
		List<LeaderboardScore> locScores = m_boards.containsKey(aLeaderboardId) ? m_boards.get(aLeaderboardId) : new ArrayList<LeaderboardScore>();
		for (LeaderboardScore s : locScores)
		{
			LeaderboardScore locKept = locBest.get(s.getPlayerId());
			if (s.getTimestampMillis() >= locSince && (locKept == null || s.getRawScore() > locKept.getRawScore())) locBest.put(s.getPlayerId(), s);
		}
		List<LeaderboardScore> locRanked = new ArrayList<LeaderboardScore>(locBest.values());
		Collections.sort(locRanked, (a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
		return locRanked;
	}
}
