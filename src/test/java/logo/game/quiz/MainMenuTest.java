/*
 * Tests the main menu by seeding preferences before launch(): the saved level picks the page of
 * twenty logos, levelSolved flags pick the check marks, and totalPoints picks the labels and which
 * pages open. Further tests page forward and back into a locked page, play a page's last logo and
 * return, and open the more-apps popup, whose icons start store intents while tiles behind it stay
 * inactive.
 */
package logo.game.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class MainMenuTest extends AppTest {
    @Test
    public void theSavedPageShowsItsLogosChecksAndLabels() {
        prefs().edit().putInt("totalPoints", 16).putInt("level", 25)
                .putBoolean("levelSolved21", true).putBoolean("levelSolved40", true).commit();
        launch();
        MainScreen menu = menu();
        // Level 25 opens the page of logos 21 to 40, so the two solved flags mark its first and
        // last tiles.
        assertEquals("logos/logo21_a.png", image(menu.tileRow1Logo[0]));
        assertEquals("logos/logo40_a.png", image(menu.tileRow5Logo[3]));
        assertTrue(menu.tileRow1Check[0].isVisible());
        assertTrue(menu.tileRow5Check[3].isVisible());
        assertFalse(menu.tileRow1Check[1].isVisible());
        assertFalse(menu.tileRow3Check[2].isVisible());
        assertEquals("You've Solved 16 Logos", menu.scoreLabel.getText().toString());
        assertEquals("Solve 16 More Logos To Advance", menu.progressLabel.getText().toString());
    }

    @Test
    public void labelsNameOneLogoTheLastFewAndTheEnd() {
        prefs().edit().putInt("totalPoints", 1).commit();
        launch();
        // One point gives the singular "Logo".
        assertEquals("You've Solved 1 Logo", menu().scoreLabel.getText().toString());
        prefs().edit().putInt("totalPoints", 995).commit();
        launch();
        // 995 points leave 1000 - 995 = 5 logos to win.
        assertEquals("Solve 5 More Logos To Win", menu().progressLabel.getText().toString());
        prefs().edit().putInt("totalPoints", 1000).commit();
        launch();
        assertEquals("Congratulations!", menu().scoreLabel.getText().toString());
        assertEquals("Congratulations!", menu().progressLabel.getText().toString());
    }

    @Test
    public void aSavedLevelPastTheUnlockedPageStepsBack() {
        prefs().edit().putInt("totalPoints", 16).putInt("level", 41).commit();
        launch();
        // With 16 points, a saved level of 41 is rewritten to 39 and the page shown starts at logo
        // 21.
        assertEquals(39, prefs().getInt("level", 0));
        assertEquals("logos/logo21_a.png", image(menu().tileRow1Logo[0]));
    }

    @Test
    public void nextAndPreviousPagesAndTheLockedLevelBar() {
        prefs().edit().putInt("totalPoints", 16).commit();
        launch();
        MainScreen menu = menu();
        assertFalse(menu.prevButton.isVisible());
        assertFalse(menu.levelLock.isVisible());
        // Page 2 shows its neighbours' numbers, 1 and 3, and the lock because 16 points do not
        // open page 3.
        frames.tap(menu.nextButton);
        assertEquals(21, prefs().getInt("level", 0));
        assertEquals("logos/logo21_a.png", image(menu.tileRow1Logo[0]));
        assertEquals("3", menu.nextPageLabel.getText().toString());
        assertEquals("1", menu.prevPageLabel.getText().toString());
        assertTrue(menu.prevButton.isVisible());
        assertTrue(menu.levelLock.isVisible());

        // Tapping next toward the locked page keeps level 21 and shows the level bar instead.
        frames.tap(menu.nextButton);
        assertEquals(21, prefs().getInt("level", 0));
        assertNotNull(menu.levelBar.getStage());
        assertEquals("Solve 16 more logos to", menu.levelBarLevelLabel1.getText().toString());
        assertEquals("advance to the next level.", menu.levelBarLevelLabel2.getText().toString());

        frames.tap(menu.prevButton);
        assertEquals(1, prefs().getInt("level", 0));
        assertEquals("logos/logo1_a.png", image(menu.tileRow1Logo[0]));
        assertFalse(menu.prevButton.isVisible());
    }

    @Test
    public void theLastPageHasNoNextButton() {
        prefs().edit().putInt("totalPoints", 1000).putInt("level", 985).commit();
        launch();
        MainScreen menu = menu();
        // Level 985 opens the page of logos 981 to 1000, the last one, so there is no next button
        // and no lock.
        assertEquals("logos/logo981_a.png", image(menu.tileRow1Logo[0]));
        assertFalse(menu.nextButton.isVisible());
        assertFalse(menu.levelLock.isVisible());
        assertTrue(menu.prevButton.isVisible());
    }

    @Test
    public void aPagesLastLogoFreesTheMenuAndComesBackToItsPage() throws InterruptedException {
        prefs().edit().putInt("totalPoints", 16).commit();
        launch();
        MainScreen menu = menu();
        // Opening logo 20 saves level 20 and disposes the menu's tile, logo and check textures,
        // each handle reading 0.
        GameScreen game = play(menu.tileRow5[3]);
        assertEquals(20, prefs().getInt("level", 0));
        for (BaseActor actor : new BaseActor[] {menu.tileRow5[3], menu.tileRow5Logo[3], menu.tileRow5Check[3]}) {
            assertEquals(0, actor.region.getTexture().getTextureObjectHandle());
        }

        tapAndFrame(game.backButton);
        // menu() returns a new screen here, again on page 1, since level 20 lies there.
        assertEquals("logos/logo1_a.png", image(menu().tileRow1Logo[0]));
        assertFalse(menu().prevButton.isVisible());
    }

    @Test
    public void moreAppsOpensStoreAddressesAndCloses() throws InterruptedException {
        launch();
        MainScreen menu = menu();
        frames.tap(menu.rateButton);
        assertEquals(MainScreen.moreAppsState, menu.state);
        frames.tap(menu.flagsIcon);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flags.world.country.flag.quiz",
                store.getDataString());
        // a tile behind the popup does not open the game
        frames.tap(menu.tileRow5[0]);
        frames.frameAfter(600);
        // assertSame shows the tile tap left the same menu screen in place rather than starting a
        // game.
        assertSame(menu, menu());

        frames.tap(menu.moreAppsPopupCloseButton);
        assertEquals(MainScreen.menuState, menu.state);
        // Closing the popup returns menuState and takes its icons off the stage, so the tile opens
        // a game again.
        assertNull(menu.heroIcon.getStage());
        assertTrue(play(menu.tileRow5[0]) instanceof GameScreen);
    }
}
