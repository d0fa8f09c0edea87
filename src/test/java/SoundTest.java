/*
 * Toggles sound through the main menu's second item: the second option turns sound off and the
 * menu returns with its cursor on 0; back leaves the setting unchanged, and the first option turns
 * sound on again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest extends GameDriver {

    @Test
    public void onAndOffSetTheSoundAndBackChangesNothing() throws Exception {
        startGame();
        assertTrue(view.soundOn);
        press(DOWN);
        press(CONFIRM);
        waitForState(18);
        // The second option reads Off while sound is on.
        assertEquals("Off", Resources.optionTexts[1]);
        press(DOWN);
        press(CONFIRM);
        waitForState(1);
        assertFalse(view.soundOn);
        assertEquals(0, GameView.selectedItem);

        press(DOWN);
        press(CONFIRM);
        waitForState(18);
        press(BACK);
        waitForState(1);
        assertFalse(view.soundOn);

        press(CONFIRM);
        waitForState(18);
        press(CONFIRM);
        waitForState(1);
        assertTrue(view.soundOn);
    }
}
