/*
 * Loads a sprite description from a text resource: an image list, a table of four-number rows, and
 * two frame lists. load reads the text through MainCanvas.readTextResource and cuts out the <img>,
 * <pos> and <frame> sections. Each section goes to a parser that reads "@key:value" lines ending
 * in CRLF, with '|' between entries and ',' between numbers. Frames are appended to normalFrames
 * and greatFrames.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class SpriteConfig {
    MainCanvas canvas;
    Image[] images = null;
    int[][] positions = null;
    Vector normalFrames = new Vector();
    Vector greatFrames = new Vector();
    int enemyFlag = 0;
    /**
     * Loader selector passed to load, whose meaning is swapped for enemy sprites in parseImages.
     */
    int loadMode = 0;

    public SpriteConfig(MainCanvas c) {
        this.canvas = c;
    }

    public void load(String url, int type) {
        this.loadMode = type;
        String data = this.canvas.readTextResource(url);
        // Empty text means the resource was missing or unreadable, and nothing is parsed.
        // Otherwise every tag must be present, because a missing one makes indexOf return -1 and
        // substring throw.
        if (data != null && !data.equals("")) {
            int m1pos = data.indexOf("<img>", 0);
            int m1pos2 = data.indexOf("</img>", m1pos);
            this.parseImages(data.substring(m1pos, m1pos2));
            int m2pos = data.indexOf("<pos>", 0);
            int m2pos2 = data.indexOf("</pos>", m2pos);
            this.parsePositions(data.substring(m2pos + 1, m2pos2));
            int m3pos = data.indexOf("<frame>", 0);
            int m3pos2 = data.indexOf("</frame>", m3pos);
            this.parseFrames(data.substring(m3pos + 1, m3pos2));
        }
    }

    void parseFrames(String data) {
        // Each list is the text after the colon up to the next CRLF, so the @normal and @great
        // lines must each end with a line break.
        int pos1 = data.indexOf(":", data.indexOf("@normal", 0));
        int pos2 = data.indexOf("\r\n", pos1);
        this.parseFrameList(data.substring(pos1 + 1, pos2), true);
        int pos3 = data.indexOf(":", data.indexOf("@great", 0));
        int pos4 = data.indexOf("\r\n", pos3);
        this.parseFrameList(data.substring(pos3 + 1, pos4), false);
    }

    /**
     * Splits on '|' into frames, then splits each frame on ',' into a new int[15] whose unused
     * slots stay 0. For example, "3,0,2|4,1" adds {3,0,2,0,...} and {4,1,0,...}. An empty field
     * makes parseInt throw, and more than 15 numbers overruns the array.
     */
    void parseFrameList(String data, boolean isNormal) {
        int i = 0;
        int j = 0;
        int k = 0;

        while (true) {
            int nextPipe = data.indexOf("|", i);
            if (nextPipe == -1) {
                nextPipe = data.length();
            }

            String line = data.substring(i, nextPipe);
            int startCol = 0;
            int endCol = 0;
            int[] values = new int[15];

            int colIndex = 0;
            int nextComma;
            do {
                nextComma = line.indexOf(",", startCol);
                if (nextComma == -1) {
                    nextComma = line.length();
                }

                int value = Integer.parseInt(line.substring(startCol, nextComma));
                startCol = nextComma + 1;
                values[colIndex++] = value;

            } while (nextComma != line.length());

            i = nextPipe + 1;
            if (isNormal) {
                normalFrames.addElement(values);
            } else {
                greatFrames.addElement(values);
            }

            // The last frame runs to the end of the string, so the loop ends once the index moves
            // past it.
            if (i >= data.length()) {
                break;
            }

            k++;
        }
    }

    void parsePositions(String data) {
        int countPos1 = data.indexOf(":", data.indexOf("@count", 0));
        int countPos2 = data.indexOf("\r\n", countPos1);
        int count = Integer.parseInt(data.substring(countPos1 + 1, countPos2));
        this.positions = new int[count][4];

        // The search for @p starts after the count line.
        int posPos1 = data.indexOf(":", data.indexOf("@p", countPos2));
        int posPos2 = data.indexOf("\r\n", posPos1);
        String posData = data.substring(posPos1 + 1, posPos2);
        int start = 0;
        int end;
        for (int n = 0; n < count; ++n) {
            end = posData.indexOf("|", start);
            if (end == -1) {
                end = posData.length();
            }

            String posStr = posData.substring(start, end);
            int subStart = 0;
            int subEnd = 0;

            for (int p = 0; p < 4; ++p) {
                subEnd = posStr.indexOf(",", subStart);
                if (subEnd == -1) {
                    subEnd = posStr.length();
                }

                int val = Integer.parseInt(posStr.substring(subStart, subEnd));
                subStart = subEnd + 1;
                this.positions[n][p] = val;
            }

            end = end + 1;
            start = end;
            if (end >= posData.length()) {
                return;
            }
        }

    }

    void parseImages(String data) {
        if (data.indexOf("@enemy", 0) != -1) {
            this.enemyFlag = 1;
        }

        int countPos1 = data.indexOf(":", data.indexOf("@count", 0));
        int countPos2 = data.indexOf("\r\n", countPos1);
        int count = Integer.parseInt(data.substring(countPos1 + 1, countPos2));
        this.images = new Image[count];
        int namePos1 = data.indexOf(":", data.indexOf("@name", countPos2));
        int namePos2 = data.indexOf("\r\n", namePos1);
        String names = data.substring(namePos1 + 1, namePos2);
        int start = 0;
        int end;
        for (int n = 0; n < count; ++n) {
            end = names.indexOf("|", start);
            if (end == -1) {
                end = names.length();
            }

            String name = names.substring(start, end);
            // GameMidlet.loadImage is used when enemyFlag is 0 and loadMode is 0, or when
            // enemyFlag is 1 and loadMode is nonzero. BattleScreen.loadSpriteImage is used
            // otherwise.
            if (this.enemyFlag == 0) {
                if (this.loadMode == 0) {
                    // images[n] is null in the newly allocated array, so loadImage always reads
                    // the resource here.
                    this.images[n] = GameMidlet.loadImage(this.images[n], name);
                } else {
                    this.images[n] = BattleScreen.loadSpriteImage(name, this.enemyFlag);
                }
            } else if (this.loadMode == 0) {
                this.images[n] = BattleScreen.loadSpriteImage(name, this.enemyFlag);
            } else {
                this.images[n] = GameMidlet.loadImage(this.images[n], name);
            }

            end = end + 1;
            start = end;
            // Stops when the names run out, leaving any later images null.
            if (end >= names.length()) {
                break;
            }
        }

    }

    /**
     * Drops only images and positions. normalFrames and greatFrames keep their entries.
     */
    void clear() {
        this.images = null;
        this.positions = null;
    }
}
