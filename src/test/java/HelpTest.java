/*
 * Opens Help, the second item of the state-19 menu, scrolls past both ends of its text and returns
 * with Help still selected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest extends GameDriver {

    @Test
    public void downScrollsToTheLastLineAndUpBackToTheTop() throws Exception {
        startGame();
        press(DOWN, 2);
        press(CONFIRM);
        waitForState(19);
        press(DOWN);
        press(CONFIRM);
        waitForState(21);
        assertEquals("HELP", Resources.optionTexts[0]);
        // The offset stops at lineCount minus 12: a 20-line text stops at 8, and two extra presses
        // each way test both bounds.
        int last = GameView.lineCount - 12;
        assertTrue(last > 0);
        press(DOWN, last + 2);
        assertEquals(last, GameView.scrollOffset);
        press(UP, last + 2);
        assertEquals(0, GameView.scrollOffset);
        press(BACK);
        waitForState(19);
        assertEquals(1, GameView.selectedItem);
    }
}
