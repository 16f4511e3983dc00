package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play Games (not served by any registry).

import java.util.ArrayList;

public class Leaderboard
{
	private final ArrayList<LeaderboardVariant> m_variants;

	public Leaderboard(ArrayList<LeaderboardVariant> someVariants) { m_variants = someVariants; }

	public ArrayList<LeaderboardVariant> getVariants() { return m_variants; }
}
