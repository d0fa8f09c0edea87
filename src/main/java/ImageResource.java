import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A picture from the JAR as a Sprite. Frame 0 shows the whole image as one frame. Any other frame
 * cuts the image into a row of square frames, each as wide as the image is high, and shows frame
 * number frame, counted from 1.
 */
public final class ImageResource extends Sprite {

    public ImageResource(String path, int frame) {
        this(load(path), frame);
    }

    private ImageResource(Image image, int frame) {
        super(image, frame == 0 ? image.getWidth() : image.getHeight(), image.getHeight());
        if (frame > 0) {
            setFrame(frame - 1);
        }
    }

    /**
     * A picture that can't be loaded throws an unchecked exception, so a caller that catches it
     * keeps its previous picture.
     */
    private static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            throw new IllegalArgumentException("No picture " + path);
        }
    }
}
