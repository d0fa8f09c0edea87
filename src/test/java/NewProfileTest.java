import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewProfileTest extends GameDriver {

    @Test
    public void aTypedNameIsStoredWithItsChoiceAndProgress() throws Exception {
        startGame();
        press(CONFIRM);
        waitForState(4);
        press(DOWN);
        press(CONFIRM);
        waitForState(6);
        // An empty name keeps the entry open.
        press(CONFIRM);
        assertTrue(GameView.enteringName);
        // 2 twice is B, 6 three times is O, 9 is W, 0 takes the W back, 2 twice is B.
        press(new int[] {50, 50, 54, 54, 54, 57});
        assertEquals("BOW", Resources.typedName);
        press(new int[] {48, 50, 50});
        assertEquals("BOB", Resources.typedName);
        press(CONFIRM);
        assertFalse(GameView.enteringName);
        press(DOWN);
        press(CONFIRM);
        waitForState(4);
        assertArrayEquals(new String[] {"BOBGirl", "1000000000000000000000"}, new ProfileStore().readAll());
    }
}
