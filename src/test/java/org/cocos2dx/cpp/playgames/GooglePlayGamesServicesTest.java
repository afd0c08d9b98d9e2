/*
 * Robolectric tests that drive GooglePlayGamesServices through a DungeonActivity and check which
 * native callbacks it makes, in order. The NativeCalls shadows record each callback as a string in
 * NativeCalls.calls. Before each test, GoogleSignIn and Games are reset, a fresh activity is built
 * and the call list is cleared. Sign-in screens are checked by taking the intent the activity
 * started for a result and feeding a result back through its shadow. Work the service posts runs
 * only when the test idles the main looper, so assertions come after idle().
 */
package org.cocos2dx.cpp.playgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.DungeonActivity;
import org.cocos2dx.cpp.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.PlayGames.class, NativeCalls.Dungeon.class})
public class GooglePlayGamesServicesTest {

    // Shadow of the activity under test, used to pop the screens it started for a result and to
    // deliver their results.
    private ShadowActivity game;

    @Before
    public void setUp() {
        GoogleSignIn.reset();
        Games.reset();
        game = shadowOf(Robolectric.buildActivity(DungeonActivity.class).setup().get());
        // Cleared after the activity is built, so a callback made while the activity is set up
        // does not count in a test.
        NativeCalls.calls.clear();
    }

    // Runs everything queued on the main looper, so callbacks the service posts there reach
    // NativeCalls before the next assertion.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Pops the next screen started for a result and fails unless its action matches; when nothing
    // was started the null result ends in a NullPointerException.
    private Intent startedScreen(String action) {
        IntentForResult started = game.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        return started.intent;
    }

    private void signInAsHero() {
        GooglePlayGamesServices.signIn();
        game.receiveResult(startedScreen(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_OK,
                GoogleSignIn.signInResult("hero@example.com", "42"));
    }

    @Test
    public void signInGivesTheAccountThenSilentSignInAndSignOut() {
        signInAsHero();
        // The sign-in result is handled inside receiveResult, so nativeOnSign is already recorded
        // without idling.
        assertEquals(Collections.singletonList("nativeOnSign()"), NativeCalls.calls);
        assertEquals("hero@example.com", GooglePlayGamesServices.getUserEmail());
        assertEquals("42", GooglePlayGamesServices.getUserId());

        GooglePlayGamesServices.signInSilently();
        GooglePlayGamesServices.signOut();
        idle();
        assertEquals(Arrays.asList("nativeOnSign()", "nativeOnSign()", "nativeOnSignOut()"), NativeCalls.calls);
        // After signOut the account getters give empty strings rather than null.
        assertEquals("", GooglePlayGamesServices.getUserEmail());
        assertEquals("", GooglePlayGamesServices.getUserId());

        NativeCalls.calls.clear();
        GooglePlayGamesServices.requestSaveCloudData("{}");
        GooglePlayGamesServices.requestLoadCloudData();
        GooglePlayGamesServices.requestRemoveCloudData();
        idle();
        // With no account, each of the three cloud requests reports nativeOnError, giving three
        // copies.
        assertEquals(Collections.nCopies(3, "nativeOnError()"), NativeCalls.calls);
    }

    @Test
    public void signInWithoutAnAccountFails() {
        GooglePlayGamesServices.signInSilently();
        // A silent sign-in with no account records the first nativeOnSignFailed.
        idle();
        GooglePlayGamesServices.signIn();
        GooglePlayGamesServices.signIn();
        Intent screen = startedScreen(GoogleSignIn.ACTION_SIGN_IN);
        // The second signIn, made while the first sign-in screen is still open, starts no screen.
        assertNull(game.getNextStartedActivityForResult());
        game.receiveResult(screen, Activity.RESULT_CANCELED, null);
        // The cancelled screen adds the second failure, so the silent attempt and the cancel give
        // one entry each.
        assertEquals(Arrays.asList("nativeOnSignFailed()", "nativeOnSignFailed()"), NativeCalls.calls);
        assertEquals("", GooglePlayGamesServices.getUserEmail());
    }

    @Test
    public void cloudDataSavesLoadsAndRemovesOneRequestAtATime() {
        signInAsHero();
        NativeCalls.calls.clear();
        String json = "{\"level\":3,\"gold\":120}";

        GooglePlayGamesServices.requestSaveCloudData(json);
        GooglePlayGamesServices.requestLoadCloudData();
        // The load and this save come while the first save is pending and are dropped: had the
        // save of "{}" run, the later load would give "{}" instead of the json.
        GooglePlayGamesServices.requestSaveCloudData("{}");
        idle();
        GooglePlayGamesServices.requestLoadCloudData();
        idle();
        GooglePlayGamesServices.requestRemoveCloudData();
        idle();
        // After the remove, a load gives nativeOnLoadedData with no data.
        GooglePlayGamesServices.requestLoadCloudData();
        idle();
        assertEquals(Arrays.asList("nativeOnSavedData()", "nativeOnLoadedData(" + json + ")",
                "nativeOnRemovedData()", "nativeOnLoadedData()"), NativeCalls.calls);
    }

    @Test
    public void leaderboardNeedsAnAccount() {
        GooglePlayGamesServices.requestSubmitLeaderboardScore("best", 120);
        GooglePlayGamesServices.showLeaderboard("best");
        idle();
        // Without an account neither call starts a screen.
        assertNull(game.getNextStartedActivityForResult());

        signInAsHero();
        GooglePlayGamesServices.requestSubmitLeaderboardScore("best", 120);
        GooglePlayGamesServices.showLeaderboard("best");
        idle();
        startedScreen(LeaderboardsClient.ACTION_SHOW_LEADERBOARD);
        // The app submits to its own leaderboard id, not the one it is given.
        assertEquals(Long.valueOf(120), Games.bestScore("42", "YOUR_LEADERBOARD_ID"));
    }
}
