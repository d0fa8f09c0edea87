/*
 * Lesson 0 of topic 0 has six pages for the second profile and four for the third; LEFT on page 1
 * wraps to page 6.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageCountTest extends GameDriver {

    @Test
    public void lesson10HasFewerPagesBelowProfessional() throws Exception {
        startGame();
        playAs(PagesTest.PROFILES, 1);
        PagesTest.openTopic(0);
        PagesTest.openLesson(0);
        assertEquals(6, GameView.lessonPages);
        press(LEFT);
        assertEquals(6, GameView.lessonPage);
        backTo(8);
        choose(2);
        PagesTest.openTopic(0);
        PagesTest.openLesson(0);
        assertEquals(4, GameView.lessonPages);
    }
}
