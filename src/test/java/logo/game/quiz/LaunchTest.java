package logo.game.quiz;

import static org.junit.Assert.*;

import org.junit.Test;

public class LaunchTest extends AppTest {
    @Test
    public void launchShowsTheMenuWithTwentyLogos() {
        launch();
        MainScreen menu = menu();
        assertEquals(4, menu.tileRow1Logo.length);
        assertNotNull(menu.tileRow5Logo[3].getStage());
        assertEquals("Solve 16 More Logos To Advance", menu.progressLabel.getText().toString());
    }
}
