/*
 * Models one unit on the battle grid: base stats, current stats derived from them, seven equipped
 * TextEntry slots, three timed effect channels, and an animation mode. recalcStats rebuilds
 * current stats from base values and then layers on each slot's bonuses. Movement works in steps:
 * encodePath queues "x&y" steps, moveTo sets a pixel target and enters mode 1, and updateAnimation
 * advances one step per tick. Modes 3 to 5 drive a Battle object kept in screen.battleState, then
 * chain into the next mode or apply the current item's effect. Static lookups each build a fresh
 * UnitData and return its answer.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Unit {
  BattleScreen screen;
  public static final int LIMIT_LEVEL = 10;
  public static final int SLOT_COUNT = 8;
  public static final int MAX_HP = 10;
  public static final int TYPE_NONE = 0;
  public static final int TYPE_MELEE = 1;
  public static final int TYPE_RANGED = 4;
  public static final int TYPE_SHIELD = 2;
  public static final int TYPE_HEAL = 3;
  public static final int TYPE_SPECIAL = 5;
  public static final int TYPE_SUMMON = 6;
  public static final int TYPE_MAGIC = 6;
  public static final int TYPE_BUFF = 7;
  /**
   * Only consulted in mode 2, where updateAnimation calls its update, and released by dispose.
   */
  UnitSprite controller = null;
  int slot = -1;
  Unit parent = null;
  public int frameCounter = 0;
  public int actionState = 0;
  public int gridX;
  public int gridY;
  public Image sprite;
  public int spriteW;
  public int spriteH;
  /**
   * Divides animTick in draw to pick between frames 0 and 1, so it must not be zero; with rate 4,
   * ticks 0 to 3 show frame 0 and ticks 4 to 7 show frame 1.
   */
  public int spriteRate;
  public String label = "";
  /**
   * hp is current health and maxHp the current cap; captureStats uses maxHp minus hp as the damage
   * to carry over when baseHp changes.
   */
  public int maxHp = 0;
  public int hp = 0;
  public int baseHp = 0;
  public int baseDefence = 0;
  public int defence = 0;
  public int baseMoves = 0;
  public int moves = 0;
  public int experience = 0;
  public int level = 0;
  /**
   * Replaced by experienceForLevel whenever initSprite or gainLevel runs.
   */
  public int nextLevelExperience = 5;
  int baseX = 0; int baseY = 0;
  int startX = 1;
  int startY = 1;
  int baseAttack = 0;
  int attack = 0;
  int baseSkill = 0;
  int skill = 0;
  int baseSpeed = 0;
  int speed = 0;
  int baseMagic = 0;
  int magic = 0;
  int baseLuck = 0;
  int luck = 0;
  /**
   * Queue of "x&y" strings; updateAnimation removes element 0 each time the unit reaches a tile,
   * so the front is the next tile to walk to.
   */
  Vector path;
  public int damage = 0;
  /**
   * Selects the branch in both updateAnimation and draw: 0 idle, 1 walking, 2 driven by
   * controller, and 3, 4 and 5 stages of a Battle effect.
   */
  public int mode = 0;
  int prevX = 0;
  int prevY = 0;
  /**
   * targetX and targetY are grid cells; the pixel fields are those cells multiplied by tile size,
   * and curPixel moves toward targetPixel by stepSize per tick.
   */
  int targetX = 0;
  int targetY = 0;
  int targetPixelX = 0;
  int targetPixelY = 0;
  int curPixelX = 0;
  int curPixelY = 0;
  int stepSize = 0;
  // trail marks left while walking: pixel x, pixel y, remaining ticks
  int[][] trailMarks = new int[4][3];
  Vector items = new Vector();
  int side = 0;
  boolean visible;
  int unitType = 0;
  int basePower = 0;
  int power = 0;
  int baseCritical = 0;
  int critical = 0;
  int baseHit = 0;
  int hit = 0;
  int baseEvade = 0;
  int evade = 0;

  /**
   * Equipped slots; each may be null, and recalcStats applies all seven in this order.
   */
  TextEntry effectAtk;
  TextEntry effectDef;
  TextEntry effectAux;
  TextEntry effectExtra;
  TextEntry effectRes;
  TextEntry effectBonus;
  TextEntry effectSpare;

  /**
   * Three independent effect channels, each a type, a countdown and a parameter; type -1 means the
   * channel is empty.
   */
  int fxType3 = -1;
  int fxTimer3 = 0;
  int fxParam3 = 0;
  int fxType2 = -1;
  int fxTimer2 = 0;
  int fxParam2 = 0;
  int fxType = -1;
  int fxTimer = 0;
  int fxParam = 0;
  /**
   * Flat bonuses summed from the slots; recalcStats zeroes them before applying slots, so they
   * never accumulate across recalculations.
   */
  int powerBonus;
  int criticalBonus;
  int evadeBonus;
  int hitBonus;
  int cooldown;
  int delay;
  int charge;
  int countC;
  boolean flagE;
  int lastIndex;

  /**
   * Like the other static lookups here, creates a new UnitData per call and returns its result
   * unchanged.
   */
  static int[] getPromotions(int paramInt, boolean paramBoolean) {
    int[] arrayOfInt = new UnitData().getPromotions(paramInt,paramBoolean);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  /**
   * True only for the listed unit type codes; code 47 also passes isWeapon.
   */
  static boolean isEquipment(int unitType){
    switch (unitType) {
      case 8:
      case 18:
      case 46:
      case 47:
      case 49:
      case 50:
      case 51: return true;
    }
    return false;
  }
  static boolean isWeapon(int unitType){
    switch (unitType) {
      case 25:
      case 26:
      case 27:
      case 47: return true;
    }
    return false;
  }
  /**
   * Units of these types draw power from magic instead of attack in captureStats and recalcStats.
   */
  static boolean isCaster(int unitType) {
  switch (unitType) {
  case 16:
  case 17:
  case 20:
  case 21:
  case 22:
  case 23:
  case 24:
  case 25: return true;
  }
    return false;
  }

  static boolean isBlocking(int unitType) {
  switch (unitType) {
  case 3:
  case 8: return true;
  }
    return false;
  }
  static boolean isSpecialMove(int unitType) {
    switch (unitType) {
      case 11:
      case 12:
      case 13:
      case 26: return true;
    }

    return false;
  }
  static int[][] rollGrowth(int paramInt, Random paramRandom) {
    int[][] arrayOfInt = new UnitData().rollGrowth(paramInt,paramRandom);
    UnitData localUnitData = null;
    return arrayOfInt;
  }
  /**
   * The surplus experience is dropped rather than carried into the new level. The growth table is
   * only rolled and returned; no stat changes here. Example: reaching level 3 sets
   * nextLevelExperience to 225.
   */
  public int[][] gainLevel(Random random) {
    this.level += 1;
    this.experience = 0;
    this.nextLevelExperience = experienceForLevel(this.level);
    return rollGrowth(this.unitType, random);
  }
  static int[][] getCombatTable(int paramInt) {
    int[][] arrayOfInt = new UnitData().getCombatTable(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  /**
   * Codes match the stat indexes used by applyEffect; only base values change, so current stats
   * stay stale until recalcStats. Code 10 raises baseHp, maxHp and hp together so existing damage
   * is kept; any other code is ignored.
   */
  void addStat(int stat, int amount) {
    switch (stat) {
    case 1: this.baseAttack += amount; return;
    case 2: this.baseDefence += amount; return;
    case 3: this.baseMoves += amount; return;
    case 4: this.baseMagic += amount; return;
    case 5: this.baseSkill += amount; return;
    case 6: this.baseSpeed += amount; return;
    case 7: this.baseLuck += amount; return;
      case 10: this.baseHp += amount;this.maxHp += amount;this.hp += amount; return;
    }
  }

  public Unit(BattleScreen screen) {
    this.cooldown = 0;
    this.delay = 0;
    this.charge = 0;
    this.countC = 0;
    this.flagE = false;
    this.lastIndex = -1;
    this.visible = true;

    this.screen = screen;
    this.slot = -1;
  }

  /**
   * Routes the effect to a channel by type: 0 to 3 to the third channel, 5, 6, 7 and 10 to the
   * second, and 4, 8 and 9 to the main one. A new effect overwrites whatever that channel held;
   * unlisted types are ignored.
   */
  void setFxState(int type, int timer, int param) {
    switch (type) {
    case 0:
    case 2:
    case 1:
    case 3: this.fxType3 = type;
      this.fxTimer3 = timer;
      this.fxParam3 = param;
      return;
    case 6:
    case 5:
    case 7:
    case 10:
      this.fxType2 = type;
      this.fxTimer2 = timer;
      this.fxParam2 = param;
      return;
    case 8:
    case 4:
    case 9:
      this.fxType = type;
      this.fxTimer = timer;
      this.fxParam = param;
      return;
    }
  }

  /**
   * Each active channel counts down and empties once its timer drops below zero, so a timer of 2
   * stays active for two ticks and clears on the third.
   */
  void tickFx() {
    if (this.fxType3 != -1) {
      this.fxTimer3 -= 1;
      if (this.fxTimer3 < 0) {
        this.fxType3 = -1;
      }
    }
    if (this.fxType2 != -1) {
      this.fxTimer2 -= 1;
      if (this.fxTimer2 < 0) {
        this.fxType2 = -1;
      }
    }
    if (this.fxType != -1) {
      this.fxTimer -= 1;
      if (this.fxTimer < 0) {
        this.fxType = -1;
        return;
      }
      // While a type 9 effect is still running, the screen is notified on every tick; the tick on
      // which it expires returns early and does not notify.
      if (this.fxType == 9) {
        this.screen.onEffectDone(this);
      }
    }
  }

  /**
   * Resets current stats to base values while keeping damage taken. hp 0 is treated as a fresh
   * unit and set to full, which initSprite relies on. Otherwise damage carries over: baseHp 20,
   * old maxHp 18 and hp 10 give damage 8 and new hp 12. Damage at or above baseHp clamps hp to 1.
   */
  void captureStats() {
    if (this.hp == 0) {
      this.hp = this.baseHp;
      this.maxHp = this.baseHp;
    } else {
      this.hp = (this.baseHp - (this.maxHp - this.hp));
      if (this.hp <= 0) {
        this.hp = 1;
      }
    }
    this.maxHp = this.baseHp;
    this.attack = this.baseAttack;
    this.skill = this.baseSkill;
    this.moves = this.baseMoves;
    this.speed = this.baseSpeed;
    this.magic = this.baseMagic;
    this.luck = this.baseLuck;
    this.defence = this.baseDefence;
    if (isCaster(this.unitType)) this.basePower = this.baseMagic;
    else
      this.basePower = this.baseAttack;
    // Example: skill 7, luck 5, speed 4 give hit 16, evade 13 and critical 3.
    this.baseHit = (this.baseSkill * 2 + this.baseLuck / 2);
    this.baseEvade = (this.baseSpeed * 2 + this.baseLuck);
    this.baseCritical = (this.baseSkill / 2);

    this.power = this.basePower;
    this.hit = this.baseHit;
    this.evade = this.baseEvade;
    this.critical = this.baseCritical;
  }

  /**
   * The bonus array is indexed by stat code and needs at least 13 entries: 1 attack, 2 defence, 3
   * moves, 4 magic, 5 skill, 6 speed, 7 luck, 8 power, 9 critical, 10 health, 11 evade, 12 hit.
   * Health raises hp and maxHp together.
   */
  void applyEffect(TextEntry item) {
    if (item == null) return;
    int[] bonus = TextEntry.getStatBonuses(item.itemId);
    if (bonus[1] != 0) this.attack += bonus[1];
    if (bonus[2] != 0) this.defence += bonus[2];
    if (bonus[4] != 0) this.magic += bonus[4];
    if (bonus[5] != 0) this.skill += bonus[5];
    if (bonus[6] != 0) this.speed += bonus[6];
    if (bonus[7] != 0) this.luck += bonus[7];
    if (bonus[10] != 0) {
      this.hp += bonus[10];
      this.maxHp += bonus[10];
    }
    if (bonus[3] != 0) this.moves += bonus[3];
    if (bonus[8] != 0) this.powerBonus += bonus[8];
    if (bonus[9] != 0) this.criticalBonus += bonus[9];
    if (bonus[11] != 0) this.evadeBonus += bonus[11];
    if (bonus[12] != 0) { this.hitBonus += bonus[12]; }
    bonus = null;
  }

  /**
   * The arguments start with moves, not in field order. hp is zeroed so captureStats restores full
   * health, and items are loaded before recalcStats so the equipped slots count toward the first
   * stats.
   */
  public void initSprite(int moves, int hp, int attack, int skill, int speed, int magic, int luck, int defence, int level, int experience, int x, int y) {
    this.baseHp = hp;
    this.baseAttack = attack;
    this.baseSkill = skill;
    this.baseMoves = moves;
    this.baseSpeed = speed;
    this.baseMagic = magic;
    this.baseLuck = luck;
    this.baseDefence = defence;
    this.level = level;
    this.experience = experience;
    this.baseX = x;
    this.baseY = y;
    this.startX = x;
    this.startY = y;
    this.hp = 0;
    this.nextLevelExperience = experienceForLevel(this.level);
    BattleScreen.loadItems(this);
    recalcStats();
  }

  /**
   * Order matters: base values are copied first, the slots then modify attack, skill, speed, magic
   * and luck, and hit, evade and critical are derived from those modified values before the flat
   * bonuses are added. Example: skill 7 plus a +2 skill item gives critical 4 before
   * criticalBonus.
   */
  public void recalcStats() {
    captureStats();
    this.powerBonus = 0;
    this.criticalBonus = 0;
    this.hitBonus = 0;
    this.evadeBonus = 0;
    applyEffect(this.effectAtk);
    applyEffect(this.effectDef);
    applyEffect(this.effectAux);
    applyEffect(this.effectExtra);
    applyEffect(this.effectRes);
    applyEffect(this.effectBonus);
    applyEffect(this.effectSpare);
    if (isCaster(this.unitType)) this.power = this.magic;
    else
      this.power = this.attack;
    this.hit = (this.skill * 2 + this.luck / 2);
    this.evade = (this.speed * 2 + this.luck);
    this.critical = (this.skill / 2);
    this.power += this.powerBonus;
    this.hit += this.hitBonus;
    this.evade += this.evadeBonus;
    this.critical += this.criticalBonus;
  }

  /**
   * Also returns the unit to idle mode and makes it visible.
   */
  public void setSpriteData(int gridX, int gridY, Image sprite, int spriteW, int spriteH, int spriteRate, String label, Vector items, int side, int unitType, int slot, boolean flagE) {
    this.gridX = gridX;
    this.gridY = gridY;
    this.sprite = sprite;
    this.spriteW = spriteW;
    this.spriteH = spriteH;
    this.spriteRate = spriteRate;
    this.label = label;
    this.items = items;
    this.mode = 0;
    this.side = side;
    this.visible = true;
    this.unitType = unitType;
    this.slot = slot;
    this.flagE = flagE;
  }

  /**
   * Draws one 12 by 12 icon whose tile index is the effect type. The main channel wins over the
   * second, and the second over the third.
   */
  void drawFxIcon(Graphics g, int x, int y) {
    if (this.fxType != -1) {
      GameMidlet.drawTile(g, this.screen.getIconSheet(), x, y, 12, 12, this.fxType);
      return;
    }

    if (this.fxType2 != -1) {
      GameMidlet.drawTile(g, this.screen.getIconSheet(), x, y, 12, 12, this.fxType2);
      return;
    }
    if (this.fxType3 != -1)
      GameMidlet.drawTile(g, this.screen.getIconSheet(), x, y, 12, 12, this.fxType3);
  }

  public void onHit() {
  }

  public void onIdle() {
  }

  // Stores the path as "x&y" steps, last row of the array first
  public void encodePath(int[][] tiles) {
    // A null argument keeps the existing path. Otherwise the Vector is reused and emptied.
    // Example: {{1,1},{2,1},{3,1}} queues "3&1", "2&1", "1&1".
    if (tiles == null) return;
    if (this.path == null)
      this.path = new Vector();
    else {
      this.path.removeAllElements();
    }
    for (int i = tiles.length - 1; i >= 0; i--)
      this.path.addElement(new StringBuffer().append(tiles[i][0]).append("&").append(tiles[i][1]).toString());
  }

  public void updateAnimation() {
    switch (this.mode) {
    case 1: {
      // Stays 1 only if no trail mark is still fading. Marks lose one count every other tick, so
      // arrival waits until the trail is gone.
      int i = 1;
      for (int k = 0; k < 4; k++) {
        if (trailMarks[k][2] > 0) {
          i = 0;
          if (BattleScreen.animTick % 2 == 0) trailMarks[k][2] -= 1;
        }
      }
      // Arrived with nothing left to walk. The unit finishes only after the trail has faded; it
      // snaps to the target cell, drops the path and goes idle.
      if ((curPixelX == targetPixelX) && (curPixelY == targetPixelY) && ((path == null) || (path.size() == 0))) {
        if (i != 0) {
          gridX = targetX;
          gridY = targetY;
          if ((path != null) && (path.size() != 0)) break;
          path = null;
          mode = 0;
        }
        break;
      }
      // Every other tick, drops a 4-tick mark at the current pixel into the first free slot; if
      // all four are busy, no mark is left.
      if (BattleScreen.animTick % 2 == 0) {
        for (int k = 0; k < 4; k++) {
          if (trailMarks[k][2] == 0) {
            trailMarks[k][0] = curPixelX;
            trailMarks[k][1] = curPixelY;
            trailMarks[k][2] = 4;
            break;
          }
        }
      }
      // Reached an intermediate tile, so the next queued step is parsed and started. gridX and
      // gridY are set first because moveTo starts from them, and clearTrail is false so the trail
      // continues.
      if ((curPixelX == targetPixelX) && (curPixelY == targetPixelY)) {
        gridX = targetX;
        gridY = targetY;
        String step = (String)path.elementAt(0);
        path.removeElementAt(0);
        int iSep = step.indexOf("&");
        String sx = step.substring(0, iSep);
        String sy = step.substring(iSep + 1, step.length());
        moveTo(Integer.parseInt(sx), Integer.parseInt(sy), false);
      }
      // Moves along x until aligned, then along y, one stepSize per call; with 16-pixel tiles the
      // step is 8, so one tile takes two calls.
      if (curPixelX < targetPixelX) curPixelX += stepSize; else       if (curPixelX > targetPixelX) curPixelX -= stepSize; else
      if (curPixelY < targetPixelY) curPixelY += stepSize; else
      if (curPixelY > targetPixelY) curPixelY -= stepSize;
      break;
    }
    case 2:
      controller.update();
      break;
    case 3:
      // Runs for 32 ticks, then releases the Battle. On the target's own turn, items 305, 310,
      // 318, 320 and 323 start a selection at the hovered cell on this unit, and other items start
      // one on the target's own cell. On any other turn, the target starts a confirm.
      screen.battleState.frameTimer++;
      if (screen.battleState.frameTimer > 31) {
        screen.battleState.frameTimer = 0;
        screen.battleState.release();
        mode = 0;
        if (screen.turn == screen.targetUnit.side) if ((screen.currentItem.itemId == 305) || (screen.currentItem.itemId == 310) || (screen.currentItem.itemId == 318) || (screen.currentItem.itemId == 320) || (screen.currentItem.itemId == 323)) startSelection(screen.hoverCol, screen.hoverRow);
        else {
          screen.targetUnit.startSelection(-1, -1);
        } else {
          screen.targetUnit.startConfirm();
        }
      }
      break;
      case 4:
        // Ticks the Battle for the first 45 frames. On frame 46 it is released and cleared once,
        // then the unit idles and the current item's effect is applied.
        frameCounter +=1;
        if (frameCounter > 45) {
          if (frameCounter == 46) {
            screen.battleState.release();
            screen.battleState = null;
          }
          mode = 0;
          TextEntry.applyItemEffect(screen.selectedUnit,screen.targetUnit,screen.currentItem,screen);
          return;
        }
        screen.battleState.tick();
        return;
      case 5:
        // Advances the Battle while it reports phase 1; after that it is released and the item
        // effect is applied, as in mode 4.
        if (screen.battleState.phase == 1) {
          screen.battleState.advance();
          return;
        }
        screen.battleState.release();
        screen.battleState = null;
        mode = 0;
        TextEntry.applyItemEffect(screen.selectedUnit,screen.targetUnit,screen.currentItem,screen);
        return;
      default:
        break;
    }
  }

  /**
   * Each start method replaces screen.battleState with a new Battle and resets frameCounter before
   * the matching mode takes over.
   */
  void startWaiting() {
    this.frameCounter = 0;
    this.mode = 3;
    screen.battleState = new Battle(this.screen);
    screen.battleState.startEffect(95, 1, null, null);
  }

  /**
   * Passing -1 for both arguments targets this unit's own cell; the 20 by 20 box sits 8 pixels
   * below the tile's top edge.
   */
  void startSelection(int col, int row) {
    this.frameCounter = 0;
    this.mode = 4;
    screen.battleState = new Battle(screen);
    screen.battleState.startEffect(99, 1, null, null);
    if ((col == -1) && (row == -1)) {
      screen.battleState.setBounds(this.gridX * BattleScreen.tileWidth, this.gridY * BattleScreen.tileHeight + 8, 20, 20);
    } else {
      screen.battleState.setBounds(col * BattleScreen.tileWidth, row * BattleScreen.tileHeight + 8, 20, 20);
    }
  }

  void startConfirm() {
    this.frameCounter = 0;
    this.mode = 5;
    this.screen.battleState = new Battle(this.screen);
    this.screen.battleState.startEffect(96, 1, null, null);
  }



  /**
   * Starts from the current grid cell, not from curPixel. The step is half a tile width on both
   * axes. clearTrail is true for a fresh walk and false when updateAnimation chains the next step.
   */
  public void moveTo(int x, int y, boolean clearTrail) {
    this.prevX = this.gridX;
    this.prevY = this.gridY;
    this.targetX = x;
    this.targetY = y;
    this.curPixelX = (this.prevX * BattleScreen.tileWidth);
    this.curPixelY = (this.prevY * BattleScreen.tileHeight);
    this.targetPixelX = (this.targetX * BattleScreen.tileWidth);
    this.targetPixelY = (this.targetY * BattleScreen.tileHeight);
    this.stepSize = (BattleScreen.tileWidth / 2);
    if (clearTrail) {
      for (int i = 0; i < 4; i++) {
        this.trailMarks[i][2] = 0;
      }
    }
    this.mode = 1;
  }

  /**
   * Slots the new type cannot use are emptied, but current stats stay as they were until
   * recalcStats runs.
   */
  void setUnitType(int unitType) {
    this.sprite = loadSprite(unitType);
    this.unitType = unitType;
    releaseEffects();
  }

  /**
   * Empties each slot whose item TextEntry.canUseItemOn rejects for this unit.
   */
  void releaseEffects() {
    if (!TextEntry.canUseItemOn(this.effectAtk,this,true)) this.effectAtk = null;
    if (!TextEntry.canUseItemOn(this.effectDef,this,true)) this.effectDef = null;
    if (!TextEntry.canUseItemOn(this.effectAux,this,true)) this.effectAux = null;
    if (!TextEntry.canUseItemOn(this.effectExtra,this,true)) this.effectExtra = null;
    if (!TextEntry.canUseItemOn(this.effectRes,this,true)) this.effectRes = null;
    if (!TextEntry.canUseItemOn(this.effectBonus,this,true)) this.effectBonus = null;
    if (!TextEntry.canUseItemOn(this.effectSpare,this,true)) this.effectSpare = null;
  }

  /**
   * Empties all seven slots and recalculates, so current stats fall back to the base values.
   */
  void clearSlots() {
    this.effectAtk = null;
    this.effectDef = null;
    this.effectAux = null;
    this.effectExtra = null;
    this.effectRes = null;
    this.effectBonus = null;
    this.effectSpare = null;
    recalcStats();
  }

  public void draw(Graphics g) {
    int px;
    int py;
    int i;
    int j;
    switch (this.mode) {
    case 0:
    case 2:
    case 3:
    case 4:
    case 5:
      px = this.gridX * BattleScreen.tileWidth;
      py = this.gridY * BattleScreen.tileHeight;
      // Skips drawing when the sprite lies wholly outside the visible window; viewOffsetX shifts
      // the horizontal bounds. Visible units alternate frames only while the main effect channel
      // is empty.
      if ((px + this.spriteW <= this.screen.pixelX - this.screen.viewOffsetX) || (px >= this.screen.pixelX + BattleScreen.canvas.getWidth()) || (py + this.spriteH <= this.screen.pixelY) || (py >= this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight)) break;
      if (this.visible) {
        i = 0;
        if (this.fxType == -1) i = BattleScreen.animTick / this.spriteRate % 2;
        GameMidlet.drawTile(g, this.sprite, px - this.screen.pixelX + this.screen.viewOffsetX, py - this.screen.pixelY, this.spriteW, this.spriteH, i);
        if (this.mode == 3) {
          this.screen.battleState.drawOverlay(g, px, py, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);
        }
      } else {
        GameMidlet.drawTile(g, this.sprite, px - this.screen.pixelX + this.screen.viewOffsetX, py - this.screen.pixelY, this.spriteW, this.spriteH, 0);
        g.drawImage(BattleScreen.cancelImage, px - this.screen.pixelX + this.screen.viewOffsetX + (this.spriteW - BattleScreen.cancelImage.getWidth()), py - this.screen.pixelY + (this.spriteH - BattleScreen.cancelImage.getHeight()), 0);
      }
      drawFxIcon(g, px - this.screen.pixelX + this.screen.viewOffsetX, py - this.screen.pixelY + (this.spriteH - 12));
      if (this.mode == 4) {
        this.screen.battleState.paintTarget(g, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);
        break;
      }
      if (this.mode != 5) break;
      this.screen.battleState.paintPulse(g, px, py, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);

      break;
    // Walking uses the interpolated pixel position, not the grid cell. Each trail mark shows frame
    // 4 minus its remaining count, so a fresh mark shows frame 0 and the frame rises as the mark
    // fades. Marks are drawn 5 pixels inside their tile.
    case 1:
      if ((this.curPixelX + this.spriteW > this.screen.pixelX - this.screen.viewOffsetX) && (this.curPixelX < this.screen.pixelX + BattleScreen.canvas.getWidth()) && (this.curPixelY + this.spriteH > this.screen.pixelY) && (this.curPixelY < this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight)) {
        GameMidlet.drawTile(g, this.sprite, this.curPixelX - this.screen.pixelX + this.screen.viewOffsetX, this.curPixelY - this.screen.pixelY, this.spriteW, this.spriteH, BattleScreen.animTick / this.spriteRate % 2);
      }
      for (j = 0; j < 4; j++) {
        if (this.trailMarks[j][2] > 0) {
          px = this.trailMarks[j][0];
          py = this.trailMarks[j][1];
          int count = this.trailMarks[j][2];
          if ((px + 15 > this.screen.pixelX - this.screen.viewOffsetX) && (px < this.screen.pixelX + BattleScreen.canvas.getWidth()) && (py + 15 > this.screen.pixelY) && (py < this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight))
            GameMidlet.drawTile(g, this.screen.markImage, px - this.screen.pixelX + this.screen.viewOffsetX + 5, py - this.screen.pixelY + 5, 15, 15, 4 - count);
        }
      }
      // Returns without drawing effect icons while walking.
      return;
    default:
      break;
    }

  }

  static int getCategory(int paramInt) {
    paramInt = new UnitData().getCategory(paramInt);
    UnitData localUnitData = null;
    return paramInt;
  }

  static Image loadSprite(int paramInt) {
    Image localImage = new UnitData().loadSprite(paramInt);
    UnitData localUnitData = null;
    return localImage;
  }

  static Image loadIcon(int paramInt) {
    Image localImage = new UnitData().loadIcon(paramInt);
    UnitData localUnitData = null;
    return localImage;
  }

  static String getName(int paramInt) {
    String str = new UnitData().getName(paramInt);
    UnitData localUnitData = null;
    return str;
  }

  static int getHirePrice(int paramInt) {
    paramInt = new UnitData().getHirePrice(paramInt);
    UnitData localUnitData = null;
    return paramInt;
  }

  static int[] getAttackRange(int paramInt) {
    int[] arrayOfInt = new UnitData().getAttackRange(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  static Vector buildEntries(int paramInt1, int paramInt2) {
    Vector localVector = new UnitData().buildEntries(paramInt1, paramInt2);
    UnitData localUnitData = null;
    return localVector;
  }

  static int[][] rollStats(int paramInt) {
    int[][] arrayOfInt = new UnitData().rollStats(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  static String getDescription(int paramInt) {
    String str = new UnitData().getDescription(paramInt);
    UnitData localUnitData = null;
    return str;
  }

  /**
   * Disposes and drops the controller; safe to call more than once since it checks for null.
   */
  void dispose() {
    if (this.controller != null) this.controller.dispose();
    this.controller = null;
  }

  /**
   * Restores full health from maxHp, shows the unit and empties all three effect channels without
   * touching stats.
   */
  void resetState() {
    this.hp = this.maxHp;
    this.visible = true;
    this.fxType3 = -1; this.fxType2 = -1; this.fxType = -1;
  }

  /**
   * Equals 75 times the level, so level 0 needs 0 and level 3 needs 225.
   */
  static int experienceForLevel(int level) {
    return 60 * level + 15 * level;
  }
}
