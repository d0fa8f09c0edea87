public final class Layout {
    /**
     * Public and not final, so any class can change these values while the program runs.
     */
    public static int menuLeft = 70;
    public static int menuTop = 30;
    public static int panelWidth = 310;
    public static int buttonY = 237;
    public static int panelHeight = 300;
    public static int buttonX = 237;
    public static int baseOffset = 0;
    public static int rowY = 247;
    public static int gapSmall = 120;
    public static int scrollX = 205;
    public static int footerY = 270;
    public static int iconSize = 158;
    public static int tinyGap = 10;
    public static int boxSize = 100;

}
