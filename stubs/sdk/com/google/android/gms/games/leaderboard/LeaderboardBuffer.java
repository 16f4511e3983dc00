package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play Games (not served by any registry).

import java.util.List;

public class LeaderboardBuffer
{
	private final List<Leaderboard> m_leaderboards;

	public LeaderboardBuffer(List<Leaderboard> someLeaderboards) { m_leaderboards = someLeaderboards; }

	public int getCount() { return m_leaderboards.size(); }
	public Leaderboard get(int anIndex) { return m_leaderboards.get(anIndex); }
}
