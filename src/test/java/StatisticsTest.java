import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatisticsTest extends GameDriver {

    @Test
    public void rankingAndChartsShowTheSavedProgress() throws Exception {
        startGame();
        playAs(new String[] {
            "IGirl", "2040206100100000000000",
            "MMMMMMBoy", "4080412300100120080000"}, 1);
        press(DOWN);
        press(CONFIRM);
        waitForState(9);
        press(DOWN);
        press(CONFIRM);
        waitForState(14);

        // Ranking: the total of 300 comes before the total of 100, so the long name is first.
        press(CONFIRM);
        waitForState(17);
        assertTrue(drawnIn(0x10D0D2, 50, 101, 30, 14));
        assertFalse(drawnIn(0x10D0D2, 50, 126, 30, 14));
        press(CONFIRM);
        waitForState(14);

        // Line chart: a marker for each level total, a total of 0 at the foot.
        press(DOWN);
        press(CONFIRM);
        waitForState(15);
        waitUntilDrawn(5000);
        assertEquals(0xFFFFFF, pixel(124, 212));
        assertEquals(0xFFFFFF, pixel(164, 193));
        assertEquals(0xFFFFFF, pixel(204, 231));
        assertEquals(0xFFFFFF, pixel(244, 315));
        press(CONFIRM);
        waitForState(14);

        // Bar chart: scores 8, 4 and 12 of 16 grow bars of 100, 50 and 150 pixels.
        press(DOWN, 2);
        press(CONFIRM);
        waitForState(16);
        waitUntilDrawn(5000);
        assertBar(0xE04040, 140, 100);
        assertBar(0x40A040, 225, 50);
        assertBar(0x2080E0, 290, 150);
    }

    private static void assertBar(int colour, int x, int height) throws Exception {
        assertEquals(colour, pixel(x, 312 - height));
        assertFalse(colour == pixel(x, 308 - height));
    }
}
