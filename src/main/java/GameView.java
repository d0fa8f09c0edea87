/*
 * Runs a lesson-and-quiz trainer on one canvas. run loops over paintFrame, which picks a paint
 * method from screenState. Each paint method draws its screen and then reads one key through
 * handleKeys, handleTopicKeys, handleChoiceKeys or handleDigitKeys. Those handlers change
 * screenState, selectedItem and the other shared fields, and set needsRepaint so the next frame
 * redraws; keyPressed only stores the raw code, and each handler overwrites it once read. Screen
 * texts come from loadLines, which reads the file named by topicId and subtopic, so both must be
 * set before the call, and lastScreenState limits loading to once per visit. Profiles live in
 * profileStore as pairs of a name record and a 22-character progress record, which
 * paintProfileSelect parses into Resources, paintPoints rebuilds and saveProfile writes back in
 * place.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Extends GameCanvas for its off-screen buffer and key-state polling, and implements Runnable so
 * the constructor can start the frame loop on its own thread. Screen state lives in fields, many
 * of them static. The key handlers of one frame write those fields, and the paint method of the
 * next frame reads them.
 */
public final class GameView extends GameCanvas implements Runnable {

    /**
     * Graphics of the off-screen buffer, fetched once in the constructor. All drawing goes here,
     * and nothing reaches the display until flushGraphics at the end of paintFrame.
     */
    private Graphics graphics;
    /**
     * The frame-loop thread, started in the constructor; run sets it to null after exitMIDlet.
     */
    public Thread thread;

    public ProfileStore profileStore;
    /**
     * Current screen; paintFrame picks the paint method from it. run replaces the initial 1 with
     * 24 (splash) before the first frame. Key handlers change it, and the switch in paintFrame
     * acts on the new value on the next frame.
     */
    public byte screenState = 1;
    /**
     * Screen whose texts were loaded last. Paint methods call loadLines only when this differs
     * from screenState, so each screen reads its file once per visit. Setting it to -1 forces a
     * reload on the same screen, as handleFire does when difficulty goes from 50 to 51.
     */
    public byte lastScreenState = -1;
    /**
     * Mode of the topic list screen (state 3). 1 is the first list, read from topicListFile. 2 is
     * the list of lessons of the entry kept in savedItem. handleTopicKeys and handleTopicFire
     * branch on it as well.
     */
    public int menuMode = 1;
    /**
     * Content of the panel screen (state 5). paintPanel reads it, and so do the back and confirm
     * branches for state 5 in handleKeys and handleFire.
     */
    public int panelMode = 1;
    /**
     * Two-step delete on the delete screen (state 7). The first confirm stores the row in
     * deleteRow and sets this flag; the second confirm removes the profile; back clears the flag.
     * While it is set, paintProfileSelect shows the question in place of the list.
     */
    public static boolean confirmPending = false;
    /**
     * Set by handleDigitKeys when a stored name ends with the typed text. paintProfileEntry then
     * shows the message panel in place of the name field. It is cleared when the profile menu is
     * left and when a new entry starts.
     */
    public static boolean nameTaken = false;
    /**
     * Dirty flag. Key handlers and screen changes set it. Most paint methods redraw only while it
     * is set and clear it afterwards, so an unchanged screen keeps its previous pixels in the
     * buffer. paintFrame also clears the screen and paints the background only while it is set.
     */
    public boolean needsRepaint = false;
    /**
     * Set by paintPoints after the tenth question of a round. handleFire reads and clears it on
     * the points screen, which then shows the level result in place of the next question.
     */
    public boolean roundOver = false;
    /**
     * Set when the round just finished had more than 8 right answers. It decides between the level
     * file and file 55 for the result panel, and whether difficulty may rise.
     */
    public boolean bonusEarned = false;

    /**
     * Name drawn in the top bar. Profile selection sets it from the stored name. loadLines also
     * writes the text found before the first '@' of a file into it.
     */
    public String playerName = "";
    /**
     * Copy of the name taken from the profile list. Going back from the first topic list restores
     * playerName from it, after loadLines may have replaced it.
     */
    public String selectedProfile = "";
    /**
     * Level title drawn in the top bar. paintProfileSelect sets it from the stored level, and the
     * result panel sets it from difficulty.
     */
    public String levelName = "";
    /**
     * Difficulty code from 49 to 54. It picks which lessons are locked (51 to 53) and the page
     * count of lesson 10. On panelMode 4 it is also the number of the text file shown.
     * paintProfileSelect derives it from the stored level.
     */
    public static int difficulty = 50;
    /**
     * Number of the text file shown on the level result panel (panelMode 5).
     */
    public static int resultFile = 56;
    /**
     * Set when paintPoints wrote a new progress record in this round; it is one of the two
     * conditions for raising difficulty.
     */
    public boolean savedRecord = false;
    /**
     * Sprites are split over five managers, so that each screen paints only the group it needs.
     * Screens append, remove and reposition sprites in these groups on each redraw, and a sprite
     * removed from a group stops painting with that group.
     */
    public LayerManager menuLayers = new MidpLayerManager();
    public LayerManager backgroundLayers = new MidpLayerManager();
    public LayerManager hudLayers = new MidpLayerManager();
    public LayerManager panelLayers = new MidpLayerManager();
    public LayerManager topLayers = new MidpLayerManager();
    /**
     * Top of the scroll slider beside the lesson text box. 237 is the top of its track, and
     * computeSliderY moves it down by at most 93 pixels.
     */
    public static int sliderY = 237;
    /**
     * Highlighted row on the current screen. handleFire ends by setting it to 0, while back
     * actions set it to the row the parent screen should highlight.
     */
    public static int selectedItem = 0;
    /**
     * First visible wrapped line in the lesson text box and on the help screen. handleFire resets
     * it to 0, so every screen it opens starts at the top.
     */
    public static int scrollOffset = 0;
    /**
     * Number of lines made by the latest wrapLines call. Callers read it right after wrapping,
     * before another wrap replaces it.
     */
    public static int lineCount;
    /**
     * Rows in the left column of the topic list: itemCount divided by two, rounded up.
     */
    public static int columnRows = 0;
    /**
     * Number of entries loadLines read from the latest file. Menus use it as their row count, so
     * it has to belong to the screen being drawn.
     */
    public static int itemCount = 0;
    /**
     * File number inside the folder chosen by topicId; loadLines reads "subtema" plus this number.
     * For lessons it is also the lesson number and, through imageId, the picture number.
     */
    public static int subtopic = Resources.labelsFile;
    /**
     * Folder number for loadLines. 0 holds the menu texts, 8 the question files, and other values
     * hold a topic's lessons.
     */
    public static int topicId = 0;
    /**
     * Row chosen in the first topic list. It becomes the folder and file number of the lesson
     * list, and it is the row restored on going back.
     */
    public static int savedItem;
    /**
     * Row picked for deletion by the first confirm; it is -2 until a row is picked.
     */
    public int deleteRow = -2;
    /**
     * Number of the right answer, 1 to 3, from the question header. -12 marks a question whose
     * time ran out.
     */
    public int rightAnswer = 0;
    /**
     * Picture number taken from the first two characters of the question header.
     */
    public int questionPicture = 0;
    /**
     * Picture number that loadPicture loads and placePicture positions.
     */
    public int imageId = 0;

    /**
     * Current page of a paged lesson. It is 0 or -1 when paintPanel's page switch should leave
     * subtopic unchanged.
     */
    public static int    lessonPage = 0;
    /**
     * Set when the store's first record is not a name. Names then sit at odd indexes, and the
     * lists, the name check and saveProfile walk the records from the end.
     */
    public static boolean listReversed = false;
    /**
     * Shows the page arrows and counter on the lesson screen, makes LEFT and RIGHT turn pages, and
     * makes paintPanel reload the texts on each redraw.
     */
    public static boolean arrowsVisible = false;
    /**
     * Number of pages of the current paged lesson; page turns wrap between 1 and this value.
     */
    public static int    lessonPages = 0;
    /**
     * Page count at which page turns also swap the lesson picture (lesson 42 has 4 pages).
     */
    public static int    picturePages = 4;
    /**
     * Last raw key code stored by keyPressed. Each handler overwrites it after reading, so one
     * press is not handled twice. The values written (-586, -587, -522, 548, -5281) are none of
     * the codes that isConfirmKey, isBackKey or the digit switch test for.
     */
    public static int    keyCode = 512;
    /**
     * Whether the last question was answered right. paintResult and paintPoints choose their texts
     * and numbers from it.
     */
    public static boolean lastAnswerCorrect = false;
    /**
     * Ends the loop in run, which then exits the MIDlet.
     */
    public static boolean exitRequested = false;
    /**
     * On the new-profile screen, true while the name is typed. It turns false once the name is
     * accepted and the suffix choice is shown.
     */
    public static boolean enteringName = true;
    /**
     * Phase flags of the chart animations. Once a phase flag is set, that phase keeps being drawn
     * on later frames while the next one grows.
     */
    public static boolean xLabelsShown = false;
    public static boolean yLabelsShown = false;
    /**
     * Set when a chart animation has finished. Together with clearing needsRepaint it holds the
     * last frame on screen.
     */
    public static boolean chartDone = false;

    /**
     * Number of the MIDI file that playSound plays: 1 when entering or returning to the main menu,
     * 2 when moving between answers, 3 for a right answer and 4 for a wrong one.
     */
    public int    soundId = 1;
    /**
     * Asks paintQuestion to pick and parse a new question on its next frame. paintQuestionIntro
     * sets it, and paintQuestion clears it after loading.
     */
    public boolean needsLoad = true;
    /**
     * When false, the topic list moves as one column: UP and DOWN wrap within the left column, and
     * RIGHT does nothing.
     */
    public static boolean gridMode = true;
    /**
     * The current question: the header line, then three answer lines.
     */
    public String[] questionLines = new String[4];
    /**
     * Question number parsed from each header during the search. Afterwards it holds the number of
     * the matching header, or of the last header checked.
     */
    public int questionId = 0;
    /**
     * Coordinates of the chart axis label being drawn.
     */
    public int scaleLabelY = 0;
    public int scaleLabelX = 0;

    /**
     * Sound switch from the sound menu. The key handlers check it before playSound, while
     * paintCover calls playSound without checking it.
     */
    public boolean soundOn = true;
    /**
     * Frame counter shared by the splash and cover timers and the question countdown. Each of them
     * resets it when its step completes.
     */
    public int    frameCounter = 0;
    /**
     * Steps left to answer. It drops by one every 10 frames of paintQuestion and is added to the
     * score of a right answer.
     */
    public int    countdown = 10;
    /**
     * The single sound player; playSound closes it before creating the next one.
     */
    public Player player;
    /**
     * The owning MIDlet, used to exit and to ask the platform to open a link.
     */
    public Sextrainer midlet;

    /**
     * Sets up the canvas and starts the frame thread. run begins at once, so the fields it uses
     * are assigned before thread.start.
     */
    public GameView(Sextrainer midlet) {
        // false keeps key events enabled, so keyPressed receives codes as well as the polled key
        // states.
        super(false);
        this.midlet  = midlet;
        setFullScreenMode(true);
        graphics = getGraphics();
        thread   = new Thread(this);
        thread.start();
    }

    /**
     * Paint loop on its own thread: one frame per pass, then a sleep of Layout.frameDelay ms. When
     * exitRequested is set the loop ends and the MIDlet exits.
     */
    public final void run() {
        // The app starts on the splash screen, at the first row, with no exit request, reading
        // from folder 0.
        screenState  = 24;
        selectedItem = 0;
        exitRequested      = false;
        topicId   = 0;
        // subtopic and topicId choose the file loadLines reads, so they are set first.
        // labelTexts holds the labels shared by every screen.
        subtopic      = Resources.labelsFile;
        Resources.labelTexts     = loadLines();
        // The menu background is added once. paintFrame repaints it under every screen except
        // splash and cover whenever needsRepaint is set.
        backgroundLayers.append(Resources.menuBackground);
        Resources.menuBackground.setPosition(0, 0);
        // Each pass draws and flushes one frame and handles at most one key press, which the paint
        // method reads.
        while (!exitRequested) {
            paintFrame();
            try {
                Thread.sleep(Layout.frameDelay);
            } catch (InterruptedException ex) {
            }
        }
        // exitMIDlet runs on this thread after the loop, also when the main menu or openShopLink
        // set exitRequested.
        midlet.exitMIDlet();
        thread = null;
    }

    /**
     * Draws one frame: an optional clear and background, then the paint method for screenState,
     * which also handles keys, then the flush.
     */
    private void paintFrame() {
        // Splash and cover fill the whole screen themselves, so they get no clear and no menu
        // background.
        if (needsRepaint
                && screenState != 24
                && screenState != 25) {
            graphics.setColor(0x2B3448);
            graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.fillRect(0, 0, getWidth(), getHeight());
            backgroundLayers.paint(graphics, 0, 0);
        }
        // The clip is reset to the full screen, so clipping left from earlier drawing does not cut
        // into this screen.
        graphics.setClip(0, 0, getWidth(), getHeight());
        // Button menus and option screens set subtopic here before their paint method, because
        // those methods call loadLines without choosing the file themselves.
        switch (screenState) {
            case 1:
                subtopic = Resources.mainMenuFile;
                paintButtonMenu();
                break;
            case 2:
                subtopic = Resources.playerMenuFile;
                paintButtonMenu();
                break;
            case 3:
                paintTopicSelect(menuMode);
                break;
            case 4:
                // A new ProfileStore is created on each frame of the profile menu. The entry,
                // select and delete screens reached from this menu use that object.
                profileStore = new ProfileStore();
                subtopic = Resources.profileMenuFile;
                paintButtonMenu();
                break;
            case 5:
                paintPanel(panelMode);
                break;
            case 6:
                paintProfileEntry();
                break;
            case 7:
                paintProfileSelect();
                break;
            case 8:
                paintProfileSelect();
                break;
            case 9:
                subtopic = Resources.testMenuFile;
                paintOptions();
                break;
            case 10:
                paintQuestionIntro();
                break;
            case 11:
                paintQuestion();
                break;
            case 12:
                paintResult();
                break;
            case 13:
                paintPoints();
                break;
            case 14:
                subtopic = Resources.statisticsMenuFile;
                paintButtonMenu();
                break;
            case 15:
                paintLineChart();
                break;
            case 16:
                paintBarChart();
                break;
            case 17:
                paintRanking();
                break;
            case 18:
                subtopic = Resources.soundMenuFile;
                paintOptions();
                break;
            case 19:
                subtopic = Resources.infoMenuFile;
                paintButtonMenu();
                break;
            case 20:
                subtopic = Resources.aboutFile;
                paintTextScreen();
                break;
            case 21:
                subtopic = Resources.helpFile;
                paintTextScreen();
                break;
            case 22:
                // The link screen draws nothing. It asks the platform to open a link and then sets
                // exitRequested.
                openShopLink();
                break;
            case 23:
                subtopic = Resources.levelChoiceFile;
                paintLevelChoice();
                break;
            case 24:
                paintSplash();
                break;
            case 25:
                paintCover();
                break;
        }
        // Shows the finished buffer on the display.
        flushGraphics();
    }

    /**
     * Shows screenBackground for 20 frames, then switches to the cover. Keys are polled so that
     * presses are consumed, but neither handleFire nor the back branch has a case for states 24
     * and 25, so only the timer leaves these screens.
     */
    private void paintSplash() {
        topLayers.append(Resources.screenBackground);
        Resources.screenBackground.setPosition(0, 0);
        topLayers.paint(graphics, 0, 0);
        graphics.setClip(0, 0, getWidth(), getHeight());
        frameCounter++;
        if (frameCounter == 20) {
            frameCounter = 0;
            screenState = 25;
        }
        handleKeys(0);
    }

    /**
     * Shows the cover art for 20 frames, then opens the main menu and plays sound 1.
     */
    private void paintCover() {
        // The splash picture is taken out, so only the cover paints from topLayers.
        topLayers.remove(Resources.screenBackground);
        topLayers.append(Resources.coverArt);
        Resources.coverArt.setPosition(0, 0);
        topLayers.paint(graphics, 0, 0);
        graphics.setClip(0, 0, getWidth(), getHeight());
        handleKeys(0);
        frameCounter++;
        if (frameCounter == 20) {
            frameCounter = 0;
            screenState = 1;
            playSound();
        }
        // coverArt is removed right after it is drawn, so topLayers no longer holds it when the
        // menu starts; its pixels stay in the buffer until the next clear.
        topLayers.remove(Resources.coverArt);
        topLayers.paint(graphics, 0, 0);
        // Makes paintFrame clear the screen and draw the background on the first menu frame.
        needsRepaint = true;
    }

    /**
     * Link screen (state 22): it ends the app after asking the platform to open an external page.
     */
    private void openShopLink() {
        try {
            midlet.platformRequest("http://wap.shop.example/");
            // If the request succeeds, the MIDlet exits here. If it throws
            // ConnectionNotFoundException, exitRequested still ends the loop, and run exits.
            midlet.exitMIDlet();
        } catch (ConnectionNotFoundException ex) {
        }
        exitRequested = true;
    }

