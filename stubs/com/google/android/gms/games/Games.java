package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

// Stand-in for Play Games' entry point.
public class Games
{
	public static final Object API = "Games.API";
	public static final Leaderboards Leaderboards = new Leaderboards();
}
