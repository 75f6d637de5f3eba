/*
 * Drives one battle through the game's key input. The tests run in name order because they share
 * one field: positions, hit points and deaths left by one test are the starting point of the next.
 * The setup starts a new game, adds a unit carrying spells 307 and 321 to the roster, and enters
 * the trial with every soldier. Helpers set the cursor directly and press keys, then poll the game
 * state until an expected screen or turn appears, closing level-up screens on the way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The recruits' trial, played in order: moves, attacks, a spell, a level-up, the enemy turn, victory and defeat. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest extends GameDriver {
    static BattleScreen field() {
        return BattleScreen.activeScreen;
    }

    static Unit player(int i) {
        return BattleScreen.playerUnits[i];
    }

    static Unit enemy(int i) {
        return BattleScreen.enemyUnits[i];
    }

    // From the camp menu: the trial with every soldier of the roster
    static void enterTrial() {
        // Cursor 1 in the camp menu leads to the deployment list.
        GameController.instance.listCursor = 1;
        press(FIRE);
        waitForState(GameController.DEPLOY);
        // Each soldier is picked with FIRE and the next one is reached with DOWN, so the whole
        // roster is deployed before the last FIRE starts the battle.
        for (int i = 0; i < BattleScreen.roster.size(); i++) {
            press(FIRE);
            press(DOWN);
        }
        press(FIRE);
        waitForState(BattleScreen.FIELD);
    }

    @BeforeClass
    public static void newGameWithAMage() {
        toCamp();
        closeStory();
        frames(5);
        Unit mage = BattleScreen.createUnit(null, 16, 1, 0);
        // Test g casts 321 from this unit, and its remaining uses are checked there.
        mage.items.addElement(BattleScreen.newItem(307));
        mage.items.addElement(BattleScreen.newItem(321));
        BattleScreen.roster.addElement(mage);
        enterTrial();
    }

    // Clears the field around the player units: every enemy is put far away unless placed
    static void place(Unit unit, int x, int y) {
        unit.gridX = x;
        unit.gridY = y;
    }

    static void fireAt(int x, int y) {
        // The cursor is set directly rather than moved, so only the FIRE goes through the input
        // handling.
        field().cursorCol = x;
        field().cursorRow = y;
        press(FIRE);
    }

    // Selects the unit and keeps it where it stands: the unit menu opens
    static void stayAndOpenMenu(Unit unit) {
        // The first FIRE selects the unit, and FIRE again on its own tile ends the move without
        // walking.
        fireAt(unit.gridX, unit.gridY);
        assertEquals(BattleScreen.MOVE, BattleScreen.state);
        press(FIRE);
        waitForState(BattleScreen.UNIT_MENU);
    }

    // Level-ups on the way are read and closed
    static void waitPastLevelUps(final Condition condition) {
        waitFor(new Condition() {
            public boolean holds() {
                if (BattleScreen.state == BattleScreen.LEVEL_UP) {
                    // The key goes straight to the canvas inside the poll, so a level-up screen
                    // cannot stall the wait.
                    GameMidlet.canvas.keyPressed(FIRE);
                }
                return condition.holds();
            }
        }, 30000);
    }

    static void waitForPlayerTurn() {
        waitPastLevelUps(new Condition() {
            public boolean holds() {
                // Turn 0 with no pending messages means the enemy turn and its messages are over.
                return field().turn == 0 && BattleScreen.state == BattleScreen.FIELD && BattleScreen.messages.size() == 0;
            }
        });
    }

    @Test
    public void a_theFieldHoldsBothSidesAndTheCameraFollowsTheCursor() {
        // The trial is stage 99, whose difficulty sets the number of foes. Four soldiers were
        // deployed.
        assertEquals(TextLookup.getStageDifficulty(99), BattleScreen.enemyUnits.length);
        assertEquals(4, BattleScreen.playerUnits.length);
        assertEquals(0, field().pixelX);
        press(RIGHT, 10);
        // Ten presses to the right may reach the map edge, so the cursor must stay within mapWidth
        // - 1 while the camera scrolls to keep it on screen.
        assertEquals(Math.min(field().mapWidth - 1, field().cursorCol), field().cursorCol);
        assertTrue(field().pixelX > 0);
        assertTrue(field().cursorCol * BattleScreen.tileWidth - field().pixelX < GameMidlet.canvas.getWidth());
    }

    @Test
    public void ab_key7ShowsTheWorldMapUntilTheNextKey() {
        // 55 is the key code of the '7' key.
        press(55);
        assertEquals(69, BattleScreen.state);
        assertEquals(0, BigMap.instance.selected);
        press(FIRE);
        assertEquals(BattleScreen.FIELD, BattleScreen.state);
    }

    @Test
    public void b_aMoveReachesFreeTilesWithinTheMovesAndWalksThere() {
        Unit soldier = player(0);
        for (int i = 0; i < BattleScreen.enemyUnits.length; i++) {
            // Foes are parked in column 10 so they stay out of the moves checked below.
            place(enemy(i), 10, i);
        }
        place(soldier, 3, 3);
        // Terrain 5 at (4,3) and the foe at (3,4) must leave layer 1 of those tiles unmarked.
        // Every marked tile must be passable and no farther away than moves in Manhattan distance.
        field().tileData[4][3][0] = 5;
        place(enemy(0), 3, 4);
        fireAt(3, 3);
        assertEquals(BattleScreen.MOVE, BattleScreen.state);
        assertEquals(0, field().tileData[4][3][1]);
        assertEquals(0, field().tileData[3][4][1]);
        for (int x = 0; x < field().mapWidth; x++) {
            for (int y = 0; y < field().mapHeight; y++) {
                if (field().tileData[x][y][1] == 1) {
                    assertTrue(Math.abs(x - 3) + Math.abs(y - 3) <= soldier.moves);
                    assertTrue(field().isPassable(x, y, soldier.unitType));
                }
            }
        }
        assertEquals(1, field().tileData[3][1][1]);
        fireAt(3, 1);
        assertEquals(BattleScreen.WALK, BattleScreen.state);
        assertEquals(1, soldier.mode);
        waitForState(BattleScreen.UNIT_MENU);
        assertEquals(3, soldier.gridX);
        assertEquals(1, soldier.gridY);
        // Cancelling the unit menu puts the soldier back at row 3.
        press(RIGHT_SOFT);
        assertEquals(BattleScreen.FIELD, BattleScreen.state);
        assertEquals(3, soldier.gridY);
        // A walk of more than twelve tiles still takes the shortest way (13 tiles)
        int moves = soldier.moves;
        soldier.moves = 20;
        place(soldier, 1, 0);
        fireAt(1, 0);
        // From (1,0) to (4,10) is 3 + 10 = 13 tiles. The path is checked while FIRE is held,
        // before the key is released.
        field().cursorCol = 4;
        field().cursorRow = 10;
        GameMidlet.canvas.keyPressed(FIRE);
        assertTrue(soldier.path.size() <= 13);
        GameMidlet.canvas.keyReleased(FIRE);
        waitForState(BattleScreen.UNIT_MENU);
        press(RIGHT_SOFT);
        // Moves and position are restored for the later tests.
        soldier.moves = moves;
        place(soldier, 3, 3);
    }

    @Test
    public void c_theUnitMenuOffersAttackOnlyWithAFoeInRange() {
        stayAndOpenMenu(player(0));
        // The foe left at (3,4) stands next to the soldier, so attack comes first.
        assertEquals("Tấn công", field().menuItems[0]);
        press(RIGHT_SOFT);
        place(enemy(0), 10, 0);
        stayAndOpenMenu(player(0));
        for (int i = 0; i < field().menuItems.length; i++) {
            assertFalse("Tấn công".equals(field().menuItems[i]));
        }
        press(RIGHT_SOFT);
    }

    @Test
    public void cb_equipFromTheUnitMenuOpensTheUnitsItemsAndComesBack() {
        Unit soldier = player(0);
        stayAndOpenMenu(soldier);
        int equip = 0;
        // The equip entry is searched for because the menu contents vary.
        while (!"Trang bị".equals(field().menuItems[equip])) {
            equip++;
        }
        press(DOWN, equip);
        press(FIRE);
        waitForState(GameController.EQUIP_ITEMS);
        assertSame(GameController.instance, GameMidlet.canvas.scene);
        assertSame(soldier, GameController.instance.chosenUnit);
        press(RIGHT_SOFT);
        waitForState(BattleScreen.UNIT_MENU);
        assertSame(field(), GameMidlet.canvas.scene);
        press(RIGHT_SOFT);
    }

    @Test
    public void d_anAttackPlaysTheDuelAndTheFallenLeaveTheField() {
        Unit soldier = player(0);
        Unit foe = enemy(0);
        place(foe, 4, 3);
        // Resets the tile that test b changed under (4,3).
        field().tileData[4][3][0] = 0;
        // One hit point and evade -500 make the first strike a kill.
        foe.hp = 1;
        foe.evade = -500;
        int experience = soldier.experience;
        stayAndOpenMenu(soldier);
        press(FIRE);
        assertEquals(BattleScreen.ATTACK, BattleScreen.state);
        assertSame(foe, field().targetUnit);
        press(FIRE);
        assertEquals(BattleScreen.DUEL, BattleScreen.state);
        assertSame(soldier, BattleScreen.attacker);
        assertSame(foe, BattleScreen.defender);
        waitForPlayerTurn();
        assertEquals(0, foe.hp);
        assertTrue(field().unitAt(4, 3) == null);
        assertFalse(soldier.visible);
        assertEquals(experience + 40, soldier.experience);
    }

    static void strongFoe(Unit foe, int x, int y) {
        place(foe, x, y);
        // 500 hit points outlast the attack, and hit 500 with evade -500 make blows land both
        // ways.
        foe.hp = foe.maxHp = 500;
        foe.evade = -500;
        foe.hit = 500;
    }

    static void attack(Unit unit) {
        stayAndOpenMenu(unit);
        press(FIRE);
        press(FIRE);
    }

    @Test
    public void e_theDefenderStrikesBackAndALevelUpIsShown() {
        Unit axeman = player(2);
        place(axeman, 5, 6);
        strongFoe(enemy(1), 6, 6);
        axeman.evade = -500;
        axeman.hit = 500;
        // Five points short of the next level, so the experience from this attack levels the
        // axeman up.
        axeman.experience = axeman.nextLevelExperience - 5;
        int level = axeman.level;
        attack(axeman);
        waitFor(new Condition() {
            public boolean holds() {
                return BattleScreen.state == BattleScreen.LEVEL_UP;
            }
        }, 20000);
        assertEquals(level + 1, axeman.level);
        assertTrue(field().levelText.indexOf("lên cấp") != -1);
        // Both sides lost hit points, so the foe struck back.
        assertTrue(enemy(1).hp < 500);
        assertTrue(axeman.hp < axeman.maxHp);
        press(FIRE);
        assertEquals(BattleScreen.FIELD, BattleScreen.state);
    }

    @Test
    public void f_aFoeOutOfItsRangeCannotStrikeBack() {
        final Unit archer = player(1);
        place(archer, 5, 8);
        // The foe two tiles away is in the bow's reach but cannot reach back, as the two inRange
        // checks confirm.
        strongFoe(enemy(4), 7, 8);
        archer.hit = 500;
        archer.critical = 100;
        int hp = archer.hp;
        assertTrue(BattleScreen.inRange(archer, enemy(4)));
        assertFalse(BattleScreen.inRange(enemy(4), archer));
        attack(archer);
        // The bowman's critical shot leaves from the bowman's side of the duel
        final UnitSprite bow = archer.controller;
        waitFor(new Condition() {
            public boolean holds() {
                return archer.actionState == 4 && bow.appearTimer >= 10 && bow.stepTick > 0;
            }
        }, 10000);
        // The projectile must start within one frame width of the bowman's body.
        assertTrue(Math.abs(bow.projectileX - bow.bodyX) <= bow.getFrameWidth(8));
        waitForPlayerTurn();
        assertTrue(enemy(4).hp < 500);
        // Unchanged hit points show there was no counterstrike.
        assertEquals(hp, archer.hp);
    }

    @Test
    public void g_aSpellPlaysItsEffectsThenTakesHold() {
        Unit mage = player(3);
        place(mage, 3, 9);
        Unit foe = enemy(3);
        place(foe, 4, 9);
        foe.hp = foe.maxHp = 100;
        stayAndOpenMenu(mage);
        // The foe beside the mage puts attack first, so one step down reaches the items entry.
        press(DOWN);
        assertEquals("Vật phẩm", field().menuItems[field().menuCursor]);
        press(FIRE);
        assertEquals(BattleScreen.ITEMS, BattleScreen.state);
        // Steps down the item choices until the cursor sits on spell 321.
        for (int i = 0; ((TextEntry) field().choices.elementAt(i)).itemId != 321; i++) {
            press(DOWN);
        }
        press(FIRE);
        assertEquals(321, field().currentItem.itemId);
        assertEquals(BattleScreen.TARGET, BattleScreen.state);
        // The target cursor starts on the foe in the next column.
        assertEquals(4, field().cursorCol);
        press(FIRE);
        assertEquals(BattleScreen.EFFECT, BattleScreen.state);
        assertEquals(3, mage.mode);
        waitFor(new Condition() {
            public boolean holds() {
                return BattleScreen.enemyUnits[3].mode == 5;
            }
        }, 5000);
        waitForPlayerTurn();
        assertTrue(foe.hp < 100);
        // Status 9 and four of five uses left match the effect values and spell durability given
        // in ItemData.
        assertEquals(9, foe.fxType);
        assertEquals(4, field().currentItem.uses);
    }

    @Test
    public void h_theEnemyTurnWalksEachFoeTowardsTheNearestSoldier() {
        for (int i = 0; i < BattleScreen.enemyUnits.length; i++) {
            // Foes are spread down column 10 at full health, and the first one is then removed.
            place(enemy(i), 10, i * 2);
            enemy(i).hp = enemy(i).maxHp;
        }
        enemy(0).hp = 0;
        place(player(0), 2, 2);
        place(player(1), 2, 6);
        place(player(2), 2, 10);
        place(player(3), 1, 11);
        for (int i = 0; i < 4; i++) {
            player(i).hp = player(i).maxHp;
        }
        // The nearest soldier is chosen by distance: (10,2) is closest to (2,2), and (10,10) is
        // closest to (2,10).
        assertSame(player(0), field().nearestFoe(enemy(1)));
        assertSame(player(2), field().nearestFoe(enemy(5)));
        byte round = field().roundNumber;
        int before = BattleScreen.distance(enemy(1), 2, 2);
        // RIGHT_SOFT then FIRE hands the turn to the enemy.
        press(RIGHT_SOFT);
        press(FIRE);
        waitForPlayerTurn();
        assertEquals(round + 1, field().roundNumber);
        assertTrue(BattleScreen.distance(enemy(1), 2, 2) < before);
        assertTrue(player(0).visible);
    }

    // All of one side fall but one, which stands with 1 hit point and cannot dodge
    static void lastStanding(Unit[] side, int index, int x, int y) {
        for (int i = 0; i < side.length; i++) {
            side[i].hp = 0;
        }
        side[index].hp = 1;
        side[index].evade = -500;
        place(side[index], x, y);
    }

    @Test
    public void i_defeatingEveryFoeWinsTheStage() {
        // The single remaining foe stands next to player 0, which the previous test left at (2,2).
        lastStanding(BattleScreen.enemyUnits, 1, 3, 2);
        player(0).hp = player(0).maxHp;
        long gold = BattleScreen.gold;
        attack(player(0));
        waitPastLevelUps(new Condition() {
            public boolean holds() {
                return BattleScreen.state == GameController.MENU;
            }
        });
        // Victory pays the stage reward and returns to the camp menu, where mapId is -2.
        assertEquals(gold + TextLookup.getStageReward(99), BattleScreen.gold);
        assertTrue(((String) BattleScreen.messages.lastElement()).startsWith("Nhiệm vụ hoàn thành"));
        assertEquals(-2, BattleScreen.mapId);
    }

    @Test
    public void j_losingEverySoldierLosesTheStage() {
        // Pending messages and story lines are closed so the camp menu accepts input again.
        while (BattleScreen.messages.size() > 0 || GameController.instance.storyLines.size() > 0) {
            press(FIRE);
        }
        enterTrial();
        // Soldier 0 stands alone at (5,5) with 1 hit point, and foe 0 is placed next to it with
        // hit 500.
        lastStanding(BattleScreen.playerUnits, 0, 5, 5);
        for (int i = 0; i < BattleScreen.enemyUnits.length; i++) {
            place(enemy(i), 10, i * 2);
        }
        place(enemy(0), 6, 5);
        enemy(0).hit = 500;
        press(RIGHT_SOFT);
        press(FIRE);
        waitForState(GameController.MENU);
        assertEquals("Đã rút khỏi chiến trường", BattleScreen.messages.lastElement());
        // A lost stage empties the roster.
        assertEquals(BattleScreen.roster.size(), 0);
    }
}
