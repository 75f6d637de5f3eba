/*
 * Full-screen canvas that owns the game loop and the current scene. A thread started in the
 * constructor repaints each frame, then applies any requested scene switch and updates the scene.
 * Other code asks for a switch by setting pendingState, and updateScene consumes that request on
 * the game thread and swaps in the new scene. Key and show/hide events arrive on the UI thread and
 * go to whatever scene is current. The canvas also reads UTF-8 text resources for other loaders.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends FullCanvas implements Runnable {
    /**
     * Target frame length in milliseconds. 40 gives about 25 frames per second when updates finish
     * quickly.
     */
    int frameDelay = 40;
    GameMidlet midlet;
    public long lastUpdate = 0L;
    public byte phase = 1;
    private boolean running = true;
    Drawable scene;
    public static Font font;
    public byte currentState;
    public Thread gameThread;
    /**
     * Requested scene change, with -1 meaning none. updateScene reads and resets it at the next
     * frame.
     */
    public byte pendingState = -1;

    /**
     * Chooses the title scene's variant in enterTitleScene: 63 shows the sound prompt and 64
     * restarts the menu.
     */
    int subMode = -1;

    public MainCanvas(GameMidlet midlet) {
        // Set before any scene is built, because GameMidlet.loadImage reads resources through
        // BattleScreen.canvas.
        BattleScreen.canvas = this;
        this.midlet = midlet;
        this.createInitialScene();
        // Per the MIDP constants this is a monospace, bold, small system font, and paint applies
        // it on every frame.
        font = Font.getFont(32, 1, 8);
        // The thread starts only after createInitialScene, so the first frame has a scene to
        // update.
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    protected void paint(Graphics g) {
        g.setFont(font);
        this.scene.paint(g);
    }

    public void run() {
        long sleepTime = 0L;
        long startWaitTime = 0L;
        long waitTime = 0L;
        int frameTime = this.frameDelay;

        while (this.running) {
            long frameStart = System.currentTimeMillis();
            // serviceRepaints returns only after the pending paint has run, so drawing and
            // updating do not overlap within a frame.
            this.repaint();
            this.serviceRepaints();
            this.updateScene();
            // Holds the time this frame took. For example, 15 ms of work leads to a 25 ms sleep,
            // while a frame longer than 40 ms starts the next one at once.
            sleepTime = System.currentTimeMillis() - frameStart;
            if (sleepTime < frameTime) {
                try {
                    Thread.sleep(frameTime - sleepTime);
                } catch (InterruptedException e) {
                }
            }
        }

        // Reached after stopLoop clears running, and ends the MIDlet.
        this.quit();
    }

    void updateScene() {
        // Request codes: 0 and 10 open a battle, 1 the title, 2, 3, 5 and 6 the camp (the code
        // picks the camp setup), 9 the record screen, 11 and 12 GameController menus, and 13 and
        // 14 return to the saved battle screen.
        if (this.pendingState != -1) {
            switch (this.pendingState) {
                case 0:
                case 10:
                    this.enterBattleScene();
                    break;
                case 1:
                    this.enterTitleScene();
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    this.enterCampScene();
                    break;
                case 9:
                    this.showRecordScreen();
                    break;
                case 11:
                    GameController ctrl = GameController.getInstance(this);
                    ctrl.openDungeonMenu();
                    this.scene = ctrl;
                    ctrl = null;
                    break;
                case 12:
                    ctrl = GameController.getInstance(this);
                    ctrl.openEquipItem();
                    this.scene = ctrl;
                    ctrl = null;
                    break;
                case 13:
                    // Releases the current scene and resumes BattleScreen.activeScreen with its
                    // unit menu rebuilt. BattleScreen.state is taken from nextState, which is then
                    // cleared.
                    this.scene.release();
                    this.scene = null;
                    this.scene = BattleScreen.activeScreen;
                    BattleScreen.activeScreen.buildUnitMenu(0);
                    BattleScreen.state = BattleScreen.nextState;
                    BattleScreen.nextState = -1;
                    break;
                case 14:
                    this.scene.release();
                    this.scene = null;
                    this.scene = BattleScreen.activeScreen;
                    BattleScreen.activeScreen.buildUnitMenu(0);
                    // Unlike code 13, the state comes from BattleScreen.levelId and nextState is
                    // not touched.
                    BattleScreen.state = BattleScreen.levelId;
            }

            // Reset after the switch so each request is handled once.
            this.pendingState = -1;
        }

        // Runs on the scene just installed, so a new scene gets its first update in the same frame
        // as the switch.
        this.scene.update();
    }

    // The UI thread reads the scene once: the game thread may be switching it
    protected void keyPressed(int key) {
        Drawable current = this.scene;
        if (current != null) {
            current.onKeyPressed(key);
        }
    }

    protected void keyReleased(int key) {
        Drawable current = this.scene;
        if (current != null) {
            current.onKeyReleased(key);
        }
    }


    /**
     * Releases any current scene, then builds and initialises a battle scene. currentState becomes
     * 0 for both request 0 and request 10.
     */
    void enterBattleScene() {
        if (this.scene != null) {
            this.scene.release();
        }

        BattleScreen.advanceProgress(1, false);
        this.currentState = 0;
        this.scene = BattleScreen.createBattleScene(this);
        BattleScreen.advanceProgress(1, false);
        this.scene.init();
    }

    private void createInitialScene() {
        this.scene = SplashScene.getInstance(this);
        this.scene.init();
    }

    void enterCampScene() {
        if (this.scene != null) {
            this.scene.release();
        }

        // currentState keeps the requested code, and the switch below uses it to choose how the
        // camp is set up.
        this.currentState = this.pendingState;
        this.scene = GameController.getInstance(this);
        BattleScreen.advanceProgress(1, false);
        switch (this.currentState) {
            case 2:
                // Code 2 starts a fresh game: the sound flag is set, starting gold is set, the
                // scene is initialised and the GameController lists are cleared.
                BattleScreen.soundOn = true;
                BattleScreen.setStartingGold();
                this.scene.init();
                GameController.clearLists();
                break;
            case 3:
                this.scene.init();
                BattleScreen.addMessage("Đã rút lui");
                // Cases 3, 5 and 6 all leave mapId at -2 after leaving a map.
                BattleScreen.mapId = -2;
                break;
            case 5:
                // Code 5 loads images and icons without calling init. It then either begins a
                // story or opens the title, depending on soundOn.
                BattleScreen.lastAction = -99;
                System.gc();
                BattleScreen.advanceProgress(2, false);
                GameController controller = (GameController) this.scene;
                GameController.loadImages();
                controller.preloadIcons();
                BattleScreen.advanceProgress(5, false);
                if (BattleScreen.soundOn) {
                    controller.startStory(controller.getStoryText("开始1"));
                } else {
                    controller.openTitle();
                }

                controller = null;
                // The reward is looked up from mapId before mapId is reset to -2 further down, so
                // this order must stay.
                int reward = TextLookup.getStageReward(BattleScreen.mapId);
                String msg = "Nhiệm vụ hoàn thành, nhận " + reward + " vàng thù lao";
                ((GameController) this.scene).openTitle();
                BattleScreen.gold += reward;
                // Map 99 also starts a story and sets shopMapId to -1.
                if (BattleScreen.mapId == 99) {
                    ((GameController) this.scene).startStory(((GameController) this.scene).getStoryText("Cửa hàng"));
                    BattleScreen.shopMapId = -1;
                }

                BattleScreen.bannerQueue = null;
                BattleScreen.mapId = -2;
                BattleScreen.addMessage(msg);
                msg = null;
                break;
            case 6:
                this.scene.init();
                // Code 6 also calls advanceProgress with true, clears the banner queue, opens the
                // title and posts a message.
                BattleScreen.advanceProgress(1, true);
                String key = "Đã rút khỏi chiến trường";
                BattleScreen.bannerQueue = null;
                ((GameController) this.scene).openTitle();
                BattleScreen.addMessage(key);
                BattleScreen.mapId = -2;
        }

    }

    void enterTitleScene() {
        if (this.scene != null) {
            this.scene.release();
        }

        this.currentState = 1;
        // The GameScreen instance comes from getInstance, and subMode picks extra setup before
        // init runs.
        this.scene = GameScreen.getInstance(this);
        switch (this.subMode) {
            case 63:
                ((GameScreen) this.scene).showSoundPrompt();
                break;
            case 64:
                ((GameScreen) this.scene).restartMenu();
        }

        this.scene.init();
    }

    void showRecordScreen() {
        // Hands the Display to the record screen's own screen, so this canvas stops being shown.
        // The current scene is not released here.
        this.currentState = 9;
        RecordScreen recScreen = RecordScreen.create(this);
        recScreen.init();
        this.midlet.display.setCurrent(recScreen.screen);
    }

    public void resumeLoop() {
        // Only sets the flag. It does not restart a loop whose thread has already ended.
        this.running = true;
    }

    public void stopLoop() {
        // The loop finishes its current frame, leaves run, and run then calls quit.
        this.running = false;
    }

    public void quit() {
        try {
            // Errors are swallowed so both destroyApp and the end of the loop can call this.
            this.midlet.notifyDestroyed();
        } catch (Exception e) {
        }
    }

    public void showNotify() {
        // Reads the scene once, like the key handlers do.
        Drawable current = this.scene;
        if (current != null) {
            current.onShow();
        }
    }

    public void hideNotify() {
        Drawable current = this.scene;
        if (current != null) {
            current.onHide();
        }
    }

    /**
     * Reads the whole resource into memory 1024 bytes at a time and decodes it as UTF-8. It
     * returns an empty string when the resource is missing or a read fails, and SpriteConfig.load
     * treats that as no data.
     */
    public String readTextResource(String url) {
        String result = "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bos);
        byte[] buffer = new byte[1024];

        try {
            InputStream in = this.getClass().getResourceAsStream(url);
            if (in != null) {
                for (int len = 0; (len = in.read(buffer)) > 0; dout.write(buffer, 0, len)) {
                }

                byte[] buf = bos.toByteArray();
                // Decoding the full byte array at once keeps multi-byte characters intact when
                // they are split across buffer reads.
                result = new String(buf, "UTF-8");
                in.close();
                buf = null;
            }

            dout.close();
            dout = null;
            bos.close();
            bos = null;
        } catch (Exception e) {
            System.out.println("getTextByUTF Error:" + e.toString());
        }

        return result;
    }
}
