/*
 * Starts the game and checks it settles on battle state 63 with canvas state 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashEndsAtTheMusicPrompt() {
        GameDriver.start();
        assertEquals(63, BattleScreen.state);
        assertEquals(1, GameMidlet.canvas.currentState);
    }
}
