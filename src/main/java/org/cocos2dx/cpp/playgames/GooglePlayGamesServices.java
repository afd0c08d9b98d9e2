/*
 * Connects the game to Google Sign-In, Play Games snapshots and leaderboards, and reports every
 * outcome to native code. Static entry points reach the single instance through getSelf(). Sign-in
 * results pass through onConnected or onConnectFailed, which set mSignedInAccount and give the
 * SyncSnapshot its snapshots client. SyncSnapshot answers through the Listener methods, which
 * clear the shared static inProcess flag before notifying native code. Interactive sign-in needs
 * two steps: signIn launches the intent, and the activity must forward the result to
 * onActivityResult.
 */
package org.cocos2dx.cpp.playgames;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.cpp.DungeonActivity;

public class GooglePlayGamesServices implements SyncSnapshot.Listener {
    /**
     * Resolves through DungeonActivity.instance.flavor, so every static entry point needs the
     * activity and its flavor to exist first.
     */
    static GooglePlayGamesServices getSelf() {
        return DungeonActivity.instance.flavor.getPlayServices();
    }

    /**
     * Built fresh on each call. getUserEmail and getUserId reuse it to check that the account
     * granted every requested scope, including the Drive app-data scope.
     */
    private static GoogleSignInOptions getSignInOptions() {
        return new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
    }

    private GoogleSignInClient mGoogleSignInClient;
    // Guards against overlapping sign-in and cloud data requests.
    private static boolean inProcess;

    public GooglePlayGamesServices() {
        mGoogleSignInClient = GoogleSignIn.getClient(DungeonActivity.instance, getSignInOptions());
    }

    /**
     * Leaves inProcess alone. A failed task goes to onConnectFailed, while an exception thrown
     * while starting the request goes to nativeOnError instead.
     */
    public static void signInSilently() {
        try {
            getSelf().mGoogleSignInClient.silentSignIn().addOnCompleteListener(DungeonActivity.instance,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                getSelf().onConnected(task.getResult());
                            } else {
                                getSelf().onConnectFailed();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("GooglePlayGamesServices", e.toString());
            nativeOnError();
        }
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        // Compares by reference, so getting the same account object again keeps the existing
        // snapshots client. nativeOnSign still fires on every successful connect.
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            onAccountChanged(googleSignInAccount);
        }

        nativeOnSign();
    }

    private void onDisconnected() {
        mSyncSnapshot.mSnapshotsClient = null;
        onAccountChanged(null);

        nativeOnSignOut();
    }

    private void onConnectFailed() {
        mSyncSnapshot.mSnapshotsClient = null;
        onAccountChanged(null);

        nativeOnSignFailed();
    }

    private void onAccountChanged(GoogleSignInAccount account) {
        mSignedInAccount = account;
        if (account != null)
            mSyncSnapshot.mSnapshotsClient = Games.getSnapshotsClient(DungeonActivity.instance, mSignedInAccount);
        else
            mSyncSnapshot.mSnapshotsClient = null;
    }

