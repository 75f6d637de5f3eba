/*
 * Two ordered tests save and continue the same game. a saves in the camp after hiring, buying and
 * equipping. b saves in the middle of a battle and then wins it. Each test takes a text snapshot
 * right after saving, changes or ends the game, returns to the title and uses Continue, then
 * compares the snapshots with one assertEquals. command answers the record screen's soft key by
 * calling its Displayable's command listener directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A game saved in the camp (the first save, with no record store yet) and one saved in battle come back whole through Continue; the continued battle returns its soldiers to the roster. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest extends GameDriver {
    @BeforeClass
    public static void newGame() {
        toCamp();
        // The opening story is closed so that campMenu works straight away.
        closeStory();
    }

    // The record screen's command with this label, as its soft key gives it
    static void command(String label) throws Exception {
        final Display display = Display.getDisplay(GameMidlet.canvas.midlet);
        waitFor(new Condition() {
            public boolean holds() {
                // Waits for the record screen to replace the game canvas.
                return display.getCurrent() != GameMidlet.canvas;
            }
        }, 5000);
        Displayable screen = display.getCurrent();
        // getDeclaredMethod is used because these methods are not public, and setAccessible then
        // lets them be invoked.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector list = (Vector) commands.invoke(screen);
        // Every command with a matching label is fired, not only the first.
        for (int i = 0; i < list.size(); i++) {
            Command c = (Command) list.elementAt(i);
            if (c.getLabel().equals(label)) {
                ((CommandListener) listener.invoke(screen)).commandAction(c, screen);
            }
        }
        // Returns only after the game canvas is shown again.
        waitFor(new Condition() {
            public boolean holds() {
                return display.getCurrent() == GameMidlet.canvas;
            }
        }, 5000);
    }

    static String describe(Unit[] units) {
        StringBuffer text = new StringBuffer();
        // A null array gives an empty string. An empty weapon or armour slot is written as -1, and
        // a unit that is not visible is marked done.
        for (int i = 0; units != null && i < units.length; i++) {
            Unit u = units[i];
            text.append(u.label).append(u.unitType).append(" lv").append(u.level).append(" hp").append(u.hp).append("/").append(u.maxHp)
                    .append(" c").append(u.power).append(" t").append(u.defence).append(" @").append(u.gridX).append(",").append(u.gridY)
                    .append(" w").append(u.effectAtk == null ? -1 : u.effectAtk.itemId).append(" a").append(u.effectDef == null ? -1 : u.effectDef.itemId)
                    .append(" items").append(u.items.size()).append(u.visible ? "" : " done").append(";");
        }
        return text.toString();
    }

    static Unit[] roster() {
        Unit[] units = new Unit[BattleScreen.roster.size()];
        BattleScreen.roster.copyInto(units);
        return units;
    }

    static String camp() {
        // Covers gold, the roster, the bag's item ids, the shop's kind and amount for each entry,
        // and the finished stages.
        StringBuffer text = new StringBuffer("gold " + BattleScreen.gold + " roster " + describe(roster()) + " bag");
        for (int i = 0; i < BattleScreen.bag.size(); i++) {
            text.append(" ").append(((TextEntry) BattleScreen.bag.elementAt(i)).itemId);
        }
        text.append(" shop");
        for (int i = 0; i < BattleScreen.shopStock.size(); i++) {
            Slot slot = (Slot) BattleScreen.shopStock.elementAt(i);
            text.append(" ").append(slot.kind).append("x").append(slot.amount);
        }
        return text.append(" done ").append(BattleScreen.finishedStages).toString();
    }

    static void continueFromTheTitle() {
        waitForTitleMenu();
        // Title entry 1 is chosen, and the wait lasts until the load's message appears and no
        // state change is pending.
        BattleScreen.cursor = 1;
        press(FIRE);
        waitFor(new Condition() {
            public boolean holds() {
                return BattleScreen.messages.indexOf("Đọc dữ liệu xong !") != -1 && GameMidlet.canvas.pendingState == -1;
            }
        }, 10000);
    }

    @Test
    public void a_aGameSavedInTheCampComesBack() throws Exception {
        campMenu(2);
        press(FIRE);
        campMenu(3);
        press(FIRE);
        BattleScreen.finishedStages.addElement("0");
        campMenu(4);
        press(FIRE);
        GameController.instance.listCursor = GameController.instance.lines.length - 1;
        // Equips the last listed entry, so the saved roster differs from a fresh one.
        press(FIRE);
        // With the store deleted, this save has to create the record store itself.
        RecordStore.deleteRecordStore("fire2");
        campMenu(6);
        command("Lưu");
        String saved = camp();
        // After the snapshot, the gold and a level are changed, so a load that did not restore
        // them would fail the comparison.
        BattleScreen.gold = 1;
        ((Unit) BattleScreen.roster.elementAt(0)).level = 7;
        // Entry 8 leads back to the title menu, where Continue is chosen.
        campMenu(8);
        continueFromTheTitle();
        assertTrue(GameMidlet.canvas.scene instanceof GameController);
        assertEquals(GameController.MENU, BattleScreen.state);
        assertEquals(saved, camp());
        // Stage 0 counts as completed again because "0" came back in finishedStages.
        assertTrue(TextLookup.isStageCompleted(0));
    }

    @Test
    public void b_aGameSavedInBattleComesBackAndPlayGoesOn() throws Exception {
        while (BattleScreen.messages.size() > 0) {
            press(RIGHT_SOFT);
        }
        // Entry 1 goes straight to deployment.
        campMenu(1);
        waitForState(GameController.DEPLOY);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        GameController.instance.listCursor = GameController.instance.lines.length - 1;
        press(FIRE);
        waitForState(BattleScreen.FIELD);
        BattleScreen field = BattleScreen.activeScreen;
        Unit soldier = BattleScreen.playerUnits[0];
        // The field cursor is put on the first soldier so that FIRE selects that unit.
        field.cursorCol = soldier.gridX;
        field.cursorRow = soldier.gridY;
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        waitForState(BattleScreen.UNIT_MENU);
        field.menuCursor = field.menuItems.length - 1;
        press(FIRE);
        // A wounded enemy and round 4 give the save values that a fresh battle would not have.
        BattleScreen.enemyUnits[2].hp = 3;
        field.roundNumber = 4;
        press(RIGHT_SOFT);
        press(DOWN);
        press(FIRE);
        // DOWN and FIRE in the field menu open the record screen, and "Lưu" saves.
        command("Lưu");
        String saved = describe(BattleScreen.playerUnits) + describe(BattleScreen.enemyUnits) + " round " + field.roundNumber + " map " + BattleScreen.mapId;
        soldier.hp = 1;
        // After the save, the battle is ended with finish(3) and the roster size is noted.
        BattleScreen.activeScreen.finish(3);
        waitForState(GameController.MENU);
        int size = BattleScreen.roster.size();
        campMenu(8);
        continueFromTheTitle();
        BattleScreen loaded = BattleScreen.activeScreen;
        // The continued battle is a new screen, and it is the canvas's scene.
        assertTrue(loaded != field);
        assertTrue(GameMidlet.canvas.scene == loaded);
        assertEquals(BattleScreen.FIELD, BattleScreen.state);
        assertEquals(saved, describe(BattleScreen.playerUnits) + describe(BattleScreen.enemyUnits) + " round " + loaded.roundNumber + " map " + BattleScreen.mapId);
        while (BattleScreen.messages.size() > 0) {
            press(RIGHT_SOFT);
        }
        Unit fallen = BattleScreen.playerUnits[0];
        Unit second = BattleScreen.playerUnits[1];
        // The first soldier falls and the second is left at hp 5, ready to strike the last enemy.
        fallen.hp = 0;
        second.hp = 5;
        int experience = second.experience;
        BattleTest.place(second, 5, 5);
        // Enemy 0 is set at column 5 plus index 1 of the attacker's range, on row 5.
        BattleTest.lastStanding(BattleScreen.enemyUnits, 0, 5 + Unit.getAttackRange(second.unitType)[1], 5);
        BattleTest.attack(second);
        BattleTest.waitPastLevelUps(new Condition() {
            public boolean holds() {
                return BattleScreen.state == GameController.MENU;
            }
        });
        // The roster shrinks by exactly one: the fallen soldier leaves, and the survivor comes
        // back at full hp with changed experience.
        assertEquals(size - 1, BattleScreen.roster.size());
        assertTrue(BattleScreen.roster.contains(second));
        assertFalse(BattleScreen.roster.contains(fallen));
        assertEquals(second.maxHp, second.hp);
        assertTrue(second.experience != experience);
    }
}