    /**
     * Level choice screen (state 23). It lists four levels with their stored totals, stores the
     * highlighted one in playerLevel, and keeps the keys from reaching levels past the first one
     * without a total.
     */
    private void paintLevelChoice() {
        // Number of rows at the bottom that the keys cannot reach; 0 leaves all four levels open.
        int lockedRows = 0;
        int textY    = 130;
        String valueStr = "";
        // The trainer icon moves from topLayers to hudLayers here, so it paints together with the
        // header panel.
        topLayers.remove(Resources.trainerIcon);
        topLayers.append(Resources.userLevelIcon);
        Resources.userLevelIcon.setPosition(300, 8);
        topLayers.paint(graphics, 0, 0);
        hudLayers.append(Resources.trainerIcon);
        Resources.trainerIcon.setPosition(8, 5);
        Resources.trainerIcon.nextFrame();
        hudLayers.append(Resources.panel03);
        Resources.panel03.setPosition(10, 37);
        hudLayers.append(Resources.rightButtonOff);
        Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
        hudLayers.append(Resources.leftButtonOff);
        Resources.leftButtonOff.setPosition(8, getHeight() - 38);
        hudLayers.paint(graphics, 0, 0);
        // Folder 0 holds this screen's texts.
        topicId = 0;

        if (lastScreenState != screenState) {
            lastScreenState   = screenState;
            Resources.optionTexts = loadLines();
        }
        graphics.setColor(0xFFFF00);
        // optionTexts[0] is the title; rows 1 to 4 are levels; entries 5 and 6 are status texts.
        // Anchor 65 is BASELINE|HCENTER, and 68 is BASELINE|LEFT.
        graphics.drawString(Resources.optionTexts[0], 170, 63, 65);

        // The last two entries are status texts, so rows stop before them: with 7 entries, i runs
        // from 1 to 4.
        for (byte i = 1; i < itemCount - 2; i++) {
            // Row i is highlighted when selectedItem is i - 1, because key row 0 is level 1.
            if (selectedItem + 1 == i) {
                graphics.setColor(0xFFFFFF);
                graphics.drawString(Resources.optionTexts[i], 30, textY, 68);
                // The highlighted row becomes playerLevel, the level the next round's questions
                // come from.
                Resources.playerLevel = i;
                switch (i) {
                    case 1:
                        valueStr = String.valueOf(Resources.levelTotal1);
                        // The first level without a total shows optionTexts[5] and sets lockedRows,
                        // so that handleKeys(3 - lockedRows) stops at its row. For example,
                        // levelTotal1 > 0 with levelTotal2 == 0 gives lockedRows 2, so levels 1 and
                        // 2 can be chosen. Later levels without a total show optionTexts[6].
                        if (Resources.levelTotal1 == 0 && lockedRows == 0) {
                            lockedRows = 3;
                            valueStr  = Resources.optionTexts[5];
                        }
                        break;
                    case 2:
                        valueStr = String.valueOf(Resources.levelTotal2);
                        if (Resources.levelTotal2 == 0 && lockedRows == 0 && Resources.levelTotal1 > 0) {
                            lockedRows = 2;
                            valueStr  = Resources.optionTexts[5];
                        }
                        break;
                    case 3:
                        valueStr = String.valueOf(Resources.levelTotal3);
                        if (Resources.levelTotal3 == 0 && lockedRows == 0 && Resources.levelTotal2 > 0) {
                            lockedRows = 1;
                            valueStr  = Resources.optionTexts[5];
                        }
                        break;
                    case 4:
                        valueStr = String.valueOf(Resources.levelTotal4);
                        if (Resources.levelTotal4 == 0 && lockedRows == 0 && Resources.levelTotal3 > 0) {
                            lockedRows = 0;
                            valueStr  = Resources.optionTexts[5];
                        }
                        break;
                }
            } else {
                // On rows that are not highlighted, the level name is cyan, and the value of the
                // first level without a total is drawn in magenta.
                graphics.setColor(0x10D0D2);
                graphics.drawString(Resources.optionTexts[i], 30, textY, 68);
                switch (i) {
                    case 1:
                        valueStr = String.valueOf(Resources.levelTotal1);
                        if (Resources.levelTotal1 == 0 && lockedRows == 0) {
                            lockedRows = 3;
                            valueStr  = Resources.optionTexts[5];
                            graphics.setColor(0xFF00A6);
                        }
                        break;
                    case 2:
                        valueStr = String.valueOf(Resources.levelTotal2);
                        if (Resources.levelTotal2 == 0) {
                            if (lockedRows == 0 && Resources.levelTotal1 > 0) {
                                lockedRows = 2;
                                valueStr  = Resources.optionTexts[5];
                                graphics.setColor(0xFF00A6);
                            } else {
                                // Levels without a total that come after the first such level show
                                // optionTexts[6].
                                valueStr = Resources.optionTexts[6];
                            }
                        }
                        break;
                    case 3:
                        valueStr = String.valueOf(Resources.levelTotal3);
                        if (Resources.levelTotal3 == 0) {
                            if (lockedRows == 0 && Resources.levelTotal2 > 0) {
                                lockedRows = 1;
                                valueStr  = Resources.optionTexts[5];
                                graphics.setColor(0xFF00A6);
                            } else {
                                valueStr = Resources.optionTexts[6];
                            }
                        }
                        break;
                    case 4:
                        valueStr = String.valueOf(Resources.levelTotal4);
                        if (Resources.levelTotal4 == 0) {
                            if (lockedRows == 0 && Resources.levelTotal3 > 0) {
                                lockedRows = 0;
                                valueStr  = Resources.optionTexts[5];
                                graphics.setColor(0xFF00A6);
                            } else {
                                valueStr = Resources.optionTexts[6];
                            }
                        }
                        break;
                }
            }
            // The value column at x 150 shares the row's baseline; rows are 35 pixels apart,
            // starting at y 130.
            graphics.drawString(valueStr, 150, textY, 68);
            textY += 35;
        }

        graphics.setColor(0xFFFFFF);
        // Bottom labels: labelTexts[0] over the right button and labelTexts[1] over the left one,
        // each centred on its x.
        graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
        graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
        graphics.setColor(0xFF00A6);
        graphics.drawString(playerName, 80, 27, 68);
        handleKeys(3 - lockedRows);
    }

    /**
     * About screen (20) and help screen (21): a title and one body entry from the file, wrapped to
     * the screen.
     */
    private void paintTextScreen() {
        String[] menuTexts = new String[5];
        int textY      = 200;
        int lineY = 120;

        hudLayers.append(Resources.trainerIcon);
        Resources.trainerIcon.setPosition(8, 5);
        Resources.trainerIcon.nextFrame();
        hudLayers.append(Resources.panel03);
        Resources.panel03.setPosition(10, 37);
        hudLayers.remove(Resources.rightButtonOff);
        hudLayers.append(Resources.leftButtonOff);
        Resources.leftButtonOff.setPosition(8, getHeight() - 38);
        hudLayers.paint(graphics, 0, 0);

        if (lastScreenState != screenState) {
            lastScreenState   = screenState;
            // Entry 0 is the title and entry 1 the body; only the body is wrapped.
            Resources.optionTexts = loadLines();
        }
        graphics.setColor(0xFFFF00);
        graphics.drawString(Resources.optionTexts[0], 160, 70, 65);
        menuTexts[0] = Resources.optionTexts[1];

        String[] wrapped;
        // About wraps at 25 characters and centres every line; help wraps at 29 characters and
        // shows a window of 12 lines.
        if (screenState == 20) {
            wrapped = wrapLines(menuTexts, 25, 1);
            graphics.setColor(0xFFFF00);
            for (byte i = 0; i < lineCount; i++) {
                graphics.drawString(wrapped[i].trim(), getWidth() / 2, textY, 65);
                textY += 20;
            }
            itemCount--;
        } else {
            wrapped = wrapLines(menuTexts, 29, 1);
            graphics.setColor(0xFFFF00);
            // The window starts at scrollOffset. handleKeys moves it in state 21 and stops at
            // lineCount - 12, so the last line stays at the bottom of the window.
            for (int i = scrollOffset; i < 12 + scrollOffset; i++) {
                graphics.drawString(wrapped[i].trim(), 25, lineY, 68);
                lineY += 20;
            }
        }

        graphics.setColor(0xFFFFFF);
        graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
        // maxIndex 0: on these screens the arrows only scroll the help text.
        handleKeys(0);
    }

    /**
     * Draws a vertical button menu from optionTexts for the main, player, profile, statistics and
     * info menus. Keys are handled on every frame, and the drawing only when needsRepaint is set.
     */
    private void paintButtonMenu() {
        if (needsRepaint) {
            int itemY = 20;
            int labelY        = 45;
            topicId      = 0;

            if (lastScreenState != screenState) {
                lastScreenState   = screenState;
                Resources.optionTexts = loadLines();
            }

            Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setColor(0x871751);
            // Dark strip at the left edge, behind the trainer image.
            graphics.fillRect(0, 0, 75, 190);

            // The highlight sprites and the back button are taken out first; the loop and the
            // state check then add back what this menu needs.
            menuLayers.remove(Resources.selectorArrow);
            menuLayers.remove(Resources.leftButtonOff);
            menuLayers.remove(Resources.menuButtonOn);

            for (byte i = 0; i < itemCount; i++) {
                // The highlighted row gets the pressed button and the arrow. They are positioned
                // here and drawn with the other layers after the loop.
                if (i == selectedItem) {
                    menuLayers.append(Resources.menuButtonOn);
                    Resources.menuButtonOn.setPosition(195, itemY);
                    menuLayers.append(Resources.selectorArrow);
                    Resources.selectorArrow.setPosition(145, itemY - 10);
                } else {
                    // menuButtonOff is a single sprite. It is moved to each row that is not
                    // highlighted and painted at once, which leaves a copy in the buffer before it
                    // moves on.
                    menuLayers.append(Resources.menuButtonOff);
                    Resources.menuButtonOff.setPosition(195, itemY);
                    menuLayers.paint(graphics, 0, 0);
                    graphics.setClip(0, 0, getWidth(), getHeight());
                }
                // Buttons are 40 pixels apart from y 20; the labels use the same spacing from y
                // 45.
                itemY += 40;
            }

            // The main menu (state 1) has no back button and no back label.
            if (screenState != 1) {
                menuLayers.append(Resources.leftButtonOff);
                Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            }
            menuLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            menuLayers.append(Resources.trainerMenuImage);
            Resources.trainerMenuImage.setPosition(0, 0);
            menuLayers.paint(graphics, 0, 0);
            graphics.setClip(0, 0, getWidth(), getHeight());

            graphics.setFont(menuFont);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            if (screenState != 1) {
                graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            }

            for (byte i = 0; i < itemCount; i++) {
                graphics.setColor(i == selectedItem ? 0xFFFFFF : 0x10D0D2);
                graphics.drawString(Resources.optionTexts[i], 275, labelY, 65);
                labelY += 40;
            }
            needsRepaint = false;
        }
        // maxIndex is the last row, so UP from row 0 wraps to it and DOWN from it wraps to row 0.
        handleKeys(itemCount - 1);
    }

