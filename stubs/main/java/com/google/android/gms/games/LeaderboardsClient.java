// Stand-in for Play Games' LeaderboardsClient (not served here): keeps each account's best score
// per board in the app's SharedPreferences file "gms-games-stand-in".
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public static final String PREFS = "gms-games-stand-in";
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    private final SharedPreferences prefs;
    private final String player;

    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        player = account.getDisplayName();
    }

    public void submitScore(String leaderboardId, long score) {
        String key = key(leaderboardId);
        if (!prefs.contains(key) || score > prefs.getLong(key, 0)) {
            prefs.edit().putLong(key, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    // Stand-in accessor for tests: this account's best score on the board, or -1 when none.
    public long getBestScore(String leaderboardId) {
        return prefs.getLong(key(leaderboardId), -1);
    }

    private String key(String leaderboardId) {
        return leaderboardId + "|" + player;
    }
}
