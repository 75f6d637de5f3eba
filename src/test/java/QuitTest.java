/*
 * Goes from the start screen to the title menu and checks that no music track is playing. UP and
 * FIRE then quit, after which MicroEmulator's bridge no longer holds a context for the midlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class QuitTest extends GameDriver {
    @Test
    public void quitOnTheMenuEndsTheMidlet() {
        start();
        press(RIGHT_SOFT);
        waitForState(64);
        assertEquals(-1, BattleScreen.musicPlayer.currentTrack);
        press(FIRE);
        waitForTitleMenu();
        assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.canvas.midlet));
        press(UP);
        press(FIRE);
        assertNull(MIDletBridge.getMIDletContext(GameMidlet.canvas.midlet));
    }
}
