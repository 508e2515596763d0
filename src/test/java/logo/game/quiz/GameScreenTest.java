/*
 * Drives the game screen through the AppTest helpers: each test launches the app, opens a logo
 * from the menu grid with play(), then taps tiles and buttons and checks the screen's state, the
 * saved preferences and the coin count. The tests cover five cases: a right answer that pays
 * points, coins and a leaderboard score only the first time; a wrong answer; taking a placed
 * letter back; buying letters until the coins run out; and a free video that adds coins.
 */
package logo.game.quiz;

import static org.junit.Assert.*;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.Test;

public class GameScreenTest extends AppTest {
    @Test
    public void theRightAnswerSolvesTheLogoOnce() throws InterruptedException {
        launch();
        // Signing in before playing lets the leaderboard check below read a best score for the
        // signed-in account.
        activity.startSignInIntent();
        finishSignIn("Ann");
        // The first row's second tile opens logo 2, as the image and the levelSolved2 key confirm,
        // with six answer slots for the six letters spelled next.
        GameScreen game = play(menu().tileRow1[1]);
        assertEquals(6, game.answerTiles.length);
        assertEquals("logos/logo2_a.png", image(game.logo));
        spell("RESALU");
        assertEquals(GameScreen.solvedState, game.state);
        assertTrue(prefs().getBoolean("levelSolved2", false));
        assertEquals(1, prefs().getInt("totalPoints", 0));
        assertEquals(10, coins());
        long best = Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getBestScore(activity.getString(R.string.leaderboard_leaderboard));
        assertEquals(1, best);

        tapAndFrame(game.solvedButton);
        assertTrue(menu().tileRow1Check[1].isVisible());
        assertFalse(menu().tileRow1Check[0].isVisible());

        // Solving the same logo again reaches solvedState but pays nothing: points stay at 1 and
        // coins at 10.
        play(menu().tileRow1[1]);
        spell("RESALU");
        assertEquals(GameScreen.solvedState, game().state);
        assertEquals(1, prefs().getInt("totalPoints", 0));
        assertEquals(10, coins());
    }

    @Test
    public void aWrongFullAnswerLeavesTheLogoUnsolved() throws InterruptedException {
        launch();
        GameScreen game = play(menu().tileRow1[0]);
        // A wrong three-letter answer keeps playState and saves neither the solved flag nor a
        // point.
        spell("MAA");
        assertEquals(GameScreen.playState, game.state);
        assertFalse(prefs().getBoolean("levelSolved1", false));
        assertEquals(0, prefs().getInt("totalPoints", 0));
    }

    @Test
    public void aPlacedLetterGoesBackToItsPoolPlace() throws InterruptedException {
        launch();
        GameScreen game = play(menu().tileRow1[1]);
        frames.tap(game.poolTiles[5]);
        assertEquals(game.poolChars[5], game.answerTiles[0].tileLetter);
        assertFalse(game.poolTiles[5].isVisible());
        frames.tap(game.poolTiles[9]);
        assertEquals(game.poolChars[9], game.answerTiles[1].tileLetter);

        // Tapping a filled slot sets its letter to '0', the empty mark, and shows pool tile 5
        // again; slot 1 keeps its letter, so later letters do not shift left.
        frames.tap(game.answerTiles[0].tileImage);
        assertEquals('0', game.answerTiles[0].tileLetter);
        assertNotEquals(0, game.answerTiles[0].tileLetterImage.region.getTexture().getTextureObjectHandle());
        assertTrue(game.poolTiles[5].isVisible());
        assertTrue(game.poolLetters[5].isVisible());
        assertEquals(game.poolChars[9], game.answerTiles[1].tileLetter);

        // libGDX sets a disposed texture's handle to 0, so the loop shows leaving the game freed
        // these textures.
        tapAndFrame(game.backButton);
        assertTrue(quizGame().getScreen() instanceof MainScreen);
        for (BaseActor actor : new BaseActor[] {game.backButton, game.answerTiles[1].tileLetterImage}) {
            assertEquals(0, actor.region.getTexture().getTextureObjectHandle());
        }
    }

    @Test
    public void coinsBuyTheNextRightLetterUntilTheShopOpens() throws InterruptedException {
        // 100 coins pay for two letters at 50 each (100 to 50 to 0), so the third buy finds none
        // and opens the shop.
        prefs().edit().putInt("coinAmount", 100).commit();
        launch();
        GameScreen game = play(menu().tileRow1[1]);
        // a wrong letter in the first place, and every pool R in the wrong places after it
        int wrong = 0;
        while (game.poolChars[wrong] == 'R') wrong++;
        frames.tap(game.poolTiles[wrong]);
        // Checking the sixth slot stops the placing once the answer is full.
        for (int pool = 0; pool < 14; pool++) {
            if (game.poolChars[pool] == 'R' && game.answerTiles[5].tileLetter == '0') frames.tap(game.poolTiles[pool]);
        }

        // The buy puts the right first letter R in slot 0 on a red tile, sends the wrong letter
        // back to its pool place and takes 50 coins.
        frames.tap(game.buyLetterButton);
        assertEquals('R', game.answerTiles[0].tileLetter);
        assertTrue(game.answerTiles[0].letterBought);
        assertEquals("misc/small_full_tile_red.png", image(game.answerTiles[0].tileImage));
        assertTrue(game.poolTiles[wrong].isVisible());
        assertEquals(50, coins());
        assertEquals("COINS: 50", game.coinsLabel.getText().toString());
        // A bought letter stays in its slot when tapped.
        frames.tap(game.answerTiles[0].tileImage);
        assertEquals('R', game.answerTiles[0].tileLetter);

        // The second buy writes E into slot 1 over the R placed there earlier.
        frames.tap(game.buyLetterButton);
        assertEquals('E', game.answerTiles[1].tileLetter);
        assertEquals(0, coins());
        frames.tap(game.buyLetterButton);
        assertEquals(GameScreen.shopState, game.state);
        assertEquals(0, coins());
        assertNotEquals('S', game.answerTiles[2].tileLetter);
    }

    @Test
    public void aFreeVideoAddsItsCoinsAndTheNextOneLoads() throws InterruptedException {
        launch();
        GameScreen game = play(menu().tileRow1[1]);
        frames.tap(game.buyLetterButton);
        assertTrue(quizGame().googleServices.hasVideoLoaded());
        frames.tap(game.freeCoinsButton);
        assertEquals(50, coins());
        // Coins reach 50 on the tap, but the label shows them only after one more frame.
        frames.frame();
        assertEquals("COINS: 50", game.coinsLabel.getText().toString());
        assertTrue(quizGame().googleServices.hasVideoLoaded());

        frames.tap(game.shopCloseButton);
        assertEquals(GameScreen.playState, game.state);
        // Closing the shop returns to play and takes the free-coins button off the stage.
        assertNull(game.freeCoinsButton.getStage());
    }
}
