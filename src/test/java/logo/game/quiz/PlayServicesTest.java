/*
 * Tests Play Games sign-in and the leaderboard through the activity. Signed out, submitScore and
 * showLeaderBoard start nothing, and the game's leaderboard button asks to sign in; a cancelled
 * sign-in stays signed out with no toast. A finished sign-in greets the player, a second tap opens
 * the app's leaderboard, and a new launch greets them back.
 */
package logo.game.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PlayServicesTest extends AppTest {
    @Test
    public void withNoAccountScoresAndTheLeaderboardWaitForASignIn() throws InterruptedException {
        launch();
        assertFalse(activity.isSignedIn());
        activity.submitScore(5);
        activity.showLeaderBoard();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty LeaderboardsClient.PREFS file shows submitScore(5) stored nothing while signed
        // out.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences(LeaderboardsClient.PREFS, 0).getAll().isEmpty());

        GameScreen game = play(menu().tileRow1[0]);
        frames.tap(game.leaderboardButton);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        // receiveResult hands RESULT_CANCELED back to the activity as the sign-in's answer.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isSignedIn());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInFromTheGameGreetsOpensTheLeaderboardAndIsRemembered() throws InterruptedException {
        launch();
        GameScreen game = play(menu().tileRow1[0]);
        frames.tap(game.leaderboardButton);
        finishSignIn("Ann");
        assertEquals("Welcome, Ann", ShadowToast.getTextOfLatestToast());

        frames.tap(game.leaderboardButton);
        Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, board.getAction());
        assertEquals(activity.getString(R.string.leaderboard_leaderboard),
                board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

        // Launching again with no new sign-in still finds the account and greets it by name.
        launch();
        assertEquals("Welcome back, Ann", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isSignedIn());
    }
}
