/*
 * Plays a round as one seeded profile and scores three questions: one answered right, one wrong
 * and one left to time out. A right answer scores 5 plus the seconds left on the countdown,
 * allowing for one second lost before confirm; a wrong answer takes 5 off; a timeout counts as
 * wrong and leaves the score alone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuizTest extends GameDriver {

    @Test
    public void answersAreScoredAndTheTimerCountsAsWrong() throws Exception {
        startGame();
        playAs(new String[] {"BOBBoy", "1000000000000000000000"}, 0);
        startRound(0);
        assertEquals(1, Resources.questionNumber);
        assertEquals(1, Resources.questionCategory);
        assertEquals(1, Resources.playerLevel);

        // The cursor stops at both ends.
        press(CONFIRM);
        waitForQuestion();
        assertTrue(view.questionLines[0].indexOf("Questions, question") > 0);
        // Characters 3 and 4 of the header hold the question number.
        int number = Integer.parseInt(view.questionLines[0].substring(3, 5));
        assertTrue(number >= 1 && number <= 5);
        press(UP);
        assertEquals(0, GameView.selectedItem);
        // Three presses down from 0 stop at 2, the last answer.
        press(DOWN, 3);
        assertEquals(2, GameView.selectedItem);
        // From 2, pressing up 3 - rightAnswer times lands on rightAnswer - 1; for example, a
        // rightAnswer of 2 takes one press and ends on 1.
        press(UP, 3 - view.rightAnswer);
        int left = view.countdown;
        press(CONFIRM);
        waitForState(12);
        assertTrue(GameView.lastAnswerCorrect);
        int score = Resources.totalScore;
        // For example, with 7 seconds left the score must be 11 or 12.
        assertTrue(score >= 5 + left - 1 && score <= 5 + left);
        assertEquals(1, Resources.categoryScore1);
        press(CONFIRM);
        waitForState(13);
        press(CONFIRM);
        waitForState(10);

        // A wrong answer costs 5.
        assertEquals(2, Resources.questionCategory);
        answer(false);
        assertFalse(GameView.lastAnswerCorrect);
        assertEquals(score - 5, Resources.totalScore);
        press(CONFIRM);
        waitForState(10);

        // The countdown runs out: wrong, and the score stays.
        press(CONFIRM);
        waitForQuestion();
        // With no key pressed, this state comes only once the countdown runs out.
        waitForState(12);
        assertFalse(GameView.lastAnswerCorrect);
        assertEquals(score - 5, Resources.totalScore);
        assertEquals(1, Resources.rightAnswers);
    }
}
