package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

// Stand-in for Play Games' leaderboards: a submitted score goes to the Android log.
public class Leaderboards
{
	public interface SubmitScoreResult { Status getStatus(); }

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		submitScoreImmediate(client, leaderboardId, score);
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
		final int code = client.hasConnectedApi(Games.API) ? 0 : 7;
		if (code == 0) Log.i("Leaderboards", leaderboardId + " " + score);
		final SubmitScoreResult result = () -> new Status(code);
		// The callback runs inside setResultCallback itself, unlike Play services, which delivers
		// the result later.
		return callback -> callback.onResult(result);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
