import static org.junit.Assert.assertTrue;

/** Starts the game once per test JVM, headless in MicroEmulator, and plays it through the canvas keys. */
public class GameDriver {
    /**
     * Passed straight to the canvas's keyPressed, so they must match the codes the game checks.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    interface Condition {
        boolean holds();
    }

    /**
     * Synchronized and guarded by canvas == null, so every test class in one JVM shares one
     * running game.
     */
    static synchronized void start() {
        if (GameMidlet.canvas == null) {
            // The emulator runs on its own thread so that this one can poll for the canvas.
            new Thread(new Runnable() {
                public void run() {
                    // Record stores are kept in memory, so every JVM starts with none.
                    org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
                }
            }).start();
            waitFor(new Condition() {
                public boolean holds() {
                    return GameMidlet.canvas != null && BattleScreen.state == 63;
                }
            }, 30000);
        }
    }

    /**
     * Polls once a frame. Exceptions count as "not yet", and the final check after the timeout
     * fails the test.
     */
    static void waitFor(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (RuntimeException e) {
                // the game thread is still changing what the condition reads
            }
            frames(1);
        }
        assertTrue("condition not reached in " + millis + " ms", condition.holds());
    }

    static void waitForState(final int state) {
        waitFor(new Condition() {
            public boolean holds() {
                // A pendingState of -1 means no screen change is queued. Without this check, key
                // presses could land on the screen being left.
                return BattleScreen.state == state && GameMidlet.canvas.pendingState == -1;
            }
        }, 20000);
    }

    // Music off, the demo skipped: the title menu
    static void toTitleMenu() {
        start();
        press(RIGHT_SOFT);
        waitForState(64);
        press(FIRE);
        waitForTitleMenu();
    }

    static void waitForTitleMenu() {
        waitFor(new Condition() {
            public boolean holds() {
                return GameScreen.instance != null && GameScreen.instance.menuState == 3 && BattleScreen.state == 64;
            }
        }, 10000);
    }

    // New game, the intro skipped: the camp menu, its opening story still in front
    static void toCamp() {
        toTitleMenu();
        press(FIRE);
        press(FIRE);
        waitForState(GameController.MENU);
    }

    static void closeStory() {
        while (GameController.instance.storyLines.size() > 0) {
            press(FIRE);
        }
    }

    // Back to the camp menu (messages and lists closed), then the entry
    static void campMenu(int entry) {
        while (BattleScreen.messages.size() > 0) {
            press(RIGHT_SOFT);
        }
        // At most five backs, so a screen that never returns to MENU cannot loop forever.
        for (int i = 0; i < 5 && BattleScreen.state != GameController.MENU; i++) {
            press(RIGHT_SOFT);
        }
        // The cursor is set directly rather than moved by keys, so entry is the list index.
        GameController.instance.listCursor = entry;
        press(FIRE);
    }

    static void frames(int count) {
        try {
            // One frame counts as 40 ms, so one press waits 5 frames, or 200 ms.
            Thread.sleep(count * 40L);
        } catch (InterruptedException e) {
        }
    }

    // A key pressed and released, then a few frames for the game to act on it
    static void press(int key) {
        GameMidlet.canvas.keyPressed(key);
        // Held for two frames so the game loop sees the key down before it is released.
        frames(2);
        GameMidlet.canvas.keyReleased(key);
        frames(3);
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }
}
