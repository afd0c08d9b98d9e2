/* Stand-in for Play Games (play-services-games, not served here): hands out clients of the Play Games server, which is not rebuilt; its data lives in static maps for the run. */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;

public final class Games {
    private Games() {
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        // The activity is ignored and the client keeps only the account id; its data sits in
        // static maps shared by the whole process, not on the Play Games server.
        return new SnapshotsClient(account.getId());
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account.getId());
    }

    /** Test hook: the best score kept for this account id and leaderboard, or null when none was submitted. */
    public static Long bestScore(String accountId, String leaderboardId) {
        Map<String, Long> scores = LeaderboardsClient.bestScores.get(accountId);
        return scores == null ? null : scores.get(leaderboardId);
    }

    /** Test hook: forgets all snapshots and scores. */
    public static void reset() {
        SnapshotsClient.saved.clear();
        LeaderboardsClient.bestScores.clear();
    }
}
