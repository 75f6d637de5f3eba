import javax.microedition.lcdui.Graphics;

/**
 * One visual effect. On the map: the casting glow (95), the strike on a tile (99) and the pulse on
 * a target (96). In the side view: a shot that flies from the unit to its target and hits it.
 */
public class Battle {
    BattleScreen screen;
    int kind = 0;
    int phase = 0;
    int frameTimer = 0;
    int step = 0;
    int boundsX, boundsY, boundsW, boundsH;
    // side view
    int state = 0;
    int effectId = 0;
    int dir = 1;
    boolean hitPending = false;
    Unit unit;
    Unit target;

    public Battle(BattleScreen screen) {
        this.screen = screen;
    }

    /**
     * Each frame row is {x, y, width, height} within the sheet.
     */
    static int frameWidth(int[][] frames, int i) {
        return frames[i][2];
    }

    static int frameHeight(int[][] frames, int i) {
        return frames[i][3];
    }

    void startEffect(int kind, int phase, Unit unit, Unit target) {
        BattleScreen.effectImage = GameMidlet.loadImage(BattleScreen.effectImage, "/glamor/effect.png");
        this.kind = kind;
        this.phase = phase;
        this.frameTimer = 0;
        this.step = 0;
        this.unit = unit;
        this.target = target;
    }

    void setBounds(int x, int y, int w, int h) {
        boundsX = x;
        boundsY = y;
        boundsW = w;
        boundsH = h;
    }

    void tick() {
        step++;
    }

    // The pulse runs 24 frames, then its phase ends
    void advance() {
        step++;
        if (step > 24) {
            phase = 0;
        }
    }

    void release() {
        phase = 0;
        state = 0;
    }

    // Glow around the casting unit, at map pixel (x, y)
    void drawOverlay(Graphics g, int x, int y, int pixelX, int pixelY, int offsetX) {
        // Alternates between the two aura frames, 1 and 2, every 4 ticks of frameTimer.
        int frame = frameTimer / 4 % 2 + 1;
        BattleScreen.drawFrame(g, BattleScreen.effectImage, BattleScreen.effectFrames, frame, x - pixelX + offsetX, y - pixelY, 1);
    }

    // The burst on the chosen tile, growing with the frames
    void paintTarget(Graphics g, int pixelX, int pixelY, int offsetX) {
        // The radius grows by one pixel every two steps from 4 and stops at boundsW. For example,
        // step 10 gives 9.
        int size = Math.min(boundsW, step / 2 + 4);
        g.setColor(255, 200, 0);
        // The circle is centred 12 px right of and 4 px below the tile's corner, with the radius
        // as half its box.
        g.drawArc(boundsX + 12 - size - pixelX + offsetX, boundsY + 4 - size - pixelY, size * 2, size * 2, 0, 360);
        // The burst frame blinks: shown for 3 steps, hidden for 3.
        if (step / 3 % 2 == 0) {
            BattleScreen.drawFrame(g, BattleScreen.effectImage, BattleScreen.effectFrames, 3, boundsX - pixelX + offsetX, boundsY - 8 - pixelY, 1);
        }
    }

    void paintPulse(Graphics g, int x, int y, int pixelX, int pixelY, int offsetX) {
        // Cycles 0..3 every two steps, so the 23 px box swells to 29 px and snaps back.
        int grow = step / 2 % 4;
        g.setColor(255, 60, 60);
        g.drawRect(x - grow - pixelX + offsetX, y - grow - pixelY, 23 + 2 * grow, 23 + 2 * grow);
    }

    // A null unit or target keeps the one set before
    void setup(int effect, int dir, Unit unit, Unit target) {
        this.effectId = effect;
        this.dir = dir;
        if (unit != null) {
            this.unit = unit;
        }
        if (target != null) {
            this.target = target;
        }
        // Setting up always stops a running shot; start() has to be called to fly it again.
        this.state = 0;
        this.step = 0;
        this.hitPending = false;
    }

    void start() {
        state = 1;
        step = 0;
    }

    // The shot flies 8 frames, hits, and its burst shows 6 more
    void update() {
        step++;
        // Set exactly once, on the step the shot arrives.
        if (step == 8) {
            hitPending = true;
        }
        // State drops to 0 on step 15, so frames 8..14 show the burst.
        if (step > 14) {
            state = 0;
        }
    }

    void draw(Graphics g, int x, int y, int targetX, int arg) {
        // Frame 0 is the projectile in flight and frame 3 is the burst on arrival.
        int frame = step < 8 ? 0 : 3;
        // Linear flight over 8 steps, then it stays on the target. For example, x 10, targetX 90
        // and step 4 give 50.
        int px = x + (targetX - x) * Math.min(step, 8) / 8;
        int w = frameWidth(BattleScreen.effectFrames, frame);
        int h = frameHeight(BattleScreen.effectFrames, frame);
        // Centred on px and 20 px above y; dir other than 1 mirrors it when DirectGraphics is set.
        BattleScreen.drawFrame(g, BattleScreen.effectImage, BattleScreen.effectFrames, frame, px - w / 2, y - 20 - h / 2, dir);
    }
}
