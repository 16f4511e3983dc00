package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play Games (not served by any registry): one time span of a leaderboard.
public class LeaderboardVariant
{
	public static final int TIME_SPAN_DAILY = 0;
	public static final int TIME_SPAN_WEEKLY = 1;
	public static final int TIME_SPAN_ALL_TIME = 2;
	public static final int COLLECTION_PUBLIC = 0;

	private final int m_timeSpan;
	private final long m_numScores;

	public LeaderboardVariant(int aTimeSpan, long aNumScores)
	{
		m_timeSpan = aTimeSpan;
		m_numScores = aNumScores;
	}

	public int getCollection() { return COLLECTION_PUBLIC; }
	public int getTimeSpan() { return m_timeSpan; }
	public long getNumScores() { return m_numScores; }
}
