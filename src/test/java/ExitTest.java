/*
 * Chooses the fourth main-menu item and waits up to five seconds for the game thread to end:
 * view.thread turns null and MicroEmulator no longer reports this MIDlet as current.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameDriver {

    @Test
    public void exitEndsTheLoopAndDestroysTheMIDlet() throws Exception {
        startGame();
        press(DOWN, 3);
        press(CONFIRM);
        long end = System.currentTimeMillis() + 5000;
        while (view.thread != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull(view.thread);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
