import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it shows the one GameView, whose own thread runs every screen.
 */
public final class Sextrainer extends MIDlet {

    private GameView view;

    public void startApp() {
        if (view == null) {
            view = new GameView(this);
        }
        Display.getDisplay(this).setCurrent(view);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Called when the game loop ends, and by the shop-link screen.
     */
    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
