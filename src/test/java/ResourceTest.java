/*
 * Checks the game's graphics. Every png path named in the main sources must load. A player's map
 * sprite and an enemy's icon must differ in colour. Each of the 52 classes must play through
 * attacking, being hit and falling when drawn onto an off-screen image. unit builds two facing
 * units outside any battle, and play steps them frame by frame while recording the target's
 * states.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.nokia.mid.ui.DirectUtils;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceTest extends GameDriver {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void everyImageTheCodeNamesLoads() throws Exception {
        // listFiles reads only the top level of src/main/java, relative to the working directory.
        File[] sources = new File("src/main/java").listFiles();
        // Matches a quoted absolute path of word characters and slashes ending in .png, such as
        // "/bomb.png". Group 1 holds the path without its quotes.
        Pattern png = Pattern.compile("\"(/[\\w/]+\\.png)\"");
        int count = 0;
        for (int i = 0; i < sources.length; i++) {
            Matcher m = png.matcher(new String(Files.readAllBytes(sources[i].toPath()), "UTF-8"));
            while (m.find()) {
                assertNotNull(m.group(1), GameMidlet.loadImage(null, m.group(1)));
                count++;
            }
        }
        // Requiring more than 60 paths stops an empty scan from passing.
        assertTrue(count > 60);
    }

    // A normal class (Kiếm sĩ) and a monster class (deadmagic): the player's map sprite and the enemy's differ in colour
    @Test
    public void theTwoSidesOfOneClassAreDrawnApart() {
        int[] classes = {0, 25};
        for (int i = 0; i < classes.length; i++) {
            int[] mine = new int[1];
            int[] theirs = new int[1];
            // Only the top-left pixel of each image is compared.
            Unit.loadSprite(classes[i]).getRGB(mine, 0, 1, 0, 0, 1, 1);
            Unit.loadIcon(classes[i]).getRGB(theirs, 0, 1, 0, 0, 1, 1);
            assertTrue("class " + classes[i], mine[0] != theirs[0]);
        }
    }

    static Unit unit(int classId, int side) {
        Unit unit = new Unit(null);
        // Side 0 faces right (1) and side 1 faces left (-1), so the pair face each other.
        unit.setSpriteData(0, 0, null, 24, 24, 4, "", null, side, classId, 0, false);
        unit.controller = new UnitSprite(null, unit);
        unit.controller.loadAnimation(true);
        unit.controller.setFacing(side == 0 ? 1 : -1, null);
        unit.mode = 2;
        return unit;
    }

    // Plays frames until both units stand again; returns the states the target went through
    static String play(Unit left, Unit right, Graphics g) {
        StringBuffer seen = new StringBuffer();
        // The first frame always runs. After that the loop continues while the left unit is not
        // back at state 0 or the right unit is at neither 0 nor 6, for at most 300 frames. Each
        // frame appends the target's state as a digit.
        for (int i = 0; i < 300 && (i == 0 || left.actionState != 0 || right.actionState != 0 && right.actionState != 6); i++) {
            left.updateAnimation();
            right.updateAnimation();
            left.controller.drawByState(g, 40, 150, 1, 120, 150);
            right.controller.drawByState(g, 140, 150, -1, 60, 150);
            seen.append(right.actionState);
        }
        return seen.toString();
    }

    @Test
    public void everyClassStandsAttacksIsHitAndFalls() {
        Image screen = Image.createImage(176, 176);
        Graphics g = screen.getGraphics();
        // The drawing code reads directGraphics, so it is set to the Nokia DirectGraphics for this
        // image.
        BattleScreen.directGraphics = DirectUtils.getDirectGraphics(g);
        // what the demo and the battle load before their duels
        BattleScreen.bombImage = GameMidlet.loadImage(null, "/bomb.png");
        BattleScreen.shadowImage = GameMidlet.loadImage(null, "/shandow.png");
        for (int c = 0; c < 52; c++) {
            assertNotNull("sprite " + c, Unit.loadSprite(c));
            assertNotNull("icon " + c, Unit.loadIcon(c));
            Unit left = unit(c, 0);
            Unit right = unit(c, 1);
            BattleScreen.attacker = left;
            BattleScreen.defender = right;
            assertNotNull(left.controller.seqImg);
            assertNotNull(right.controller.seqImg);
            int[] attacks = {1, 4};
            for (int a = 0; a < attacks.length; a++) {
                // Each attack starts the target at hp 10 with damage 2. The target must pass
                // through state 3 and end at hp 8.
                right.damage = 2;
                int hp = right.hp = 10;
                left.controller.resetState(attacks[a]);
                assertTrue("class " + c + " attack " + attacks[a], play(left, right, g).indexOf('3') != -1);
                assertEquals(hp - 2, right.hp);
            }
            right.controller.resetState(6);
            // State 6 is run for up to 200 frames, until fadeStep reaches 8.
            for (int i = 0; i < 200 && right.controller.fadeStep < 8; i++) {
                right.updateAnimation();
                right.controller.drawByState(g, 140, 150, -1, 60, 150);
            }
            assertEquals(8, right.controller.fadeStep);
        }
    }
}
