import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * A LayerManager whose append first removes the layer when it is already there, as MIDP 2.0
 * says. MicroEmulator's own LayerManager adds it a second time, so the screens that append their
 * layers on every frame would pile them up, and one remove would no longer take a layer such as
 * the message panel off the screen.
 */
public final class MidpLayerManager extends LayerManager {

    public void append(Layer layer) {
        remove(layer);
        super.append(layer);
    }
}
