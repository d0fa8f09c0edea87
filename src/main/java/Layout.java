/**
 * Holds integer settings as public static fields that are not final, so any code can reassign them
 * and every later reader sees the new value.
 */
public final class Layout {
    public static int pictureX = 70;
    public static int pictureY = 30;
    public static int rightArrowX = 310;
    public static int rightArrowY = 237;
    public static int leftArrowX = 300;
    public static int leftArrowY = 237;
    public static int pointX = 0;
    public static int pointY = 247;
    /**
     * The three bar X values rise 120, 205, 270, so their gaps are 85 then 65.
     */
    public static int bar1X = 120;
    public static int bar2X = 205;
    public static int bar3X = 270;
    public static int barTop = 158;
    public static int rowGap = 10;
    public static int frameDelay = 100;

}
