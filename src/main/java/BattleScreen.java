/*
 * Holds the state, unit lists, images and drawing helpers shared as statics, and runs the tactical
 * battle scene as a state machine keyed on the static state. init reads a stage block from
 * /map/maps.txt into tileData, startTiles and enemyUnits, and deploy then fills playerUnits from
 * the chosen roster units. onKeyPressed moves the player through field, move, walk, unit menu,
 * attack or item targeting and on into a duel or an item effect. update advances animations and
 * the running state each frame, and paint draws the view for the current state. createBattleScene
 * must run before any helper that touches canvas, and init must run before deploy because deploy
 * reads startTiles.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The static engine every screen shares (state, lists, images, drawing helpers),
 * and the battle scene itself (MainCanvas states 0 and 10).
 */
public class BattleScreen implements Drawable {
    /**
     * Set by createBattleScene. drawClipped, the soft-key, box and loading helpers all read its
     * size, so it must be set before anything is drawn.
     */
    static MainCanvas canvas;
    /**
     * Replaced by reset. levelUp, strike and pickRandomItemId all draw from it.
     */
    static Random random = new Random();
    /**
     * Set both by createBattleScene and by initScreen, so it always points at the scene whose init
     * ran last.
     */
    static BattleScreen activeScreen;
    // scene state: battle 0-21, loading 45, options 62, title 63-67, world map 69
    static int state = -1;
    /**
     * Set to UNIT_MENU by menuAction code 2 just before it hands the canvas pendingState 12.
     */
    static int nextState = -1;
    static int levelId = 0;
    /**
     * The state the options screen goes to on the back key, or after row 1 is chosen. menuAction
     * code 12 sets it to FIELD_MENU.
     */
    static int returnScreen = 64;
    /**
     * The options row, 0 or 1. optionsKeyPressed flips it with 1 - cursor.
     */
    static int cursor = 0;
    /**
     * Wrapped to 0 by update once it passes 10000. paintField reads animTick / 4 % 2 to make the
     * cursor pulse.
     */
    static int animTick = 0;
    static int frameCounter = 0;
    static int battleTick = 0;
    static int cloudOffset = 0;
    static int wipeCounter = 0;
    static int lineOffset = 0;
    static int flashRed = -1;
    static int flashGreen = -1;
    static int flashBlue = -1;
    static String infoText;
    static String[] textLines;
    // stage: -2 not in battle, 99/-1 the recruits' trial
    static int mapId = -2;
    static int currentLevel = 0;
    static int shopMapId = -1;
    static int lastAction = 0;
    /**
     * setStartingGold sets it to 3000.
     */
    static long gold = 0;
    static boolean soundOn = false;
    static boolean musicEnabled = false;
    static boolean criticalHit = false;
    /**
     * finish sets it to true once survivors go back to the roster.
     */
    static boolean refreshUnits = true;
    static boolean refreshEnemies = true;
    static MusicPlayer musicPlayer;
    static Unit[] playerUnits;
    static Unit[] enemyUnits;
    static Vector roster = new Vector();
    static Vector recruits = new Vector();
    static Vector bag = new Vector();
    static Vector shopStock = new Vector();
    /**
     * Stage ids stored as strings. finish adds one only after a victory.
     */
    static Vector finishedStages = new Vector();
    static Vector bannerQueue;
    static Unit attacker;
    static Unit defender;
    /**
     * Non-null only while paintDuel runs. drawFrame falls back to unmirrored drawing when it is
     * null.
     */
    static DirectGraphics directGraphics;
    /**
     * Both tile sizes drive the camera maths in updateView and the tile loop in paintField.
     */
    static final int tileWidth = 24;
    static final int tileHeight = 24;
    /**
     * Recomputed by initScreen as the screen height less two font lines and 4 pixels, divided by
     * 24. For example, a 320-pixel screen with a 16-pixel font gives (320 - 32 - 4) / 24 = 11
     * rows.
     */
    static int visibleRows = 6;
    // frames of /glamor/effect.png: projectile, two aura frames, burst
    static int[][] effectFrames = new int[][] {{0, 0, 16, 16}, {16, 0, 24, 24}, {40, 0, 24, 24}, {64, 0, 24, 24}};
    static Image arrowImage, charsImage, shadowImage, effectImage, bombImage, hillImage, secondHillImage, cloudImage;
    static Image fingerImage, buttonsImage, cancelImage, iconImage;
    // unit images cached by UnitData
    static Image ANWX, BGUFO, BUTTONIMG, CHARAIMG, CJINF, CTINF, DARKIMG, DKINF, DXINF, EXWX, FLAME, FMSINF, FSINF;
    static Image HEALERIMG, HGKINF, HKNIGHTIMG, HPUP, HWXINF, HXINF, JLINF, LFWX, NJINF, NORMALIMG, NVINF, PAGEIMG;
    static Image QAXINF, QRINF, QSINF, ROGUEINF, RQSINF, RZINF, SRINF, STABINF, TISMAN, WANG, WARRIORIMG, YKSINF, YSINF;
    static Image jszINF, aladinImg, elephantImg, enemySide, knightImg, summonImg_a, titleImg, zombieImg;
    static Image iconA_unit, iconA_units, iconB_unit, iconD16, iconD_unit, iconE16, iconE_unit, iconG16a, iconG_unit;
    static Image iconH_unit, iconI16, iconI_unit, iconJ_unit, iconK_unit, iconM_unit, iconN_unit, iconO_unit, iconP_unit;
    static Image iconR_unit, iconS_unit, iconT16, iconU16, iconU_unit, iconV16, iconV_unit, iconW16, iconW_unit;
    static Image iconX16, iconX_unit, iconY16, iconZ16;
    static Image terrainA0, terrainA1, terrainA2, terrainA5, terrainA7, terrainA8, terrainA11, terrainA12, terrainA15;
    static Image terrainA16, terrainA18, terrainA19, terrainA20, terrainA21, terrainA22, terrainA25, terrainA29;
    /**
     * Percent filled on the loading bar. It can go past 100, but drawLoadingScreen caps the drawn
     * width at 100.
     */
    static int progress = 0;
    /**
     * The state that advanceProgress saved when loading began. It is restored when the final step
     * passes done.
     */
    static int loadingReturn = -1;
    /**
     * A first-in, first-out queue of strings. Only element 0 is drawn, and closeMessage removes
     * it.
     */
    static Vector messages = new Vector();
    /**
     * Counts frames while a message is shown. closeMessage resets it.
     */
    static int messageTimer = 0;
    static boolean confirmPending = false;
    static String confirmText = "";

    // ---------------------------------------------------------------- engine

    static BattleScreen createBattleScene(MainCanvas owner) {
        // The owner is stored statically before the scene is built, so every static helper can
        // reach the canvas.
        canvas = owner;
        activeScreen = new BattleScreen();
        return activeScreen;
    }

    /**
     * Builds a new random source and reloads the shared arrow, digit, cancel and icon images
     * through GameMidlet.loadImage.
     */
    static void reset() {
        random = new Random();
        arrowImage = GameMidlet.loadImage(arrowImage, "/arrow.png");
        charsImage = GameMidlet.loadImage(charsImage, "/lchars.png");
        cancelImage = GameMidlet.loadImage(cancelImage, "/cancel.png");
        iconImage = GameMidlet.loadImage(iconImage, "/icon.png");
    }

    static void setStartingGold() {
        gold = 3000L;
    }

    static Image loadUnitImage(String path, int enemy) {
        return loadSpriteImage(path, enemy);
    }

    // Sheets are recoloured by swapping the red and blue of every palette entry
    static Image loadSpriteImage(String path, int flag) {
        // On any exception while reading or recolouring, the path and error are printed and the
        // image is loaded again without recolouring.
        try {
            PaletteImage image = PaletteImage.fromResource(path);
            for (int i = 0; i < image.getPixelCount(); i++) {
                int c = image.getPixel(i);
                // Moves the low byte (blue) to bits 16-23 and bits 16-23 (red) to the low byte,
                // keeping green. For example, 0x112233 becomes 0x332211. Bits above 23 are masked
                // out.
                image.setPixel(i, (c & 0xff) << 16 | c & 0xff00 | (c >> 16) & 0xff);
            }
            return image.getImage();
        } catch (Exception e) {
            System.out.println(path + " " + e.toString());
            return GameMidlet.loadImage(null, path);
        }
    }

    /**
     * Fills the rectangle with bands that step from colour 1 toward colour 2. The value 2 for
     * vertical stacks the bands top to bottom, and any other value lays them left to right.
     */
    static void drawGradient(Graphics g, int x, int y, int w, int h, int r1, int g1, int b1, int r2, int g2, int b2, int band, int vertical) {
        int length = vertical == 2 ? h : w;
        // There is one band per band pixels of length, and at least one, even when band is 0 or
        // longer than the length.
        int steps = Math.max(1, length / Math.max(1, band));
        for (int i = 0; i < steps; i++) {
            // Band i gets start + (end - start) * i / steps. The last band therefore stops one
            // step short of the second colour.
            g.setColor(r1 + (r2 - r1) * i / steps, g1 + (g2 - g1) * i / steps, b1 + (b2 - b1) * i / steps);
            // Edges come from cumulative integer positions, so the bands cover the length exactly
            // with no gap. For example, a length of 10 with band 4 gives steps 2 and bands 0-5 and
            // 5-10.
            int from = i * length / steps;
            int size = (i + 1) * length / steps - from;
            if (vertical == 2) {
                g.fillRect(x, y + from, w, size);
            } else {
                g.fillRect(x + from, y, size, h);
            }
        }
    }

