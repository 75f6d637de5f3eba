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
        press(FIRE);
        waitFor(new Condition() {
            public boolean holds() {
                return GameScreen.instance.menuState == 3;
            }
        }, 10000);
        assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.canvas.midlet));
        press(UP);
        press(FIRE);
        assertNull(MIDletBridge.getMIDletContext(GameMidlet.canvas.midlet));
    }
}
