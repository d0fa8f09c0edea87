import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class ShopLinkTest extends GameDriver {

    private static final String URL = "http://wap.shop.example/";
    private static final StringBuffer messages = new StringBuffer();

    @Test
    public void theShopLinkIsHandedToThePhoneAndTheGameEnds() throws Exception {
        // MicroEmulator tells what a platformRequest asks for in a message.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.append(title).append(text);
            }
        });
        startGame();
        press(DOWN, 2);
        press(CONFIRM);
        waitForState(19);
        press(DOWN, 2);
        press(CONFIRM);
        // The MIDlet is destroyed within the frame, so its thread is left waiting on the
        // destroyed display rather than ending its loop.
        long end = System.currentTimeMillis() + 5000;
        while ((MIDletBridge.getCurrentMIDlet() == midlet || messages.indexOf(URL) < 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertTrue(GameView.exitRequested);
        assertTrue(messages.toString(), messages.indexOf(URL) >= 0);
    }
}