    /**
     * Returns without any callback while another request is busy. The flag stays set until
     * onActivityResult sees RC_SIGN_IN.
     */
    public static void signIn() {
        if (inProcess)
            return;

        inProcess = true;
        Intent signInIntent = getSelf().mGoogleSignInClient.getSignInIntent();
        DungeonActivity.instance.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public static void signOut() {
        if (inProcess)
            return;

        inProcess = true;
        getSelf().mGoogleSignInClient.signOut().addOnCompleteListener(DungeonActivity.instance,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // If sign-out fails, the account and snapshots client stay in place and
                        // native code gets no notice, but the flag is still cleared.
                        if (task.isSuccessful()) {
                            getSelf().onDisconnected();
                        }

                        inProcess = false;
                    }
                });
    }

    private static final int RC_SIGN_IN = 123;

    /**
     * The activity must forward its results here. Only RC_SIGN_IN is handled, so the leaderboard
     * screen's RC_LEADERBOARD_UI result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in was cancelled or failed. The broad
                // catch sends that and any other exception to onConnectFailed.
                onConnected(task.getResult(ApiException.class));
            } catch (Exception apiException) {
                onConnectFailed();
            }

            // Cleared after both branches, so a failed interactive sign-in still unblocks later
            // requests.
            inProcess = false;
        }
    }

    public static String getUserEmail() {
        GoogleSignInOptions signInOptions = getSignInOptions();
        // Returns an empty string unless the stored account holds all requested scopes.
        if (GoogleSignIn.hasPermissions(getSelf().mSignedInAccount, signInOptions.getScopeArray())) {
            return getSelf().mSignedInAccount.getEmail();
        }

        return "";
    }

    public static String getUserId() {
        GoogleSignInOptions signInOptions = getSignInOptions();
        if (GoogleSignIn.hasPermissions(getSelf().mSignedInAccount, signInOptions.getScopeArray())) {
            return getSelf().mSignedInAccount.getId();
        }

        return "";
    }

    /**
     * The flag is cleared later by onSavedShapshotData or onError through the Listener callbacks.
     */
    public static void requestSaveCloudData(String json) {
        if (inProcess)
            return;

        inProcess = true;
        getSelf().mSyncSnapshot.saveSnapshot(json);
    }

    public static void requestRemoveCloudData() {
        if (inProcess)
            return;

        inProcess = true;
        getSelf().mSyncSnapshot.removeFromSnapshot();
    }

    public static void requestLoadCloudData() {
        if (inProcess)
            return;

        inProcess = true;
        getSelf().mSyncSnapshot.loadFromSnapshot();
    }

    private static final String leaderBoard = "YOUR_LEADERBOARD_ID";

    public static void requestSubmitLeaderboardScore(String id, int score) {
        // Reads the account from GoogleSignIn's last-signed-in state instead of mSignedInAccount,
        // and does nothing when there is none.
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(DungeonActivity.instance);
        if (signedInAccount == null) {
            return;
        }

        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(DungeonActivity.instance, signedInAccount);
        if (leaderboardsClient != null)
            leaderboardsClient.submitScore(leaderBoard, score);
    }

    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Failures are only logged and send no native callback.
     */
    public static void showLeaderboard(String id) {
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(DungeonActivity.instance);
        if (signedInAccount == null) {
            return;
        }

        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(DungeonActivity.instance, signedInAccount);
        if (leaderboardsClient == null) {
            return;
        }

        leaderboardsClient.getLeaderboardIntent(leaderBoard)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        DungeonActivity.instance.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("PlayServices", "Failure show leaderboard");
                    }
                });
    }

    private GoogleSignInAccount mSignedInAccount = null;
    /**
     * This initializer runs before the constructor body, so SyncSnapshot exists with this instance
     * as its listener before any sign-in callback can reach it.
     */
    private SyncSnapshot mSyncSnapshot = new SyncSnapshot(this);

    @Override
    public void onLoadShapshotData(String json) {
        // The flag is cleared before native code is notified, so a handler that starts a new
        // request at once is accepted rather than dropped.
        inProcess = false;
        nativeOnLoadedData(json);
    }

    @Override
    public void onSavedShapshotData() {
        inProcess = false;
        nativeOnSavedData();
    }

    @Override
    public void onRemovedShapshotData() {
        inProcess = false;
        nativeOnRemovedData();
    }

    /**
     * Shared failure path for save, remove and load. Native code gets one error signal without
     * knowing which operation failed.
     */
    @Override
    public void onError() {
        inProcess = false;
        nativeOnError();
    }

    public static native void nativeOnSign();

    public static native void nativeOnSignOut();

    public static native void nativeOnSignFailed();

    public static native void nativeOnSavedData();

    public static native void nativeOnRemovedData();

    public static native void nativeOnLoadedData(String json);

    public static native void nativeOnError();
}
