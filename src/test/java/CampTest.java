/*
 * Walks one new game through the camp in test-name order: the opening story, hiring, buying,
 * equipping, promoting, then a stage on the world map and a retreat back to camp. The tests share
 * the single running game and build on each other. The fourth roster soldier hired in b is still
 * counted in g, and the item bought in c is the one d equips. Renaming a test changes its place in
 * the run and can break the ones after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The camp between battles, played in order from a new game to a battle and back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampTest extends GameDriver {
    /**
     * Every test reads the same controller singleton that the key presses drive, so what it sees
     * is the live camp.
     */
    static GameController camp() {
        return GameController.instance;
    }

    @BeforeClass
    public static void newGame() {
        // Runs once for the whole class, so every test starts from where the previous one left
        // off.
        toCamp();
    }

    @Test
    public void a_newGameOpensWithItsStoryGoldAndSoldiers() {
        assertTrue(camp().storyLines.size() > 0);
        assertEquals(3000L, BattleScreen.gold);
        // The gold is asserted at once, but the roster size is polled for up to 2000 ms, so it may
        // reach three a little after the camp appears.
        waitFor(new Condition() {
            public boolean holds() {
                return BattleScreen.roster.size() == 3;
            }
        }, 2000);
        // The camp only counts as MENU once each story line has been dismissed with FIRE.
        closeStory();
        assertEquals(GameController.MENU, BattleScreen.state);
    }

    @Test
    public void b_recruitHiresForThePriceAndNotWithoutGold() {
        campMenu(2);
        assertEquals(GameController.RECRUIT, BattleScreen.state);
        // campMenu(2) opens the recruit list, which must offer four candidates.
        assertEquals(4, BattleScreen.recruits.size());
        Unit recruit = (Unit) BattleScreen.recruits.elementAt(0);
        // The cursor starts on candidate 0, so FIRE hires it. For example, with a hire price of
        // 500, gold goes from 3000 to 2500 and the recruit becomes the fourth roster entry.
        press(FIRE);
        assertEquals(3000L - Unit.getHirePrice(recruit.unitType), BattleScreen.gold);
        assertSame(recruit, BattleScreen.roster.lastElement());
        press(RIGHT_SOFT);
        long gold = BattleScreen.gold;
        // Gold is set to 10 to force a refused hire. The real amount is kept and restored
        // afterwards so the later tests still have money.
        BattleScreen.gold = 10;
        press(FIRE);
        assertEquals("Không đủ vàng", BattleScreen.messages.lastElement());
        // The refused press leaves the roster at four: the three starters and the one hire.
        assertEquals(4, BattleScreen.roster.size());
        BattleScreen.gold = gold;
        press(RIGHT_SOFT);
        // Two RIGHT_SOFT presses back out of the recruit screen to the camp menu.
        press(RIGHT_SOFT);
        assertEquals(GameController.MENU, BattleScreen.state);
    }

    @Test
    public void c_shopSellsIntoTheBag() {
        campMenu(3);
        assertEquals(GameController.SHOP, BattleScreen.state);
        Slot slot = (Slot) BattleScreen.shopStock.elementAt(3);
        long gold = BattleScreen.gold;
        // Stock entry 3 is reached with three DOWN presses from the top line, so the price checked
        // is that entry's price.
        press(DOWN, 3);
        press(FIRE);
        assertEquals(gold - TextEntry.getItemPrice(slot.kind), BattleScreen.gold);
        // The purchase is appended to the bag, and the equip test picks it up from there.
        assertEquals(slot.kind, ((TextEntry) BattleScreen.bag.lastElement()).itemId);
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);
    }

    @Test
    public void d_equipPutsTheBoughtItemOnAndTheStatsChange() {
        TextEntry bought = (TextEntry) BattleScreen.bag.lastElement();
        campMenu(4);
        Unit soldier = (Unit) BattleScreen.roster.elementAt(0);
        // FIRE on the first roster line selects soldier 0 for equipping.
        press(FIRE);
        assertEquals(GameController.EQUIP_ITEMS, BattleScreen.state);
        int attack = soldier.power;
        // The item's index in the controller's list is how many DOWN presses it takes to reach
        // that line.
        int line = camp().entries.indexOf(bought);
        press(DOWN, line);
        press(FIRE);
        assertSame(bought, soldier.effectAtk);
        // For example, with power 12, a new weapon bonus of 5 and a replaced weapon bonus of 3,
        // the expected power is 12 + 5 - 3 = 14.
        assertEquals(attack + TextEntry.getStatBonuses(bought.itemId)[1] - bonusOfOld(soldier, bought), soldier.power);
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);
    }

    // the bonus of the weapon the new one replaced, now back in the bag
    static int bonusOfOld(Unit soldier, TextEntry bought) {
        TextEntry old = (TextEntry) BattleScreen.bag.lastElement();
        // If the bag's last entry is still the bought item, nothing was swapped back, so no old
        // bonus is taken off.
        return old == bought ? 0 : TextEntry.getStatBonuses(old.itemId)[1];
    }

    @Test
    public void e_promoteTurnsALevelTenUnitIntoItsNextClass() {
        Unit soldier = (Unit) BattleScreen.roster.elementAt(0);
        // The level is forced to LIMIT_LEVEL so the soldier can be promoted without any battles.
        soldier.level = Unit.LIMIT_LEVEL;
        campMenu(5);
        assertEquals(GameController.PROMOTE_UNITS, BattleScreen.state);
        press(FIRE);
        // The next class is read before the second FIRE, because the promotion changes unitType.
        int next = Unit.getPromotions(soldier.unitType, true)[0];
        press(FIRE);
        assertEquals(next, soldier.unitType);
        // The label is renamed to match the new class.
        assertEquals(Unit.getName(next), soldier.label);
        press(RIGHT_SOFT);
    }

    @Test
    public void f_worldMapStartsTheChosenStageAfterDeployment() {
        campMenu(0);
        assertEquals(69, BattleScreen.state);
        // Two RIGHT presses move the map selection from 0 to stage 2.
        press(RIGHT, 2);
        assertEquals(2, BigMap.instance.selected);
        press(FIRE);
        // The first FIRE only asks for confirmation, and the second one accepts it.
        assertTrue(BattleScreen.confirmPending);
        press(FIRE);
        waitForState(GameController.DEPLOY);
        assertEquals(2, BattleScreen.mapId);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        press(DOWN, 3);
        press(FIRE);
        // The battle starts only after these deployment presses, which leave two soldiers on the
        // field.
        waitForState(BattleScreen.FIELD);
        assertSame(BattleScreen.activeScreen, GameMidlet.canvas.scene);
        assertEquals(2, BattleScreen.playerUnits.length);
        // The enemy count equals the stage difficulty value for stage 2.
        assertEquals(TextLookup.getStageDifficulty(2), BattleScreen.enemyUnits.length);
    }

    @Test
    public void g_retreatReturnsToTheCampWithTheSurvivors() {
        press(RIGHT_SOFT);
        assertEquals(BattleScreen.FIELD_MENU, BattleScreen.state);
        press(UP);
        // From the field menu, UP followed by two FIRE presses retreats and confirms.
        press(FIRE);
        press(FIRE);
        waitForState(GameController.MENU);
        assertNotSame(BattleScreen.activeScreen, GameMidlet.canvas.scene);
        assertEquals("Đã rút lui", BattleScreen.messages.lastElement());
        assertEquals(-2, BattleScreen.mapId);
        // All four soldiers come back, so none was lost in the retreat.
        assertEquals(4, BattleScreen.roster.size());
    }
}
