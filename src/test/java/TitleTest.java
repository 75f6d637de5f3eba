/*
 * Drives the title screens of one running game with the key presses and frame steps inherited from
 * GameDriver, checking static fields of BattleScreen, GameScreen and the canvas. The game starts
 * once before any test, and the tests run in name order. Each test begins from the state and menu
 * cursor the previous one left, so reordering them or running one alone breaks the chain.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The title screens, played in order from the music prompt to a new game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest extends GameDriver {
    /**
     * Read on every call, so polled conditions see whatever instance is current.
     */
    static GameScreen title() {
        return GameScreen.instance;
    }

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void a_musicOnPlaysTheBattleTuneDuringTheDemo() {
        press(LEFT_SOFT);
        waitForState(64);
        assertTrue(BattleScreen.musicEnabled);
        assertEquals(2, BattleScreen.musicPlayer.currentTrack);
    }

    @Test
    public void b_demoUnitsTradeAttacksAndHits() {
        // Kept outside the condition so a state seen in any poll stays recorded: seen[0] covers
        // action states 1, 4 and 5 of either unit, and seen[1] covers states 2 and 3.
        final boolean[] seen = new boolean[2];
        waitFor(new Condition() {
            public boolean holds() {
                int left = title().leftUnit.actionState;
                int right = title().rightUnit.actionState;
                seen[0] |= left == 1 || left == 4 || left == 5 || right == 1 || right == 4 || right == 5;
                seen[1] |= left == 2 || left == 3 || right == 2 || right == 3;
                return seen[0] && seen[1];
            }
        }, 20000);
        // Once both kinds of state have been seen, the right unit's direction is -1 and the left
        // unit's is 1.
        assertTrue(title().rightUnit.controller.dir == -1 && title().leftUnit.controller.dir == 1);
    }

    @Test
    public void c_aKeyEndsTheDemoAndTheMenuCycles() {
        press(FIRE);
        waitForTitleMenu();
        assertEquals(0, BattleScreen.musicPlayer.currentTrack);
        press(UP);
        assertEquals(5, BattleScreen.cursor);
        // From 5, four downs give 3, which fits six wrapping entries: 0, 1, 2, 3.
        press(DOWN, 4);
        assertEquals(3, BattleScreen.cursor);
    }

    @Test
    public void d_helpWrapsItsMarkupAndScrolls() {
        press(FIRE);
        assertEquals(65, BattleScreen.state);
        frames(3);
        assertNotNull(BattleScreen.textLines);
        assertTrue(BattleScreen.textLines[0].indexOf("<y>") != -1);
        for (int i = 0; i < BattleScreen.textLines.length; i++) {
            // Each wrapped line, with its markup stripped, must fit within the canvas width less
            // 20 pixels.
            assertTrue(MainCanvas.font.stringWidth(BattleScreen.plainText(BattleScreen.textLines[i])) <= GameMidlet.canvas.getWidth() - 20);
        }
        // One down scrolls the text by a single line.
        press(DOWN);
        assertEquals(1, BattleScreen.lineOffset);
        press(RIGHT_SOFT);
        assertEquals(64, BattleScreen.state);
    }

    @Test
    public void e_aboutShowsItsText() {
        press(DOWN);
        press(FIRE);
        assertEquals(66, BattleScreen.state);
        frames(3);
        assertTrue(BattleScreen.textLines[0].indexOf("Game Việt Hóa") != -1);
        press(FIRE);
        assertEquals(64, BattleScreen.state);
    }

    @Test
    public void f_optionsTurnTheMusicOffAndGoBack() {
        // Relies on the cursor position left by the earlier tests.
        press(UP, 2);
        press(FIRE);
        assertEquals(62, BattleScreen.state);
        press(FIRE);
        assertFalse(BattleScreen.musicEnabled);
        press(DOWN);
        press(FIRE);
        assertEquals(64, BattleScreen.state);
    }

    @Test
    public void g_newGameWipesTheIntroThenTheCampTakesOver() {
        // Set directly rather than by key presses, so this step does not depend on where earlier
        // tests left the cursor.
        BattleScreen.cursor = 0;
        press(FIRE);
        assertEquals(67, BattleScreen.state);
        frames(15);
        assertNotNull(BattleScreen.textLines);
        press(FIRE);
        // Polls until the canvas scene becomes a GameController, failing once the 10000 limit
        // passes.
        waitFor(new Condition() {
            public boolean holds() {
                return GameMidlet.canvas.scene instanceof GameController;
            }
        }, 10000);
        assertEquals(2, GameMidlet.canvas.currentState);
        assertTrue(BattleScreen.soundOn);
    }
}
