public final class Resources {
    public static ImageResource screenBackground = new ImageResource("/352x416.png", 0);
    public static ImageResource coverArt = new ImageResource("/caratula_352.png", 0);
    public static ImageResource menuBackground = new ImageResource("/menu_fondo.png", 0);
    public static ImageResource menuButtonOn = new ImageResource("/Boton_menu_encendido.png", 0);
    public static ImageResource menuButtonOff = new ImageResource("/Boton_menu_apagado.png", 0);
    public static ImageResource leftButtonOff = new ImageResource("/Boton_izq_apagado.png", 0);
    public static ImageResource rightButtonOff = new ImageResource("/Boton_Der_apagado.png", 0);
    public static ImageResource selectorArrow = new ImageResource("/flecha_selector.png", 0);
    public static ImageResource trainerMenuImage = new ImageResource("/pamela_menu_general.png", 0);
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
    public static ImageResource image31 = new ImageResource("/imagen31.png", 0);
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
    public static String[] optionTexts = new String[5];
    public static String[] choiceTexts = new String[2];
    public static String[] questionTexts = new String[36];
    public static String[] topicTexts = new String[36];

    /**
     * Codes A to O together use each value from 15 to 29 exactly once, so no two of them are
     * equal.
     */
    public static byte byteCodeA = 20;
    public static byte byteCodeB = 21;
    public static byte byteCodeC = 26;
    public static byte byteCodeD = 25;
    public static byte byteCodeE = 24;
    public static byte byteCodeF = 22;
    public static byte byteCodeG = 23;
    public static byte byteCodeH = 27;

    public static byte byteCodeI = 28;
    public static byte byteCodeJ = 29;
    public static byte byteCodeK = 19;
    public static byte byteCodeL = 18;
    public static byte byteCodeM = 17;
    public static byte byteCodeN = 16;
    public static byte byteCodeO = 15;
    public static int zeroCounter = 0;
    public static int elevenCounter = 11;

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

    public static String spaceText = " ";
    public static String[] answerTexts = new String[100];
    /**
     * All three start at -1, a value no array index can take.
     */
    public static byte stateMinusA = -1;
    public static byte stateMinusB = -1;

    public static byte stateMinusC = -1;
    public static long timeoutTicks = 10L;
    public static byte stateSix = 6;

    /**
     * Starts holding one space, so its length is 1, not 0.
     */
    public static StringBuffer textBuffer = new StringBuffer(" ");
    public static int scoreA = 0;
    public static int scoreB = 0;
    public static int scoreC = 0;
    public static int countA = 0;
    public static int countB = 0;
    public static int countC = 0;
    public static int countD = 0;
    public static String currentText = "";
    public static int levelA = 1;
    public static int levelB = 1;
    public static int levelC = 1;
    public static int indexA = 0;
    public static int indexB = 0;
    /**
     * Six entries each, all -1 at the start; maxSix below holds the same count.
     */
    public static int[] slotsA = new int[]{-1, -1, -1, -1, -1, -1};

    public static int[] slotsB = new int[]{-1, -1, -1, -1, -1, -1};


    public static int[] slotsC = new int[]{-1, -1, -1, -1, -1, -1};
    public static int flagA = 0;
    public static int flagB = 0;
    public static int flagC = 0;
    public static int flagD = 0;
    public static boolean enabledFlag = true;
    public static int modeA = 2;
    public static int modeB = 2;
    public static int modeC = 2;
    public static int valueA = 0;
    public static int valueB = 0;
    public static int maxSix = 6;
    public static int maxTen = 10;
    public static int posA = 0;
    public static int posB = 0;
    public static int posC = 0;
    /**
     * Six labels each. The second scale doubles every step of the first, so 60 becomes 120 and the
     * top 100 becomes 200.
     */
    public static final String[] scaleValues20 = {"0", "20", "40", "60", "80", "100"};
    public static final String[] scaleValues40 = {"0", "40", "80", "120", "160", "200"};
    public static final String[] levelLabels = {"1", "2", "3", "4"};
    public static final String[] categoryLabels = {"Quest.", "Concep.", "Post."};

}
