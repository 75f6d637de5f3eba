/*
 * Tests item rules by calling the game's static methods directly on units made with createUnit,
 * with no key presses involved. start only has to bring the game up. Each test replaces the static
 * bag or unit arrays it reads, so it does not depend on any camp state. field builds a small
 * battle screen with one player unit and three enemies in a row, for potions and spells to act on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemTest extends GameDriver {
    @BeforeClass
    public static void startGame() {
        // The game must be running before units or items are built.
        start();
    }

    @Test
    public void newSoldiersWearTheirItemsAndCountThem() {
        // Goes through all 52 class ids but checks only those with category 0.
        for (int c = 0; c < 52; c++) {
            if (Unit.getCategory(c) != 0) {
                continue;
            }
            Unit unit = BattleScreen.createUnit(null, c, 1, 0);
            assertNotNull("class " + c, unit.effectAtk);
            assertTrue(TextEntry.canUseItemOn(unit.effectAtk, unit, true));
            assertTrue(unit.items.indexOf(unit.effectAtk) != -1);
            int[] bonus = TextEntry.getStatBonuses(unit.effectAtk.itemId);
            // Casters add bonus index 4 to baseMagic, and other classes add index 1 to baseAttack.
            // For example, baseAttack 8 with bonus 3 must give power 11.
            assertEquals(Unit.isCaster(c) ? unit.baseMagic + bonus[4] : unit.baseAttack + bonus[1], unit.power);
        }
    }

    @Test
    public void equippingChangesStatsByTheBonusAndForbiddenClassesAreRefused() {
        // A fresh bag, so that only the items added here are in play.
        BattleScreen.bag = new Vector();
        Unit swordsman = BattleScreen.createUnit(null, 0, 1, 0);
        // Toggling the starting weapon takes it off, so power falls to the bare baseAttack.
        GameController.toggleItem(swordsman, swordsman.effectAtk);
        int bare = swordsman.power;
        assertEquals(swordsman.baseAttack, bare);
        TextEntry sword = BattleScreen.newItem(263);
        BattleScreen.bag.addElement(sword);
        GameController.toggleItem(swordsman, sword);
        assertSame(sword, swordsman.effectAtk);
        // Item 263 raises power by its bonus index 1.
        assertEquals(bare + TextEntry.getStatBonuses(263)[1], swordsman.power);
        TextEntry armour = BattleScreen.newItem(402);
        BattleScreen.bag.addElement(armour);
        int defence = swordsman.defence;
        GameController.toggleItem(swordsman, armour);
        // Item 402 raises defence by its bonus index 2 and leaves the weapon in place.
        assertEquals(defence + TextEntry.getStatBonuses(402)[2], swordsman.defence);
        // Toggling the worn sword again takes it off: power goes back to bare and the sword stays
        // in the bag.
        GameController.toggleItem(swordsman, sword);
        assertEquals(bare, swordsman.power);
        assertTrue(BattleScreen.bag.indexOf(sword) != -1);

        Unit archer = BattleScreen.createUnit(null, 11, 1, 0);
        int attack = archer.power;
        // Class 11 is refused the sword: its weapon slot, its power and the bag all stay as they
        // were.
        GameController.toggleItem(archer, sword);
        assertFalse(archer.effectAtk == sword);
        assertEquals(attack, archer.power);
        assertTrue(BattleScreen.bag.indexOf(sword) != -1);
    }

    static BattleScreen field() {
        BattleScreen screen = new BattleScreen();
        // One class-23 player unit, and three class-0 enemies on row 5 at columns 5, 7 and 9.
        BattleScreen.playerUnits = new Unit[] {BattleScreen.createUnit(screen, 23, 1, 0)};
        BattleScreen.enemyUnits = new Unit[3];
        for (int i = 0; i < 3; i++) {
            BattleScreen.enemyUnits[i] = BattleScreen.createUnit(screen, 0, 1, 1);
            BattleScreen.enemyUnits[i].gridX = 5 + i * 2;
            BattleScreen.enemyUnits[i].gridY = 5;
        }
        return screen;
    }

    @Test
    public void potionsHealAndAreUsedUp() {
        BattleScreen screen = field();
        Unit user = BattleScreen.playerUnits[0];
        TextEntry potion = BattleScreen.newItem(0);
        user.items.addElement(potion);
        // hp is reset to 1 before each of the three uses, and the healing is capped at maxHp.
        // After the third use the potion must be gone from the items.
        for (int use = 0; use < 3; use++) {
            user.hp = 1;
            TextEntry.applyItemEffect(user, user, potion, screen);
            assertEquals(Math.min(user.maxHp, 1 + TextEntry.getEffectValues(potion)[1]), user.hp);
        }
        assertEquals(-1, user.items.indexOf(potion));
    }

    @Test
    public void spellsStrikeHealAndPoisonTheirTargets() {
        BattleScreen screen = field();
        Unit caster = BattleScreen.playerUnits[0];
        Unit foe = BattleScreen.enemyUnits[0];
        int hp = foe.hp;
        // Item 321 must lower the foe's hp and set its fxType to 9.
        TextEntry.applyItemEffect(caster, foe, BattleScreen.newItem(321), screen);
        assertTrue(foe.hp < hp);
        assertEquals(9, foe.fxType);
        caster.hp = 1;
        // Item 307, used by the caster on itself, must raise hp above 1.
        TextEntry.applyItemEffect(caster, caster, BattleScreen.newItem(307), screen);
        assertTrue(caster.hp > 1);
    }

    @Test
    public void areaSpellsHitEveryFoeAroundTheChosenTile() {
        BattleScreen screen = field();
        // With the tile at column 6, the foes at columns 5 and 7 are one step away and the one at
        // 9 is three away, so only the first two lose hp.
        screen.hoverCol = 6;
        screen.hoverRow = 5;
        TextEntry.applyItemEffect(BattleScreen.playerUnits[0], BattleScreen.playerUnits[0], BattleScreen.newItem(323), screen);
        Unit[] foes = BattleScreen.enemyUnits;
        assertTrue(foes[0].hp < foes[0].maxHp);
        assertTrue(foes[1].hp < foes[1].maxHp);
        assertEquals(foes[2].maxHp, foes[2].hp);
    }
}
