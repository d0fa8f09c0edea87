import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelChoiceTest extends GameDriver {

    @Test
    public void onlyLevelsUpToTheFirstWithoutATotalCanBeChosen() throws Exception {
        startGame();
        playAs(new String[] {"BOBBoy", "2000000120120000000000"}, 0);
        openLevelChoice();
        assertEquals("Level 1", Resources.optionTexts[1]);
        assertEquals(1, Resources.playerLevel);
        // Level 2 has no total yet: it is marked as the next one, and the last that can be chosen.
        assertTrue(drawnIn(0xFF00A6, 150, 153, 40, 14));
        press(DOWN);
        assertEquals(1, GameView.selectedItem);
        assertEquals(2, Resources.playerLevel);
        press(DOWN);
        assertEquals(0, GameView.selectedItem);
        press(UP);
        assertEquals(1, GameView.selectedItem);
        press(CONFIRM);
        waitForState(10);
        assertEquals(2, Resources.playerLevel);
    }
}
