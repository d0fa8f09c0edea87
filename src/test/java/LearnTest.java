/*
 * Walks Learn as profile BOB: the trainer intro, the eight-topic list, topic 1's eighteen lessons
 * and lesson 2's scrolling text, then back step by step, each list keeping its selected row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LearnTest extends GameDriver {

    @Test
    public void topicsLeadToLessonsAndBackToThePlayerMenu() throws Exception {
        startGame();
        playAs(new String[] {"BOBBoy", "1000000000000000000000"}, 0);
        press(CONFIRM);
        waitForState(5);
        // Entry 26 is the number Resources gives learnIntroFile.
        assertEquals(text(26), Resources.topicTexts[0]);
        press(CONFIRM);
        waitForState(3);
        assertEquals(8, GameView.itemCount);
        assertEquals("Topic 0", Resources.listTexts[0]);
        // Two columns of four: RIGHT and LEFT cross, UP and DOWN wrap over the whole list.
        press(RIGHT);
        assertEquals(4, GameView.selectedItem);
        press(DOWN, 3);
        assertEquals(7, GameView.selectedItem);
        press(DOWN);
        assertEquals(0, GameView.selectedItem);
        press(UP);
        assertEquals(7, GameView.selectedItem);
        press(LEFT);
        assertEquals(3, GameView.selectedItem);
        // Up twice from row 3 selects topic 1.
        press(UP, 2);
        press(CONFIRM);
        waitForState(5);
        assertEquals(text(25), Resources.topicTexts[0]);
        press(CONFIRM);
        waitForState(3);
        assertEquals(18, GameView.itemCount);
        assertEquals("Lesson 1", Resources.listTexts[0]);
        press(DOWN);
        press(CONFIRM);
        waitForState(5);
        // Here playerName holds the lesson title; going back restores BOB.
        assertEquals(3, view.panelMode);
        assertEquals("Topic 1, lesson 2", view.playerName);
        assertEquals(text(1, 21), Resources.topicTexts[0]);
        // This screen reads getKeyStates, so a held key scrolls on every frame: half a second
        // moves more than one line, and a longer hold up returns to the top.
        hold(DOWN, 500);
        assertTrue(GameView.scrollOffset > 1);
        hold(UP, 1500);
        assertEquals(0, GameView.scrollOffset);

        // Back keeps row 1 on the lesson list, then on the topic list, then reaches the player
        // menu.
        press(BACK);
        waitForState(3);
        assertEquals(1, GameView.selectedItem);
        assertEquals(18, GameView.itemCount);
        press(BACK);
        waitForState(3);
        assertEquals(8, GameView.itemCount);
        assertEquals(1, GameView.selectedItem);
        press(BACK);
        waitForState(2);
        assertEquals("BOB", view.playerName);
    }
}