    /**
     * Lesson and message screen (state 5). panelMode picks the content: 1 and 2 show trainer
     * texts, 3 a lesson with its picture, 4 the difficulty text and 5 the level result. The panel
     * is redrawn only when needsRepaint is set, but the lesson text box scrolls every frame.
     */
    private void paintPanel(int mode) {
        if (needsRepaint) {
            Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            // The options arrow and the level icon are removed so that they do not paint over the
            // panel.
            panelLayers.remove(Resources.optionsArrow);
            topLayers.remove(Resources.userLevelIcon);
            // lessonPage is the page of a multi-page lesson; pages 1 to 8 read files 30 to 37.
            // Every mode except 3 replaces this subtopic below.
            switch (lessonPage) {
                case 1: subtopic = 30; break;
                case 2: subtopic = 31; break;
                case 3: subtopic = 32; break;
                case 4: subtopic = 33; break;
                case 5: subtopic = 34; break;
                case 6: subtopic = 35; break;
                case 7: subtopic = 36; break;
                case 8: subtopic = 37; break;
            }
            // The page arrows are shown in paged lessons and removed from the layers otherwise.
            if (arrowsVisible) {
                panelLayers.append(Resources.arrowLeft);
                panelLayers.append(Resources.arrowRight);
                Resources.arrowRight.setTransform(0);
                Resources.arrowLeft.setTransform(0);
                Resources.arrowRight.setPosition(Layout.rightArrowX, Layout.rightArrowY);
                Resources.arrowLeft.setPosition(Layout.leftArrowX, Layout.leftArrowY);
            } else {
                panelLayers.remove(Resources.arrowLeft);
                panelLayers.remove(Resources.arrowRight);
            }

            switch (mode) {
                case 1:
                    // Modes that show the standing trainer clear the top bar first, then hide the
                    // lesson picture and upper panel and put the trainer in their place.
                    clearTopBar();
                    panelLayers.append(Resources.leftButtonOff);
                    panelLayers.append(Resources.rightButtonOff);
                    Resources.lessonPicture.setVisible(false);
                    panelLayers.remove(Resources.lessonPicture);
                    panelLayers.remove(Resources.backgroundImages);
                    Resources.panel01.setVisible(false);
                    panelLayers.remove(Resources.panel01);
                    panelLayers.append(Resources.trainerStanding);
                    Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
                    Resources.trainerStanding.setVisible(true);
                    topicId        = 0;
                    // learnIntroFile is read from folder 0, because topicId is set to 0 with it.
                    subtopic   = Resources.learnIntroFile;
                    break;
                case 2:
                    clearTopBar();
                    panelLayers.append(Resources.leftButtonOff);
                    panelLayers.append(Resources.rightButtonOff);
                    Resources.lessonPicture.setVisible(false);
                    panelLayers.remove(Resources.lessonPicture);
                    panelLayers.remove(Resources.backgroundImages);
                    Resources.panel01.setVisible(false);
                    panelLayers.remove(Resources.panel01);
                    panelLayers.append(Resources.trainerStanding);
                    Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
                    Resources.trainerStanding.setVisible(true);
                    topicId        = 0;
                    subtopic   = Resources.topicIntroFile;
                    break;
                // The lesson mode has no right button. handleFire has no case for panelMode 3, so
                // only back leaves a lesson.
                case 3:
                    panelLayers.append(Resources.leftButtonOff);
                    panelLayers.remove(Resources.rightButtonOff);
                    panelLayers.append(Resources.lessonPicture);
                    Resources.lessonPicture.setPosition(Layout.pictureX, Layout.pictureY);
                    Resources.lessonPicture.setVisible(true);
                    panelLayers.append(Resources.backgroundImages);
                    Resources.backgroundImages.setPosition(120, 50);
                    Resources.trainerStanding.setVisible(false);
                    panelLayers.remove(Resources.trainerStanding);
                    panelLayers.append(Resources.panel01);
                    Resources.panel01.setPosition(10, 28);
                    Resources.panel01.setVisible(true);
                    break;
                case 4:
                    clearTopBar();
                    panelLayers.append(Resources.leftButtonOff);
                    panelLayers.append(Resources.rightButtonOff);
                    Resources.lessonPicture.setVisible(false);
                    panelLayers.remove(Resources.lessonPicture);
                    panelLayers.remove(Resources.backgroundImages);
                    Resources.panel01.setVisible(false);
                    panelLayers.remove(Resources.panel01);
                    panelLayers.append(Resources.trainerStanding);
                    Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
                    Resources.trainerStanding.setVisible(true);
                    topicId       = 0;
                    // The difficulty code doubles as the file number. A new profile starts at
                    // difficulty 50; the first confirm moves it to 51 and forces a reload, so a
                    // second text follows before the player menu.
                    subtopic  = difficulty;
                    break;
                case 5:
                    clearTopBar();
                    panelLayers.remove(Resources.leftButtonOff);
                    panelLayers.append(Resources.rightButtonOff);
                    Resources.lessonPicture.setVisible(false);
                    panelLayers.remove(Resources.lessonPicture);
                    panelLayers.remove(Resources.backgroundImages);
                    Resources.panel01.setVisible(false);
                    panelLayers.remove(Resources.panel01);
                    panelLayers.append(Resources.trainerStanding);
                    Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
                    Resources.trainerStanding.setVisible(true);
                    topicId       = 0;
                    subtopic  = resultFile;
                    // Difficulties 49 and 54 share the title Guru. 50 has no case, so levelName
                    // keeps its earlier value.
                    switch (difficulty) {
                        case 49: levelName = "Guru";         break;
                        case 51: levelName = "Begginer";     break;
                        case 52: levelName = "Amateur";      break;
                        case 53: levelName = "Profesional";  break;
                        case 54: levelName = "Guru";         break;
                    }
                    break;
            }
            // Texts reload when the screen is entered, and on each redraw while page arrows are
            // shown, so a page turn that changed subtopic reads the new page.
            if (lastScreenState != screenState || arrowsVisible) {
                lastScreenState   = screenState;
                // topicTexts feeds paintScroll, which wraps it into the text box on every frame.
                Resources.topicTexts = loadLines();
            }
            // The trainer icon goes into topLayers, so it can animate on every frame without the
            // panel being redrawn.
            topLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 177);
            panelLayers.append(Resources.panel02);
            Resources.panel02.setPosition(10, 207);
            panelLayers.append(Resources.scrollSlider);
            // The slider's y comes from the latest paintScroll call.
            Resources.scrollSlider.setPosition(330, sliderY);
            panelLayers.append(Resources.scrollBar);
            Resources.scrollBar.setPosition(326, 235);
            Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            panelLayers.paint(graphics, 0, 0);
            graphics.setFont(menuFont);

            // In a lesson, playerName may hold the text loadLines found before the first '@' of
            // the lesson file. Text shorter than 10 characters goes on one line; longer text is
            // wrapped at 17 characters, or at 24 in topic 7.
            if (mode == 3) {
                graphics.setColor(0xFFFF00);
                if (playerName.length() < 10) {
                    graphics.drawString(playerName, 180, 237, 65);
                } else if (topicId == 7) {
                    drawWrapped(playerName, 232, 180, 24, false);
                } else {
                    drawWrapped(playerName, 232, 180, 17, false);
                }
                graphics.setColor(0xFFFFFF);
                graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            } else if (mode == 5) {
                graphics.setColor(0xFFFFFF);
                graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            } else {
                graphics.setColor(0xFFFFFF);
                graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
                graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            }
            graphics.setColor(0xFF00A6);
            graphics.drawString(levelName, 8, 27, 68);
            if (arrowsVisible) {
                graphics.setColor(0x10D0D2);
                // Page counter drawn as page and count, for example "3:8".
                graphics.drawString(lessonPage + ":" + lessonPages, 314, 232, 65);
            }
            needsRepaint = false;
        }
        // These run on every frame: the trainer animation, one key check, and the text box, which
        // repaints itself so it scrolls without a full redraw.
        Resources.trainerIcon.nextFrame();
        topLayers.paint(graphics, 0, 0);
        handleKeys(0);
        paintScroll();
    }

    /**
     * Two-column list screen (state 3). Mode 1 lists the topics and mode 2 the lessons of one
     * topic; markLocked colours the locked lessons.
     */
    private void paintTopicSelect(int mode) {
        if (needsRepaint) {
            Font menuFont  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            int    itemY   = 15;
            // Marking state 3 as loaded here means other screens that compare lastScreenState
            // reload their texts after this one.
            lastScreenState = screenState;
            switch (mode) {
                case 1:
                    topicId         = 0;
                    subtopic    = Resources.topicListFile;
                    // Mode 1 reads the topic list from folder 0 and lays its rows out lower, 35
                    // pixels apart.
                    Resources.listTexts    = loadLines();
                    itemY        = 140;
                    Layout.rowGap = 35;
                    break;
                case 2:
                    // Mode 2 reads folder savedItem, file savedItem: the lessons of the topic
                    // chosen in mode 1. topicId takes the same value, so handleTopicFire can
                    // number the lessons.
                    topicId         = savedItem;
                    subtopic    = savedItem;
                    Resources.listTexts    = loadLines();
                    itemY        = 110;
                    Layout.rowGap = 20;
                    break;
            }
            handleTopicKeys(itemCount - 1);
            hudLayers.remove(Resources.arrowRight);
            hudLayers.remove(Resources.arrowLeft);
            topLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 5);
            Resources.trainerIcon.nextFrame();
            hudLayers.append(Resources.panel03);
            Resources.panel03.setPosition(10, 37);
            hudLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            hudLayers.append(Resources.leftButtonOff);
            Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            hudLayers.paint(graphics, 0, 0);
            graphics.setFont(menuFont);

            // Entries are laid out in two columns; the second starts at columnRows.
            columnRows         = itemCount % 2 == 0 ? itemCount / 2 : itemCount / 2 + 1;
            // Example: 7 entries give columnRows 4. Rows 0 to 3 go in the left column at x 30, and
            // rows 4 to 6 in the right column at x 200. By the time entry 4 is drawn, itemY has
            // advanced by columnRows rows, and offsetY equals that advance. So itemY - offsetY puts
            // entry 4 on the first row, and each right entry lowers offsetY by one row.
            int offsetY = columnRows * Layout.rowGap;
            for (byte i = 0; i < itemCount; i++) {
                if (i == selectedItem) {
                    if (i > columnRows - 1) {
                        graphics.setColor(0xFFFFFF);
                        graphics.drawString(Resources.listTexts[i], 200, itemY - offsetY, 68);
                        offsetY -= Layout.rowGap;
                    } else {
                        graphics.setColor(0xFFFFFF);
                        graphics.drawString(Resources.listTexts[i], 30, itemY, 68);
                        itemY += Layout.rowGap;
                    }
                } else if (i > columnRows - 1) {
                    graphics.setColor(0x10D0D2);
                    // markLocked may switch the colour to magenta for a locked entry. It returns
                    // the font unchanged, so only the colour differs.
                    menuFont = markLocked(menuFont, i);
                    graphics.setFont(menuFont);
                    graphics.drawString(Resources.listTexts[i], 200, itemY - offsetY, 68);
                    offsetY -= Layout.rowGap;
                } else {
                    graphics.setColor(0x10D0D2);
                    menuFont = markLocked(menuFont, i);
                    graphics.setFont(menuFont);
                    graphics.drawString(Resources.listTexts[i], 30, itemY, 68);
                    itemY += Layout.rowGap;
                }
            }
            // gridMode depends on the first right-column entry: text of two characters or fewer
            // turns column navigation off. With a single entry there is no right column, and
            // gridMode keeps its value.
            if (itemCount > 1) {
                gridMode = Resources.listTexts[columnRows].length() > 2;
            }
            graphics.setColor(0xFFFF00);
            // Hint text wrapped at 30 characters and centred on x 180.
            drawWrapped(Resources.labelTexts[2], 63, 180, 30, false);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            graphics.setColor(0xFF00A6);
            graphics.drawString(levelName, 80, 27, 68);
            needsRepaint = false;
        }
        // Animation and keys run on every frame, even when the list is not redrawn.
        Resources.trainerIcon.nextFrame();
        topLayers.paint(graphics, 0, 0);
        handleTopicKeys(itemCount - 1);
    }

    /**
     * Handles one key for most screens. Confirm goes to handleFire, back leads to the screen's
     * parent, the directions move selectedItem within 0 to maxIndex or scroll, and LEFT and RIGHT
     * turn lesson pages.
     */
    private void handleKeys(int maxIndex) {
        // The return value is unused; the call clears the latched key states, which pollScroll
        // also reads.
        getKeyStates();
        int gameAction = 0;
        try {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key.
            // gameAction then stays 0, and only the raw-code checks apply.
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        // FIRE is tested before the raw codes, so a press reported as FIRE confirms even where
        // isBackKey would accept it too: code -1 with FIRE matches isBackKey, but it reaches
        // handleFire.
        if (gameAction == Canvas.FIRE) {
            handleFire();
        } else if (isConfirmKey(keyCode, gameAction)) {
            handleFire();
        } else if (isBackKey(keyCode, gameAction)) {
            // Back: each screen below names its parent screen and the row to highlight there, and
            // the redraw flag makes the parent draw at once.
            needsRepaint = true;
            switch (screenState) {
                case 2:
                    selectedItem = 0;
                    // From the player menu, back goes to the profile choice screen.
                    screenState  = 8;
                    break;
                case 4:
                    if (soundOn) {
                        soundId = 1;
                        playSound();
                    }
                    selectedItem = 0;
                    // Leaving the profile menu for the main menu drops any message panel and
                    // clears nameTaken, so the next visit starts without the message.
                    topLayers.remove(Resources.messagePanel);
                    nameTaken   = false;
                    screenState = 1;
                    break;
                case 5:
                    switch (panelMode) {
                        case 1:
                            selectedItem = 0;
                            screenState  = 2;
                            break;
                        case 2:
                            selectedItem = savedItem;
                            menuMode     = 1;
                            screenState  = 3;
                            break;
                        case 3:
                            panelLayers.remove(Resources.lessonPicture);
                            scrollOffset = 0;
                            sliderY      = computeSliderY(lineCount, scrollOffset);
                            // Rebuilds the lesson's row from its number, the reverse of
                            // handleTopicFire: topicId 1 with subtopic 23 gives row 3.
                            selectedItem = subtopic - (topicId + 1) * 10;
                            // Paging replaced subtopic in the paged lessons, so their rows are set
                            // directly: lesson 10 is row 0 of topic 0, and lesson 42 is row 2 of
                            // topic 3.
                            if (arrowsVisible && topicId == 0) selectedItem = 0;
                            if (arrowsVisible && topicId == 3) selectedItem = 2;
                            // Topic 2 is opened straight from the first list, so going back
                            // returns to that list, on its own row, rather than to a topic's
                            // lesson list.
                            if (topicId != 2) {
                                subtopic = topicId;
                                menuMode = 2;
                            } else {
                                selectedItem = topicId;
                                menuMode = 1;
                            }
                            // The arrows are turned off so that LEFT and RIGHT no longer turn
                            // pages in the list.
                            arrowsVisible  = false;
                            screenState = 3;
                            break;
                        case 4:
                            selectedItem = 0;
                            screenState  = 8;
                            break;
                    }
                    break;
                case 7:
                    selectedItem   = 2;
                    confirmPending = false;
                    topLayers.remove(Resources.messagePanel);
                    screenState    = 4;
                    break;
                case 8:
                    selectedItem = 0;
                    topLayers.remove(Resources.messagePanel);
                    screenState  = 4;
                    break;
                case 9:
                    selectedItem = 1;
                    screenState  = 2;
                    break;
                case 10:
                    // Back from the question intro returns to the level choice.
                    screenState = 23;
                    break;
                case 14:
                    screenState = 9;
                    break;
                case 18:
                    selectedItem = 1;
                    if (soundOn) {
                        soundId = 1;
                        playSound();
                    }
                    screenState = 1;
                    break;
                case 19:
                    selectedItem = 2;
                    if (soundOn) {
                        soundId = 1;
                        playSound();
                    }
                    screenState = 1;
                    break;
                case 20:
                    selectedItem = 0;
                    screenState  = 19;
                    break;
                case 21:
                    selectedItem = 1;
                    screenState  = 19;
                    break;
                case 23:
                    selectedItem = 0;
                    screenState  = 9;
                    break;
            }
            // Marks the key as handled; the assignment at the end of the method then writes
            // another handled value.
            keyCode = -586;
        } else {
            switch (gameAction) {
                case Canvas.UP:
                    switch (screenState) {
                        // In a question, UP stops at the first answer instead of wrapping. It also
                        // stops the current sound and plays the move sound.
                        case 11:
                            if (soundOn) {
                                try { player.stop(); } catch (Exception ex) { }
                                soundId = 2;
                                playSound();
                            }
                            selectedItem--;
                            if (selectedItem == -1) selectedItem++;
                            break;
                        case 21:
                            // Help screen: UP scrolls up one line, stopping at 0.
                            if (scrollOffset > 0) scrollOffset--;
                            break;
                        default:
                            selectedItem--;
                            // On other screens the selection wraps: UP from row 0 goes to
                            // maxIndex.
                            if (selectedItem == -1) selectedItem = maxIndex;
                            break;
                    }
                    needsRepaint = true;
                    break;
                case Canvas.LEFT:
                    // While page arrows are shown, LEFT and RIGHT turn the lesson page, wrapping
                    // between 1 and lessonPages, and restart the text scroll at the top.
                    if (arrowsVisible) {
                        needsRepaint = true;
                        scrollOffset          = 0;
                        lessonPage--;
                        if (lessonPage <= 0) lessonPage = lessonPages;
                    }
                    if (arrowsVisible && lessonPages == picturePages && topicId != 0) {
                        panelLayers.remove(Resources.lessonPicture);
                        switch (lessonPage) {
                            case 1: subtopic = 42; imageId = 42; break;
                            case 2: subtopic = 21; imageId = 21; break;
                            case 3: subtopic = 22; imageId = 22; break;
                            case 4: subtopic = 32; imageId = 32; break;
                            // Pages without a picture case leave the method here without loading a
                            // picture, and keyCode is already marked as handled.
                            default: keyCode = -587; return;
                        }
                        // The picture is only loaded here; paintPanel shows it on the redraw that
                        // needsRepaint triggers.
                        loadPicture();
                    }
                    break;
                case Canvas.RIGHT:
                    if (arrowsVisible) {
                        needsRepaint = true;
                        scrollOffset          = 0;
                        lessonPage++;
                        if (lessonPage > lessonPages) lessonPage = 1;
                    }
                    if (arrowsVisible && lessonPages == picturePages && topicId != 0) {
                        panelLayers.remove(Resources.lessonPicture);
                        switch (lessonPage) {
                            case 1: subtopic = 42; imageId = 42; break;
                            case 2: subtopic = 21; imageId = 21; break;
                            case 3: subtopic = 22; imageId = 22; break;
                            case 4: subtopic = 32; imageId = 32; break;
                            default: keyCode = -587; return;
                        }
                        loadPicture();
                    }
                    break;
                case Canvas.DOWN:
                    switch (screenState) {
                        case 11:
                            if (soundOn) {
                                try { player.stop(); } catch (Exception ex) { }
                                soundId = 2;
                                playSound();
                            }
                            selectedItem++;
                            // DOWN in a question stops at the last answer (maxIndex 2).
                            if (selectedItem == maxIndex + 1) selectedItem--;
                            break;
                        case 21:
                            if (scrollOffset >= 0 && scrollOffset < lineCount - 12) scrollOffset++;
                            break;
                        default:
                            selectedItem++;
                            // On other screens DOWN from the last row wraps to row 0.
                            if (selectedItem == maxIndex + 1) selectedItem = 0;
                            break;
                    }
                    needsRepaint = true;
                    break;
            }
        }
        // Marks the key as handled for every path that reaches the end.
        keyCode = -587;
    }

    /**
     * Confirm action for each screen. It sets the next screenState and whatever that screen reads,
     * and it ends with selectedItem 0, so the next screen opens on its first row.
     */
    private void handleFire() {
        needsRepaint = true;
        // scrollOffset is reset, so text on the next screen starts at the top.
        scrollOffset = 0;
        switch (screenState) {
            case 1:
                if (soundOn) {
                    // Leaving the main menu stops the menu sound.
                    try { player.stop(); } catch (Exception ex) { }
                }
                switch (selectedItem) {
                    // Main menu rows: profiles (4), sound (18), info (19), exit.
                    case 0: screenState = 4;  break;
                    case 1: screenState = 18; break;
                    case 2: screenState = 19; break;
                    case 3: exitRequested = true; break;
                }
                break;
            case 2:
                switch (selectedItem) {
                    case 0:
                        // Player menu: row 0 opens the learn intro panel, row 1 the test menu.
                        panelMode   = 1;
                        screenState = 5;
                        break;
                    case 1:
                        screenState = 9;
                        break;
                }
                break;
            case 4:
                // Profile menu rows: 0 choose a profile (8), 1 create one (6), 2 delete one (7).
                topLayers.remove(Resources.messagePanel);
                switch (selectedItem) {
                    case 0:
                        confirmPending = false;
                        screenState  = 8;
                        break;
                    case 1:
                        nameTaken  = false;
                        enteringName = true;
                        // The name buffer is emptied. nameCursor -1 makes the first key press
                        // write at position 0.
                        Resources.typedName = "";
                        Resources.nameCursor = -1;
                        Resources.nameBuffer.setLength(0);
                        screenState  = 6;
                        break;
                    case 2:
                        confirmPending = false;
                        screenState  = 7;
                        break;
                }
                break;
            case 5:
                switch (panelMode) {
                    // The intro panels lead to the topic list: panelMode 1 to the first list (mode
                    // 1), panelMode 2 to the lessons of the saved topic (mode 2).
                    case 1: menuMode = 1; screenState = 3; break;
                    case 2: menuMode = 2; screenState = 3; break;
                    case 4:
                        // With difficulty 50, the panel is shown again from file 51 before the
                        // player menu; lastScreenState -1 forces that file to load on the same
                        // screen.
                        if (difficulty == 50) {
                            lastScreenState = -1;
                            difficulty        = 51;
                            screenState     = 5;
                        } else {
                            screenState = 2;
                        }
                        break;
                    case 5:
                        screenState = 2;
                        break;
                }
                break;
            case 7:
                topLayers.remove(Resources.messagePanel);
                // paintProfileSelect sets confirmEnabled only when a list is shown or a delete is
                // pending; otherwise confirm does nothing here.
                if (Resources.confirmEnabled) {
                    if (confirmPending) {
                        // A profile's name record and progress record are the pair at deleteRow
                        // * 2 and deleteRow * 2 + 1. progressIndex is then set to a value no record
                        // index equals, so saveProfile rewrites the remaining records without
                        // replacing any.
                        profileStore.removeAt(deleteRow * 2);
                        profileStore.removeAt(deleteRow * 2 + 1);
                        Resources.progressIndex    = -5521;
                        saveProfile();
                        confirmPending = false;
                    } else {
                        deleteRow   = selectedItem;
                        confirmPending = true;
                    }
                }
                break;
            case 8:
                topLayers.remove(Resources.messagePanel);
                // Choosing a profile shows the difficulty panel (panelMode 4) before the player
                // menu.
                if (Resources.confirmEnabled) {
                    panelMode  = 4;
                    screenState = 5;
                }
                break;
            case 9:
                switch (selectedItem) {
                    case 0:
                        // Test menu: row 0 opens the level choice, row 1 the statistics menu.
                        screenState = 23;
                        break;
                    case 1:
                        screenState = 14;
                        break;
                }
                break;
            case 10:
                // Confirming the intro starts the question screen.
                screenState = 11;
                break;
            case 11:
                // Answer rows 0 to 2 match rightAnswer 1 to 3.
                if (selectedItem + 1 == rightAnswer) {
                    Resources.rightAnswers++;
                    // A right answer adds the countdown left plus 5. Answered with 7 left,
                    // totalScore grows by 12. A wrong answer costs 5. rightAnswers counts right
                    // answers in the round.
                    Resources.totalScore += countdown;
                    Resources.totalScore += 5;
                    lastAnswerCorrect = true;
                    if (soundOn) {
                        try { player.stop(); } catch (Exception ex) { }
                        soundId = 3;
                        playSound();
                    }
                    // Counts one right answer for the question's category; the bar chart draws
                    // these counts.
                    switch (Resources.questionCategory) {
                        case 1: Resources.categoryScore1++; break;
                        case 2: Resources.categoryScore2++; break;
                        case 3: Resources.categoryScore3++; break;
                    }
                } else {
                    Resources.totalScore -= 5;
                    lastAnswerCorrect = false;
                    if (soundOn) {
                        try { player.stop(); } catch (Exception ex) { }
                        soundId = 4;
                        playSound();
                    }
                }
                // The right/wrong screen follows either branch.
                screenState = 12;
                break;
            case 12:
                topLayers.remove(Resources.optionsArrow);
                // questionCategory moves to the next category and is wrapped back to 1 in
                // paintQuestionIntro. questionNumber counts the questions of the round.
                Resources.questionCategory++;
                Resources.questionNumber++;
                screenState = 13;
                break;
            case 13:
                // roundOver is set once the tenth question is scored. Difficulty rises one step, up
                // to 54, only if that round earned the bonus and wrote a new record.
                if (roundOver) {
                    roundOver = false;
                    switch (difficulty) {
                        case 51: if (bonusEarned && savedRecord) difficulty++; break;
                        case 52: if (bonusEarned && savedRecord) difficulty++; break;
                        case 53: if (bonusEarned && savedRecord) difficulty++; break;
                    }
                    savedRecord = false;
                    // resultFile selects the text file for the level result screen (panelMode
                    // 5). 55 is used when the bonus was missed; paintPoints sets 56 to 59 per
                    // level.
                    if (!bonusEarned) resultFile = 55;
                    panelMode    = 5;
                    screenState  = 5;
                } else {
                    // If the round is not over, the next question's intro follows.
                    screenState = 10;
                }
                break;
            case 14:
                switch (selectedItem) {
                    case 0:
                        // Statistics rows: 0 ranking, 1 line chart, 2 bar chart.
                        screenState = 17;
                        break;
                    case 1:
                        // Chart animations restart from their first step. chartFrame counts frames
                        // since the chart was entered.
                        Resources.yLabelCount = 0;
                        Resources.xLabelEnd = 6;
                        Resources.pointEnd  = 10;
                        xLabelsShown      = false;
                        yLabelsShown    = false;
                        chartDone     = false;
                        Resources.chartFrame      = 0;
                        screenState = 15;
                        break;
                    case 2:
                        Resources.yLabelCount = 0;
                        Resources.xLabelEnd = 6;
                        xLabelsShown      = false;
                        yLabelsShown    = false;
                        chartDone     = false;
                        Resources.chartFrame      = 0;
                        Resources.barHeight1 = 0;
                        Resources.barHeight2 = 0;
                        Resources.barHeight3 = 0;
                        screenState = 16;
                        break;
                }
                break;
            case 15:
                // Leaving a chart removes its panel and sprites, so they do not paint on the
                // statistics menu.
                topLayers.remove(Resources.chartPanel);
                hudLayers.remove(Resources.markerPoint);
                screenState = 14;
                break;
            case 16:
                topLayers.remove(Resources.chartPanel);
                hudLayers.remove(Resources.bar01);
                hudLayers.remove(Resources.bar02);
                hudLayers.remove(Resources.bar03);
                screenState = 14;
                break;
            case 17:
                screenState = 14;
                break;
            case 18:
                switch (selectedItem) {
                    // Sound menu: row 0 turns sound on, row 1 off; sound 1 plays when it is on.
                    case 0: soundOn = true;  break;
                    case 1: soundOn = false; break;
                }
                if (soundOn) {
                    soundId = 1;
                    playSound();
                }
                screenState = 1;
                break;
            case 19:
                switch (selectedItem) {
                    // Info menu: about, help, link screen.
                    case 0: screenState = 20; break;
                    case 1: screenState = 21; break;
                    case 2: screenState = 22; break;
                }
                break;
            case 23:
                // A round starts at question 1 with the used-question counters at 0. The level is
                // already in playerLevel, set by paintLevelChoice.
                Resources.questionNumber = 1;
                Resources.usedCount1      = 0;
                Resources.usedCount2      = 0;
                Resources.usedCount3      = 0;
                screenState   = 10;
                break;
        }
        keyCode = -586;
        selectedItem = 0;
    }

    /**
     * Keys for the two-column topic list. Entries 0 to columnRows - 1 form the left column and the
     * rest the right one.
     */
    private void handleTopicKeys(int maxIndex) {
        // Same key decoding as handleKeys: latched states cleared, game action looked up, and an
        // invalid code leaves it at 0.
        getKeyStates();
        int gameAction = 0;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        if (gameAction == Canvas.FIRE) {
            handleTopicFire();
        } else if (isConfirmKey(keyCode, gameAction)) {
            handleTopicFire();
        } else if (isBackKey(keyCode, gameAction)) {
            needsRepaint = true;
            // Back highlights the row of the list just left: topicId is 0 in mode 1, and the topic
            // number in mode 2.
            selectedItem = topicId;
            scrollOffset = 0;
            switch (menuMode) {
                case 1:
                    // Mode 1 returns to the player menu and restores the profile name that
                    // loadLines may have replaced.
                    playerName  = selectedProfile;
                    panelMode   = 1;
                    screenState = 2;
                    break;
                case 2:
                    menuMode    = 1;
                    screenState = 3;
                    break;
            }
            keyCode = -586;
        } else {
            switch (gameAction) {
                case Canvas.UP:
                    needsRepaint = true;
                    selectedItem--;
                    if (!gridMode) {
                        // One-column mode: UP from row 0 wraps to the last left-column row.
                        if (selectedItem == -1) selectedItem = columnRows - 1;
                    } else if (selectedItem == -1) {
                        // Grid mode: UP from row 0 goes to the last entry, at the bottom of the
                        // right column.
                        selectedItem = maxIndex;
                    }
                    break;
                case Canvas.LEFT:
                    needsRepaint = true;
                    // LEFT moves from the right column to the same row on the left; in the left
                    // column it does nothing.
                    if (selectedItem > columnRows - 1) {
                        selectedItem = selectedItem - columnRows;
                    }
                    break;
                case Canvas.RIGHT:
                    needsRepaint = true;
                    // RIGHT moves only when the matching right-column entry exists. With columnRows
                    // 4 and maxIndex 6, entry 3 would map to 7, so it stays put.
                    if (selectedItem >= 0 && selectedItem < columnRows && selectedItem + columnRows <= maxIndex && gridMode) {
                        selectedItem = selectedItem + columnRows;
                    }
                    break;
                case Canvas.DOWN:
                    needsRepaint = true;
                    selectedItem++;
                    if (!gridMode) {
                        // One-column mode: DOWN from the last left-column row wraps to row 0.
                        if (selectedItem == columnRows) selectedItem = 0;
                    } else if (selectedItem == maxIndex + 1) {
                        selectedItem = 0;
                    }
                    break;
            }
        }
        // Marks the key as handled.
        keyCode = -522;
    }

    /**
     * Confirm in the topic list. It opens the chosen topic's intro, the lesson of a lesson-list
     * row, or the lesson of topic 2 directly.
     */
    private void handleTopicFire() {
        needsRepaint = true;
        switch (menuMode) {
            case 1:
                scrollOffset = 0;
                // savedItem keeps the topic row for the lesson list and for going back.
                savedItem    = selectedItem;
                if (selectedItem != 2) {
                    // Topics other than row 2 show their intro panel (panelMode 2) first.
                    panelMode = 2;
                } else {
                    panelLayers.remove(Resources.lessonPicture);
                    Resources.lessonPicture.setVisible(false);
                    arrowsVisible = false;
                    // lessonPage -1 keeps paintPanel's page switch from changing subtopic.
                    lessonPage  = -1;
                    topicId       = 2;
                    // Topic 2 opens lesson 30 of folder 2, with picture 39.
                    subtopic      = (topicId + 1) * 10;
                    scrollOffset  = 0;
                    imageId       = 39;
                    loadPicture();
                    placePicture();
                    panelMode = 3;
                }
                screenState  = 5;
                selectedItem = 0;
                break;
            case 2:
                // Lesson number from row and topic: topic 1, row 3 gives 23, and the picture has
                // the same number.
                subtopic     = selectedItem + (topicId + 1) * 10;
                scrollOffset = 0;
                imageId      = subtopic;
                loadPicture();
                placePicture();
                // Lessons 10 and 42 have pages. Lesson 10's page count follows difficulty: 4 at
                // 51, 6 at 52 and 8 otherwise.
                switch (imageId) {
                    case 10:
                        lessonPage  = 1;
                        arrowsVisible = true;
                        switch (difficulty) {
                            case 51:
                                lessonPages = 4;
                                break;
                            case 52:
                                lessonPages = 6;
                                break;
                            default:
                                lessonPages = 8;
                                break;
                        }
                        break;
                    case 42:
                        // Lesson 42 starts at page 0, so the first turn lands on page 4 (LEFT) or
                        // page 1 (RIGHT) and loads that page's picture.
                        lessonPage  = 0;
                        arrowsVisible = true;
                        lessonPages   = 4;
                        break;
                    default:
                        lessonPage  = 0;
                        arrowsVisible = false;
                        break;
                }
                // The picture is loaded before the lock check, and a locked lesson leaves the list
                // on screen.
                openUnlockedTopic();
                break;
        }
        keyCode = -586;
    }

    // Topics listed for the current difficulty stay closed; any other opens its lesson screen.
    private void openUnlockedTopic() {
        // Difficulties 49, 50 and 54 have no list, so every lesson opens. For example, at 52
        // lesson 33 returns here, while at 53 lesson 34 opens.
        switch (difficulty) {
            case 51:
                switch (subtopic) {
                    case 20: case 22: case 23: case 25: case 27: case 30:
                    case 32: case 33: case 34: case 35: case 36: case 37:
                    case 42: case 44: case 81: case 82: case 83:
                        return;
                }
                break;
            case 52:
                switch (subtopic) {
                    case 20: case 22: case 25: case 27: case 33: case 34:
                    case 35: case 37: case 42: case 82:
                        return;
                }
                break;
            case 53:
                switch (subtopic) {
                    case 22: case 33: case 35: case 37:
                        return;
                }
                break;
        }
        // State 5 with panelMode 3 is the lesson screen.
        selectedItem = 0;
        panelMode    = 3;
        screenState  = 5;
    }

    // Marks the entries that are still locked at the current difficulty.
    private Font markLocked(Font font, int index) {
        // Entry index i of topic t is lesson i + (t + 1) * 10, so these cases colour the same
        // lessons openUnlockedTopic refuses: at 51, topic 1 index 3 is lesson 23 and topic 7 index
        // 1 is lesson 81.
        switch (difficulty) {
            case 51:
                switch (topicId) {
                    case 1:
                        switch (index) {
                            case 0: case 2: case 3: case 5: case 7: case 10:
                            case 12: case 13: case 14: case 15: case 16: case 17:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                    case 3:
                        switch (index) {
                            case 2: case 4:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                    case 7:
                        switch (index) {
                            case 1: case 2: case 3:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                }
                break;
            case 52:
                switch (topicId) {
                    case 1:
                        switch (index) {
                            case 0: case 2: case 5: case 7:
                            case 13: case 14: case 15: case 17:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                    case 3:
                        switch (index) {
                            case 2:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                    case 7:
                        switch (index) {
                            case 2:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                }
                break;
            case 53:
                switch (topicId) {
                    case 1:
                        switch (index) {
                            case 2: case 13: case 15: case 17:
                                graphics.setColor(0xFF00A6);
                                break;
                        }
                        break;
                }
                break;
        }
        // Only the colour may change; the font passed in is returned.
        return font;
    }

    /**
     * New-profile screen, drawn every frame because the typed text changes. With enteringName set
     * it shows the name field with multi-tap entry. Otherwise it shows the two choices, one of
     * which is appended to the stored name.
     */
    private void paintProfileEntry() {
        Font menuFont  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int optionY = 292;
        int digitsY = 280;
        // The two choices are 25 pixels apart.
        Layout.rowGap  = 25;
        topicId  = 0;
        // profileChoiceFile gives choiceTexts, the two suffixes stored after a name;
        // paintProfileSelect splits names on the same texts.
        subtopic = Resources.profileChoiceFile;
        if (lastScreenState != screenState) {
            lastScreenState   = screenState;
            Resources.choiceTexts = loadLines();
        }
        clearTopBar();
        topLayers.remove(Resources.optionsArrow);
        panelLayers.remove(Resources.arrowRight);
        panelLayers.remove(Resources.arrowLeft);
        panelLayers.remove(Resources.scrollSlider);
        panelLayers.remove(Resources.scrollBar);
        panelLayers.remove(Resources.panel01);
        panelLayers.remove(Resources.backgroundImages);
        panelLayers.remove(Resources.lessonPicture);
        panelLayers.append(Resources.trainerStanding);
        Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
        Resources.trainerStanding.setVisible(true);
        panelLayers.append(Resources.trainerIcon);
        Resources.trainerIcon.setPosition(8, 177);
        panelLayers.append(Resources.panel02);
        Resources.panel02.setPosition(10, 207);
        panelLayers.append(Resources.rightButtonOff);
        Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
        panelLayers.append(Resources.leftButtonOff);
        Resources.leftButtonOff.setPosition(8, getHeight() - 38);
        if (!enteringName) topLayers.remove(Resources.optionsArrow);
        panelLayers.remove(Resources.optionsArrow);
        panelLayers.paint(graphics, 0, 0);
        graphics.setFont(menuFont);
        // readAll refreshes recordCount before the limit test below.
        profileStore.readAll();
        // Entry is allowed while the store holds no more than entryRecordLimit records and the
        // typed name is not taken. Otherwise the message panel explains which limit was hit.
        if (profileStore.recordCount <= Resources.entryRecordLimit && !nameTaken) {
            Resources.confirmEnabled = true;
            graphics.setColor(0xFFFF00);
            graphics.drawString(Resources.labelTexts[3], 98, 237, 68);
            if (!enteringName) {
                // The options arrow is painted directly, not through a layer, beside the selected
                // choice.
                for (byte i = 0; i < 2; i++) {
                    if (i == selectedItem) {
                        Resources.optionsArrow.setPosition(70, digitsY);
                        Resources.optionsArrow.paint(graphics);
                    }
                    digitsY += Layout.rowGap;
                }
                graphics.setColor(0x10D0D2);
                graphics.drawString(Resources.labelTexts[5], 98, 264, 68);
                for (byte i = 0; i < 2; i++) {
                    graphics.setColor(i == selectedItem ? 0xFFFFFF : 0x10D0D2);
                    graphics.drawString(Resources.choiceTexts[i], 95, optionY, 68);
                    optionY += Layout.rowGap;
                }
                // Two choices: rows 0 and 1.
                handleChoiceKeys(1);
            } else {
                // During name entry the arrow is parked and has been removed from both layer
                // groups, so it does not show.
                Resources.optionsArrow.setPosition(70, 135);
                graphics.setColor(0x10D0D2);
                graphics.drawString(Resources.labelTexts[4], 98, 264, 68);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(Resources.typedName, 98, 302, 68);
                graphics.setColor(0x000000);
                // Frame around the typed name.
                graphics.drawRoundRect(95, 280, 100, 23, 3, 3);
                // digitsAllowed false means letters only: key 0 deletes and key 1 does nothing.
                handleDigitKeys(keyCode, false);
            }
        } else {
            Resources.confirmEnabled = false;
            topLayers.remove(Resources.optionsArrow);
            topLayers.append(Resources.messagePanel);
            Resources.messagePanel.setPosition(5, 120);
            topLayers.paint(graphics, 0, 0);
            graphics.setColor(0xFFFF00);
            // A taken name has its own message; otherwise labelTexts[6] is shown for the record
            // limit.
            graphics.drawString(nameTaken ? "PROFILE ALREADY EXISTS" : Resources.labelTexts[6], 35, 175, 68);
            // Keys stay live, so back or confirm can leave the message.
            handleDigitKeys(keyCode, false);
        }
        graphics.setColor(0xFFFFFF);
        graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
        graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
    }

    /**
     * Lists the stored profiles for choosing (8) or deleting (7). The highlighted row's progress
     * record is parsed into Resources on each redraw, so moving the selection already switches the
     * active profile.
     */
    private void paintProfileSelect() {
        if (needsRepaint) {
            Font menuFont  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            int nameY    = 113;
            topicId  = 0;
            // records holds all stored strings in store order; recordCount is updated by the call.
            String[] records   = profileStore.readAll();
            subtopic  = Resources.profileChoiceFile;
            if (lastScreenState != screenState) {
                lastScreenState   = screenState;
                Resources.choiceTexts = loadLines();
            }
            topLayers.remove(Resources.userLevelIcon);
            topLayers.remove(Resources.messagePanel);
            hudLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 5);
            Resources.trainerIcon.nextFrame();
            hudLayers.append(Resources.panel03);
            Resources.panel03.setPosition(10, 37);
            hudLayers.append(Resources.rightButtonOff);
            // With no more than emptyRecordCount records there is nothing to choose: the right
            // button is hidden and a message is drawn below.
            if (profileStore.recordCount <= Resources.emptyRecordCount) {
                hudLayers.remove(Resources.rightButtonOff);
            }
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            hudLayers.append(Resources.leftButtonOff);
            Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            hudLayers.paint(graphics, 0, 0);
            graphics.setFont(menuFont);

            graphics.setColor(0xFFFFFF);
            if (profileStore.recordCount > Resources.emptyRecordCount) {
                graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            }
            graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);

            int displayIndex = 0;
            if (profileStore.recordCount > Resources.emptyRecordCount && !confirmPending) {
                // Records alternate name and progress; the store may hold them in either order.
                if (records[0].endsWith(Resources.choiceTexts[1])) {
                    listReversed = false;
                } else if (records[0].endsWith(Resources.choiceTexts[0])) {
                    listReversed = false;
                } else if (records[1].endsWith(Resources.choiceTexts[1]) || records[1].endsWith(Resources.choiceTexts[0])) {
                    listReversed = true;
                }
                if (!listReversed) {
                    // Forward order: the name is at i and its progress at i + 1; each pair is one
                    // row.
                    for (int i = 0; i < profileStore.recordCount; i += 2) {
                        if (displayIndex == selectedItem) {
                            graphics.setColor(0xFFFFFF);
                            // The name is the record without its suffix; the suffix is drawn on
                            // its own at x 160.
                            if (records[i].endsWith(Resources.choiceTexts[1])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length()), 30, nameY, 68);
                                playerName = records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length());
                                // The progress record follows its name at i + 1. progressIndex
                                // keeps that position so saveProfile replaces exactly this record.
                                Resources.progressIndex = i + 1;
                                Resources.progressRecord = records[Resources.progressIndex];
                                // Progress layout by character: 0 level; 1–2, 3–4 and 5–6 the
                                // three category scores; 7–9 the total; then four three-digit
                                // level totals. A new profile's "1000000000000000000000" reads as
                                // level 1 with every number 0.
                                Resources.playerLevel = Integer.parseInt(Resources.progressRecord.substring(0, 1));
                                Resources.categoryScore1 = Integer.parseInt(Resources.progressRecord.substring(1, 3));
                                Resources.categoryScore2 = Integer.parseInt(Resources.progressRecord.substring(3, 5));
                                Resources.categoryScore3 = Integer.parseInt(Resources.progressRecord.substring(5, 7));
                                Resources.totalScore = Integer.parseInt(Resources.progressRecord.substring(7, 10));
                                Resources.levelTotal1 = Integer.parseInt(Resources.progressRecord.substring(10, 13));
                                Resources.levelTotal2 = Integer.parseInt(Resources.progressRecord.substring(13, 16));
                                Resources.levelTotal3 = Integer.parseInt(Resources.progressRecord.substring(16, 19));
                                Resources.levelTotal4 = Integer.parseInt(Resources.progressRecord.substring(19, 22));
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[1].length(), records[i].length()), 160, nameY, 68);
                            } else if (records[i].endsWith(Resources.choiceTexts[0])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length()), 30, nameY, 68);
                                playerName = records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length());
                                Resources.progressIndex = i + 1;
                                Resources.progressRecord = records[Resources.progressIndex];
                                Resources.playerLevel = Integer.parseInt(Resources.progressRecord.substring(0, 1));
                                Resources.categoryScore1 = Integer.parseInt(Resources.progressRecord.substring(1, 3));
                                Resources.categoryScore2 = Integer.parseInt(Resources.progressRecord.substring(3, 5));
                                Resources.categoryScore3 = Integer.parseInt(Resources.progressRecord.substring(5, 7));
                                Resources.totalScore = Integer.parseInt(Resources.progressRecord.substring(7, 10));
                                Resources.levelTotal1 = Integer.parseInt(Resources.progressRecord.substring(10, 13));
                                Resources.levelTotal2 = Integer.parseInt(Resources.progressRecord.substring(13, 16));
                                Resources.levelTotal3 = Integer.parseInt(Resources.progressRecord.substring(16, 19));
                                Resources.levelTotal4 = Integer.parseInt(Resources.progressRecord.substring(19, 22));
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[0].length(), records[i].length()), 160, nameY, 68);
                            }
                        } else {
                            graphics.setColor(0x10D0D2);
                            if (records[i].endsWith(Resources.choiceTexts[1])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length()), 30, nameY, 68);
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[1].length(), records[i].length()), 160, nameY, 68);
                            } else if (records[i].endsWith(Resources.choiceTexts[0])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length()), 30, nameY, 68);
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[0].length(), records[i].length()), 160, nameY, 68);
                            }
                        }
                        nameY += 25;
                        displayIndex++;
                    }
                } else {
                    // Reverse order: walking from the last record, the name is at i and its
                    // progress at i - 1. With 4 records the names are 3 and 1, and the progress
                    // records 2 and 0.
                    for (int i = profileStore.recordCount - 1; i >= 0; i -= 2) {
                        if (displayIndex == selectedItem) {
                            graphics.setColor(0xFFFFFF);
                            if (records[i].endsWith(Resources.choiceTexts[1])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length()), 30, nameY, 68);
                                playerName = records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length());
                                // In this order the progress record is at i - 1, and saveProfile
                                // replaces that index.
                                Resources.progressIndex = i - 1;
                                Resources.progressRecord = records[Resources.progressIndex];
                                Resources.playerLevel = Integer.parseInt(Resources.progressRecord.substring(0, 1));
                                Resources.categoryScore1 = Integer.parseInt(Resources.progressRecord.substring(1, 3));
                                Resources.categoryScore2 = Integer.parseInt(Resources.progressRecord.substring(3, 5));
                                Resources.categoryScore3 = Integer.parseInt(Resources.progressRecord.substring(5, 7));
                                Resources.totalScore = Integer.parseInt(Resources.progressRecord.substring(7, 10));
                                Resources.levelTotal1 = Integer.parseInt(Resources.progressRecord.substring(10, 13));
                                Resources.levelTotal2 = Integer.parseInt(Resources.progressRecord.substring(13, 16));
                                Resources.levelTotal3 = Integer.parseInt(Resources.progressRecord.substring(16, 19));
                                Resources.levelTotal4 = Integer.parseInt(Resources.progressRecord.substring(19, 22));
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[1].length(), records[i].length()), 160, nameY, 68);
                            } else if (records[i].endsWith(Resources.choiceTexts[0])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length()), 30, nameY, 68);
                                playerName = records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length());
                                Resources.progressIndex = i - 1;
                                Resources.progressRecord = records[Resources.progressIndex];
                                Resources.playerLevel = Integer.parseInt(Resources.progressRecord.substring(0, 1));
                                Resources.categoryScore1 = Integer.parseInt(Resources.progressRecord.substring(1, 3));
                                Resources.categoryScore2 = Integer.parseInt(Resources.progressRecord.substring(3, 5));
                                Resources.categoryScore3 = Integer.parseInt(Resources.progressRecord.substring(5, 7));
                                Resources.totalScore = Integer.parseInt(Resources.progressRecord.substring(7, 10));
                                Resources.levelTotal1 = Integer.parseInt(Resources.progressRecord.substring(10, 13));
                                Resources.levelTotal2 = Integer.parseInt(Resources.progressRecord.substring(13, 16));
                                Resources.levelTotal3 = Integer.parseInt(Resources.progressRecord.substring(16, 19));
                                Resources.levelTotal4 = Integer.parseInt(Resources.progressRecord.substring(19, 22));
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[0].length(), records[i].length()), 160, nameY, 68);
                            }
                        } else {
                            graphics.setColor(0x10D0D2);
                            if (records[i].endsWith(Resources.choiceTexts[1])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[1].length()), 30, nameY, 68);
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[1].length(), records[i].length()), 160, nameY, 68);
                            } else if (records[i].endsWith(Resources.choiceTexts[0])) {
                                graphics.drawString(records[i].substring(0, records[i].length() - Resources.choiceTexts[0].length()), 30, nameY, 68);
                                graphics.drawString(records[i].substring(records[i].length() - Resources.choiceTexts[0].length(), records[i].length()), 160, nameY, 68);
                            }
                        }
                        nameY += 25;
                        displayIndex++;
                    }
                }
                // The highlighted profile's level sets the icon frame, difficulty and title. Level
                // 1 gives 50, which the difficulty panel turns into 51 on the first confirm.
                switch (Resources.playerLevel) {
                    case 1:
                        Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 1);
                        difficulty = 50;
                        topLayers.append(Resources.userLevelIcon);
                        Resources.userLevelIcon.setPosition(300, 8);
                        levelName = "Begginer";
                        break;
                    case 2:
                        Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 6);
                        difficulty = 52;
                        topLayers.append(Resources.userLevelIcon);
                        Resources.userLevelIcon.setPosition(300, 8);
                        levelName = "Amateur";
                        break;
                    case 3:
                        Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 3);
                        topLayers.append(Resources.userLevelIcon);
                        difficulty = 53;
                        Resources.userLevelIcon.setPosition(300, 8);
                        levelName = "Profesional";
                        break;
                    case 4:
                        // Level 4 with a stored level-4 total gets difficulty 54, otherwise 49;
                        // neither code has a locked list in openUnlockedTopic.
                        if (Resources.levelTotal4 > 0) {
                            Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 5);
                            difficulty = 54;
                        } else {
                            Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 4);
                            difficulty = 49;
                        }
                        levelName = "Guru";
                        topLayers.append(Resources.userLevelIcon);
                        Resources.userLevelIcon.setPosition(300, 8);
                        break;
                }
                topLayers.paint(graphics, 0, 0);
                graphics.setColor(0xFF00A6);
                // Kept so that going back from the topic list can restore the name.
                selectedProfile = playerName;
                graphics.drawString(playerName, 80, 27, 68);
                // Confirm is enabled while a list is shown.
                Resources.confirmEnabled = true;
            } else {
                topLayers.remove(Resources.userLevelIcon);
                topLayers.append(Resources.messagePanel);
                Resources.messagePanel.setPosition(5, 120);
                topLayers.paint(graphics, 0, 0);
                graphics.setColor(0xFFFF00);
                if (confirmPending) {
                    Resources.confirmEnabled = true;
                    // Delete question for the row marked by the first confirm; playerName is the
                    // name of the row highlighted then.
                    drawWrapped("Are you sure you want to delete " + playerName + " ?", 175, 35, 22, true);
                } else {
                    Resources.confirmEnabled = false;
                    graphics.drawString(Resources.labelTexts[7], 35, 175, 68);
                }
            }
            needsRepaint = false;
            graphics.setColor(0xFFFF00);
            // Title: labelTexts[9] on the delete screen, [8] on the choose screen.
            switch (screenState) {
                case 7: graphics.drawString(Resources.labelTexts[9], 170, 63, 65); break;
                case 8: graphics.drawString(Resources.labelTexts[8], 170, 63, 65); break;
            }
        }
        // One row per name/progress pair: 6 records give rows 0 to 2.
        handleKeys(profileStore.recordCount / 2 - 1);
    }

    /**
     * Option list with a side arrow, used for the test menu (9) and the sound menu (18).
     */
    private void paintOptions() {
        if (needsRepaint) {
            topicId           = 0;
            int textY1        = 275;
            int textY2        = 259;
            // rightAnswers restarts at 0 whenever these menus redraw, before a new round begins.
            Resources.rightAnswers            = 0;
            if (lastScreenState != screenState) {
                lastScreenState   = screenState;
                Resources.optionTexts = loadLines();
            }
            clearTopBar();
            Layout.rowGap = 25;
            panelLayers.remove(Resources.backgroundImages);
            panelLayers.remove(Resources.lessonPicture);
            panelLayers.remove(Resources.arrowRight);
            panelLayers.remove(Resources.arrowLeft);
            panelLayers.remove(Resources.panel01);
            panelLayers.remove(Resources.panel02);
            panelLayers.remove(Resources.scrollSlider);
            panelLayers.remove(Resources.scrollBar);
            panelLayers.append(Resources.optionsArrow);
            // The arrow sits 16 pixels above the text of the selected row: arrow rows start at 259
            // and text at 275, both 25 pixels apart.
            for (byte i = 0; i < itemCount; i++) {
                if (i == selectedItem) {
                    Resources.optionsArrow.setPosition(110, textY2);
                }
                textY2 += Layout.rowGap;
            }
            panelLayers.append(Resources.trainerStanding);
            Resources.trainerStanding.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
            Resources.trainerStanding.setVisible(true);
            panelLayers.append(Resources.panel02);
            Resources.panel02.setPosition(10, 207);
            panelLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 177);
            panelLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            panelLayers.append(Resources.leftButtonOff);
            Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            panelLayers.paint(graphics, 0, 0);
            // The test menu also shows the level icon and the profile name.
            if (screenState == 9) {
                topLayers.append(Resources.userLevelIcon);
                Resources.userLevelIcon.setPosition(300, 8);
                topLayers.paint(graphics, 0, 0);
            }
            for (byte i = 0; i < itemCount; i++) {
                graphics.setColor(i == selectedItem ? 0xFFFFFF : 0x10D0D2);
                graphics.drawString(Resources.optionTexts[i], 130, textY1, 68);
                textY1 += Layout.rowGap;
            }
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            if (screenState == 9) {
                graphics.setColor(0xFF00A6);
                graphics.drawString(playerName, 8, 27, 68);
            }
            needsRepaint = false;
        }
        handleKeys(itemCount - 1);
    }

    /**
     * Intro before each question (state 10). It shows level, question number and category, resets
     * the timer, and chooses the file paintQuestion reads.
     */
    private void paintQuestionIntro() {
        if (needsRepaint) {
            // State 10 is marked as loaded, so paintQuestion (state 11) finds a different value
            // and reloads the category file for each question.
            lastScreenState = screenState;
            Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(menuFont);
            frameCounter          = 0;
            // The countdown restarts at 10 steps, and needsLoad makes paintQuestion pick a fresh
            // question.
            countdown             = 10;
            needsLoad          = true;
            String[] statTexts = new String[5];
            statTexts[0] = Resources.labelTexts[10];
            topLayers.remove(Resources.userLevelIcon);
            topLayers.remove(Resources.trainerIcon);
            topLayers.paint(graphics, 0, 0);
            panelLayers.remove(Resources.scrollSlider);
            panelLayers.remove(Resources.scrollBar);
            panelLayers.remove(Resources.trainerStanding);
            panelLayers.remove(Resources.trainerMenuImage);
            panelLayers.remove(Resources.backgroundImages);
            panelLayers.remove(Resources.lessonPicture);
            panelLayers.remove(Resources.optionsArrow);
            Resources.panel01.setVisible(true);
            topLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 177);
            panelLayers.append(Resources.panel01);
            Resources.panel01.setPosition(10, 28);
            panelLayers.append(Resources.panel02);
            Resources.panel02.setPosition(10, 207);
            panelLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            panelLayers.append(Resources.leftButtonOff);
            Resources.leftButtonOff.setPosition(8, getHeight() - 38);
            panelLayers.paint(graphics, 0, 0);
            // Folder 8 holds the question files.
            topicId = 8;
            // questionCategory cycles through the question categories 1 to 3. subtopic then names
            // that category's file in folder 8, which paintQuestion loads.
            if (Resources.questionCategory > 3) Resources.questionCategory = 1;
            subtopic = Resources.questionCategory;
            // Icon frame from the highest level that has a total.
            if (Resources.levelTotal4 > 0) {
                Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 5);
            } else if (Resources.levelTotal3 > 0) {
                Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 4);
            } else if (Resources.levelTotal2 > 0) {
                Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 3);
            } else if (Resources.levelTotal1 > 0) {
                Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 6);
            } else {
                Resources.userLevelIcon = new ImageResource("/icono-nivel-usuario.png", 1);
            }
            topLayers.append(Resources.userLevelIcon);
            Resources.userLevelIcon.setPosition(300, 8);
            topLayers.paint(graphics, 0, 0);
            String levelStr = String.valueOf(Resources.playerLevel);
            graphics.setColor(0xFFFFFF);
            switch (Resources.questionCategory) {
                case 1: graphics.drawString(Resources.labelTexts[12], 175, 140, 68); break;
                case 2: graphics.drawString(Resources.labelTexts[13], 175, 140, 68); break;
                case 3: graphics.drawString(Resources.labelTexts[14], 175, 140, 68); break;
            }
            // At question 1 the scores restart from the stored progress record, so a round counts
            // from the saved values.
            if (Resources.questionNumber == 1) {
                Resources.categoryScore1 = Integer.parseInt(Resources.progressRecord.substring(1, 3));
                Resources.categoryScore2 = Integer.parseInt(Resources.progressRecord.substring(3, 5));
                Resources.categoryScore3 = Integer.parseInt(Resources.progressRecord.substring(5, 7));
                Resources.totalScore = Integer.parseInt(Resources.progressRecord.substring(7, 10));
            }
            String questionStr = String.valueOf(Resources.questionNumber);
            graphics.setColor(0xFFFF00);
            graphics.drawString(Resources.labelTexts[15], 30, 60, 68);
            graphics.setColor(0xFF00A6);
            graphics.drawString(Resources.labelTexts[16], 30, 100, 68);
            graphics.setColor(0x10D0D2);
            graphics.drawString(Resources.labelTexts[17], 30, 140, 68);
            graphics.setColor(0xFFFFFF);
            // Question number and level in the right column.
            graphics.drawString(questionStr, 175, 100, 68);
            graphics.drawString(levelStr, 175, 60, 68);
            graphics.setColor(0xFFFF00);
            drawWrapped(Resources.labelTexts[10], 290, 30, 25, true);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.drawString(Resources.labelTexts[1], 68, getHeight() - 16, 65);
            graphics.setColor(0xFF00A6);
            graphics.drawString(playerName, 8, 27, 68);
            needsRepaint = false;
        }
        Resources.trainerIcon.nextFrame();
        topLayers.paint(graphics, 0, 0);
        handleKeys(0);
    }

    /**
     * Question screen (state 11), drawn on every frame. It picks a question once, then draws the
     * text, answers, cursor and countdown, and handles keys.
     */
    private void paintQuestion() {
        Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String[] choices = new String[10];
        int questionY = 60;
        int questionX = 50;
        int answerX   = 25;
        int answerY   = 265;
        int cursorX   = 10;
        Layout.rowGap = 21;
        int multiLine = 0;
        topicId = 8;
        int cursorY   = 178;
        int lineGap   = 20;
        // The band 1 to 21 stays in use when playerLevel is outside 1 to 4.
        int min       = 1;
        int max       = 21;
        topLayers.remove(Resources.userLevelIcon);
        if (needsLoad) {
            // playerLevel selects a band of five question numbers: level 2 uses 6 to 10.
            switch (Resources.playerLevel) {
                case 1:
                    min = 1;
                    max = 5;
                    break;
                case 2:
                    min = 6;
                    max = 10;
                    break;
                case 3:
                    min = 11;
                    max = 15;
                    break;
                case 4:
                    min = 16;
                    max = 20;
                    break;
            }
            // randomUnique also records the number as used for this category.
            int selected = randomUnique(min, max);
            if (lastScreenState != screenState) {
                lastScreenState   = screenState;
                Resources.topicTexts  = loadLines();
            }
            // Each question takes four lines: the header with its ids, then three answers.
            questionId = 0;
            for (int i = 0; i < itemCount; i += 4) {
                // Header characters: 0–1 picture, 2 right answer, 3–4 question number, text from
                // 6. A header starting "05213" is picture 5, right answer 2, question 13.
                questionId = Integer.parseInt(Resources.topicTexts[i].substring(3, 5));
                if (questionId == selected) {
                    questionPicture = Integer.parseInt(Resources.topicTexts[i].substring(0, 2));
                    rightAnswer = Integer.parseInt(Resources.topicTexts[i].substring(2, 3));
                    // The i++ inside moves past the four copied lines; the search then stops. When
                    // no header matches, questionLines keeps its earlier lines.
                    for (byte n = 0; n < 4; n++) {
                        questionLines[n] = Resources.topicTexts[i];
                        i++;
                    }
                    break;
                }
            }
            needsLoad = false;
        }
        panelLayers.remove(Resources.leftButtonOff);
        panelLayers.remove(Resources.lessonPicture);
        panelLayers.remove(Resources.backgroundImages);
        Resources.trainerIcon.setPosition(8, 177);
        // Categories 2 and 3 show a picture, with the text moved right and down; category 2 also
        // tightens the line spacing. Category 1 is text only.
        switch (subtopic) {
            case 2:
                imageId = questionPicture;
                loadPicture();
                placePicture();
                panelLayers.append(Resources.lessonPicture);
                Resources.lessonPicture.setPosition(Layout.pictureX, Layout.pictureY);
                panelLayers.append(Resources.backgroundImages);
                Resources.backgroundImages.setPosition(120, 50);
                Layout.rowGap = 18;
                questionX  = 84;
                questionY  = 229;
                answerY    = 279;
                cursorY   += 15;
                lineGap    = 17;
                break;
            case 3:
                imageId = questionPicture;
                loadPicture();
                placePicture();
                panelLayers.append(Resources.lessonPicture);
                Resources.lessonPicture.setPosition(Layout.pictureX, Layout.pictureY);
                Resources.lessonPicture.setVisible(true);
                panelLayers.append(Resources.backgroundImages);
                Resources.backgroundImages.setPosition(120, 50);
                questionX = 84;
                questionY = 235;
                answerX   = 30;
                cursorX   = 14;
                break;
        }
        panelLayers.append(Resources.panel01);
        Resources.panel01.setPosition(10, 28);
        Resources.panel01.setVisible(true);
        panelLayers.append(Resources.panel02);
        Resources.panel02.setPosition(10, 207);
        panelLayers.append(Resources.rightButtonOff);
        Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
        panelLayers.paint(graphics, 0, 0);
        graphics.setColor(0xFFFF00);
        graphics.setFont(menuFont);
        graphics.setColor(0xFFFF00);
        String[] labelBuf = new String[10];
        // The question text starts after the six header characters and is wrapped at 26.
        labelBuf[0] = questionLines[0].substring(6, questionLines[0].length());
        String[] wrappedLabel = wrapLines(labelBuf, 26, 1);
        for (byte i = 0; i < lineCount; i++) {
            graphics.drawString(wrappedLabel[i], questionX, questionY, 68);
            questionY += lineGap;
        }
        for (byte i = 1; i < 4; i++) {
            if (i == selectedItem + 1) {
                graphics.setColor(0xFFFFFF);
                if (questionLines[i].length() > 26) {
                    choices[0] = questionLines[i];
                    choices = wrapLines(choices, 26, 1);
                    for (byte j = 0; j < lineCount; j++) {
                        graphics.drawString(choices[j].trim(), answerX, answerY, 68);
                        answerY += Layout.rowGap;
                    }
                    // Takes back the step after the last wrapped line, because the end of the loop
                    // adds one row for each answer.
                    answerY -= Layout.rowGap;
                    if (lineCount > 1) {
                        multiLine = 1;
                    }
                } else {
                    graphics.drawString(questionLines[i], answerX, answerY, 68);
                }
                // The cursor sits 12 pixels above the first line of the highlighted answer. For a
                // wrapped answer, answerY is at its last line, so Layout.rowGap is taken off once
                // for each extra line.
                cursorY = multiLine != 0 ? (answerY - 12) - (Layout.rowGap * (lineCount - 1)) : answerY - 12;
                multiLine = 0;
            } else {
                // Answers that are not highlighted are drawn in dim magenta.
                graphics.setColor(0x9A004E);
                if (questionLines[i].length() > 26) {
                    choices[0] = questionLines[i];
                    choices = wrapLines(choices, 26, 1);
                    for (byte j = 0; j < lineCount; j++) {
                        graphics.drawString(choices[j], answerX, answerY, 68);
                        answerY += Layout.rowGap;
                    }
                    answerY -= Layout.rowGap;
                } else {
                    graphics.drawString(questionLines[i], answerX, answerY, 68);
                }
            }
            answerY += Layout.rowGap;
        }
        graphics.setColor(0xFFFFFF);
        graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
        topLayers.append(Resources.optionsArrow);
        // The cursor follows the highlighted answer.
        Resources.optionsArrow.setPosition(cursorX, cursorY);
        Resources.trainerIcon.nextFrame();
        topLayers.paint(graphics, 0, 0);
        // Three answers: rows 0 to 2.
        handleKeys(2);
        // countdown drops every 10 frames, so its 10 steps take 100 frames.
        frameCounter++;
        if (frameCounter == 10) {
            frameCounter = 0;
            countdown--;
        }
        String timerStr = String.valueOf(countdown);
        graphics.setColor(0xFF00A6);
        graphics.drawString(Resources.labelTexts[18], 243, 20, 68);
        graphics.drawString(timerStr, 305, 20, 68);
        // Category name at the top left.
        switch (Resources.questionCategory) {
            case 1: graphics.drawString(Resources.labelTexts[19], 5, 20, 68); break;
            case 2: graphics.drawString(Resources.labelTexts[20], 5, 20, 68); break;
            case 3: graphics.drawString(Resources.labelTexts[21], 5, 20, 68); break;
        }
        // A timeout goes straight to the result screen and skips the scoring in handleFire, so
        // totalScore is unchanged. rightAnswer -12 tells paintResult to treat the question as
        // answered wrongly.
        if (countdown == 0) {
            rightAnswer = -12;
            screenState     = 12;
        }
    }

    /**
     * Line chart of the four level totals, built up over several frames. chartFrame counts frames,
     * and the phase flags keep finished parts drawn while needsRepaint stays set.
     */
    private void paintLineChart() {
        if (needsRepaint) {
            int lastX = 0;
            int lastY = 0;
            topLayers.append(Resources.chartPanel);
            Resources.chartPanel.setPosition(87, 105);
            Resources.userLevelIcon.setPosition(300, 8);
            topLayers.remove(Resources.trainerIcon);
            topLayers.paint(graphics, 0, 0);
            // The animation advances one step per redraw. needsRepaint stays set until the end, so
            // it redraws on every frame.
            Resources.chartFrame++;
            hudLayers.remove(Resources.optionsArrow);
            hudLayers.remove(Resources.leftButtonOff);
            hudLayers.append(Resources.markerPoint);
            // The marker is parked off-screen until the points phase moves it.
            Resources.markerPoint.setPosition(-7, -7);
            Resources.trainerIcon.setPosition(8, 5);
            graphics.setColor(0xFFFF00);
            // Y-axis labels appear one per frame, up to six. Once yLabelsShown is set they keep
            // being drawn.
            if (Resources.chartFrame < 7 || yLabelsShown) {
                Resources.yLabelCount++;
                // Stops at 6 labels.
                if (Resources.yLabelCount == 7) Resources.yLabelCount--;
                for (byte i = 0; i < Resources.yLabelCount; i++) {
                    switch (i) {
                        case 0: scaleLabelY = 310; break;
                        case 1: scaleLabelY = 275; break;
                        case 2: scaleLabelY = 235; break;
                        case 3: scaleLabelY = 195; break;
                        case 4: scaleLabelY = 155; break;
                        case 5: scaleLabelY = 115; break;
                    }
                    graphics.drawString(Resources.scaleValues40[i], 60, scaleLabelY, 65);
                }
            }
            // X labels appear from frame 6 to frame 10, one more per frame, up to 4 (xLabelEnd 7
            // to 10).
            if ((Resources.chartFrame >= 6 && Resources.chartFrame <= 10) || xLabelsShown) {
                yLabelsShown = true;
                Resources.xLabelEnd++;
                if (Resources.xLabelEnd == 11) Resources.xLabelEnd--;
                for (byte i = 6; i < Resources.xLabelEnd; i++) {
                    switch (i) {
                        case 6:  scaleLabelX = 120; break;
                        case 7:  scaleLabelX = 160; break;
                        case 8:  scaleLabelX = 200; break;
                        case 9:  scaleLabelX = 240; break;
                    }
                    graphics.drawString(Resources.levelLabels[i - 6], scaleLabelX, 335, 68);
                }
            }
            if (Resources.chartFrame >= 10 || chartDone) {
                xLabelsShown = true;
                Resources.pointEnd++;
                // Points 10 to 13 are added one per frame, up to 4.
                if (Resources.pointEnd == 15) Resources.pointEnd--;
                for (byte i = 10; i < Resources.pointEnd; i++) {
                    switch (i) {
                        case 10:
                            Layout.pointY    = 328;
                            Layout.pointX = 120;
                            if (Resources.levelTotal1 > 0) {
                                // A total is scaled to 190 pixels per 200 points, measured up from
                                // y 303: a total of 100 gives 113 + 95 = 208, and 200 gives 113. A
                                // level without a total sits at 311.
                                Layout.pointY = 113 + (190 - Resources.levelTotal1 * 190 / 200);
                            } else {
                                Layout.pointY = Layout.pointY - 17;
                            }
                            break;
                        case 11:
                            lastX = Layout.pointX;
                            lastY = Layout.pointY;
                            Layout.pointY    = 328;
                            Layout.pointX = 160;
                            if (Resources.levelTotal2 > 0) {
                                Layout.pointY = 113 + (190 - Resources.levelTotal2 * 190 / 200);
                            } else {
                                Layout.pointY = Layout.pointY - 17;
                            }
                            // Each point after the first is joined to the previous one, whose
                            // position lastX and lastY hold.
                            graphics.drawLine(lastX + 4, lastY, Layout.pointX + 4, Layout.pointY);
                            break;
                        case 12:
                            lastX = Layout.pointX;
                            lastY = Layout.pointY;
                            Layout.pointY    = 328;
                            Layout.pointX = 200;
                            if (Resources.levelTotal3 > 0) {
                                Layout.pointY = 113 + (190 - Resources.levelTotal3 * 190 / 200);
                            } else {
                                Layout.pointY = Layout.pointY - 17;
                            }
                            graphics.drawLine(lastX + 4, lastY, Layout.pointX + 4, Layout.pointY);
                            break;
                        case 13:
                            lastX = Layout.pointX;
                            lastY = Layout.pointY;
                            Layout.pointY    = 328;
                            Layout.pointX = 240;
                            if (Resources.levelTotal4 > 0) {
                                Layout.pointY = 113 + (190 - Resources.levelTotal4 * 190 / 200);
                            } else {
                                Layout.pointY = Layout.pointY - 17;
                            }
                            graphics.drawLine(lastX + 4, lastY, Layout.pointX + 4, Layout.pointY);
                            break;
                    }
                    // One marker sprite, painted once per point, leaves a dot at each point.
                    Resources.markerPoint.setPosition(Layout.pointX, Layout.pointY);
                    hudLayers.paint(graphics, 0, 0);
                }
            }
            // Holding chartFrame at 13 and clearing needsRepaint ends the animation, and the last
            // frame stays on screen.
            if (Resources.chartFrame > 13) {
                chartDone = true;
                Resources.chartFrame--;
                needsRepaint = false;
            }
            Resources.panel03.setPosition(10, 37);
            Resources.trainerIcon.nextFrame();
            hudLayers.paint(graphics, 0, 0);
            Font scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(scoreFont);
            graphics.drawString(Resources.labelTexts[22], 40, 335, 68);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.setColor(0xFFFF00);
            graphics.drawString(Resources.labelTexts[24], 160, 65, 65);
            graphics.setColor(0xFF00A6);
            graphics.drawString(playerName, 80, 27, 68);
        }
        handleKeys(0);
    }

    /**
     * Bar chart of the three category scores. It uses the same step scheme as the line chart, with
     * bars starting at frames 10, 13 and 16.
     */
    private void paintBarChart() {
        if (needsRepaint) {
            topLayers.append(Resources.chartPanel);
            topLayers.remove(Resources.trainerIcon);
            Resources.chartPanel.setPosition(87, 105);
            Resources.trainerIcon.setPosition(8, 5);
            Resources.userLevelIcon.setPosition(300, 8);
            topLayers.paint(graphics, 0, 0);
            Resources.chartFrame++;
            hudLayers.remove(Resources.optionsArrow);
            hudLayers.remove(Resources.leftButtonOff);
            hudLayers.remove(Resources.markerPoint);
            hudLayers.append(Resources.bar01);
            hudLayers.append(Resources.bar02);
            hudLayers.append(Resources.bar03);
            // The bars are parked off-screen until they grow.
            Resources.bar01.setPosition(-1, -1);
            Resources.bar02.setPosition(-1, -1);
            Resources.bar03.setPosition(-1, -1);
            graphics.setColor(0xFFFF00);
            if (Resources.chartFrame < 7 || yLabelsShown) {
                Resources.yLabelCount++;
                if (Resources.yLabelCount == 7) Resources.yLabelCount--;
                for (byte i = 0; i < Resources.yLabelCount; i++) {
                    switch (i) {
                        case 0: scaleLabelY = 310; break;
                        case 1: scaleLabelY = 275; break;
                        case 2: scaleLabelY = 235; break;
                        case 3: scaleLabelY = 195; break;
                        case 4: scaleLabelY = 155; break;
                        case 5: scaleLabelY = 115; break;
                    }
                    graphics.drawString(Resources.scaleValues20[i], 60, scaleLabelY, 65);
                }
            }
            // 3 category labels (xLabelEnd held at 9).
            if ((Resources.chartFrame >= 6 && Resources.chartFrame <= 10) || xLabelsShown) {
                yLabelsShown = true;
                Resources.xLabelEnd++;
                if (Resources.xLabelEnd == 10) Resources.xLabelEnd--;
                for (byte i = 6; i < Resources.xLabelEnd; i++) {
                    switch (i) {
                        case 6: scaleLabelX = 100; break;
                        case 7: scaleLabelX = 180; break;
                        case 8: scaleLabelX = 260; break;
                    }
                    graphics.drawString(Resources.categoryLabels[i - 6], scaleLabelX, 335, 68);
                }
            }
            // Bars grow one pixel per step up to the share computed on the previous frame.
            if (Resources.chartFrame >= 10) {
                xLabelsShown  = true;
                Layout.barTop = 310;
                // A bar is drawn as a stack: the sprite moves up one pixel and is painted at each
                // step from y 310, for barHeight1 steps.
                for (int j = 0; j < Resources.barHeight1; j++) {
                    Layout.barTop--;
                    Resources.bar01.setPosition(Layout.bar1X, Layout.barTop);
                    hudLayers.paint(graphics, 0, 0);
                }
                // Example: categoryScore1 8 with barDivisor1 2 gives 8 * 200 / 16 / 2 = 50 pixels,
                // and once barDivisor1 reaches 1 it gives 100. The divisor drops by one per frame
                // and is held at 1.
                Resources.barHeight1 = Resources.categoryScore1 * 200 / 16 / Resources.barDivisor1;
                Resources.barDivisor1--;
                if (Resources.barDivisor1 == 0) Resources.barDivisor1++;
            }
            if (Resources.chartFrame >= 13 || chartDone) {
                Layout.barTop = 310;
                for (int j = 0; j < Resources.barHeight2; j++) {
                    Layout.barTop--;
                    Resources.bar02.setPosition(Layout.bar2X, Layout.barTop);
                    hudLayers.paint(graphics, 0, 0);
                }
                // Same for the second category; it starts at frame 13, or on any frame once
                // chartDone is set.
                Resources.barHeight2 = Resources.categoryScore2 * 200 / 16 / Resources.barDivisor2;
                Resources.barDivisor2--;
                if (Resources.barDivisor2 == 0) Resources.barDivisor2++;
            }
            if (Resources.chartFrame >= 16) {
                Layout.barTop = 310;
                for (int j = 0; j < Resources.barHeight3; j++) {
                    Layout.barTop--;
                    Resources.bar03.setPosition(Layout.bar3X, Layout.barTop);
                    hudLayers.paint(graphics, 0, 0);
                }
                Resources.barHeight3 = Resources.categoryScore3 * 200 / 16 / Resources.barDivisor3;
                Resources.barDivisor3--;
                if (Resources.barDivisor3 == 0) Resources.barDivisor3++;
            }
            // Holding chartFrame at 22 and clearing needsRepaint ends the animation.
            if (Resources.chartFrame > 22) {
                chartDone = true;
                Resources.chartFrame--;
                needsRepaint = false;
            }
            Resources.panel03.setPosition(10, 37);
            Resources.trainerIcon.nextFrame();
            hudLayers.paint(graphics, 0, 0);
            Font bonusFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(bonusFont);
            graphics.drawString(Resources.labelTexts[25], 40, 335, 68);
            // "%" marks the y scale.
            graphics.drawString("%", 25, 115, 68);
            graphics.drawString(Resources.labelTexts[27], 160, 65, 65);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.setColor(0xFF00A6);
            graphics.drawString(playerName, 80, 27, 68);
        }
        handleKeys(0);
    }

    /**
     * Ranking of all profiles by stored total, highest first.
     */
    private void paintRanking() {
        if (needsRepaint) {
            int nameY = 113;
            topLayers.remove(Resources.trainerIcon);
            topLayers.paint(graphics, 0, 0);
            hudLayers.remove(Resources.optionsArrow);
            hudLayers.remove(Resources.leftButtonOff);
            hudLayers.remove(Resources.markerPoint);
            hudLayers.remove(Resources.bar01);
            hudLayers.remove(Resources.bar02);
            hudLayers.remove(Resources.bar03);
            Resources.panel03.setPosition(10, 37);
            Resources.trainerIcon.setPosition(8, 5);
            hudLayers.paint(graphics, 0, 0);
            String[] recordBuf = profileStore.readAll();
            int[]    scoreBuf  = new int[10];
            String[] nameBuf2  = new String[10];
            int count  = 0;
            graphics.setColor(0x10D0D2);
            // Same order test as paintProfileSelect: the first record ending in a suffix decides
            // where the names are.
            if (recordBuf[0].endsWith(Resources.choiceTexts[1])) {
                listReversed = false;
            } else if (recordBuf[0].endsWith(Resources.choiceTexts[0])) {
                listReversed = false;
            } else if (recordBuf[1].endsWith(Resources.choiceTexts[1]) || recordBuf[1].endsWith(Resources.choiceTexts[0])) {
                listReversed = true;
            }
            if (!listReversed) {
                for (int i = 0; i < profileStore.recordCount; i += 2) {
                    if (recordBuf[i].endsWith(Resources.choiceTexts[1])) {
                        nameBuf2[count] = recordBuf[i].substring(0, recordBuf[i].length() - Resources.choiceTexts[1].length());
                    } else {
                        nameBuf2[count] = recordBuf[i].substring(0, recordBuf[i].length() - Resources.choiceTexts[0].length());
                    }
                    // The total is at characters 7–9 of the progress record that goes with the
                    // name.
                    scoreBuf[count++] = Integer.parseInt(recordBuf[i + 1].substring(7, 10));
                }
            } else {
                for (int i = profileStore.recordCount - 1; i >= 0; i -= 2) {
                    if (recordBuf[i].endsWith(Resources.choiceTexts[1])) {
                        nameBuf2[count] = recordBuf[i].substring(0, recordBuf[i].length() - Resources.choiceTexts[1].length());
                    } else {
                        nameBuf2[count] = recordBuf[i].substring(0, recordBuf[i].length() - Resources.choiceTexts[0].length());
                    }
                    scoreBuf[count++] = Integer.parseInt(recordBuf[i - 1].substring(7, 10));
                }
            }
            // Exchange sort, descending, with the names moved along with their scores. Scores 40,
            // 90, 60 end as 90, 60, 40.
            for (int i = 0; i < count - 1; i++) {
                for (int j = i + 1; j < count; j++) {
                    if (scoreBuf[i] < scoreBuf[j]) {
                        int temp = scoreBuf[i];
                        scoreBuf[i]  = scoreBuf[j];
                        String tempName = nameBuf2[i];
                        nameBuf2[i]  = nameBuf2[j];
                        nameBuf2[j]  = tempName;
                        scoreBuf[j]  = temp;
                    }
                }
            }
            // Name at x 30 and score at x 160, 25 pixels per row.
            for (int i = 0; i < count; i++) {
                graphics.drawString(nameBuf2[i], 30, nameY, 68);
                graphics.drawString(String.valueOf(scoreBuf[i]), 160, nameY, 68);
                nameY += 25;
            }
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.setColor(0xFFFF00);
            graphics.drawString(Resources.labelTexts[28], 160, 65, 65);
            graphics.setColor(0xFF00A6);
            graphics.drawString(playerName, 80, 27, 68);
            needsRepaint = false;
        }
        handleKeys(0);
    }

    /**
     * Points screen after each result (13). After the tenth question it also ends the round,
     * checks the bonus and saves a new level record.
     */
    private void paintPoints() {
        if (needsRepaint) {
            String[] msgLines = new String[5];
            boolean newRecord = false;
            topLayers.remove(Resources.userLevelIcon);
            panelLayers.remove(Resources.trainerOk);
            panelLayers.remove(Resources.trainerFail);
            panelLayers.remove(Resources.trainerStanding);
            panelLayers.remove(Resources.trainerMenuImage);
            panelLayers.remove(Resources.backgroundImages);
            panelLayers.remove(Resources.lessonPicture);
            Resources.trainerIcon.setPosition(8, 177);
            panelLayers.append(Resources.panel01);
            Resources.panel01.setPosition(10, 28);
            panelLayers.append(Resources.panel02);
            Resources.panel02.setPosition(10, 207);
            panelLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            panelLayers.paint(graphics, 0, 0);
            msgLines[0] = Resources.labelTexts[32];
            // questionNumber passes 10 after the tenth question of a round. The round counters and
            // the used-question slots of all three categories are reset here.
            if (Resources.questionNumber > 10) {
                roundOver      = true;
                bonusEarned = false;
                Resources.questionNumber         = 1;
                Resources.usedCount1             = 0;
                Resources.usedCount2             = 0;
                Resources.usedCount3             = 0;
                for (byte i = 0; i < 6; i++) {
                    Resources.usedQuestions2[i] = -1;
                    Resources.usedQuestions1[i] = -1;
                    Resources.usedQuestions3[i] = -1;
                }
                // The bonus needs 9 or 10 right answers out of 10.
                if (Resources.rightAnswers > 8) {
                    bonusEarned = true;
                    switch (Resources.playerLevel) {
                        case 1:
                            // A level's total is recorded once; replaying a level that already has
                            // one gives no new record and no save.
                            if (Resources.levelTotal1 > 0) {
                                newRecord = false;
                            } else {
                                newRecord = true;
                                // A level total is the part of the running total earned at that
                                // level. With levelTotal1 120 and totalScore 230 on level 2,
                                // levelTotal2 becomes 110.
                                Resources.levelTotal1 = Resources.totalScore;
                            }
                            resultFile = 56;
                            break;
                        case 2:
                            if (Resources.levelTotal2 > 0) {
                                newRecord = false;
                            } else {
                                newRecord = true;
                                Resources.levelTotal2 = Resources.totalScore - Resources.levelTotal1;
                            }
                            resultFile = 57;
                            break;
                        case 3:
                            if (Resources.levelTotal3 > 0) {
                                newRecord = false;
                            } else {
                                newRecord = true;
                                Resources.levelTotal3 = Resources.totalScore - Resources.levelTotal2 - Resources.levelTotal1;
                            }
                            resultFile = 58;
                            break;
                        case 4:
                            if (Resources.levelTotal4 > 0) {
                                newRecord = false;
                            } else {
                                newRecord = true;
                                Resources.levelTotal4 = Resources.totalScore - Resources.levelTotal3 - Resources.levelTotal2 - Resources.levelTotal1;
                            }
                            resultFile = 59;
                            break;
                    }
                    if (newRecord) {
                        savedRecord = true;
                        // Progress record: level(1) scores(2+2+2) total(3) level totals(3 each).
                        String score1Str = String.valueOf(Resources.categoryScore1);
                        String score2Str = String.valueOf(Resources.categoryScore2);
                        String score3Str = String.valueOf(Resources.categoryScore3);
                        String totalStr = String.valueOf(Resources.totalScore);
                        // Fields are zero-padded to the widths paintProfileSelect parses. For
                        // example, totalScore 85 becomes "085", categoryScore1 7 becomes "07" and
                        // levelTotal2 45 becomes "045".
                        if (Resources.totalScore <= 99) totalStr = "0" + totalStr;
                        if (Resources.categoryScore1 <= 9)  score1Str = "0" + score1Str;
                        if (Resources.categoryScore2 <= 9)  score2Str = "0" + score2Str;
                        if (Resources.categoryScore3 <= 9)  score3Str = "0" + score3Str;
                        // A saved record also moves the profile to the next level, capped at 4,
                        // and the new level goes into the saved record.
                        Resources.playerLevel++;
                        if (Resources.playerLevel == 5) Resources.playerLevel--;
                        String levelStr  = String.valueOf(Resources.playerLevel);
                        String total1Str = String.valueOf(Resources.levelTotal1);
                        String total2Str = String.valueOf(Resources.levelTotal2);
                        String total3Str = String.valueOf(Resources.levelTotal3);
                        String total4Str = String.valueOf(Resources.levelTotal4);
                        // Three-digit fields: 5 becomes "005" and 45 becomes "045".
                        if (Resources.levelTotal1 <= 9)        total1Str = "00" + total1Str;
                        else if (Resources.levelTotal1 <= 99)  total1Str = "0"  + total1Str;
                        if (Resources.levelTotal2 <= 9)        total2Str = "00" + total2Str;
                        else if (Resources.levelTotal2 <= 99)  total2Str = "0"  + total2Str;
                        if (Resources.levelTotal3 <= 9)        total3Str = "00" + total3Str;
                        else if (Resources.levelTotal3 <= 99)  total3Str = "0"  + total3Str;
                        if (Resources.levelTotal4 <= 9)        total4Str = "00" + total4Str;
                        else if (Resources.levelTotal4 <= 99)  total4Str = "0"  + total4Str;
                        // progressIndex, set when the profile was chosen, tells saveProfile which
                        // record this text replaces.
                        Resources.progressRecord = levelStr + score1Str + score2Str + score3Str + totalStr + total1Str + total2Str + total3Str + total4Str;
                        saveProfile();
                    }
                }
                // rightAnswers restarts for the next round.
                Resources.rightAnswers = 0;
            }
            Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(menuFont);
            graphics.setColor(0xFFFF00);
            String totalStr = String.valueOf(Resources.totalScore);
            graphics.drawString(Resources.labelTexts[29], 30, 60, 68);
            graphics.setColor(0xFF00A6);
            graphics.drawString(Resources.labelTexts[30], 30, 100, 68);
            String timerStr = String.valueOf(countdown);
            // A right answer shows 5 plus the countdown left; a wrong one shows -5 and 0, matching
            // the score change in handleFire.
            if (lastAnswerCorrect) {
                graphics.setColor(0xFFFFFF);
                graphics.drawString("5", 250, 60, 68);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(timerStr, 250, 100, 68);
            } else {
                graphics.setColor(0xFFFFFF);
                graphics.drawString("-5", 250, 60, 68);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("0", 250, 100, 68);
            }
            graphics.setColor(0xFFFFFF);
            graphics.drawLine(235, 120, 275, 120);
            graphics.setColor(0x10D0D2);
            graphics.drawString(Resources.labelTexts[31], 30, 140, 68);
            graphics.setColor(0xFFFFFF);
            // Running total, centred on x 250.
            graphics.drawString(totalStr, 250, 140, 65);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.setColor(0xFFFF00);
            Font msgFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(msgFont);
            drawWrapped(msgLines[0], 280, 30, 27, true);
            needsRepaint = false;
        }
        Resources.trainerIcon.nextFrame();
        topLayers.paint(graphics, 0, 0);
        handleKeys(0);
    }

    /**
     * Right/wrong screen (12) with the matching trainer pose and message.
     */
    private void paintResult() {
        if (needsRepaint) {
            Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            clearTopBar();
            panelLayers.remove(Resources.arrowRight);
            panelLayers.remove(Resources.arrowLeft);
            panelLayers.remove(Resources.backgroundImages);
            panelLayers.remove(Resources.lessonPicture);
            panelLayers.remove(Resources.optionsArrow);
            panelLayers.remove(Resources.panel01);
            panelLayers.append(Resources.trainerIcon);
            Resources.trainerIcon.setPosition(8, 177);
            Resources.trainerIcon.nextFrame();
            // The timer ran out before an answer was given.
            if (rightAnswer == -12) {
                lastAnswerCorrect = false;
            }
            if (lastAnswerCorrect) {
                panelLayers.remove(Resources.trainerFail);
                panelLayers.append(Resources.trainerOk);
                // Both poses are centred using trainerStanding's width.
                Resources.trainerOk.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
            } else {
                panelLayers.remove(Resources.trainerOk);
                panelLayers.append(Resources.trainerFail);
                Resources.trainerFail.setPosition(getWidth() / 2 - Resources.trainerStanding.getWidth() / 2, 55);
            }
            panelLayers.append(Resources.panel02);
            Resources.panel02.setPosition(10, 207);
            panelLayers.append(Resources.rightButtonOff);
            Resources.rightButtonOff.setPosition(getWidth() - 124, getHeight() - 38);
            panelLayers.paint(graphics, 0, 0);
            graphics.setFont(menuFont);
            graphics.setColor(0xFFFFFF);
            graphics.drawString(Resources.labelTexts[0], getWidth() - 64, getHeight() - 16, 65);
            graphics.setColor(0xFFFF00);
            Font msgFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(msgFont);
            // labelTexts[35] after a right answer, [36] after a wrong one.
            drawWrapped(lastAnswerCorrect ? Resources.labelTexts[35] : Resources.labelTexts[36], 295, 30, 23, true);
            needsRepaint = false;
        }
        handleKeys(0);
    }

    /**
     * Fills a strip 94 pixels wide and 110 high, centred at the top, in the menu colour, behind
     * the trainer figure.
     */
    private void clearTopBar() {
        graphics.setColor(0x871751);
        graphics.fillRect(getWidth() / 2 - 47, 0, 94, 110);
    }

    // Picks a question number in [min, max] not yet used in the current round.
    private static int randomUnique(int min, int max) {
        Random rng = new Random();
        int value;
        // nextInt() % (max + 1) lies between -max and max, and draws below min, negatives
        // included, are repeated. With min 6 and max 10, only 6 to 10 is returned.
        while ((value = rng.nextInt() % (max + 1)) < min) {
            ;
        }
        switch (Resources.questionCategory) {
            case 1:
                for (byte i = 0; i < 6; i++) {
                    if (value == Resources.usedQuestions1[i]) {
                        while ((value = rng.nextInt() % (max + 1)) < min) {
                            ;
                        }
                        // On a match a new number is drawn and the scan restarts: i becomes -1,
                        // then 0 after the increment.
                        i = -1;
                    }
                }
                // The slot counter for this category grows by one per question. It is reset
                // together with the slots in paintPoints. Categories outside 1 to 3 skip the
                // uniqueness check.
                Resources.usedQuestions1[Resources.usedCount1] = value;
                Resources.usedCount1++;
                break;
            case 2:
                for (byte i = 0; i < 6; i++) {
                    if (value == Resources.usedQuestions2[i]) {
                        while ((value = rng.nextInt() % (max + 1)) < min) {
                            ;
                        }
                        i = -1;
                    }
                }
                Resources.usedQuestions2[Resources.usedCount2] = value;
                Resources.usedCount2++;
                break;
            case 3:
                for (byte i = 0; i < 6; i++) {
                    if (value == Resources.usedQuestions3[i]) {
                        while ((value = rng.nextInt() % (max + 1)) < min) {
                            ;
                        }
                        i = -1;
                    }
                }
                Resources.usedQuestions3[Resources.usedCount3] = value;
                Resources.usedCount3++;
                break;
        }
        return value;
    }

    /**
     * Keys for the suffix choice after a name is typed: confirm stores the new profile, back
     * cancels, and UP and DOWN move between the two choices.
     */
    private void handleChoiceKeys(int maxIndex) {
        getKeyStates();
        int gameAction = 0;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        if (isConfirmKey(keyCode, gameAction)) {
            topLayers.remove(Resources.optionsArrow);
            profileStore.readAll();
            // A new pair is added only while the store holds 10 records or fewer, and the chosen
            // suffix is appended to the name first.
            if (profileStore.recordCount <= 10) {
                if (selectedItem == 0) {
                    Resources.typedName += Resources.choiceTexts[0];
                } else {
                    Resources.typedName += Resources.choiceTexts[1];
                }
                profileStore.add(Resources.typedName);
                // Fresh progress record: level 1 with every score and total 0, in the 22-character
                // layout paintProfileSelect parses.
                profileStore.add("1000000000000000000000");
            } else {
                graphics.drawString(Resources.labelTexts[6], 20, 50, 68);
            }
            // Both confirm and back return to the profile menu.
            screenState = 4;
            keyCode = -586;
        } else if (isBackKey(keyCode, gameAction)) {
            topLayers.remove(Resources.optionsArrow);
            screenState = 4;
            keyCode = -586;
        } else {
            switch (gameAction) {
                case Canvas.UP:
                    selectedItem--;
                    if (selectedItem == -1) selectedItem = maxIndex;
                    break;
                case Canvas.DOWN:
                    selectedItem++;
                    if (selectedItem == maxIndex + 1) selectedItem = 0;
                    break;
            }
        }
        keyCode = 548;
        try {
            // Short pause after each check.
            Thread.sleep(20L);
        } catch (InterruptedException ex) {
        }
    }

    // Multi-tap text entry: repeated presses of one key within 1.5 s cycle its letters.
    private void handleDigitKeys(int rawKey, boolean digitsAllowed) {
        int keyIndex = -1;
        getKeyStates();
        int gameAction = 0;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        // Confirm checks the typed name. An empty name keeps the entry open. A stored name that
        // ends with the typed text marks the name as taken. Anything else moves on to the choice
        // step, because enteringName becomes false.
        if (isConfirmKey(keyCode, gameAction)) {
            if (Resources.confirmEnabled) {
                String[] records = profileStore.readAll();
                enteringName   = false;
                if (Resources.typedName.equals("")) {
                    enteringName = true;
                } else if (profileStore.recordCount > Resources.emptyRecordCount) {
                    // Names stand at the even indexes, or at the odd ones when listReversed.
                    for (int j = profileStore.recordCount - (listReversed ? 1 : 2); j >= 0; j -= 2) {
                        if (records[j].endsWith(Resources.choiceTexts[1])) {
                            if (records[j].substring(0, records[j].length() - Resources.choiceTexts[1].length()).endsWith(Resources.typedName)) {
                                enteringName   = true;
                                nameTaken = true;
                            }
                        } else if (records[j].substring(0, records[j].length() - Resources.choiceTexts[0].length()).endsWith(Resources.typedName)) {
                            enteringName   = true;
                            nameTaken = true;
                        }
                    }
                }
                selectedItem = 0;
            } else {
                screenState = 4;
            }
            keyCode = -586;
        } else if (isBackKey(keyCode, gameAction)) {
            selectedItem = 0;
            screenState   = 4;
            keyCode       = -586;
        }

        // Raw codes 48 to 57 are the number keys 0 to 9 (Canvas.KEY_NUM0 to KEY_NUM9); keyIndex
        // picks the row of keypadLetters.
        switch (rawKey) {
            case 48:
                if (digitsAllowed) {
                    keyIndex = 0;
                } else if (Resources.nameCursor != -1) {
                    Resources.nameCursor--;
                    Resources.nameBuffer.setLength(Resources.nameCursor + 1);
                    Resources.letterIndex = 0;
                    Resources.lastKeyIndex = 0;
                }
                break;
            case 49:
                // Key 1 counts only in digit mode.
                if (digitsAllowed) keyIndex = 1;
                break;
            case 50: keyIndex = 2; break;
            case 51: keyIndex = 3; break;
            case 52: keyIndex = 4; break;
            case 53: keyIndex = 5; break;
            case 54: keyIndex = 6; break;
            case 55: keyIndex = 7; break;
            case 56: keyIndex = 8; break;
            case 57: keyIndex = 9; break;
            // Any other code leaves at once, skipping the typedName update and the pause.
            default: return;
        }

        if (keyIndex != -1) {
            // Pressing the same key again within 1500 ms replaces the last letter with the next one
            // in that key's row, wrapping to the first. Without digitsAllowed the row's last entry
            // is skipped.
            if (keyIndex == Resources.lastKeyIndex && System.currentTimeMillis() - Resources.lastKeyTime <= 1500L) {
                Resources.letterIndex++;
                int limit = Resources.keypadLetters[Resources.lastKeyIndex].length;
                if (!digitsAllowed) limit--;
                if (Resources.letterIndex == limit) Resources.letterIndex = 0;
            } else {
                // Otherwise a new character position starts. When it would reach maxNameLength, the
                // position stays on the last character, so further letters overwrite it.
                Resources.nameCursor++;
                if (Resources.nameCursor == Resources.maxNameLength) {
                    Resources.nameCursor--;
                } else if (Resources.nameBuffer.length() < Resources.nameCursor + 1) {
                    Resources.nameBuffer.setLength(Resources.nameCursor + 1);
                }
                Resources.lastKeyIndex = (byte) keyIndex;
                Resources.letterIndex = 0;
            }
            // Writes the chosen letter at the cursor; the stored time opens the 1500 ms window for
            // the next press of the same key.
            Resources.nameBuffer.setCharAt(Resources.nameCursor, Resources.keypadLetters[Resources.lastKeyIndex][Resources.letterIndex]);
            Resources.lastKeyTime = System.currentTimeMillis();
        }
        // typedName mirrors the buffer for drawing and for the name check.
        Resources.typedName = Resources.nameBuffer.toString();
        keyCode = -5281;
        try {
            // Pause after a handled key.
            Thread.sleep(80L);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Rewrites the store from a snapshot and puts progressRecord in place of the record at
     * progressIndex. The snapshot is taken before clear(), so the loop still holds every old
     * record.
     */
    private void saveProfile() {
        String[] records = profileStore.readAll();
        int       total    = profileStore.recordCount;
        profileStore.clear();
        // In reversed order the records are added from the highest index down: with 4 records and
        // progressIndex 2, the adds are record 3, the new progress, record 1 and record 0.
        if (listReversed) {
            for (int i = total - 1; i >= 0; i--) {
                if (i == Resources.progressIndex) {
                    profileStore.add(Resources.progressRecord);
                } else {
                    profileStore.add(records[i]);
                }
            }
            return;
        }
        // Forward order keeps the indexes: progressIndex 1 of 4 adds record 0, the new progress,
        // record 2 and record 3.
        for (int i = 0; i < total; i++) {
            if (i == Resources.progressIndex) {
                profileStore.add(Resources.progressRecord);
            } else {
                profileStore.add(records[i]);
            }
        }
    }

    // Splits each of the first count texts into lines of lineWidth characters at spaces;
    // the total line count is left in lineCount.
    private static String[] wrapLines(String[] text, int lineWidth, int count) {
        String[] wrapped = new String[100];
        int       idx     = 0;
        for (byte line = 0; line < count; line++) {
            int added = 0;
            int start = 0;
            int end   = lineWidth;
            // limit counts full-width lines. A cut at a space adds padding, so limit is worked out
            // again from the length plus the padding added.
            int limit = text[line].length() / lineWidth;
            for (byte j = 0; j < limit; j++) {
                wrapped[idx] = text[line].substring(start, end);
                // A line whose last character is a space is taken whole. Otherwise it is cut at
                // its last space k, padded back to lineWidth, and the next line starts at that
                // space.
                if (wrapped[idx].charAt(lineWidth - 1) != ' ') {
                    for (int k = lineWidth - 1; k > 0; k--) {
                        if (wrapped[idx].charAt(k) == ' ') {
                            wrapped[idx] = wrapped[idx].substring(0, k);
                            for (byte pad = 0; pad < lineWidth - k; pad++) {
                                wrapped[idx] = wrapped[idx] + " ";
                            }
                            start = k + start;
                            end   = start + lineWidth;
                            added += lineWidth - k;
                            limit  = (text[line].length() + added) / lineWidth;
                            break;
                        }
                    }
                } else {
                    start = end;
                    end  += lineWidth;
                }
                int lead;
                // Leading spaces are dropped from each line.
                for (lead = 0; wrapped[idx].charAt(lead) == ' '; lead++) {
                }
                wrapped[idx] = wrapped[idx].substring(lead, lineWidth);
                idx++;
            }
            // The text after the last full line is the final line. With width 8, "hello big world"
            // gives "hello   ", "big    " and "world", and lineCount 3.
            wrapped[idx] = text[line].substring(end - lineWidth, text[line].length());
            idx++;
        }
        // lineCount counts the lines of all the texts together.
        lineCount = idx;
        return wrapped;
    }

    /**
     * Redraws the lesson text box on every frame from topicTexts: all entries are wrapped at 25,
     * and four lines are shown from scrollOffset.
     */
    private void paintScroll() {
        Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(menuFont);
        String[] wrapped = wrapLines(Resources.topicTexts, 25, itemCount);
        lineCount--;
        // The grey box is cleared before the lines are drawn.
        clearPanel();
        int textY = 276;
        graphics.setColor(0x7B007A);
        for (int i = scrollOffset; i < 4 + scrollOffset; i++) {
            graphics.drawString(wrapped[i], 22, textY, 68);
            textY += 18;
        }
        // pollScroll reads held keys, so holding UP or DOWN scrolls one line per frame.
        pollScroll();
        sliderY = computeSliderY(lineCount, scrollOffset);
    }

    /**
     * Maps the scroll position to the slider's y. Offset 0 gives 237; otherwise the share of lines
     * shown up to offset + 4 sets it up to 93 pixels lower. With 20 lines and offset 6, the ratio
     * is 50 and y is 237 + 46 = 283.
     */
    private static int computeSliderY(int lines, int offset) {
        // Texts of fewer than 12 lines count one extra line.
        if (lines < 12) lines++;
        if (offset == 0) {
            return 237;
        }
        int ratio = (offset + 4) * 100 / lines;
        return 237 + ratio * 93 / 100;
    }

    private void clearPanel() {
        graphics.setColor(0xAAAAAA);
        graphics.fillRect(20, 256, 295, 95);
    }

    /**
     * Keeps only the latest code, so a second press before the next frame replaces the first.
     */
    public final void keyPressed(int code) {
        keyCode = code;
    }

    /**
     * Raw codes accepted as confirm, each paired with the game actions the device may report for
     * it: 0 (none), Integer.MIN_VALUE or FIRE.
     */
    private static boolean isConfirmKey(int code, int action) {
        return (action == 0 && code == -22)
                || ((action == Integer.MIN_VALUE || action == 0) && code == -7)
                || ((action == Canvas.FIRE || action == 0) && code == -4)
                || (action == 0 && code == 57346)
                || (action == Canvas.FIRE && code == -7)
                || (action == 0 && code == 22)
                || (action == 0 && code == -203);
    }

    /**
     * Raw codes accepted as back, each paired with the game actions the device may report for it.
     */
    private static boolean isBackKey(int code, int action) {
        return (action == 0 && code == -21)
                || ((action == Integer.MIN_VALUE || action == 0) && code == -6)
                || ((action == Canvas.FIRE || action == 0) && code == -1)
                || (action == 0 && code == 57345)
                || (action == Canvas.FIRE && code == -6)
                || (action == 0 && code == 21)
                || (action == 0 && code == -202);
    }

    private void pollScroll() {
        int keys = getKeyStates();
        if ((keys & GameCanvas.UP_PRESSED) != 0) {
            // At scrollOffset 0 the increment and the decrement cancel, so UP stops at 0;
            // otherwise it moves up one line.
            if (scrollOffset + 4 < 5) scrollOffset++;
            scrollOffset--;
        } else if ((keys & GameCanvas.DOWN_PRESSED) != 0 && scrollOffset <= lineCount - 4) {
            scrollOffset++;
        }
        try {
            Thread.sleep(1L);
        } catch (InterruptedException ex) {
        }
    }

    // Text files hold entries ended by '%' and the list ended by '#'; the text before
    // the first '@' becomes the player name.
    private String[] loadLines() {
        int col = 0;
        String[] lines = new String[100];
        try {
            // Path from folder and file: topicId 1 with subtopic 23 reads
            // "/Restexto1/subtema23.txt".
            InputStream stream = getClass().getResourceAsStream(
                    "/Restexto" + topicId + "/subtema" + subtopic + ".txt");
            // itemCount counts the entries read, so callers can use it as the list length.
            itemCount = 0;
            boolean isFirstLine = true;
            for (int i = 0; i < 101; i++) {
                int readByte = stream.read();
                String buf = "";
                char ch = (char) readByte;
                // '#' ends the list when it is the first character of an entry.
                if (ch == '#') break;
                while (ch != '%') {
                    // '@' discards the entry text read so far; the first such piece in the file
                    // becomes playerName.
                    if (ch == '@') {
                        if (isFirstLine) {
                            playerName = buf;
                            isFirstLine = false;
                        }
                        for (int pad = col; pad < 26; pad++) {
                            buf += ' ';
                        }
                        buf = "";
                        col = 0;
                    } else {
                        if (col == 25) col = 0;
                        col++;
                        buf += (char) readByte;
                    }
                    readByte = stream.read();
                    ch = (char) readByte;
                }
                itemCount++;
                // The entry is stored without its '%'.
                lines[i] = buf;
            }
            stream.close();
            return lines;
        } catch (IOException ex) {
        }
        // On IOException the entries read so far are returned.
        return lines;
    }

    /**
     * Loads picture imageId into lessonPicture. If loading throws, lessonPicture keeps the previous
     * picture.
     */
    private void loadPicture() {
        try {
            // File name from imageId: imageId 23 loads "/imagen23.png".
            Resources.lessonPicture = new ImageResource("/imagen" + imageId + ".png", 0);
        } catch (Exception ex) {
        }
    }

    private void playSound() {
        try {
            // The previous player is closed, so its stream and resources are released.
            if (player != null) player.close();
            // File from soundId: 3 plays "/Res_sonido/Sonido3.MID". Errors are ignored, and then
            // no sound plays.
            player = Manager.createPlayer(getClass().getResourceAsStream(
                    "/Res_sonido/Sonido" + soundId + ".MID"), "audio/midi");
            player.start();
        } catch (Exception ex) {
        }
    }

    /**
     * With alignLeft set, lines are drawn left-aligned at x (BASELINE|LEFT); otherwise they are
     * centred on x (BASELINE|HCENTER). Lines are 20 pixels apart.
     */
    private void drawWrapped(String text, int startY, int x, int maxWidth, boolean alignLeft) {
        String[] tmp = new String[20];
        int y = startY;
        tmp[0] = text;
        // The loop below uses lineCount from this wrap.
        tmp = wrapLines(tmp, maxWidth, 1);
        for (byte i = 0; i < lineCount; i++) {
            if (alignLeft) {
                graphics.drawString(tmp[i].trim(), x, y, 68);
            } else {
                graphics.drawString(tmp[i].trim(), x, y, 65);
            }
            y += 20;
        }
    }

    /**
     * Sets the lesson picture's position for each picture number; numbers not listed keep the last
     * position set.
     */
    private void placePicture() {
        switch (imageId) {
            case 10: Layout.pictureX = 120; Layout.pictureY = 50; break;
            case 11: Layout.pictureX = 130; Layout.pictureY = 50; break;
            case 12: Layout.pictureX = 120; Layout.pictureY = 81; break;
            case 20: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 21: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 22: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 23: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 24: Layout.pictureX = 119; Layout.pictureY = 73; break;
            case 25: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 26: Layout.pictureX = 123; Layout.pictureY = 59; break;
            case 27: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 28: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 29: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 30: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 31: Layout.pictureX = 125; Layout.pictureY = 51; break;
            case 32: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 33: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 34: Layout.pictureX = 130; Layout.pictureY = 60; break;
            case 35: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 36: Layout.pictureX = 133; Layout.pictureY = 60; break;
            case 37: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 39: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 40: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 41: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 42: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 43: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 44: Layout.pictureX = 116; Layout.pictureY = 70; break;
            case 50: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 51: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 52: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 53: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 54: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 55: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 60: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 61: Layout.pictureX = 150; Layout.pictureY = 51; break;
            case 62: Layout.pictureX = 118; Layout.pictureY = 84; break;
            case 70: Layout.pictureX = 118; Layout.pictureY = 64; break;
            case 71: Layout.pictureX = 120; Layout.pictureY = 43; break;
            case 80: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 81: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 82: Layout.pictureX = 120; Layout.pictureY = 51; break;
            case 83: Layout.pictureX = 120; Layout.pictureY = 58; break;
        }
    }
}
