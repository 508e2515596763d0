/*
 * Checks the menu right after launch: with nothing saved by the test it shows logos 1 to 20 in
 * five rows of four and attaches a loaded banner, while a saved isRegistered flag leaves adView
 * null but the menu still shown.
 */
package logo.game.quiz;

import static org.junit.Assert.*;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class LaunchTest extends AppTest {
    @Test
    public void launchShowsTheMenuAndLoadsABanner() {
        launch();
        MainScreen menu = menu();
        BaseActor[][] logos = {menu.tileRow1Logo, menu.tileRow2Logo, menu.tileRow3Logo, menu.tileRow4Logo, menu.tileRow5Logo};
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 4; column++) {
                // row * 4 + column + 1 numbers the grid row by row, so row 2, column 3 holds logo
                // 12.
                assertEquals("logos/logo" + (row * 4 + column + 1) + "_a.png", image(logos[row][column]));
                assertNotNull(logos[row][column].getStage());
            }
        }
        assertEquals("", menu.scoreLabel.getText().toString());
        assertEquals("Solve 16 More Logos To Advance", menu.progressLabel.getText().toString());
        AdView banner = activity.adView;
        assertNotNull(banner.getParent());
        assertTrue(banner.isLoaded());
    }

    @Test
    public void aRegisteredAppShowsNoBanner() {
        prefs().edit().putBoolean("isRegistered", true).commit();
        launch();
        assertNull(activity.adView);
        assertNotNull(menu().tileRow1Logo[0].getStage());
    }
}
