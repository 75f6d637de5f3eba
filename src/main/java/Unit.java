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
  public int spriteRate;
  public String label = "";
  public int maxHp = 0;
  public int hp = 0;
  public int baseHp = 0;
  public int baseDefence = 0;
  public int defence = 0;
  public int baseMoves = 0;
  public int moves = 0;
  public int experience = 0;
  public int level = 0;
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
  Vector path;
  public int damage = 0;
  public int mode = 0;
  int prevX = 0;
  int prevY = 0;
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

  TextEntry effectAtk;
  TextEntry effectDef;
  TextEntry effectAux;
  TextEntry effectExtra;
  TextEntry effectRes;
  TextEntry effectBonus;
  TextEntry effectSpare;

  int fxType3 = -1;
  int fxTimer3 = 0;
  int fxParam3 = 0;
  int fxType2 = -1;
  int fxTimer2 = 0;
  int fxParam2 = 0;
  int fxType = -1;
  int fxTimer = 0;
  int fxParam = 0;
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

  static int[] getPromotions(int paramInt, boolean paramBoolean) {
    return new UnitData().getPromotions(paramInt,paramBoolean);
  }

  static boolean isEquipment(int paramInt){
    switch (paramInt) {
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
  static boolean isWeapon(int paramInt){
    switch (paramInt) {
      case 25:
      case 26:
      case 27:
      case 47: return true;
    }
    return false;
  }
  static boolean isCaster(int paramInt) {
  switch (paramInt) {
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

  static boolean isBlocking(int paramInt) {
  switch (paramInt) {
  case 3:
  case 8: return true;
  }
    return false;
  }
  static boolean isSpecialMove(int paramInt) {
    switch (paramInt) {
      case 11:
      case 12:
      case 13:
      case 26: return true;
    }

    return false;
  }
  static int[][] rollGrowth(int paramInt, Random paramRandom) {
    return new UnitData().rollGrowth(paramInt,paramRandom);
  }
  public int[][] gainLevel(Random paramRandom) {
    this.level += 1;
    this.experience = 0;
    this.nextLevelExperience = experienceForLevel(this.level);
    return rollGrowth(this.unitType, paramRandom);
  }
  static int[][] getCombatTable(int paramInt) {
    return new UnitData().getCombatTable(paramInt);
  }

  void addStat(int paramInt1, int paramInt2) {
    switch (paramInt1) {
    case 1: this.baseAttack += paramInt2; return;
    case 2: this.baseDefence += paramInt2; return;
    case 3: this.baseMoves += paramInt2; return;
    case 4: this.baseMagic += paramInt2; return;
    case 5: this.baseSkill += paramInt2; return;
    case 6: this.baseSpeed += paramInt2; return;
    case 7: this.baseLuck += paramInt2; return;
      case 10: this.baseHp += paramInt2;this.maxHp += paramInt2;this.hp += paramInt2; return;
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

  void setFxState(int paramInt1, int paramInt2, int paramInt3) {
    switch (paramInt1) {
    case 0:
    case 2:
    case 1:
    case 3: this.fxType3 = paramInt1;
      this.fxTimer3 = paramInt2;
      this.fxParam3 = paramInt3;
      return;
    case 6:
    case 5:
    case 7:
    case 10:
      this.fxType2 = paramInt1;
      this.fxTimer2 = paramInt2;
      this.fxParam2 = paramInt3;
      return;
    case 8:
    case 4:
    case 9:
      this.fxType = paramInt1;
      this.fxTimer = paramInt2;
      this.fxParam = paramInt3;
      return;
    }
  }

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
      if (this.fxType == 9) {
        this.screen.onEffectDone(this);
      }
    }
  }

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
    this.baseHit = (this.baseSkill * 2 + this.baseLuck / 2);
    this.baseEvade = (this.baseSpeed * 2 + this.baseLuck);
    this.baseCritical = (this.baseSkill / 2);

    this.power = this.basePower;
    this.hit = this.baseHit;
    this.evade = this.baseEvade;
    this.critical = this.baseCritical;
  }

  void applyEffect(TextEntry paramTextEntry) {
    if (paramTextEntry == null) return;
    int[] arrayOfInt = TextEntry.getStatBonuses(paramTextEntry.itemId);
    if (arrayOfInt[1] != 0) this.attack += arrayOfInt[1];
    if (arrayOfInt[2] != 0) this.defence += arrayOfInt[2];
    if (arrayOfInt[4] != 0) this.magic += arrayOfInt[4];
    if (arrayOfInt[5] != 0) this.skill += arrayOfInt[5];
    if (arrayOfInt[6] != 0) this.speed += arrayOfInt[6];
    if (arrayOfInt[7] != 0) this.luck += arrayOfInt[7];
    if (arrayOfInt[10] != 0) {
      this.hp += arrayOfInt[10];
      this.maxHp += arrayOfInt[10];
    }
    if (arrayOfInt[3] != 0) this.moves += arrayOfInt[3];
    if (arrayOfInt[8] != 0) this.powerBonus += arrayOfInt[8];
    if (arrayOfInt[9] != 0) this.criticalBonus += arrayOfInt[9];
    if (arrayOfInt[11] != 0) this.evadeBonus += arrayOfInt[11];
    if (arrayOfInt[12] != 0) { this.hitBonus += arrayOfInt[12]; }
    arrayOfInt = null;
  }

  public void initSprite(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12) {
    this.baseHp = paramInt2;
    this.baseAttack = paramInt3;
    this.baseSkill = paramInt4;
    this.baseMoves = paramInt1;
    this.baseSpeed = paramInt5;
    this.baseMagic = paramInt6;
    this.baseLuck = paramInt7;
    this.baseDefence = paramInt8;
    this.level = paramInt9;
    this.experience = paramInt10;
    this.baseX = paramInt11;
    this.baseY = paramInt12;
    this.startX = paramInt11;
    this.startY = paramInt12;
    this.hp = 0;
    this.nextLevelExperience = experienceForLevel(this.level);
    BattleScreen.loadItems(this);
    recalcStats();
  }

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

  public void setSpriteData(int paramInt1, int paramInt2, Image paramImage, int paramInt3, int paramInt4, int paramInt5, String paramString, Vector paramVector, int paramInt6, int paramInt7, int paramInt8, boolean paramBoolean) {
    this.gridX = paramInt1;
    this.gridY = paramInt2;
    this.sprite = paramImage;
    this.spriteW = paramInt3;
    this.spriteH = paramInt4;
    this.spriteRate = paramInt5;
    this.label = paramString;
    this.items = paramVector;
    this.mode = 0;
    this.side = paramInt6;
    this.visible = true;
    this.unitType = paramInt7;
    this.slot = paramInt8;
    this.flagE = paramBoolean;
  }

  void drawFxIcon(Graphics paramGraphics, int paramInt1, int paramInt2) {
    if (this.fxType != -1) {
      GameMidlet.drawTile(paramGraphics, this.screen.getIconSheet(), paramInt1, paramInt2, 12, 12, this.fxType);
      return;
    }

    if (this.fxType2 != -1) {
      GameMidlet.drawTile(paramGraphics, this.screen.getIconSheet(), paramInt1, paramInt2, 12, 12, this.fxType2);
      return;
    }
    if (this.fxType3 != -1)
      GameMidlet.drawTile(paramGraphics, this.screen.getIconSheet(), paramInt1, paramInt2, 12, 12, this.fxType3);
  }

  public void onHit() {
  }

  public void onIdle() {
  }

  // Stores the path as "x&y" steps, last row of the array first
  public void encodePath(int[][] paramArrayOfInt) {
    if (paramArrayOfInt == null) return;
    if (this.path == null)
      this.path = new Vector();
    else {
      this.path.removeAllElements();
    }
    for (int i = paramArrayOfInt.length - 1; i >= 0; i--)
      this.path.addElement(new StringBuffer().append(paramArrayOfInt[i][0]).append("&").append(paramArrayOfInt[i][1]).toString());
  }

  public void updateAnimation() {
    switch (this.mode) {
    case 1: {
      int i = 1;
      for (int k = 0; k < 4; k++) {
        if (trailMarks[k][2] > 0) {
          i = 0;
          if (BattleScreen.animTick % 2 == 0) trailMarks[k][2] -= 1;
        }
      }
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
      if (curPixelX < targetPixelX) curPixelX += stepSize; else       if (curPixelX > targetPixelX) curPixelX -= stepSize; else
      if (curPixelY < targetPixelY) curPixelY += stepSize; else
      if (curPixelY > targetPixelY) curPixelY -= stepSize;
      break;
    }
    case 2:
      controller.update();
      break;
    case 3:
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

  void startWaiting() {
    this.frameCounter = 0;
    this.mode = 3;
    screen.battleState = new Battle(this.screen);
    screen.battleState.startEffect(95, 1, null, null);
  }

  void startSelection(int paramInt1, int paramInt2) {
    this.frameCounter = 0;
    this.mode = 4;
    screen.battleState = new Battle(screen);
    screen.battleState.startEffect(99, 1, null, null);
    if ((paramInt1 == -1) && (paramInt2 == -1)) {
      Battle localBattle = screen.battleState;
      int i = this.gridX * BattleScreen.tileWidth;
      paramInt1 = this.gridY;
      localBattle.setBounds(i, paramInt1 * BattleScreen.tileHeight + 8, 20, 20);
    } else {
      screen.battleState.setBounds(paramInt1 * BattleScreen.tileWidth, paramInt2 * BattleScreen.tileHeight + 8, 20, 20);
    }
  }

  void startConfirm() {
    this.frameCounter = 0;
    this.mode = 5;
    this.screen.battleState = new Battle(this.screen);
    this.screen.battleState.startEffect(96, 1, null, null);
  }



  public void moveTo(int paramInt1, int paramInt2, boolean paramBoolean) {
    this.prevX = this.gridX;
    this.prevY = this.gridY;
    this.targetX = paramInt1;
    this.targetY = paramInt2;
    this.curPixelX = (this.prevX * BattleScreen.tileWidth);
    this.curPixelY = (this.prevY * BattleScreen.tileHeight);
    this.targetPixelX = (this.targetX * BattleScreen.tileWidth);
    this.targetPixelY = (this.targetY * BattleScreen.tileHeight);
    this.stepSize = (BattleScreen.tileWidth / 2);
    if (paramBoolean) {
      for (int i = 0; i < 4; i++) {
        this.trailMarks[i][2] = 0;
      }
    }
    this.mode = 1;
  }

  void setUnitType(int paramInt) {
    this.sprite = loadSprite(paramInt);
    this.unitType = paramInt;
    releaseEffects();
  }

  void releaseEffects() {
    if (!TextEntry.canUseItemOn(this.effectAtk,this,true)) this.effectAtk = null;
    if (!TextEntry.canUseItemOn(this.effectDef,this,true)) this.effectDef = null;
    if (!TextEntry.canUseItemOn(this.effectAux,this,true)) this.effectAux = null;
    if (!TextEntry.canUseItemOn(this.effectExtra,this,true)) this.effectExtra = null;
    if (!TextEntry.canUseItemOn(this.effectRes,this,true)) this.effectRes = null;
    if (!TextEntry.canUseItemOn(this.effectBonus,this,true)) this.effectBonus = null;
    if (!TextEntry.canUseItemOn(this.effectSpare,this,true)) this.effectSpare = null;
  }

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

  public void draw(Graphics paramGraphics) {
    int i2;
    int i3;
    int i;
    int j;
    switch (this.mode) {
    case 0:
    case 2:
    case 3:
    case 4:
    case 5:
      i2 = this.gridX * BattleScreen.tileWidth;
      i3 = this.gridY * BattleScreen.tileHeight;
      if ((i2 + this.spriteW <= this.screen.pixelX - this.screen.viewOffsetX) || (i2 >= this.screen.pixelX + BattleScreen.canvas.getWidth()) || (i3 + this.spriteH <= this.screen.pixelY) || (i3 >= this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight)) break;
      if (this.visible) {
        i = 0;
        if (this.fxType == -1) i = BattleScreen.animTick / this.spriteRate % 2;
        GameMidlet.drawTile(paramGraphics, this.sprite, i2 - this.screen.pixelX + this.screen.viewOffsetX, i3 - this.screen.pixelY, this.spriteW, this.spriteH, i);
        if (this.mode == 3) {
          this.screen.battleState.drawOverlay(paramGraphics, i2, i3, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);
        }
      } else {
        GameMidlet.drawTile(paramGraphics, this.sprite, i2 - this.screen.pixelX + this.screen.viewOffsetX, i3 - this.screen.pixelY, this.spriteW, this.spriteH, 0);
        paramGraphics.drawImage(BattleScreen.cancelImage, i2 - this.screen.pixelX + this.screen.viewOffsetX + (this.spriteW - BattleScreen.cancelImage.getWidth()), i3 - this.screen.pixelY + (this.spriteH - BattleScreen.cancelImage.getHeight()), 0);
      }
      drawFxIcon(paramGraphics, i2 - this.screen.pixelX + this.screen.viewOffsetX, i3 - this.screen.pixelY + (this.spriteH - 12));
      if (this.mode == 4) {
        this.screen.battleState.paintTarget(paramGraphics, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);
        break;
      }
      if (this.mode != 5) break;
      this.screen.battleState.paintPulse(paramGraphics, i2, i3, this.screen.pixelX, this.screen.pixelY, this.screen.viewOffsetX);

      break;
    case 1:
      if ((this.curPixelX + this.spriteW > this.screen.pixelX - this.screen.viewOffsetX) && (this.curPixelX < this.screen.pixelX + BattleScreen.canvas.getWidth()) && (this.curPixelY + this.spriteH > this.screen.pixelY) && (this.curPixelY < this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight)) {
        GameMidlet.drawTile(paramGraphics, this.sprite, this.curPixelX - this.screen.pixelX + this.screen.viewOffsetX, this.curPixelY - this.screen.pixelY, this.spriteW, this.spriteH, BattleScreen.animTick / this.spriteRate % 2);
      }
      for (j = 0; j < 4; j++) {
        if (this.trailMarks[j][2] > 0) {
          i2 = this.trailMarks[j][0];
          i3 = this.trailMarks[j][1];
          int count = this.trailMarks[j][2];
          if ((i2 + 15 > this.screen.pixelX - this.screen.viewOffsetX) && (i2 < this.screen.pixelX + BattleScreen.canvas.getWidth()) && (i3 + 15 > this.screen.pixelY) && (i3 < this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight))
            GameMidlet.drawTile(paramGraphics, this.screen.menuIconImage, i2 - this.screen.pixelX + this.screen.viewOffsetX + 5, i3 - this.screen.pixelY + 5, 15, 15, 4 - count);
        }
      }
      return;
    default:
      break;
    }

  }

  static int getCategory(int paramInt) {
    return new UnitData().getCategory(paramInt);
  }

  static Image loadSprite(int paramInt) {
    return new UnitData().loadSprite(paramInt);
  }

  static Image loadIcon(int paramInt) {
    return new UnitData().loadIcon(paramInt);
  }

  static String getName(int paramInt) {
    return new UnitData().getName(paramInt);
  }

  static int getHirePrice(int paramInt) {
    return new UnitData().getHirePrice(paramInt);
  }

  static int[] getAttackRange(int paramInt) {
    return new UnitData().getAttackRange(paramInt);
  }

  static Vector buildEntries(int paramInt1, int paramInt2) {
    return new UnitData().buildEntries(paramInt1, paramInt2);
  }

  static int[][] rollStats(int paramInt) {
    return new UnitData().rollStats(paramInt);
  }

  static String getDescription(int paramInt) {
    return new UnitData().getDescription(paramInt);
  }

  void dispose() {
    if (this.controller != null) this.controller.dispose();
    this.controller = null;
  }

  void resetState() {
    this.hp = this.maxHp;
    this.visible = true;
    this.fxType3 = -1; this.fxType2 = -1; this.fxType = -1;
  }

  static int experienceForLevel(int paramInt) {
    return 60 * paramInt + 15 * paramInt;
  }
}
