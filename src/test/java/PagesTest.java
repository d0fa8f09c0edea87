/*
 * Turns lesson pages as the professional: lesson 0 of topic 0 with eight, lesson 42 of topic 3
 * with four and a picture each, and topic 2's single lesson opened straight from the topic list;
 * back returns to the list with the row kept. openTopic and openLesson serve other tests too.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PagesTest extends GameDriver {

    /**
     * Name and progress record pairs for three profiles; tests pick them by row.
     */
    static final String[] PROFILES = {
        "PROBoy", "3000000000000000000000",
        "AMAGirl", "2000000000000000000000",
        "BEGGirl", "1000000000000000000000"};

    @Test
    public void lessonsTurnTheirPages() throws Exception {
        startGame();
        playAs(PROFILES, 0);
        openTopic(0);
        openLesson(0);
        assertEquals(8, GameView.lessonPages);
        assertEquals(1, GameView.lessonPage);
        // Page p shows entry 29 + p of folder 0: page 1 is file 30, page 8 file 37.
        assertEquals(text(0, 30), Resources.topicTexts[0]);
        press(RIGHT);
        assertEquals(text(0, 31), Resources.topicTexts[0]);
        // From page 2, LEFT goes to page 1 and then wraps to page 8.
        press(LEFT, 2);
        assertEquals(8, GameView.lessonPage);
        assertEquals(text(0, 37), Resources.topicTexts[0]);
        press(BACK);
        waitForState(3);
        assertEquals(0, GameView.selectedItem);
        press(BACK);
        waitForState(3);

        // Lesson 42, the third of topic 3, turns four pages, each with its picture.
        press(DOWN, 3);
        press(CONFIRM);
        waitForState(5);
        press(CONFIRM);
        waitForState(3);
        openLesson(2);
        assertEquals(4, GameView.lessonPages);
        assertEquals(text(3, 42), Resources.topicTexts[0]);
        int[] pictures = {42, 21, 22, 32};
        for (int page = 1; page <= 4; page++) {
            press(RIGHT);
            assertEquals(page, GameView.lessonPage);
            assertEquals(pictures[page - 1], view.imageId);
            // This lesson opens on file 42 and the first RIGHT reaches page 1, file 30.
            assertEquals(text(3, 29 + page), Resources.topicTexts[0]);
        }
        press(BACK);
        waitForState(3);
        assertEquals(2, GameView.selectedItem);
        press(BACK);
        waitForState(3);

        // Topic 2 opens its one lesson straight from the topic list, and back returns to it.
        press(UP);
        press(CONFIRM);
        waitForState(5);
        assertEquals(3, view.panelMode);
        assertEquals(39, view.imageId);
        assertEquals(text(2, 30), Resources.topicTexts[0]);
        press(BACK);
        waitForState(3);
        assertEquals(8, GameView.itemCount);
        assertEquals(2, GameView.selectedItem);
    }

    /** From the player menu: Learn, then the topic at row, through both trainer texts. */
    static void openTopic(int row) throws Exception {
        press(CONFIRM);
        waitForState(5);
        press(CONFIRM);
        waitForState(3);
        press(DOWN, row);
        press(CONFIRM);
        waitForState(5);
        press(CONFIRM);
        waitForState(3);
    }

    /**
     * On a lesson list: moves down row times and confirms, then waits for the lesson in state 5.
     */
    static void openLesson(int row) throws Exception {
        press(DOWN, row);
        press(CONFIRM);
        waitForState(5);
    }
}
