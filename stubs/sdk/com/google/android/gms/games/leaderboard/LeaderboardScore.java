package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play Games (not served by any registry): a player's score, its rank in a time
// span and when it was submitted.
public class LeaderboardScore
{
	private final String m_playerId;
	private final long m_rawScore;
	private final long m_timestampMillis;
	private final long m_rank;

	public LeaderboardScore(String aPlayerId, long aRawScore, long aTimestampMillis, long aRank)
	{
		m_playerId = aPlayerId;
		m_rawScore = aRawScore;
		m_timestampMillis = aTimestampMillis;
		m_rank = aRank;
	}

	public String getPlayerId() { return m_playerId; }
	public long getRawScore() { return m_rawScore; }
	public long getTimestampMillis() { return m_timestampMillis; }
	public long getRank() { return m_rank; }
}
