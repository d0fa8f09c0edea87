import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator headless and drives it the way a player does: keys go
 * to GameView.keyPressed, and each step waits for the game thread to act on them.
 */
public abstract class GameDriver {

    public static final int CONFIRM = -7;
    public static final int BACK = -6;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;

    protected static Sextrainer midlet;
    protected static GameView view;

    /** Starts the MIDlet as the phone does and returns once its GameView is shown. */
    protected static void launch() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "352", "416", "Sextrainer"});
        midlet = (Sextrainer) MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 15000;
        while (Display.getDisplay(midlet).getCurrent() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        view = (GameView) Display.getDisplay(midlet).getCurrent();
    }

    /** Starts the game and waits past the splashes for the main menu. */
    protected static void startGame() throws Exception {
        launch();
        waitForState(1);
    }

    /**
     * Presses a key and waits until the game thread has taken it. The key goes in while that
     * thread sleeps between frames: a frame ends by overwriting the key code, and a key written
     * in the middle of that would be lost.
     */
    protected static void press(int code) throws InterruptedException {
        waitBetweenFrames();
        view.keyPressed(code);
        long end = System.currentTimeMillis() + 5000;
        while (GameView.keyCode == code && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(150);
    }

    private static void waitBetweenFrames() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // Asleep in Thread.sleep, called straight from the frame loop in GameView.run.
            StackTraceElement[] stack = view.thread.getStackTrace();
            int caller = 0;
            while (caller < stack.length && stack[caller].getClassName().equals("java.lang.Thread")) {
                caller++;
            }
            if (caller > 0 && caller < stack.length && stack[caller].getClassName().equals("GameView")
                    && stack[caller].getMethodName().equals("run")) {
                return;
            }
            Thread.sleep(2);
        }
    }

    protected static void press(int code, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(code);
        }
    }

    /** Presses each key once, in order: digits type a name by multi-tap. */
    protected static void press(int[] codes) throws InterruptedException {
        for (int i = 0; i < codes.length; i++) {
            press(codes[i]);
        }
    }

    /** Holds a key down as MicroEmulator's keypad does, for screens that read getKeyStates. */
    protected static void hold(int code, long millis) throws InterruptedException {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
        Thread.sleep(millis);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(code);
        Thread.sleep(250);
    }

    /**
     * Stores the profiles, each a name record then its progress record, and chooses the one at
     * row as a player does, through its difficulty texts to the player menu.
     */
    protected static void playAs(String[] records, int row) throws Exception {
        ProfileStore store = new ProfileStore();
        for (int i = 0; i < records.length; i++) {
            store.add(records[i]);
        }
        press(CONFIRM);
        waitForState(4);
        press(CONFIRM);
        waitForState(8);
        choose(row);
    }

    /** On the profile list: chooses the profile at row and goes on to the player menu. */
    protected static void choose(int row) throws Exception {
        press(DOWN, row);
        press(CONFIRM);
        waitForState(5);
        while (view.screenState == 5) {
            press(CONFIRM);
        }
        waitForState(2);
    }

    /** From the player menu: Test, then Play, up to the level choice. */
    protected static void openLevelChoice() throws Exception {
        press(DOWN);
        press(CONFIRM);
        waitForState(9);
        press(CONFIRM);
        waitForState(23);
    }

    /** From the player menu: the level at row of the level choice starts a round. */
    protected static void startRound(int row) throws Exception {
        openLevelChoice();
        press(DOWN, row);
        press(CONFIRM);
        waitForState(10);
    }

    /**
     * From the screen before a question: opens the question, moves the cursor to the right
     * answer or to a wrong one, confirms, and goes on to the points screen.
     */
    protected static void answer(boolean right) throws Exception {
        press(CONFIRM);
        waitForQuestion();
        int rightRow = view.rightAnswer - 1;
        press(DOWN, right ? rightRow : (rightRow + 1) % 3);
        press(CONFIRM);
        waitForState(12);
        press(CONFIRM);
        waitForState(13);
    }

    /** Waits until the question screen has picked its question. */
    protected static void waitForQuestion() throws Exception {
        reach(11);
        while (view.needsLoad) {
            Thread.sleep(10);
        }
    }

    /** Presses back until the game shows the given state. */
    protected static void backTo(int state) throws Exception {
        for (int i = 0; i < 10 && view.screenState != state; i++) {
            press(BACK);
        }
        waitForState(state);
    }

    /** The colour the game drew at a point of the screen, as 0xRRGGBB. */
    protected static int pixel(int x, int y) throws Exception {
        Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(view)).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether any point of the box was drawn in this colour. */
    protected static boolean drawnIn(int colour, int x, int y, int width, int height) throws Exception {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (pixel(i, j) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first entry of a text file of Restexto0, as the game reads it. */
    protected static String text(int file) throws IOException {
        return text(0, file);
    }

    /** The first entry of /Restexto<folder>/subtema<file>.txt, after its heading. */
    protected static String text(int folder, int file) throws IOException {
        InputStream in = GameDriver.class.getResourceAsStream("/Restexto" + folder + "/subtema" + file + ".txt");
        StringBuffer text = new StringBuffer();
        for (int c = in.read(); c != '%'; c = in.read()) {
            text.append((char) c);
            if (c == '@') {
                text.setLength(0);
            }
        }
        in.close();
        return text.toString();
    }

    /** Waits for the state, then for its first frame to be drawn. */
    protected static void waitForState(int state) throws InterruptedException {
        reach(state);
        waitUntilDrawn(1500);
    }

    /** Most screens clear needsRepaint once they are drawn; the charts once they are complete. */
    protected static void waitUntilDrawn(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (view.needsRepaint && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(150);
    }

    private static void reach(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (view.screenState != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (view.screenState != state) {
            throw new AssertionError("state " + view.screenState + " where " + state + " was awaited");
        }
    }
}
