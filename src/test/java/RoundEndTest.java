import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RoundEndTest extends GameDriver {

    @Test
    public void aBonusRoundSavesItsLevelTotalOnce() throws Exception {
        startGame();
        playAs(new String[] {"BOBBoy", "1000000000000000000000"}, 0);
        startRound(0);
        playRound(9);
        assertTrue(view.roundOver);
        int total = Resources.totalScore;
        assertEquals("2030303" + three(total) + three(total) + "000000000", new ProfileStore().readAll()[1]);
        press(CONFIRM);
        waitForState(5);
        assertEquals(text(56), Resources.topicTexts[0]);
        assertEquals(52, GameView.difficulty);
        press(CONFIRM);
        waitForState(2);

        // Chosen again, the profile reads its saved record back.
        backTo(8);
        choose(0);
        assertEquals(2, Resources.playerLevel);
        assertEquals(total, Resources.levelTotal1);
        assertEquals(52, GameView.difficulty);

        // Eight right answers miss the bonus: nothing is saved and the level stays.
        startRound(1);
        playRound(8);
        assertFalse(view.bonusEarned);
        press(CONFIRM);
        waitForState(5);
        assertEquals(text(55), Resources.topicTexts[0]);
        assertEquals(52, GameView.difficulty);
        assertEquals("2030303" + three(total) + three(total) + "000000000", new ProfileStore().readAll()[1]);
    }

    /**
     * Plays the ten questions of a round with this many right answers first, and checks that no
     * question repeats: each header names its category and number.
     */
    private static void playRound(int right) throws Exception {
        Set<String> asked = new HashSet<String>();
        for (int question = 1; question <= 10; question++) {
            assertEquals(question, Resources.questionNumber);
            answer(question <= right);
            assertTrue(asked.add(view.questionLines[0]));
            if (question < 10) {
                press(CONFIRM);
                waitForState(10);
            }
        }
    }

    private static String three(int value) {
        return value < 100 ? "0" + value : String.valueOf(value);
    }
}
