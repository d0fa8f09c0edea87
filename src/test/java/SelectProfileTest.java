/*
 * Selects a profile first from an empty store and then from two seeded ones. With none, confirm is
 * disabled and stays in state 8 until back returns to state 4. With two, the second is chosen, two
 * panel texts follow, and the player menu shows its name, level name, first icon frame and first
 * option.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class SelectProfileTest extends GameDriver {

    @Test
    public void aChosenProfileShowsItsDifficultyThenThePlayerMenu() throws Exception {
        startGame();
        press(CONFIRM);
        waitForState(4);
        // With no profiles the no-profiles text shows and confirm does nothing.
        press(CONFIRM);
        waitForState(8);
        assertFalse(Resources.confirmEnabled);
        press(CONFIRM);
        waitForState(8);
        press(BACK);
        waitForState(4);

        ProfileStore store = new ProfileStore();
        store.add("BOBBoy");
        store.add("1000000000000000000000");
        store.add("ANNGirl");
        store.add("1000000000000000000000");
        press(CONFIRM);
        waitForState(8);
        // One press down picks the second stored profile, ANNGirl, shown as ANN.
        press(DOWN);
        press(CONFIRM);
        waitForState(5);
        assertEquals(4, view.panelMode);
        assertEquals(text(50), Resources.topicTexts[0]);
        press(CONFIRM);
        waitForState(5);
        assertEquals(text(51), Resources.topicTexts[0]);
        press(CONFIRM);
        waitForState(2);
        assertEquals("ANN", view.playerName);
        assertEquals("Begginer", view.levelName);
        assertEquals(0, ((Sprite) Resources.userLevelIcon).getFrame());
        assertEquals("Learn", Resources.optionTexts[0]);
    }
}
