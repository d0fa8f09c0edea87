/*
 * Opens About from the menu in state 19, checks its heading and four lines in state 20, and checks
 * that back returns to state 19 with item 0 still selected.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest extends GameDriver {

    @Test
    public void aboutShowsItsTextAndBackReturnsToTheMenu() throws Exception {
        startGame();
        press(DOWN, 2);
        press(CONFIRM);
        waitForState(19);
        assertEquals("About", Resources.optionTexts[0]);
        press(CONFIRM);
        waitForState(20);
        assertEquals("ABOUT", Resources.optionTexts[0]);
        assertEquals(4, GameView.lineCount);
        press(BACK);
        waitForState(19);
        assertEquals(0, GameView.selectedItem);
    }
}
