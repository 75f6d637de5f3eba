/*
 * Creates the display and the one MainCanvas, shows the canvas on start and quits through it on
 * destroy. Also holds static helpers used across the game: cached resource image loading, drawing
 * one tile from a sheet, and bounded random numbers.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {
    static MainCanvas canvas;
    public Display display;
    public boolean running = true;

    public GameMidlet() {
        this.display = Display.getDisplay(this);
        canvas = new MainCanvas(this);
    }

    protected void startApp() throws MIDletStateChangeException {
        display.setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        try {
            canvas.quit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns img unchanged when it is already loaded, so callers can pass their cached field.
     * Otherwise it reads the resource through BattleScreen.canvas, which the MainCanvas
     * constructor sets, and returns null on any failure.
     */
    public static Image loadImage(Image img, String url) {
        if (img != null) {
            return img;
        } else {
            try {
                InputStream is = BattleScreen.canvas.getClass().getResourceAsStream(url);
                // resources carry one leading byte before the image data
                is.read();
                img = Image.createImage(is);
                is.close();
                is = null;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            return img;
        }
    }

    public static void drawTile(Graphics g, Image image, int x, int y, int w, int h, int tileNum) {
        int columns = image.getWidth() / w;
        g.setClip(x, y, w, h);
        // Tiles are numbered row by row. On a 64-pixel sheet with w 16 there are 4 columns, so
        // tile 6 is column 2, row 1, and the sheet shifts left 32 and up h.
        g.drawImage(image, x - tileNum % columns * w, y - tileNum / columns * h, 0);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public static int nextRandom(Random rnd, int max) {
        if (rnd != null) {
            // Clearing the sign bit keeps the remainder in 0..max-1, and max must be positive.
            return (rnd.nextInt() & Integer.MAX_VALUE) % max;
        }
        return -1;
    }
}
