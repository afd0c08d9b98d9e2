/* Stand-in for Play Games (play-services-games, not served here): one account's leaderboards on the Play Games server, which is not rebuilt; keeps the best score per leaderboard. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    /** The stand-in's own names for the leaderboard screen's Intent. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    // account id -> leaderboard id -> best score
    static final Map<String, Map<String, Long>> bestScores = new HashMap<>();

    private final String accountId;

    LeaderboardsClient(String accountId) {
        this.accountId = accountId;
    }

    public void submitScore(String leaderboardId, long score) {
        // Always keeps the larger score; Play Games keeps the better score by the leaderboard's
        // order, which can favor lower scores.
        bestScores.computeIfAbsent(accountId, id -> new HashMap<>()).merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
