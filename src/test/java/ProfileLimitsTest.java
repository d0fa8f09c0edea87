/*
 * Seeds the store with five name-and-record pairs, then drives the menus by key presses to test
 * profile limits: a first key sequence is refused as a taken name, a sixth profile is appended,
 * and a seventh is refused with confirm disabled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileLimitsTest extends GameDriver {

    @Test
    public void aTakenNameAndAFullListAddNothing() throws Exception {
        startGame();
        ProfileStore store = new ProfileStore();
        String[] names = {"BOBBoy", "ANNGirl", "EVAGirl", "TOMBoy", "JOEBoy"};
        // Each profile adds two entries, a name and then its record, so five profiles make ten
        // entries.
        for (int i = 0; i < names.length; i++) {
            store.add(names[i]);
            store.add("1000000000000000000000");
        }
        press(CONFIRM);
        waitForState(4);
        newProfile(new int[] {50, 50, 54, 54, 54, 50, 50});
        assertTrue(GameView.nameTaken);
        // Still ten entries, so the refused name stored nothing.
        assertEquals(10, new ProfileStore().readAll().length);
        press(CONFIRM);
        waitForState(4);

        // The sixth profile still fits.
        newProfile(new int[] {53, 53, 53, 54, 54, 54});
        assertFalse(GameView.enteringName);
        press(CONFIRM);
        waitForState(4);
        // Index 10 is the sixth profile's name, right after the five seeded pairs.
        assertEquals("LOBoy", new ProfileStore().readAll()[10]);

        // A seventh does not: the list-full text shows, and confirm goes back.
        press(DOWN);
        press(CONFIRM);
        waitForState(6);
        assertFalse(Resources.confirmEnabled);
        press(CONFIRM);
        waitForState(4);
        // Twelve entries: six profiles of two each, since the refused seventh added none.
        assertEquals(12, new ProfileStore().readAll().length);
        // The message panel, drawn on every frame of the full list, leaves with it.
        press(CONFIRM);
        waitForState(8);
        assertFalse(drawnIn(0x5A1A3A, 20, 130, 20, 20));
    }

    /**
     * Down and confirm open name entry, which the test awaits as state 6, then the key codes are
     * typed and confirmed; the caller waits for whatever state follows.
     */
    private static void newProfile(int[] keys) throws InterruptedException {
        press(DOWN);
        press(CONFIRM);
        waitForState(6);
        press(keys);
        press(CONFIRM);
    }
}
