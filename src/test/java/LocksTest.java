/*
 * Checks the lesson list of topic 1 for a beginner and a professional: locked rows are drawn in
 * LOCKED and confirming one leaves the list in state 3, while open rows open the lesson.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocksTest extends GameDriver {

    private static final int LOCKED = 0xFF00A6;
    private static final int OPEN = 0x10D0D2;

    @Test
    public void lockedLessonsAreMarkedAndStayClosed() throws Exception {
        startGame();
        playAs(new String[] {
            "BEGGirl", "1000000000000000000000",
            "PROBoy", "3000000000000000000000"}, 0);
        PagesTest.openTopic(1);
        // Beginner: lessons 22 and 23 (rows 2 and 3) are locked, lesson 21 (row 1) is not.
        assertTrue(drawnIn(LOCKED, 30, 138, 80, 14));
        assertTrue(drawnIn(LOCKED, 30, 158, 80, 14));
        assertFalse(drawnIn(LOCKED, 30, 118, 80, 14));
        assertTrue(drawnIn(OPEN, 30, 118, 80, 14));
        // Row 3 is locked, so confirm stays on the list; row 1 then opens.
        press(DOWN, 3);
        press(CONFIRM);
        waitForState(3);
        press(UP, 2);
        press(CONFIRM);
        waitForState(5);
        assertEquals(3, view.panelMode);

        backTo(8);
        choose(1);
        PagesTest.openTopic(1);
        // Professional: lesson 23 is open, lesson 22 stays locked.
        assertTrue(drawnIn(LOCKED, 30, 138, 80, 14));
        assertFalse(drawnIn(LOCKED, 30, 158, 80, 14));
        press(DOWN, 2);
        press(CONFIRM);
        waitForState(3);
        press(DOWN);
        press(CONFIRM);
        waitForState(5);
        assertEquals("Topic 1, lesson 4", view.playerName);
    }
}
