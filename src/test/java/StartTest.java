/*
 * Launches the game, waits through state 25 to state 1, then checks the four main-menu options and
 * the first label.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameDriver {

    @Test
    public void theSplashesLeadToTheMainMenu() throws Exception {
        launch();
        // State 25 must be reached before the menu state.
        waitForState(25);
        waitForState(1);
        assertEquals(4, GameView.itemCount);
        assertArrayEquals(new String[] {"Profiles", "Sound", "More", "Exit"},
                new String[] {Resources.optionTexts[0], Resources.optionTexts[1],
                        Resources.optionTexts[2], Resources.optionTexts[3]});
        assertEquals("OK", Resources.labelTexts[0]);
    }
}
