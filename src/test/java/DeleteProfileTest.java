/*
 * Stores three profiles, each a name record then a progress record, selects ANN, the second, on
 * the state-7 screen and confirms twice; its two records go and the other four stay in order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeleteProfileTest extends GameDriver {

    @Test
    public void theSecondConfirmRemovesTheProfileAndKeepsTheOthers() throws Exception {
        startGame();
        ProfileStore store = new ProfileStore();
        store.add("BOBBoy");
        store.add("1000000000000000000000");
        store.add("ANNGirl");
        store.add("2010203004005000000000");
        store.add("EVAGirl");
        store.add("1000000000000000000000");
        press(CONFIRM);
        waitForState(4);
        press(UP);
        press(CONFIRM);
        waitForState(7);
        press(DOWN);
        press(CONFIRM);
        waitForState(7);
        // The first confirm only sets confirmPending and loads the chosen name; the records go
        // with the second.
        assertTrue(GameView.confirmPending);
        assertEquals("ANN", view.playerName);
        press(CONFIRM);
        waitForState(7);
        assertArrayEquals(new String[] {"BOBBoy", "1000000000000000000000", "EVAGirl", "1000000000000000000000"},
                new ProfileStore().readAll());
    }
}
