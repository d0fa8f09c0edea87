import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator headless and drives it the way a player does: keys go
 * to GameView.keyPressed, and each step waits for the game thread to act on them.
 */
public abstract class GameDriver {

    public static final int CONFIRM = -7;
    public static final int BACK = -6;
    public static final int FIRE = -5;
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

    /** Presses a key and waits until the game thread has taken it. */
    protected static void press(int code) throws InterruptedException {
        view.keyPressed(code);
        long end = System.currentTimeMillis() + 5000;
        while (GameView.keyCode == code && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(150);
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

    /** The first entry of a text file of Restexto0, as the game reads it. */
    protected static String text(int file) throws java.io.IOException {
        java.io.InputStream in = GameDriver.class.getResourceAsStream("/Restexto0/subtema" + file + ".txt");
        StringBuffer text = new StringBuffer();
        for (int c = in.read(); c != '%'; c = in.read()) {
            text.append((char) c);
        }
        in.close();
        return text.toString();
    }

    protected static void waitForState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (view.screenState != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (view.screenState != state) {
            throw new AssertionError("state " + view.screenState + " where " + state + " was awaited");
        }
        // Most screens clear needsRepaint once they are drawn.
        end = System.currentTimeMillis() + 1500;
        while (view.needsRepaint && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(150);
    }
}
