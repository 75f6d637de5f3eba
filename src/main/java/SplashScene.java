/*
 * Plays a short intro animation on a black screen. update() steps a state machine through four
 * stages: a falling sprite, a frame-by-frame landing, a second sprite that bobs, and a line of
 * text fading from near-black to white, after which it sets fields on the canvas. paint() draws
 * whatever that state describes, and drawFrame() cuts each sprite out of one sheet. init() must
 * run before paint(), since init() builds the frame table and loads the sheet.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScene implements Drawable {
    MainCanvas canvas;
    /**
     * Shared instance, built lazily by getInstance(); release() clears it so the next call builds
     * a fresh one.
     */
    static SplashScene instance = null;
    /**
     * Zero means the white waiting screen, counted down by timer; init() sets it to one.
     */
    byte phase = 0;
    int timer = 0;
    Image spareImage = null;
    public Image spriteSheet;
    int[][] frames; // [srcX, srcY, w, h] within the sprite sheet
    int step = 0;
    int baseY = 0;
    /**
     * Bottom edge of the main sprite and the baseline the text is placed from.
     */
    int scrollY = 0;
    int stopY = 0;
    int frameIndex = 0;
    boolean dropped = false;
    int bounce = 0;
    int secondY = 0;
    int colorR = 0;
    int colorG = 0;
    int colorB = 0;

    int frameWidth(int idx) {
        return frames[idx][2];
    }

    int frameHeight(int idx) {
        return frames[idx][3];
    }

    public static SplashScene getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new SplashScene(canvas);
        }
        return instance;
    }

    public SplashScene(MainCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
	public void release() {
        spriteSheet = null;
        spareImage = null;
        frames = null;
        instance = null;
        System.gc();
    }

    @Override
	public void init() {
        phase = 1;
        BattleScreen.reset();
        frames = new int[][] {
            {0, 0, 15, 29},
            {15, 0, 17, 26},
            {32, 0, 24, 15},
            {32, 15, 29, 16},
            {61, 0, 40, 39},
            {101, 0, 43, 52},
            {0, 31, 33, 31},
            {0, 62, 88, 77},
            {88, 52, 50, 51}
        };
        spriteSheet = GameMidlet.loadImage(spriteSheet, "/lxs.png");
        step = 0;
        baseY = 0;
        scrollY = 0;
        // Integer division comes first, so a 320-pixel canvas gives 106*2 = 212, not 213.
        stopY = canvas.getHeight() / 3 * 2;
        frameIndex = 0;
        dropped = false;
        bounce = 0;
        secondY = 0;
        phase = 1;
    }

    @Override
	public void update() {
        if (phase == 0) {
            timer++;
            // About 65 ticks of white screen, unless a key press has already pushed timer to 999.
            if (timer < 65) return;
            phase = 1;
        }
        // Sprite drops in, animates, a second sprite bounces, then the text fades in
        if (scrollY < stopY && step == 0) {
            // The step == 0 guard above stops the drop from running again once scrollY is later
            // pulled back up above stopY. With stopY 212, scrollY 200 and 210 both switch to frame
            // 1, and the drop ends at 220.
            if (scrollY + 20 >= stopY) {
                frameIndex = 1;
            }
            scrollY += 10;
        } else if (!dropped) {
            step++;
            if (step < 12) {
                // Steps 1–2 give frame 2, steps 3–5 frame 3, steps 6–8 frame 4 and steps 9–11
                // frame 5.
                frameIndex = step / 3 + 2;
            } else if (step < 15) {
                if (step == 12) {
                    // Only on step 12, lifts the bottom edge by frame 5's height less 20 (52 − 20
                    // = 32), then by two more on each of steps 12–14.
                    scrollY -= frames[5][3];
                    scrollY += 20;
                }
                scrollY -= 2;
                frameIndex = 6;
            } else if (step < 16) {
                frameIndex = 7;
                scrollY -= 1;
                if (step == 15) {
                    dropped = true;
                    // The second sprite starts 10 pixels above the first, and step restarts at 1
                    // for the bounce.
                    secondY = scrollY - 10;
                    step = 1;
                    bounce = 10;
                }
            }
        } else if (colorR == 0) {
            step++;
            if (step < 20) {
                // The direction flips every two ticks and the move is half of the shrinking
                // bounce, truncated: −5, −4, +4, +3, −3, −2, +2, +1, and so on.
                if (step / 2 % 2 == 0) {
                    secondY += bounce / 2;
                    bounce--;
                } else {
                    secondY -= bounce / 2;
                    bounce--;
                }
                // Ends the bounce on step 13 and starts the fade at 1 rather than 0, because
                // colorR == 0 is what marks the bounce stage.
                if (step == 13) {
                    colorR = 1;
                    colorB = 1;
                    colorG = 1;
                    step = 1;
                }
            }
        } else if (colorR == 255 && colorG == 255 && colorB == 255) {
            // step is still 1 from the bounce reset, so the canvas fields are set nine ticks after
            // the text reaches full white.
            step++;
            if (step == 10) {
                canvas.pendingState = 1;
                canvas.subMode = 63;
            }
        } else {
            colorR += 10;
            colorG += 10;
            colorB += 10;
            // Starting from 1 in steps of 10, the last unclamped value is 251, so the 26th tick
            // clamps 261 to 255, which the equality test above needs.
            if (colorR >= 255) colorR = 255;
            if (colorG >= 255) colorG = 255;
            if (colorB >= 255) colorB = 255;
        }
    }

    @Override
	public void paint(Graphics graphics) {
        if (phase == 0) {
            graphics.setColor(0xff, 0xff, 0xff);
            graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            return;
        }
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Centres the sprite horizontally with (width − w) >> 1, where minus binds tighter than
        // shift, and treats scrollY as the sprite's bottom edge.
        drawFrame(graphics, spriteSheet,
                canvas.getWidth() - frames[frameIndex][2] >> 1,
                scrollY - frames[frameIndex][3],
                frames[frameIndex][0], frames[frameIndex][1],
                frames[frameIndex][2], frames[frameIndex][3]);
        if (dropped) {
            drawFrame(graphics, spriteSheet,
                    canvas.getWidth() - frames[8][2] >> 1,
                    secondY - frames[8][3],
                    frames[8][0], frames[8][1],
                    frames[8][2], frames[8][3]);
        }
        if (colorR != 0) {
            graphics.setColor(colorR, colorG, colorB);
            String text = "GameSite.example";
            graphics.drawString(text,
                    canvas.getWidth() - MainCanvas.font.stringWidth(text) >> 1,
                    scrollY + MainCanvas.font.getHeight() * 2, 0);
        }
        // Leaves the colour set to white for whatever draws next.
        graphics.setColor(0xff, 0xff, 0xff);
    }

    public void drawFrame(Graphics g, Image src, int destX, int destY,
            int srcX, int srcY, int frameW, int frameH) {
        // Clipping to the destination and shifting the whole sheet by the source offset makes only
        // the chosen region appear; the clip is then reset to the full canvas.
        g.setClip(destX, destY, frameW, frameH);
        g.drawImage(src, destX - srcX, destY - srcY, 0);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public void onKeyPressed(int action) {
        // Pushes the countdown past its limit so that phase 0 ends on the next update.
        timer = 999;
    }

    public void onKeyReleased(int action) {
    }

	@Override
	public void onEvent(int page) {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