    // A box whose colour runs from the first to the second colour; -1 keeps the first colour's part
    static void drawPanel(Graphics g, int x, int y, int w, int h, int r1, int g1, int b1, int r2, int g2, int b2, int border, int band, boolean framed) {
        // The caller's colour is saved and restored at the end, so a panel does not change the
        // colour used by later draws.
        int color = g.getColor();
        drawGradient(g, x, y, w, h, r1, g1, b1, r2 == -1 ? r1 : r2, g2 == -1 ? g1 : g2, b2 == -1 ? b1 : b2, band, 2);
        if (framed) {
            g.setColor(255, 255, 255);
            // Each border pass draws a white rectangle one pixel further in, so a border of 2
            // gives a two-pixel frame.
            for (int i = 0; i < border; i++) {
                g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
            }
        }
        g.setColor(color);
    }

    /**
     * Returns the text with every '<...>' tag removed. A '<' with no '>' after it is kept as text.
     * wrapText uses this to measure lines without their markup.
     */
    static String plainText(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            // end is -1 both for a character that is not '<' and for a '<' that is never closed,
            // so both cases are appended.
            int end = s.charAt(i) == '<' ? s.indexOf('>', i) : -1;
            if (end != -1) {
                i = end;
            } else {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    // Text with colour markup: <y> yellow, <b> blue, </> back to white
    static void drawText(Graphics g, String s, int x, int y) {
        g.setColor(255, 255, 255);
        int i = 0;
        while (i < s.length()) {
            // Each pass draws the text up to the next tag, then moves x along by that text's
            // width, so the coloured parts follow on one line.
            int tag = s.indexOf('<', i);
            int end = tag == -1 ? -1 : s.indexOf('>', tag);
            // When no closed tag remains, the whole rest is drawn and the loop ends, including any
            // unmatched '<'.
            String part = end == -1 ? s.substring(i) : s.substring(i, tag);
            g.drawString(part, x, y, 0);
            x += MainCanvas.font.stringWidth(part);
            if (end == -1) {
                break;
            }
            String name = s.substring(tag + 1, end);
            if (name.equals("y")) {
                g.setColor(255, 255, 0);
            } else if (name.equals("b")) {
                g.setColor(120, 200, 255);
            } else {
                g.setColor(255, 255, 255);
            }
            // Drawing resumes just after the tag's '>'.
            i = end + 1;
        }
    }

    // Breaks the text into lines no wider than width; '&' starts a new line
    static String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        // The loop uses <= so text that ends in '&' still adds a final empty line, and empty text
        // gives one empty line.
        while (start <= text.length()) {
            int amp = text.indexOf('&', start);
            String para = amp == -1 ? text.substring(start) : text.substring(start, amp);
            String line = "";
            int i = 0;
            while (i < para.length()) {
                // The search starts at i + 1, so each word after the first keeps its leading
                // space.
                int space = para.indexOf(' ', i + 1);
                String word = space == -1 ? para.substring(i) : para.substring(i, space);
                // A word only wraps once the line already holds text, so a single word wider than
                // width takes a line of its own rather than looping. Width is measured on the text
                // with its tags removed.
                if (line.length() > 0 && MainCanvas.font.stringWidth(plainText(line + word)) > width) {
                    lines.addElement(line);
                    // trim drops the leading space of a word that starts a new line. For example,
                    // "ab cd ef" at a width that fits only "ab cd" gives the lines "ab cd" and
                    // "ef".
                    line = word.trim();
                } else {
                    line = line + word;
                }
                i = space == -1 ? para.length() : space;
            }
            lines.addElement(line);
            if (amp == -1) {
                break;
            }
            start = amp + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Draws the left and right soft-key labels on the bottom font line, the left at x 1 and the
     * right aligned one pixel from the right edge.
     */
    static void paintSoftKeys(Graphics g, boolean left, boolean right) {
        int h = MainCanvas.font.getHeight();
        int y = canvas.getHeight() - h;
        g.setColor(255, 255, 255);
        if (left) {
            g.drawString("Chọn", 1, y, 0);
        }
        if (right) {
            g.drawString("Trở về", canvas.getWidth() - 1 - MainCanvas.font.stringWidth("Trở về"), y, 0);
        }
    }

    /**
     * Clips to the destination rectangle and draws the whole sheet shifted so that (srcX, srcY)
     * lands on (x, y). The clip is then reset to the full canvas, which drops any clip the caller
     * had set.
     */
    static void drawClipped(Graphics g, Image img, int x, int y, int srcX, int srcY, int w, int h) {
        g.setClip(x, y, w, h);
        g.drawImage(img, x - srcX, y - srcY, 0);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    // The same part of the image, mirrored
    static void drawClippedDirect(Graphics g, DirectGraphics dg, Image img, int x, int y, int srcX, int srcY, int w, int h) {
        g.setClip(x, y, w, h);
        // After a horizontal flip the source column srcX sits img.getWidth() - srcX - w pixels
        // from the left, so the image is shifted by that amount to bring the wanted part under the
        // clip.
        dg.drawImage(img, x - (img.getWidth() - srcX - w), y - srcY, 0, DirectGraphics.FLIP_HORIZONTAL);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    static void drawImageDirect(DirectGraphics dg, Image img, int x, int y) {
        dg.drawImage(img, x, y, 0, DirectGraphics.FLIP_HORIZONTAL);
    }

    /**
     * Looks up {x, y, w, h} for the frame. A facing of 1, or having no DirectGraphics, draws
     * normally, and any other facing draws mirrored.
     */
    static void drawFrame(Graphics g, Image img, int[][] frames, int frame, int x, int y, int facing) {
        int[] f = frames[frame];
        if (facing == 1 || directGraphics == null) {
            drawClipped(g, img, x, y, f[0], f[1], f[2], f[3]);
        } else {
            drawClippedDirect(g, directGraphics, img, x, y, f[0], f[1], f[2], f[3]);
        }
    }

    // Digits (and '-') from /lchars.png, 7x9 each
    static void drawNumber(Graphics g, long value, int x, int y) {
        String digits = Long.toString(value);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            // Each character picks a 7-pixel tile: digits use tiles 0-9 and '-' uses tile 10.
            GameMidlet.drawTile(g, charsImage, x + i * 7, y, 7, 9, c == '-' ? 10 : c - '0');
        }
    }

    static void drawLoadingScreen(Graphics g) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, w, h);
        g.setColor(255, 255, 255);
        // Shift binds more loosely than minus, so this is (w - textWidth) / 2, which centres the
        // text.
        g.drawString("Đang tải...", w - MainCanvas.font.stringWidth("Đang tải...") >> 1, h / 2 - MainCanvas.font.getHeight() - 4, 0);
        g.drawRect(19, h / 2, w - 39, 8);
        // The bar's inner width is w - 42, scaled by progress. For example, w 240 at progress 50
        // gives 198 * 50 / 100 = 99 pixels.
        drawGradient(g, 21, h / 2 + 2, (w - 42) * Math.min(progress, 100) / 100, 5, 0, 100, 0, 100, 255, 100, 4, 1);
    }

    // Loading steps show the bar (state 45); the last one goes back to the state before it
    static void advanceProgress(int amount, boolean done) {
        // Only the first call of a loading run saves the current state and resets the bar. Later
        // calls just add to progress.
        if (state != 45) {
            loadingReturn = state;
            state = 45;
            progress = 0;
        }
        progress += amount;
        if (done) {
            // The final step restores the saved state, whatever progress has reached.
            state = loadingReturn;
        }
        // serviceRepaints blocks until the repaint is done, so the bar updates during long work
        // that has not returned to the frame loop.
        if (canvas != null && canvas.isShown()) {
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    /**
     * Draws the two option rows on a blue panel. The row at cursor gets the "<y>" prefix to show
     * it in yellow.
     */
    static void drawOptions(Graphics g) {
        int w = canvas.getWidth();
        int lh = MainCanvas.font.getHeight();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, w, canvas.getHeight());
        drawPanel(g, 10, 20, w - 20, lh * 4, 0, 0, 100, -1, -1, 200, 2, 2, true);
        String[] lines = {"Âm nhạc: " + (musicEnabled ? "Mở" : "Tắt"), "Trở về"};
        for (int i = 0; i < lines.length; i++) {
            drawText(g, (cursor == i ? "<y>" : "") + lines[i], 20, 20 + lh / 2 + i * lh * 3 / 2);
        }
        paintSoftKeys(g, true, true);
    }

    static void optionsKeyPressed(int key) {
        switch (key) {
            // Up and down keys both toggle between the two rows, because there are only two.
            case -1:
            case -2:
            case 50:
            case 56:
                cursor = 1 - cursor;
                break;
            case -6:
            case -5:
            // Fire on row 0 toggles music and stops at the break. On row 1 the case falls through
            // into the back-key handling and leaves the options screen.
            case 53:
                if (cursor == 0) {
                    musicEnabled = !musicEnabled;
                    // The player is created on the first toggle, so musicPlayer may be null until
                    // then.
                    if (musicPlayer == null) {
                        musicPlayer = new MusicPlayer(canvas);
                    }
                    if (musicEnabled) {
                        musicPlayer.playTrack(-1);
                    } else {
                        musicPlayer.stop();
                    }
                    break;
                }
            case -7:
                cursor = 0;
                state = returnScreen;
                break;
            default:
                break;
        }
    }

    static void addMessage(String text) {
        messages.addElement(text);
    }

    static void drawMessage(Graphics g) {
        if (messages.size() > 0) {
            drawBox(g, (String) messages.elementAt(0));
        }
    }

    // The message in front goes after 60 frames or a key
    static void updateMessage() {
        // The timer only counts while a message is queued. The 61st frame removes the message.
        if (messages.size() > 0 && ++messageTimer > 60) {
            closeMessage();
        }
    }

    /**
     * Reports whether a message was removed. onKeyPressed uses a true result to consume the key.
     */
    static boolean closeMessage() {
        messageTimer = 0;
        if (messages.size() == 0) {
            return false;
        }
        messages.removeElementAt(0);
        return true;
    }

    static void drawBox(Graphics g, String text) {
        int w = canvas.getWidth() - 20;
        // Lines wrap at 10 pixels less than the box width, matching the 5-pixel text inset on each
        // side.
        String[] lines = wrapText(text, w - 10);
        int lh = MainCanvas.font.getHeight();
        int h = lines.length * lh + 8;
        // (screen height - box height) / 2 centres the box vertically.
        int y = canvas.getHeight() - h >> 1;
        // The -1 parts keep green and blue at 40 and 0, so the box fades from (80, 40, 0) to (160,
        // 40, 0).
        drawPanel(g, 10, y, w, h, 80, 40, 0, 160, -1, -1, 2, 2, true);
        for (int i = 0; i < lines.length; i++) {
            drawText(g, lines[i], 15, y + 4 + i * lh);
        }
    }

    /**
     * Only one question is pending at a time. A new call replaces the text.
     */
    static void showConfirm(String text) {
        confirmText = text;
        confirmPending = true;
    }

    /**
     * Draws the question box with yes and no labels on the soft-key line, only while a question is
     * pending.
     */
    static void drawConfirm(Graphics g) {
        if (confirmPending) {
            drawBox(g, confirmText);
            g.setColor(255, 255, 255);
            int y = canvas.getHeight() - MainCanvas.font.getHeight();
            g.drawString("Có", 1, y, 0);
            g.drawString("Không", canvas.getWidth() - 1 - MainCanvas.font.stringWidth("Không"), y, 0);
        }
    }

    // The answer to the pending question: 1 yes, 0 no, -1 not answered
    static int confirmKey(int key) {
        // The fire keys -6, -5 and 53 mean yes and -7 means no. Any other key leaves the question
        // pending.
        int answer = key == -6 || key == -5 || key == 53 ? 1 : key == -7 ? 0 : -1;
        if (answer != -1) {
            confirmPending = false;
        }
        return answer;
    }

    /**
     * Builds the unit's item list from its type and a tier of (level - 1) / 2, clamped to 0-4. For
     * example, level 1 gives tier 0, level 6 gives 2 and level 11 or higher gives 4.
     */
    static void loadItems(Unit unit) {
        unit.items = Unit.buildEntries(unit.unitType, Math.min(4, Math.max(0, (unit.level - 1) / 2)));
        for (int i = 0; i < unit.items.size(); i++) {
            TextEntry entry = (TextEntry) unit.items.elementAt(i);
            // The first item that fits an empty slot and passes canUseItemOn is equipped. Later
            // items for a filled slot stay only in items.
            if (getSlot(unit, TextEntry.getEquipSlot(entry.itemId)) == null && TextEntry.canUseItemOn(entry, unit, true)) {
                setSlot(unit, TextEntry.getEquipSlot(entry.itemId), entry);
            }
        }
    }

    // The seven equipment fields of a unit, by slot number
    static TextEntry getSlot(Unit u, int slot) {
        switch (slot) {
            case 0: return u.effectAtk;
            case 1: return u.effectDef;
            case 2: return u.effectAux;
            case 3: return u.effectExtra;
            case 4: return u.effectRes;
            case 5: return u.effectBonus;
            case 6: return u.effectSpare;
        }
        // Slot numbers outside 0-6 give null here, and setSlot ignores them.
        return null;
    }

    static void setSlot(Unit u, int slot, TextEntry entry) {
        switch (slot) {
            case 0: u.effectAtk = entry; break;
            case 1: u.effectDef = entry; break;
            case 2: u.effectAux = entry; break;
            case 3: u.effectExtra = entry; break;
            case 4: u.effectRes = entry; break;
            case 5: u.effectBonus = entry; break;
            case 6: u.effectSpare = entry; break;
        }
    }

    /**
     * Picks uniformly among the item ids for the category and level that the class may use. It
     * returns -1 when none qualify.
     */
    static int pickRandomItemId(int category, int level, int classId) {
        int[] ids = TextEntry.getItemIdsForSlot(category, level);
        Vector allowed = new Vector();
        for (int i = 0; i < ids.length; i++) {
            if (TextEntry.isItemAllowed(ids[i], classId)) {
                allowed.addElement(new Integer(ids[i]));
            }
        }
        if (allowed.size() == 0) {
            return -1;
        }
        return ((Integer) allowed.elementAt(GameMidlet.nextRandom(random, allowed.size()))).intValue();
    }

    static TextEntry newItem(int id) {
        TextEntry entry = new TextEntry();
        // The icon is looked up from the item's price, not from its id.
        entry.set(id, TextEntry.getItemDurability(id), TextEntry.getItemPrice(id), TextEntry.getItemIcon(TextEntry.getItemPrice(id)), TextEntry.getItemSubtype(id));
        return entry;
    }

    // A new unit of the class at the level, on the side (0 player, 1 enemy), with rolled stats and items
    static Unit createUnit(BattleScreen screen, int classId, int level, int side) {
        Unit unit = new Unit(screen);
        // Player units get the full sprite and enemy units the icon for the class. Both use 24x24
        // frames at rate 3.
        unit.setSpriteData(0, 0, side == 0 ? Unit.loadSprite(classId) : Unit.loadIcon(classId), 24, 24, 3, Unit.getName(classId), null, side, classId, -1, false);
        int[][] rolled = Unit.rollStats(classId);
        // Rolled stats are stored by stat number in an array of 11. Stats that were not rolled
        // stay 0.
        int[] stat = new int[11];
        for (int i = 0; i < rolled.length; i++) {
            stat[rolled[i][0]] = rolled[i][1];
        }
        // Stats are passed to initSprite in the order 3, 10, 1, 5, 6, 4, 7, 2.
        unit.initSprite(stat[3], stat[10], stat[1], stat[5], stat[6], stat[4], stat[7], stat[2], 1, 0, 0, 0);
        // Each levelUp rolls new gains, so two units of the same class and level can differ.
        while (unit.level < level) {
            levelUp(unit);
        }
        return unit;
    }

    /**
     * gainLevel returns {stat, amount} pairs, or possibly null. Every pair is added before one
     * recalcStats, and the pairs are returned so a caller can list them.
     */
    static int[][] levelUp(Unit unit) {
        int[][] gains = unit.gainLevel(random);
        for (int i = 0; gains != null && i < gains.length; i++) {
            unit.addStat(gains[i][0], gains[i][1]);
        }
        unit.recalcStats();
        return gains;
    }

    // ---------------------------------------------------------------- battle scene

    static final int FIELD = 0, MOVE = 1, WALK = 2, UNIT_MENU = 3, ATTACK = 4, ITEMS = 5, TARGET = 6, DUEL = 7, EFFECT = 8,
            FIELD_MENU = 10, LEVEL_UP = 11, ENEMY = 20, ENEMY_WALK = 21;
    /**
     * Set from the length of the first tile row. Every row is read with this width.
     */
    int mapWidth;
    int mapHeight;
    int mapStart;
    /**
     * Indexed [x][y]. Slot 0 holds the terrain index from ".=f~^w", and slot 1 holds a mark: 0 for
     * none, 1 for reach (drawn blue) and 2 for an item target (drawn red).
     */
    byte[][][] tileData;
    int[] terrainCost;
    Image tileImage;
    Image markImage;
    /**
     * pixelX and pixelY are the map pixel at the view's top-left. viewOffsetX centres a map that
     * is narrower than the screen.
     */
    int pixelX, pixelY, viewOffsetX, cameraX, cameraY;
    /**
     * cursorCol2 and cursorRow2 hold the selected unit's tile before it walks, so backing out of
     * the unit menu can undo the move.
     */
    int cursorCol, cursorRow, cursorCol2, cursorRow2, centerCol, centerRow, viewCol, viewOffsetRow;
    int mapPixelX, mapPixelY, hoverCol, hoverRow;
    int turn = 0;
    byte roundNumber = 1;
    Unit selectedUnit;
    Unit targetUnit;
    TextEntry currentItem;
    /**
     * In the shown code this is only ever set to null. The EFFECT state waits for it to be null
     * before finishing.
     */
    Battle battleState;
    String[] menuItems = new String[0];
    int[] menuCodes = new int[0];
    int menuCursor = 0;
    /**
     * Holds Units for an attack, int[] {x, y} tiles for item targets, and TextEntry items while
     * the item menu is open. aimAt and menuAction read it by the current state.
     */
    Vector choices = new Vector();
    int choiceIndex = 0;
    Unit duelActor;
    Unit duelTarget;
    /**
     * 0 is the first strike, 1 the check after it, 2 the counter-strike and 3 the final check.
     */
    int duelPhase;
    int enemyIndex;
    /**
     * Non-null while a level-up box waits to be dismissed. afterAction checks it first.
     */
    String levelText;
    /**
     * Pairs of x, y for the player start tiles, in order.
     */
    int[] startTiles;

    public void init() {
        initScreen();
        // The recruits' trial (99 or -1) loads stage block 22.
        int stage = mapId == 99 || mapId == -1 ? 22 : mapId;
        currentLevel = stage;
        loadMapImages(currentLevel);
        terrainCost = getTerrainMap(currentLevel);
        advanceProgress(5, false);
        String[] rows = readStage(stage);
        mapWidth = rows[1].length();
        // The block's lines are the "#id" header, the tile rows, the start-tile line and the enemy
        // line, so there are 3 lines beyond the map's height. For example, 13 lines make a 10-row
        // map.
        mapHeight = rows.length - 3;
        tileData = new byte[mapWidth][mapHeight][2];
        for (int y = 0; y < mapHeight; y++) {
            for (int x = 0; x < mapWidth; x++) {
                // '.' becomes 0 and 'w' becomes 5, matching the order of terrainCost.
                tileData[x][y][0] = (byte) ".=f~^w".indexOf(rows[y + 1].charAt(x));
            }
        }
        // parseNumbers skips the first word of the line, so each of these lines starts with a
        // label before its numbers.
        startTiles = parseNumbers(rows[mapHeight + 1]);
        int[] enemies = parseNumbers(rows[mapHeight + 2]);
        // The count is capped both by the stage's difficulty and by the number of complete groups
        // of 4. For example, 14 numbers give at most 3 enemies.
        int count = Math.min(TextLookup.getStageDifficulty(mapId), enemies.length / 4);
        enemyUnits = new Unit[count];
        for (int i = 0; i < count; i++) {
            enemyUnits[i] = createUnit(this, enemies[i * 4], enemies[i * 4 + 1], 1);
            enemyUnits[i].gridX = enemies[i * 4 + 2];
            enemyUnits[i].gridY = enemies[i * 4 + 3];
            advanceProgress(1, false);
        }
        // The array stays empty until deploy. While it is empty, update sets canvas.pendingState
        // 11 every frame and does nothing else.
        playerUnits = new Unit[0];
        levelId = FIELD;
        // The final loading step restores the saved state. The next line then overrides it with
        // FIELD.
        advanceProgress(5, true);
        state = FIELD;
        if (musicPlayer != null) {
            musicPlayer.playTrack(2);
        }
    }

    // The stage's block of /map/maps.txt: "#id", the tile rows, player start tiles, enemies (class level x y)
    String[] readStage(int stage) {
        String data = canvas.readTextResource("/map/maps.txt");
        // The block starts at its "#id" line and ends at the next '#' or at the end of the file.
        int start = data.indexOf("#" + stage + "\n");
        int end = data.indexOf("#", start + 1);
        return wrapLines(data.substring(start, end == -1 ? data.length() : end));
    }

    /**
     * Splits on '\n', trims each line and drops blank ones. Only lines ended by a '\n' are kept.
     */
    static String[] wrapLines(String block) {
        Vector lines = new Vector();
        int start = 0;
        int nl;
        while ((nl = block.indexOf('\n', start)) != -1) {
            String line = block.substring(start, nl).trim();
            if (line.length() > 0) {
                lines.addElement(line);
            }
            start = nl + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Returns the tokens that follow each space, as ints, skipping the text before the first
     * space. For example, "E 3 5 2 7" gives {3, 5, 2, 7}. Tokens must be separated by single
     * spaces.
     */
    static int[] parseNumbers(String line) {
        Vector values = new Vector();
        int i = line.indexOf(' ');
        while (i != -1) {
            int next = line.indexOf(' ', i + 1);
            values.addElement(line.substring(i + 1, next == -1 ? line.length() : next));
            i = next;
        }
        int[] result = new int[values.size()];
        for (int j = 0; j < result.length; j++) {
            result[j] = Integer.parseInt((String) values.elementAt(j));
        }
        return result;
    }

    /**
     * Makes this the active scene, loads the shared map images, sizes the view and resets the turn
     * and round counters.
     */
    void initScreen() {
        activeScreen = this;
        markImage = GameMidlet.loadImage(markImage, "/mark.png");
        shadowImage = GameMidlet.loadImage(shadowImage, "/shandow.png");
        bombImage = GameMidlet.loadImage(bombImage, "/bomb.png");
        visibleRows = (canvas.getHeight() - 2 * MainCanvas.font.getHeight() - 4) / tileHeight;
        turn = 0;
        roundNumber = 1;
        mapStart = mapId;
    }

    /**
     * The same tile sheet is used whatever the level.
     */
    void loadMapImages(int level) {
        tileImage = GameMidlet.loadImage(null, "/map/tile.png");
    }

    // Move cost of each terrain: grass, road, forest, water, mountain, wall (99: no way through)
    int[] getTerrainMap(int level) {
        return new int[] {1, 1, 2, 99, 3, 99};
    }

    static boolean isFlying(int classId) {
        return classId == 8 || classId == 18 || classId == 40 || classId >= 46;
    }

    /**
     * Terrain 5 blocks every unit. Other terrain costing 99 blocks only units that do not fly, so
     * flyers can cross water.
     */
    boolean isPassable(int x, int y, int classId) {
        int tile = tileData[x][y][0];
        return tile != 5 && (terrainCost[tile] < 99 || isFlying(classId));
    }

    /**
     * Flyers pay 1 for every tile. Other units pay the terrain's cost.
     */
    int moveCost(int x, int y, int classId) {
        return isFlying(classId) ? 1 : terrainCost[tileData[x][y][0]];
    }

    // Places the chosen roster units on the stage's start tiles
    void deploy(Vector chosen) {
        // No more units are placed than there are start-tile pairs. Extra chosen units are left
        // out and stay in the roster.
        int count = Math.min(chosen.size(), startTiles.length / 2);
        playerUnits = new Unit[count];
        for (int i = 0; i < count; i++) {
            Unit unit = (Unit) chosen.elementAt(i);
            unit.screen = this;
            unit.gridX = startTiles[i * 2];
            unit.gridY = startTiles[i * 2 + 1];
            // Mode 0 means idle. update only animates units whose mode is not 0.
            unit.mode = 0;
            // visible marks a unit that may still act this round. endAction clears it and newRound
            // sets it again.
            unit.visible = true;
            unit.spriteRate = 3;
            playerUnits[i] = unit;
            // Placed units leave the roster while in battle. finish adds the survivors back.
            roster.removeElement(unit);
        }
        if (count > 0) {
            cursorCol = playerUnits[0].gridX;
            cursorRow = playerUnits[0].gridY;
        }
        centerView();
    }

    /**
     * Player units are checked before enemies, and units with no hp are ignored, so a fallen unit
     * never occupies a tile.
     */
    Unit unitAt(int x, int y) {
        for (int side = 0; side < 2; side++) {
            Unit[] units = side == 0 ? playerUnits : enemyUnits;
            for (int i = 0; units != null && i < units.length; i++) {
                if (units[i] != null && units[i].hp > 0 && units[i].gridX == x && units[i].gridY == y) {
                    return units[i];
                }
            }
        }
        return null;
    }

    // Marks (tileData[x][y][1] = 1) every free tile the unit can walk to with its moves
    void markReach(Unit unit) {
        clearMarks();
        // 999 means unreached.
        int[][] cost = new int[mapWidth][mapHeight];
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                cost[x][y] = 999;
            }
        }
        cost[unit.gridX][unit.gridY] = 0;
        boolean changed = true;
        // Costs are relaxed again and again until a full pass changes nothing, which leaves the
        // cheapest cost to every reachable tile.
        while (changed) {
            changed = false;
            for (int x = 1; x < mapWidth - 1; x++) {
                for (int y = 0; y < mapHeight; y++) {
                    if (cost[x][y] >= 999 || !isPassable(x, y, unit.unitType)) {
                        continue;
                    }
                    for (int d = 0; d < 4; d++) {
                        int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
                        int ny = y + (d == 2 ? 1 : d == 3 ? -1 : 0);
                        if (nx < 1 || nx > mapWidth - 2 || ny < 0 || ny >= mapHeight || !isPassable(nx, ny, unit.unitType)) {
                            continue;
                        }
                        Unit other = unitAt(nx, ny);
                        // Units of the other side block the way. Units of the same side can be
                        // passed through.
                        if (other != null && other.side != unit.side) {
                            continue;
                        }
                        int c = cost[x][y] + moveCost(nx, ny, unit.unitType);
                        // A step is kept only if the total stays within moves. For example, with 4
                        // moves, grass then two forests costs 1 + 2 + 2 = 5 and is not reached.
                        if (c <= unit.moves && c < cost[nx][ny]) {
                            cost[nx][ny] = c;
                            changed = true;
                        }
                    }
                }
            }
        }
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                Unit other = unitAt(x, y);
                // A tile held by another unit is not marked, so a unit can walk through friends
                // but not stop on them. Its own tile is always marked.
                if (cost[x][y] < 999 && (other == null || other == unit)) {
                    tileData[x][y][1] = 1;
                }
            }
        }
    }

    void clearMarks() {
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                tileData[x][y][1] = 0;
            }
        }
    }

    /**
     * Manhattan distance in tiles.
     */
    static int distance(Unit a, int x, int y) {
        return Math.abs(a.gridX - x) + Math.abs(a.gridY - y);
    }

    static boolean inRange(Unit a, Unit b) {
        int[] range = Unit.getAttackRange(a.unitType);
        int d = distance(a, b.gridX, b.gridY);
        // Both ends of the unit's range are inclusive. For example, {1, 1} reaches only the four
        // adjacent tiles.
        return d >= range[0] && d <= range[1];
    }

    // The living units of the other side that the unit can strike from where it stands
    Vector targetsOf(Unit unit) {
        Vector result = new Vector();
        Unit[] foes = unit.side == 0 ? enemyUnits : playerUnits;
        for (int i = 0; foes != null && i < foes.length; i++) {
            if (foes[i] != null && foes[i].hp > 0 && inRange(unit, foes[i])) {
                result.addElement(foes[i]);
            }
        }
        return result;
    }

    // Potions and spells the unit carries
    Vector usableItems(Unit unit) {
        Vector result = new Vector();
        for (int i = 0; unit.items != null && i < unit.items.size(); i++) {
            TextEntry entry = (TextEntry) unit.items.elementAt(i);
            if (TextEntry.getEffectValues(entry)[0] != 0 && entry.uses > 0 && TextEntry.canUseItemAtLevel(entry, unit, true)) {
                result.addElement(entry);
            }
        }
        return result;
    }

    /**
     * Menu codes 0-3 are attack, items, equip and wait. Attack is offered only with a target in
     * range, and items only with a usable item. first is the cursor's starting row.
     */
    void buildUnitMenu(int first) {
        menuCursor = first;
        if (selectedUnit == null) {
            return;
        }
        String[] names = {"Tấn công", "Vật phẩm", "Trang bị", "Chờ lệnh"};
        boolean[] offered = {targetsOf(selectedUnit).size() > 0, usableItems(selectedUnit).size() > 0, true, true};
        setMenu(names, offered, 0);
    }

    /**
     * Keeps only the offered names. Each one keeps code firstCode + its original index, so a
     * hidden entry does not shift the others' codes. For example, with attack hidden the unit
     * menu's codes are {1, 2, 3}.
     */
    void setMenu(String[] names, boolean[] offered, int firstCode) {
        int n = 0;
        for (int i = 0; i < names.length; i++) {
            n += offered[i] ? 1 : 0;
        }
        menuItems = new String[n];
        menuCodes = new int[n];
        n = 0;
        for (int i = 0; i < names.length; i++) {
            if (offered[i]) {
                menuItems[n] = names[i];
                menuCodes[n++] = firstCode + i;
            }
        }
        // A cursor past the shortened list goes back to row 0.
        if (menuCursor >= n) {
            menuCursor = 0;
        }
    }

    Image getIconSheet() {
        return iconImage;
    }

    // A poisoned unit (status 9) loses its poison's strength each turn, down to 1
    void onEffectDone(Unit unit) {
        // For example, hp 5 with fxParam 8 leaves 1, so this never kills a unit.
        unit.hp = Math.max(1, unit.hp - unit.fxParam);
    }

    // ---------------------------------------------------------------- camera

    void updateView() {
        // Scrolls just enough to keep the cursor tile at least one tile away from each edge of the
        // view, then clamps the view to the map.
        int width = canvas.getWidth();
        int viewHeight = visibleRows * tileHeight;
        mapPixelX = mapWidth * tileWidth;
        mapPixelY = mapHeight * tileHeight;
        // A map narrower than the screen is centred by this offset.
        viewOffsetX = mapPixelX < width ? (width - mapPixelX) / 2 : 0;
        cameraX = cursorCol * tileWidth;
        cameraY = cursorRow * tileHeight;
        if (cameraX < pixelX + tileWidth) {
            pixelX = cameraX - tileWidth;
        }
        // For example, a 240-pixel screen with cursorCol 10 gives cameraX 240. With pixelX at 0,
        // 240 + 48 exceeds 240, so pixelX becomes 48.
        if (cameraX + 2 * tileWidth > pixelX + width) {
            pixelX = cameraX + 2 * tileWidth - width;
        }
        if (cameraY < pixelY + tileHeight) {
            pixelY = cameraY - tileHeight;
        }
        if (cameraY + 2 * tileHeight > pixelY + viewHeight) {
            pixelY = cameraY + 2 * tileHeight - viewHeight;
        }
        // The minimum is taken before the maximum, so a map smaller than the view pins the camera
        // at 0.
        pixelX = Math.max(0, Math.min(pixelX, mapPixelX - width));
        pixelY = Math.max(0, Math.min(pixelY, mapPixelY - viewHeight));
        // The first map column and row in view, where paintField starts drawing.
        viewCol = pixelX / tileWidth;
        viewOffsetRow = pixelY / tileHeight;
    }

    void centerView() {
        centerCol = cursorCol;
        centerRow = cursorRow;
        // Puts the cursor in the middle of the view. updateView then clamps that to the map's
        // edges.
        pixelX = centerCol * tileWidth - canvas.getWidth() / 2;
        pixelY = centerRow * tileHeight - visibleRows * tileHeight / 2;
        updateView();
    }

    // Rebuilds the marks from the units on the field
    void refreshView(boolean clear) {
        // Marks are cleared only when asked. The camera is always recomputed.
        if (clear) {
            clearMarks();
        }
        updateView();
    }

    void selectUnitAtCursor() {
        targetUnit = unitAt(cursorCol, cursorRow);
    }

    /**
     * Returns to the field in the player's turn and binds every unit back to this screen.
     */
    void resetState() {
        state = FIELD;
        turn = 0;
        selectedUnit = null;
        battleState = null;
        for (int i = 0; playerUnits != null && i < playerUnits.length; i++) {
            playerUnits[i].screen = this;
        }
        for (int i = 0; enemyUnits != null && i < enemyUnits.length; i++) {
            enemyUnits[i].screen = this;
        }
    }

    // ---------------------------------------------------------------- keys

    public void onKeyPressed(int key) {
        // Any key first dismisses a queued message and is used up by doing so.
        if (closeMessage()) {
            return;
        }
        if (confirmPending) {
            if (confirmKey(key) == 1) {
                // While a question is pending only its answer counts, and yes retreats with result
                // 3.
                finish(3);
            }
            return;
        }
        // -5, 53 and -6 are fire and -7 is back. The next lines read -3/52 and -4/54 as left and
        // right, and -1/50 and -2/56 as up and down.
        boolean fire = key == -5 || key == 53 || key == -6;
        boolean back = key == -7;
        int dx = key == -3 || key == 52 ? -1 : key == -4 || key == 54 ? 1 : 0;
        int dy = key == -1 || key == 50 ? -1 : key == -2 || key == 56 ? 1 : 0;
        switch (state) {
            case 62:
                optionsKeyPressed(key);
                break;
            case FIELD:
                moveCursor(dx, dy);
                if (fire) {
                    Unit unit = unitAt(cursorCol, cursorRow);
                    // Only a player unit that has not yet acted this round, in the player's turn,
                    // can be picked. Fire anywhere else opens the field menu.
                    if (unit != null && unit.side == 0 && unit.visible && turn == 0) {
                        selectedUnit = unit;
                        cursorCol2 = unit.gridX;
                        cursorRow2 = unit.gridY;
                        markReach(unit);
                        state = MOVE;
                    } else {
                        openFieldMenu();
                    }
                } else if (back) {
                    openFieldMenu();
                } else if (key == 55) {
                    // Key 55 opens the world map in state 69 and gives FIELD as the state to
                    // return to.
                    BigMap.open(canvas, mapId, 0, FIELD, -1);
                }
                break;
            case 69:
                BigMap.instance.onKey(key);
                break;
            case MOVE:
                moveCursor(dx, dy);
                // Only a tile marked as reachable accepts the move.
                if (fire && tileData[cursorCol][cursorRow][1] == 1) {
                    walk(selectedUnit, cursorCol, cursorRow);
                    state = WALK;
                } else if (back) {
                    clearMarks();
                    selectedUnit = null;
                    state = FIELD;
                }
                break;
            case UNIT_MENU:
            case FIELD_MENU:
            case ITEMS:
                menuKey(key, dx + dy, fire, back);
                break;
            case ATTACK:
            case TARGET:
                if (dx + dy != 0 && choices.size() > 0) {
                    // Adding choices.size() keeps the index from going negative. For example, with
                    // 3 choices, stepping back from 0 gives (0 - 1 + 3) % 3 = 2.
                    choiceIndex = (choiceIndex + dx + dy + choices.size()) % choices.size();
                    aimAt(choiceIndex);
                }
                if (fire) {
                    clearMarks();
                    if (state == ATTACK) {
                        startDuel(selectedUnit, targetUnit);
                    } else {
                        castItem();
                    }
                } else if (back) {
                    // Backing out of targeting keeps the unit on the tile it walked to. Only
                    // backing out of the unit menu restores the saved tile.
                    clearMarks();
                    cursorCol = selectedUnit.gridX;
                    cursorRow = selectedUnit.gridY;
                    updateView();
                    buildUnitMenu(0);
                    state = UNIT_MENU;
                }
                break;
            case LEVEL_UP:
                if (fire || back) {
                    // Clearing the text first lets afterAction carry on past the level-up check.
                    levelText = null;
                    afterAction();
                }
                break;
            default:
                break;
        }
    }

    void moveCursor(int dx, int dy) {
        // Keeps the cursor within the map.
        cursorCol = Math.max(0, Math.min(mapWidth - 1, cursorCol + dx));
        cursorRow = Math.max(0, Math.min(mapHeight - 1, cursorRow + dy));
        selectUnitAtCursor();
        updateView();
    }

    /**
     * step is dx + dy, so left and up both move the menu back one row, wrapping at either end.
     */
    void menuKey(int key, int step, boolean fire, boolean back) {
        if (step != 0 && menuItems.length > 0) {
            menuCursor = (menuCursor + step + menuItems.length) % menuItems.length;
        }
        if (back) {
            if (state == UNIT_MENU) {
                // Backing out of the unit menu undoes the walk by putting the unit back on its
                // saved tile.
                selectedUnit.gridX = cursorCol2;
                selectedUnit.gridY = cursorRow2;
                selectedUnit = null;
                state = FIELD;
            } else if (state == ITEMS) {
                // Back from the item list reopens the unit menu at row 1. setMenu resets this to 0
                // if the menu is shorter.
                buildUnitMenu(1);
                state = UNIT_MENU;
            } else {
                state = FIELD;
            }
        } else if (fire && menuItems.length > 0) {
            menuAction(menuCodes[menuCursor]);
        }
    }

    /**
     * Codes 0-3 come from the unit menu, 10-13 from the field menu, and 100 upward from the item
     * list, as item index + 100.
     */
    void menuAction(int code) {
        switch (code) {
            case 0:
                choices = targetsOf(selectedUnit);
                choiceIndex = 0;
                aimAt(0);
                state = ATTACK;
                break;
            case 1:
                choices = usableItems(selectedUnit);
                String[] names = new String[choices.size()];
                boolean[] offered = new boolean[names.length];
                for (int i = 0; i < names.length; i++) {
                    TextEntry entry = (TextEntry) choices.elementAt(i);
                    names[i] = TextEntry.getItemName(entry.itemId) + " x" + entry.uses;
                    offered[i] = true;
                }
                menuCursor = 0;
                setMenu(names, offered, 100);
                state = ITEMS;
                break;
            case 2:
                nextState = UNIT_MENU;
                // Equipping is handed to the canvas as pendingState 12, with nextState telling
                // where to come back.
                canvas.pendingState = 12;
                break;
            case 3:
                endAction(selectedUnit);
                break;
            case 10:
                startEnemyTurn();
                break;
            case 11:
                state = FIELD;
                // Save goes to the canvas as pendingState 9.
                canvas.pendingState = 9;
                break;
            case 12:
                // The options screen returns to the field menu when closed.
                returnScreen = FIELD_MENU;
                cursor = 0;
                state = 62;
                break;
            case 13:
                showConfirm("Rút lui khỏi " + TextLookup.getStageName(mapId) + " ?");
                break;
            default:
                // choices still holds the usable item list built under code 1, so code - 100
                // indexes it.
                chooseItemTarget((TextEntry) choices.elementAt(code - 100));
                break;
        }
    }

    /**
     * The field menu always shows all four entries, with codes 10 to 13.
     */
    void openFieldMenu() {
        menuCursor = 0;
        setMenu(new String[] {"Kết thúc lượt", "Lưu", "Tùy chọn", "Rút lui"}, new boolean[] {true, true, true, true}, 10);
        state = FIELD_MENU;
    }

    // Items: [0] kind (1 heal, 2 attack, 3 status on a friend, 4 status on a foe), [1] power, [2] range, [3] area
    void chooseItemTarget(TextEntry entry) {
        currentItem = entry;
        int[] effect = TextEntry.getEffectValues(entry);
        choices = new Vector();
        clearMarks();
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                // Only tiles within the item's Manhattan range are considered, including the
                // user's own tile at distance 0.
                if (distance(selectedUnit, x, y) > effect[2]) {
                    continue;
                }
                Unit unit = unitAt(x, y);
                boolean friend = unit != null && unit.side == selectedUnit.side;
                boolean foe = unit != null && !friend;
                // Area items accept any tile in range, even an empty one. Heals and friendly
                // statuses need a friend on the tile, and attacks and hostile statuses need a foe.
                if (effect[3] == 1 || (friend && (effect[0] == 1 || effect[0] == 3)) || (foe && (effect[0] == 2 || effect[0] == 4))) {
                    choices.addElement(new int[] {x, y});
                    tileData[x][y][1] = 2;
                }
            }
        }
        // an area starts on a foe, when one is in reach
        choiceIndex = 0;
        // Scanning backwards leaves choiceIndex on the foe tile that was found first, the lowest x
        // then y. With no foe it stays 0.
        for (int i = choices.size() - 1; i >= 0; i--) {
            int[] tile = (int[]) choices.elementAt(i);
            Unit unit = unitAt(tile[0], tile[1]);
            if (unit != null && unit.side != selectedUnit.side) {
                choiceIndex = i;
            }
        }
        aimAt(choiceIndex);
        state = TARGET;
    }

    // Points the cursor at choice i: a unit to strike, or a tile for an item
    void aimAt(int i) {
        if (choices.size() == 0) {
            return;
        }
        Object choice = choices.elementAt(i);
        if (choice instanceof Unit) {
            targetUnit = (Unit) choice;
            cursorCol = targetUnit.gridX;
            cursorRow = targetUnit.gridY;
        } else {
            cursorCol = ((int[]) choice)[0];
            cursorRow = ((int[]) choice)[1];
        }
        updateView();
    }

    void castItem() {
        hoverCol = cursorCol;
        hoverRow = cursorRow;
        // Area items are aimed at the user itself. Any other item takes whatever unit stands on
        // the chosen tile.
        targetUnit = TextEntry.getEffectValues(currentItem)[3] == 1 ? selectedUnit : unitAt(hoverCol, hoverRow);
        // EFFECT then waits in update until this unit, and the target if there is one, return to
        // mode 0.
        selectedUnit.startWaiting();
        state = EFFECT;
    }

    void walk(Unit unit, int x, int y) {
        int[][] path = new PathFinder(this, unit).findPath(unit.gridX, unit.gridY, x, y);
        // With no path found, the unit is placed on the tile at once, with no walk animation.
        if (path == null || path.length == 0) {
            unit.gridX = x;
            unit.gridY = y;
            return;
        }
        // The unit follows the encoded path. WALK and ENEMY_WALK wait for its mode to return to 0.
        unit.encodePath(path);
        unit.moveTo(unit.gridX, unit.gridY, true);
    }

    // ---------------------------------------------------------------- duel

    void startDuel(Unit first, Unit second) {
        duelActor = first;
        duelTarget = second;
        // attacker is always the player-side unit, drawn on the left facing right. duelActor keeps
        // track of who strikes first, which can be the enemy.
        attacker = first.side == 0 ? first : second;
        defender = attacker == first ? second : first;
        for (int i = 0; i < 2; i++) {
            Unit unit = i == 0 ? attacker : defender;
            unit.controller = new UnitSprite(this, unit);
            // The flag passed is true when the unit's slot-0 equipment is empty.
            unit.controller.loadAnimation(unit.effectAtk == null);
            unit.controller.setFacing(i == 0 ? 1 : -1, null);
            unit.controller.resetState(0);
            // Mode 2 makes update animate both duel units every frame.
            unit.mode = 2;
        }
        duelPhase = 0;
        state = DUEL;
    }

    // An ordinary hit's damage: attack, with an active attack bonus, less the target's defence
    static int baseDamage(Unit actor, Unit target) {
        // The bonus counts only while fxType3 is 0. For example, power 12 with fxParam3 3 against
        // defence 10 deals 5, and a hit never deals less than 1.
        int attack = actor.power + (actor.fxType3 == 0 ? actor.fxParam3 : 0);
        return Math.max(1, attack - target.defence);
    }

    // Hit chance, critical chance and damage from the stats recalcStats computes
    int strike(Unit actor, Unit target) {
        int damage = baseDamage(actor, target);
        // The hit chance is clamped to 10-100. For example, hit 20 against evade 15 gives 75, and
        // a roll of 75 or more misses (-1).
        int hit = Math.max(10, Math.min(100, 70 + actor.hit - target.evade));
        if (GameMidlet.nextRandom(random, 100) >= hit) {
            return -1;
        }
        if (GameMidlet.nextRandom(random, 100) < actor.critical) {
            // A critical doubles the base damage. updateDuel spots it because the damage is then
            // above baseDamage.
            return damage * 2;
        }
        return damage;
    }

    void updateDuel() {
        // Nothing advances until the actor is idle and the target is idle or in state 6, its fall,
        // so each strike's animation plays out first.
        if (duelActor.actionState != 0 || duelTarget.actionState != 0 && duelTarget.actionState != 6) {
            return;
        }
        switch (duelPhase) {
            case 0:
            case 2:
                int damage = strike(duelActor, duelTarget);
                // The damage shown is clamped to 0 through the target's hp, so a miss (-1) shows
                // as 0.
                duelTarget.damage = Math.max(0, Math.min(damage, duelTarget.hp));
                // The animation is 5 for a miss, 4 for a critical and 1 for an ordinary hit.
                duelActor.controller.resetState(damage < 0 ? 5 : damage > baseDamage(duelActor, duelTarget) ? 4 : 1);
                if (damage >= 0) {
                    gainExperience(duelActor, 10);
                }
                duelPhase++;
                break;
            case 1:
            case 3:
                // When the target has fallen, the first pass starts its fall (state 6) and awards
                // 30 experience. Later passes wait until its fade reaches step 8.
                if (duelTarget.hp <= 0) {
                    if (duelTarget.actionState == 0) {
                        duelTarget.controller.resetState(6);
                        gainExperience(duelActor, 30);
                    } else if (duelTarget.controller.fadeStep >= 8) {
                        endDuel();
                    }
                } else if (duelPhase == 1 && inRange(duelTarget, duelActor)) {
                    Unit unit = duelActor;
                    duelActor = duelTarget;
                    duelTarget = unit;
                    duelPhase = 2;
                } else {
                    endDuel();
                }
                break;
        }
    }

    void endDuel() {
        // Both units lose their duel controllers and go back to idle before the outcome is
        // checked.
        attacker.dispose();
        defender.dispose();
        attacker.mode = 0;
        defender.mode = 0;
        attacker = null;
        defender = null;
        afterAction();
    }

    void gainExperience(Unit unit, int amount) {
        // Only living player units gain experience. One call raises at most one level.
        if (unit.side != 0 || unit.hp <= 0) {
            return;
        }
        unit.experience += amount;
        if (unit.experience >= unit.nextLevelExperience) {
            int[][] gains = levelUp(unit);
            StringBuffer text = new StringBuffer(unit.label + " lên cấp " + unit.level + " !");
            for (int i = 0; gains != null && i < gains.length; i++) {
                // Each gain is preceded by '&', so wrapText puts every gain on its own line.
                text.append("&").append(statName(gains[i][0])).append(" +").append(gains[i][1]);
            }
            levelText = text.toString();
        }
    }

    /**
     * Names stats 10, 1, 4, 2, 3, 5 and 6. Any other number gets the last name.
     */
    static String statName(int stat) {
        switch (stat) {
            case 10: return "Sinh lực";
            case 1: return "Công";
            case 4: return "Phép";
            case 2: return "Thủ";
            case 3: return "Di chuyển";
            case 5: return "Kỹ năng";
            case 6: return "Nhanh nhẹn";
            default: return "May mắn";
        }
    }

    // After a duel or an item: the fallen leave, a level-up is shown, then the acting side goes on
    void afterAction() {
        // The level-up box comes first. Dismissing it calls afterAction again with levelText
        // cleared.
        if (levelText != null) {
            state = LEVEL_UP;
            return;
        }
        // The enemy wipe is checked first, so if both sides fall the result is victory (5) rather
        // than defeat (6).
        if (!alive(enemyUnits)) {
            finish(5);
        } else if (!alive(playerUnits)) {
            finish(6);
        } else if (turn == 1) {
            // In the enemy turn, play moves on to the next enemy.
            enemyIndex++;
            state = ENEMY;
        } else {
            endAction(selectedUnit);
        }
    }

    /**
     * A null array counts as having no living unit.
     */
    static boolean alive(Unit[] units) {
        for (int i = 0; units != null && i < units.length; i++) {
            if (units[i] != null && units[i].hp > 0) {
                return true;
            }
        }
        return false;
    }

    // Victory (5) marks the stage finished; survivors heal and return to the roster, the fallen do not
    void finish(int result) {
        // Only a real stage counts (not 99 and not negative), and only if it has not already been
        // completed.
        if (result == 5 && mapId >= 0 && mapId != 99 && !TextLookup.isStageCompleted(mapId)) {
            finishedStages.addElement("" + mapId);
        }
        for (int i = 0; i < playerUnits.length; i++) {
            if (playerUnits[i].hp > 0) {
                playerUnits[i].resetState();
                playerUnits[i].mode = 0;
                roster.addElement(playerUnits[i]);
            }
        }
        refreshUnits = true;
        playerUnits = null;
        enemyUnits = null;
        state = -1;
        // The canvas gets the result as pendingState: 3 for a retreat, 5 for a victory and 6 for a
        // defeat.
        canvas.pendingState = (byte) result;
    }

    void endAction(Unit unit) {
        clearMarks();
        if (unit != null) {
            // Hiding the unit's visible flag marks it as done for this round.
            unit.visible = false;
        }
        selectedUnit = null;
        state = FIELD;
        // Once no living player unit can still act, the enemy turn starts on its own.
        for (int i = 0; i < playerUnits.length; i++) {
            if (playerUnits[i].hp > 0 && playerUnits[i].visible) {
                return;
            }
        }
        startEnemyTurn();
    }

    // ---------------------------------------------------------------- enemy turn

    void startEnemyTurn() {
        turn = 1;
        enemyIndex = 0;
        selectedUnit = null;
        state = ENEMY;
    }

    // Each enemy walks towards the nearest player unit and strikes when it can, one after another
    void enemyStep() {
        // Fallen enemies are skipped. After the last enemy the round ends.
        while (enemyIndex < enemyUnits.length && enemyUnits[enemyIndex].hp <= 0) {
            enemyIndex++;
        }
        if (enemyIndex >= enemyUnits.length) {
            newRound();
            return;
        }
        Unit enemy = enemyUnits[enemyIndex];
        Unit prey = nearestFoe(enemy);
        // With no living player unit to chase, this enemy is skipped.
        if (prey == null) {
            enemyIndex++;
            return;
        }
        // The enemy's reach marks are reused to find its best tile, then cleared before the walk.
        markReach(enemy);
        int bestX = enemy.gridX;
        int bestY = enemy.gridY;
        int best = 9999;
        int[] range = Unit.getAttackRange(enemy.unitType);
        for (int x = 0; x < mapWidth; x++) {
            for (int y = 0; y < mapHeight; y++) {
                if (tileData[x][y][1] != 1) {
                    continue;
                }
                int d = Math.abs(prey.gridX - x) + Math.abs(prey.gridY - y);
                // Any tile within attack range scores 0, and any other tile scores its distance to
                // the prey. A strict < keeps the first tile scanned among ties. For example, prey
                // at (5, 5) with range {1, 1} makes (5, 4) score 0.
                int score = d >= range[0] && d <= range[1] ? 0 : d;
                if (score < best) {
                    best = score;
                    bestX = x;
                    bestY = y;
                }
            }
        }
        clearMarks();
        selectedUnit = enemy;
        targetUnit = prey;
        cursorCol = bestX;
        cursorRow = bestY;
        updateView();
        walk(enemy, bestX, bestY);
        state = ENEMY_WALK;
    }

    Unit nearestFoe(Unit unit) {
        Unit best = null;
        for (int i = 0; i < playerUnits.length; i++) {
            Unit other = playerUnits[i];
            // A strict < keeps the earlier unit when two are equally near.
            if (other.hp > 0 && (best == null || distance(unit, other.gridX, other.gridY) < distance(unit, best.gridX, best.gridY))) {
                best = other;
            }
        }
        return best;
    }

    /**
     * Makes every unit able to act again, ticks the effects of the living ones, raises the round
     * number and announces it.
     */
    void newRound() {
        for (int side = 0; side < 2; side++) {
            Unit[] units = side == 0 ? playerUnits : enemyUnits;
            for (int i = 0; i < units.length; i++) {
                units[i].visible = true;
                if (units[i].hp > 0) {
                    units[i].tickFx();
                }
            }
        }
        roundNumber++;
        turn = 0;
        selectedUnit = null;
        state = FIELD;
        addMessage("Lượt " + roundNumber);
    }

    // ---------------------------------------------------------------- frame

    public void update() {
        animTick++;
        if (animTick > 10000) {
            animTick = 0;
        }
        // No deployed units yet: the canvas is told to go to state 11 and this frame does nothing
        // else.
        if (playerUnits != null && playerUnits.length == 0) {
            canvas.pendingState = 11;
            return;
        }
        for (int side = 0; side < 2; side++) {
            Unit[] units = side == 0 ? playerUnits : enemyUnits;
            for (int i = 0; units != null && i < units.length; i++) {
                // Only units with a mode other than 0 (walking, waiting or in a duel) are
                // animated.
                if (units[i] != null && units[i].mode != 0) {
                    units[i].updateAnimation();
                }
            }
        }
        updateMessage();
        // A queued message pauses the scene, except during a walk or an item effect, so those
        // animations still finish.
        if (messages.size() > 0 && state != WALK && state != EFFECT) {
            return;
        }
        switch (state) {
            case WALK:
                // Once the walk ends the unit menu opens on the unit's new tile.
                if (selectedUnit.mode == 0) {
                    clearMarks();
                    cursorCol = selectedUnit.gridX;
                    cursorRow = selectedUnit.gridY;
                    buildUnitMenu(0);
                    state = UNIT_MENU;
                }
                break;
            case DUEL:
                updateDuel();
                break;
            case EFFECT:
                // An item use ends once its animations settle. The user gains 10 experience even
                // if nothing was hit.
                if (battleState == null && selectedUnit.mode == 0 && (targetUnit == null || targetUnit.mode == 0)) {
                    gainExperience(selectedUnit, 10);
                    afterAction();
                }
                break;
            case ENEMY:
                enemyStep();
                break;
            case ENEMY_WALK:
                // The enemy strikes only if its walk ended in range of its prey. Otherwise play
                // moves on to the next enemy.
                if (selectedUnit.mode == 0) {
                    if (inRange(selectedUnit, targetUnit)) {
                        startDuel(selectedUnit, targetUnit);
                    } else {
                        enemyIndex++;
                        state = ENEMY;
                    }
                }
                break;
            default:
                break;
        }
    }

    public void paint(Graphics g) {
        // Loading, options and the world map fill the whole screen and skip the message and
        // question overlays.
        switch (state) {
            case 45:
                drawLoadingScreen(g);
                return;
            case 62:
                drawOptions(g);
                return;
            case 69:
                if (BigMap.instance != null) {
                    BigMap.instance.render(g);
                }
                return;
            case DUEL:
                paintDuel(g);
                break;
            default:
                paintField(g);
                break;
        }
        drawMessage(g);
        drawConfirm(g);
    }

    void paintField(Graphics g) {
        int w = canvas.getWidth();
        int viewHeight = visibleRows * tileHeight;
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, w, canvas.getHeight());
        // Drawing is clipped to the map area so tiles do not spill over the status panel.
        g.setClip(0, 0, w, viewHeight);
        // Only the columns and rows in view are drawn, starting from viewCol and viewOffsetRow.
        for (int x = viewCol; x < mapWidth && x * tileWidth < pixelX + w; x++) {
            for (int y = viewOffsetRow; y < mapHeight && y * tileHeight < pixelY + viewHeight; y++) {
                int sx = x * tileWidth - pixelX + viewOffsetX;
                int sy = y * tileHeight - pixelY;
                GameMidlet.drawTile(g, tileImage, sx, sy, tileWidth, tileHeight, tileData[x][y][0]);
                // drawTile may change the clip, so the map clip is set again after each tile.
                g.setClip(0, 0, w, viewHeight);
                if (tileData[x][y][1] != 0) {
                    g.setColor(tileData[x][y][1] == 1 ? 0x4080ff : 0xff4040);
                    g.drawRect(sx + 1, sy + 1, tileWidth - 3, tileHeight - 3);
                }
            }
        }
        for (int side = 0; side < 2; side++) {
            Unit[] units = side == 0 ? playerUnits : enemyUnits;
            for (int i = 0; units != null && i < units.length; i++) {
                if (units[i] != null && units[i].hp > 0) {
                    units[i].draw(g);
                    // A unit's draw may reset the clip to the whole canvas, so the map clip is
                    // restored after each one.
                    g.setClip(0, 0, w, viewHeight);
                }
            }
        }
        g.setColor(255, 255, 255);
        // The cursor grows by one pixel on each side every other 4 ticks, which makes it pulse.
        int grow = animTick / 4 % 2;
        g.drawRect(cursorCol * tileWidth - pixelX + viewOffsetX - grow, cursorRow * tileHeight - pixelY - grow, tileWidth - 1 + 2 * grow, tileHeight - 1 + 2 * grow);
        // The clip is widened again so the status panel and menus below the map can draw.
        g.setClip(0, 0, w, canvas.getHeight());
        paintStatus(g, viewHeight);
        if (state == UNIT_MENU || state == FIELD_MENU || state == ITEMS) {
            paintMenu(g);
        } else if (state == LEVEL_UP) {
            drawBox(g, levelText);
        }
        if (turn == 1) {
            drawText(g, "<y>Lượt địch", 2, 2);
        }
    }

    // The unit under the cursor: name, level, hit points
    void paintStatus(Graphics g, int top) {
        int lh = MainCanvas.font.getHeight();
        // The panel fills everything below the map view, fading from dark to lighter blue.
        drawPanel(g, 0, top, canvas.getWidth(), canvas.getHeight() - top, 0, 0, 100, -1, -1, 200, 1, 2, true);
        Unit unit = unitAt(cursorCol, cursorRow);
        if (unit == null) {
            drawText(g, TextLookup.getStageName(mapId) + "  Lượt " + roundNumber, 4, top + 2);
            return;
        }
        // Player names are drawn in blue and enemy names in yellow, and "</>" returns to white.
        drawText(g, (unit.side == 0 ? "<b>" : "<y>") + unit.label + "</> Lv" + unit.level, 4, top + 2);
        drawText(g, "HP " + unit.hp + "/" + unit.maxHp + "  Công " + unit.power + "  Thủ " + unit.defence, 4, top + 2 + lh);
        unit.drawFxIcon(g, canvas.getWidth() - 14, top + 2);
    }

    /**
     * Draws the menu box at the top right, sized to fit its longest entry, with the row at
     * menuCursor in yellow.
     */
    void paintMenu(Graphics g) {
        int lh = MainCanvas.font.getHeight();
        int width = 0;
        for (int i = 0; i < menuItems.length; i++) {
            width = Math.max(width, MainCanvas.font.stringWidth(menuItems[i]));
        }
        int x = canvas.getWidth() - width - 16;
        drawPanel(g, x, 4, width + 12, menuItems.length * lh + 6, 100, 60, 0, 200, -1, -1, 1, 2, true);
        for (int i = 0; i < menuItems.length; i++) {
            drawText(g, (i == menuCursor ? "<y>" : "") + menuItems[i], x + 6, 7 + i * lh);
        }
    }

    void paintDuel(Graphics g) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        drawGradient(g, 0, 0, w, h, 150, 150, 200, 255, 255, 255, 2, 2);
        // DirectGraphics is fetched only for this paint, so drawFrame can mirror the shot frames.
        // It is cleared at the end.
        directGraphics = DirectUtils.getDirectGraphics(g);
        int groundY = h * 2 / 3;
        g.setColor(0x607040);
        g.fillRect(0, groundY, w, h - groundY);
        int leftX = w / 2 - 60;
        int rightX = w / 2 + 60;
        // While the attacker is striking (state 1 or 4) the defender is drawn first, which puts
        // the attacker on top.
        Unit[] order = attacker.actionState == 1 || attacker.actionState == 4 ? new Unit[] {defender, attacker} : new Unit[] {attacker, defender};
        for (int i = 0; i < 2; i++) {
            if (order[i] == attacker) {
                // Each side gets its facing and, as its target x, the nearer edge of the other
                // unit.
                attacker.controller.drawByState(g, leftX, groundY, 1, rightX - defender.controller.getWidth() / 2, groundY);
            } else {
                defender.controller.drawByState(g, rightX, groundY, -1, leftX + attacker.controller.getWidth() / 2, groundY);
            }
        }
        drawText(g, "<b>" + attacker.label + "</> HP " + attacker.hp, 2, 2);
        String right = defender.label + " HP " + defender.hp;
        drawText(g, "<y>" + right, w - 2 - MainCanvas.font.stringWidth(right), 2);
        directGraphics = null;
    }

    /**
     * Drops the scene's own tile and mark images. The shared static images are kept.
     */
    public void release() {
        tileImage = null;
        markImage = null;
    }

    /**
     * The remaining Drawable callbacks have no work in this scene.
     */
    public void onKeyReleased(int key) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onEvent(int event) {
    }
}
