/**
 * Holds the game's shared state in static fields, read and written from anywhere without an
 * instance. The images are loaded from the JAR when the class is first initialized, so one picture
 * that fails to load makes that initialization fail. The rest are text arrays filled later, the
 * number of the text file each screen reads, the multi-tap name-entry state, the profile's
 * progress and used questions, and the values the statistics charts draw from. The tests read many
 * of these fields directly, such as optionTexts, topicTexts, listTexts, typedName and playerLevel.
 */
public final class Resources {
    /**
     * Frame 0 keeps a picture whole, as one frame; all of these but two use it.
     */
    public static ImageResource screenBackground = new ImageResource("/352x416.png", 0);
    public static ImageResource coverArt = new ImageResource("/caratula_352.png", 0);
    public static ImageResource menuBackground = new ImageResource("/menu_fondo.png", 0);
    public static ImageResource menuButtonOn = new ImageResource("/Boton_menu_encendido.png", 0);
    public static ImageResource menuButtonOff = new ImageResource("/Boton_menu_apagado.png", 0);
    public static ImageResource leftButtonOff = new ImageResource("/Boton_izq_apagado.png", 0);
    public static ImageResource rightButtonOff = new ImageResource("/Boton_Der_apagado.png", 0);
    public static ImageResource selectorArrow = new ImageResource("/flecha_selector.png", 0);
    public static ImageResource trainerMenuImage = new ImageResource("/pamela_menu_general.png", 0);
    /**
     * Frame 1 cuts the picture into squares as wide as it is high and shows the first, at index 0;
     * MIDP's Sprite needs the width to be a whole multiple of the height here.
     */
    public static ImageResource userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 1);
    public static ImageResource chartPanel = new ImageResource("/Rejilla.png", 0);
    public static ImageResource panel03 = new ImageResource("/panel_03_coord_10x37.png", 0);
    public static ImageResource scrollBar = new ImageResource("/barra-scroll.png", 0);
    public static ImageResource panel02 = new ImageResource("/panel_02_coord_10x207.png", 0);
    public static ImageResource panel01 = new ImageResource("/panel_01_coord_10x28.png", 0);
    public static ImageResource scrollSlider = new ImageResource("/scroll_slider.png", 0);
    public static ImageResource trainerStanding = new ImageResource("/pamela_a_pie.png", 0);
    public static ImageResource optionsArrow = new ImageResource("/flecha_selector_opciones.png", 0);
    public static ImageResource backgroundImages = new ImageResource("/imagenes_fondo_coord-63x28.png", 0);
    public static ImageResource lessonPicture = new ImageResource("/imagen31.png", 0);
    /**
     * Frame 2 shows the second square, index 1, so this picture must be at least twice as wide as
     * it is high.
     */
    public static ImageResource trainerIcon = new ImageResource("/pamela_icono.png", 2);
    public static ImageResource trainerOk = new ImageResource("/pamela_OK.png", 0);
    public static ImageResource trainerFail = new ImageResource("/pamela_fallo.png", 0);
    public static ImageResource markerPoint = new ImageResource("/punto_marcador_prueba.png", 0);
    public static ImageResource bar01 = new ImageResource("/Barra_01.png", 0);
    public static ImageResource bar02 = new ImageResource("/Barra_02.png", 0);
    public static ImageResource bar03 = new ImageResource("/Barra_03.png", 0);
    public static ImageResource arrowRight = new ImageResource("/flecha_Der.png", 0);
    public static ImageResource arrowLeft = new ImageResource("/flecha_Izq.png", 0);
    public static ImageResource messagePanel = new ImageResource("/panel_mensage.png", 0);
    /**
     * These arrays are only sized here; every element stays null until assigned, so reading one
     * early yields null.
     */
    public static String[] menuTexts = new String[10];
    /**
     * The tests find a screen's first text at index 0, About in one menu and ABOUT on its page,
     * and Level 1 at index 1 of the level choice.
     */
    public static String[] optionTexts = new String[5];
    public static String[] choiceTexts = new String[2];
    public static String[] labelTexts = new String[36];
    /**
     * topicTexts[0] holds the first entry of the text file a trainer screen or lesson page shows,
     * since the tests compare it with GameDriver.text.
     */
    public static String[] topicTexts = new String[36];

    /**
     * The text file of each screen. Together they use each value from 15 to 29 exactly once, so no
     * two of them are equal.
     */
    public static byte mainMenuFile = 20;
    public static byte playerMenuFile = 21;
    /**
     * The tests find entry 26 after Learn and entry 25 after a topic is chosen.
     */
    public static byte learnIntroFile = 26;
    public static byte topicIntroFile = 25;
    public static byte topicListFile = 24;
    public static byte profileMenuFile = 22;
    public static byte profileChoiceFile = 23;
    public static byte labelsFile = 27;

    public static byte testMenuFile = 28;
    public static byte statisticsMenuFile = 29;
    public static byte soundMenuFile = 19;
    public static byte infoMenuFile = 18;
    public static byte helpFile = 17;
    public static byte aboutFile = 16;
    public static byte levelChoiceFile = 15;
    public static int emptyRecordCount = 0;
    public static int entryRecordLimit = 11;

    /**
     * Row k lists what the key for digit k gives on repeated presses, letters first and the digit
     * last: key 2 pressed twice gives index 1, B. Row 6 has five entries because of the letter Ñ.
     */
    public static final char[][] keypadLetters = {
            {'0'},

            {'1'},

            {'A', 'B', 'C', '2'},

            {'D', 'E', 'F', '3'},

            {'G', 'H', 'I', '4'},

            {'J', 'K', 'L', '5'},

            {'M', 'N', 'O', '\u00d1', '6'},

            {'P', 'Q', 'R', 'S', '7'},

            {'T', 'U', 'V', '8'},

            {'W', 'X', 'Y', 'Z', '9'}
    };

    /**
     * Starts as one space, not empty; after typing, the tests find the name itself here, such as
     * BOB.
     */
    public static String typedName = " ";
    /**
     * A hundred slots; the longest list the tests open fills 18.
     */
    public static String[] listTexts = new String[100];
    /**
     * All three start at -1, a value no array index can take.
     */
    public static byte nameCursor = -1;
    public static byte lastKeyIndex = -1;

    public static byte letterIndex = -1;
    public static long lastKeyTime = 10L;
    public static byte maxNameLength = 6;

    /**
     * Starts holding one space, so its length is 1, not 0.
     */
    public static StringBuffer nameBuffer = new StringBuffer(" ");
    public static int categoryScore1 = 0;
    public static int categoryScore2 = 0;
    public static int categoryScore3 = 0;
    public static int levelTotal1 = 0;
    public static int levelTotal2 = 0;
    public static int levelTotal3 = 0;
    public static int levelTotal4 = 0;
    public static String progressRecord = "";
    /**
     * Unlike the counters around them, these three start at 1.
     */
    public static int questionCategory = 1;
    public static int questionNumber = 1;
    public static int playerLevel = 1;
    public static int totalScore = 0;
    public static int progressIndex = 0;
    /**
     * Six entries each, all -1 at the start.
     */
    public static int[] usedQuestions1 = new int[]{-1, -1, -1, -1, -1, -1};

    public static int[] usedQuestions2 = new int[]{-1, -1, -1, -1, -1, -1};


    public static int[] usedQuestions3 = new int[]{-1, -1, -1, -1, -1, -1};
    public static int usedCount2 = 0;
    public static int rightAnswers = 0;
    public static int usedCount1 = 0;
    public static int usedCount3 = 0;
    public static boolean confirmEnabled = true;
    public static int barDivisor3 = 2;
    public static int barDivisor1 = 2;
    public static int barDivisor2 = 2;
    public static int chartFrame = 0;
    public static int yLabelCount = 0;
    public static int xLabelEnd = 6;
    public static int pointEnd = 10;
    public static int barHeight1 = 0;
    public static int barHeight2 = 0;
    public static int barHeight3 = 0;
    /**
     * Six labels each. The second scale doubles every step of the first, so 60 becomes 120 and the
     * top 100 becomes 200.
     */
    public static final String[] scaleValues20 = {"0", "20", "40", "60", "80", "100"};
    public static final String[] scaleValues40 = {"0", "40", "80", "120", "160", "200"};
    /**
     * Four labels, one per levelTotal field.
     */
    public static final String[] levelLabels = {"1", "2", "3", "4"};
    /**
     * Three labels, one per categoryScore and barHeight field.
     */
    public static final String[] categoryLabels = {"Quest.", "Concep.", "Post."};

}
