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
  public int elseValue = 0;
  public int gridX;
  public int gridY;
  public Image sprite;
  public int spriteW;
  public int spriteH;
  public int spriteRate;
  public String label = "";
  public int lastStat = 0;
  public int currentStat = 0;
  public int baseStat = 0;
  public int bonusStat = 0;
  public int maxStat = 0;
  public int defStat = 0;
  public int defBonus = 0;
  public int extraStat = 0;
  public int levelValue = 0;
  public int timeout = 5;
  int baseX = 0; int baseY = 0;
  int startX = 1;
  int startY = 1;
  int moveStat = 0;
  int moveBonus = 0;
  int heightStat = 0;
  int heightBonus = 0;
  int widthStat = 0;
  int widthBonus = 0;
  int speedStat = 0;
  int speedBonus = 0;
  int agilityStat = 0;
  int agilityBonus = 0;
  Vector history;
  public int animState = 0;
  public int mode = 0;
  int prevX = 0;
  int prevY = 0;
  int targetX = 0;
  int targetY = 0;
  int targetTileY = 0;
  int targetTileX = 0;
  int curPixelX = 0;
  int curPixelY = 0;
  int stepSize = 0;
  // trail marks left while walking: pixel x, pixel y, remaining ticks
  int[][] effectSlots = new int[4][3];
  Vector pathCache = new Vector();
  int frameRate = 0;
  boolean visible;
  int frameId = 0;
  int finalBase = 0;
  int finalStat = 0;
  int halfH = 0;
  int offsetY = 0;
  int centerX = 0;
  int spanX = 0;
  int centerY = 0;
  int spanY = 0;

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
  int bonusA;
  int countA;
  int countB;
  int bonusB;
  int cooldown;
  int delay;
  int charge;
  int countC;
  boolean flagE;
  int lastIndex;

  static int[] getFlags(int paramInt, boolean paramBoolean) {
    int[] arrayOfInt = new UnitData().getPromotions(paramInt,paramBoolean);
    UnitData localUnitData = null;
    return arrayOfInt;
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
  static boolean isArmor(int paramInt) {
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
  static int[][] generateBoard(int paramInt, Random paramRandom) {
    int[][] arrayOfInt = new UnitData().rollGrowth(paramInt,paramRandom);
    UnitData localUnitData = null;
    return arrayOfInt;
  }
  public int[][] createLayout(Random paramRandom) {
    this.levelValue += 1;
    this.extraStat = 0;
    this.timeout = scaleDuration(this.levelValue);
    return generateBoard(this.frameId, paramRandom);
  }
  static int[][] createRows(int paramInt) {
    int[][] arrayOfInt = new UnitData().getCombatTable(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  void addStat(int paramInt1, int paramInt2) {
    switch (paramInt1) {
    case 1: this.moveStat += paramInt2; return;
    case 2: this.bonusStat += paramInt2; return;
    case 3: this.defStat += paramInt2; return;
    case 4: this.speedStat += paramInt2; return;
    case 5: this.heightStat += paramInt2; return;
    case 6: this.widthStat += paramInt2; return;
    case 7: this.agilityStat += paramInt2; return;
      case 10: this.baseStat += paramInt2;this.lastStat += paramInt2;this.currentStat += paramInt2; return;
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
    if (this.currentStat == 0) {
      this.currentStat = this.baseStat;
      this.lastStat = this.baseStat;
    } else {
      this.currentStat = (this.baseStat - (this.lastStat - this.currentStat));
      if (this.currentStat <= 0) {
        this.currentStat = 1;
      }
    }
    this.lastStat = this.baseStat;
    this.moveBonus = this.moveStat;
    this.heightBonus = this.heightStat;
    this.defBonus = this.defStat;
    this.widthBonus = this.widthStat;
    this.speedBonus = this.speedStat;
    this.agilityBonus = this.agilityStat;
    this.maxStat = this.bonusStat;
    if (isArmor(this.frameId)) this.finalBase = this.speedStat;
    else
      this.finalBase = this.moveStat;
    this.centerX = (this.heightStat * 2 + this.agilityStat / 2);
    this.centerY = (this.widthStat * 2 + this.agilityStat);
    this.halfH = (this.heightStat / 2);

    this.finalStat = this.finalBase;
    this.spanX = this.centerX;
    this.spanY = this.centerY;
    this.offsetY = this.halfH;
  }

  void applyEffect(TextEntry paramTextEntry) {
    if (paramTextEntry == null) return;
    int[] arrayOfInt = TextEntry.getStatBonuses(paramTextEntry.itemId);
    if (arrayOfInt[1] != 0) this.moveBonus += arrayOfInt[1];
    if (arrayOfInt[2] != 0) this.maxStat += arrayOfInt[2];
    if (arrayOfInt[4] != 0) this.speedBonus += arrayOfInt[4];
    if (arrayOfInt[5] != 0) this.heightBonus += arrayOfInt[5];
    if (arrayOfInt[6] != 0) this.widthBonus += arrayOfInt[6];
    if (arrayOfInt[7] != 0) this.agilityBonus += arrayOfInt[7];
    if (arrayOfInt[10] != 0) {
      this.currentStat += arrayOfInt[10];
      this.lastStat += arrayOfInt[10];
    }
    if (arrayOfInt[3] != 0) this.defBonus += arrayOfInt[3];
    if (arrayOfInt[8] != 0) this.bonusA += arrayOfInt[8];
    if (arrayOfInt[9] != 0) this.countA += arrayOfInt[9];
    if (arrayOfInt[11] != 0) this.countB += arrayOfInt[11];
    if (arrayOfInt[12] != 0) { this.bonusB += arrayOfInt[12]; }
    arrayOfInt = null;
  }

  public void initSprite(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12) {
    this.baseStat = paramInt2;
    this.moveStat = paramInt3;
    this.heightStat = paramInt4;
    this.defStat = paramInt1;
    this.widthStat = paramInt5;
    this.speedStat = paramInt6;
    this.agilityStat = paramInt7;
    this.bonusStat = paramInt8;
    this.levelValue = paramInt9;
    this.extraStat = paramInt10;
    this.baseX = paramInt11;
    this.baseY = paramInt12;
    this.startX = paramInt11;
    this.startY = paramInt12;
    this.currentStat = 0;
    this.timeout = scaleDuration(this.levelValue);
    BattleScreen.loadItems(this);
    recalcStats();
  }

  public void recalcStats() {
    captureStats();
    this.bonusA = 0;
    this.countA = 0;
    this.bonusB = 0;
    this.countB = 0;
    applyEffect(this.effectAtk);
    applyEffect(this.effectDef);
    applyEffect(this.effectAux);
    applyEffect(this.effectExtra);
    applyEffect(this.effectRes);
    applyEffect(this.effectBonus);
    applyEffect(this.effectSpare);
    if (isArmor(this.frameId)) this.finalStat = this.speedBonus;
    else
      this.finalStat = this.moveBonus;
    this.spanX = (this.heightBonus * 2 + this.agilityBonus / 2);
    this.spanY = (this.widthBonus * 2 + this.agilityBonus);
    this.offsetY = (this.heightBonus / 2);
    this.finalStat += this.bonusA;
    this.spanX += this.bonusB;
    this.spanY += this.countB;
    this.offsetY += this.countA;
  }

  public void setSpriteData(int paramInt1, int paramInt2, Image paramImage, int paramInt3, int paramInt4, int paramInt5, String paramString, Vector paramVector, int paramInt6, int paramInt7, int paramInt8, boolean paramBoolean) {
    this.gridX = paramInt1;
    this.gridY = paramInt2;
    this.sprite = paramImage;
    this.spriteW = paramInt3;
    this.spriteH = paramInt4;
    this.spriteRate = paramInt5;
    this.label = paramString;
    this.pathCache = paramVector;
    this.mode = 0;
    this.frameRate = paramInt6;
    this.visible = true;
    this.frameId = paramInt7;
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
    if (this.history == null)
      this.history = new Vector();
    else {
      this.history.removeAllElements();
    }
    for (int i = paramArrayOfInt.length - 1; i >= 0; i--)
      this.history.addElement(new StringBuffer().append(paramArrayOfInt[i][0]).append("&").append(paramArrayOfInt[i][1]).toString());
  }

  public void updateAnimation() {
    switch (this.mode) {
    case 1: {
      int i = 1;
      for (int k = 0; k < 4; k++) {
        if (effectSlots[k][2] > 0) {
          i = 0;
          if (BattleScreen.animTick % 2 == 0) effectSlots[k][2] -= 1;
        }
      }
      if ((curPixelX == targetTileY) && (curPixelY == targetTileX) && ((history == null) || (history.size() == 0))) {
        if (i != 0) {
          gridX = targetX;
          gridY = targetY;
          if ((history != null) && (history.size() != 0)) break;
          history = null;
          mode = 0;
        }
        break;
      }
      if (BattleScreen.animTick % 2 == 0) {
        for (int k = 0; k < 4; k++) {
          if (effectSlots[k][2] == 0) {
            effectSlots[k][0] = curPixelX;
            effectSlots[k][1] = curPixelY;
            effectSlots[k][2] = 4;
            break;
          }
        }
      }
      if ((curPixelX == targetTileY) && (curPixelY == targetTileX)) {
        gridX = targetX;
        gridY = targetY;
        String step = (String)history.elementAt(0);
        history.removeElementAt(0);
        int iSep = step.indexOf("&");
        String sx = step.substring(0, iSep);
        String sy = step.substring(iSep + 1, step.length());
        moveTo(Integer.parseInt(sx), Integer.parseInt(sy), false);
      }
      if (curPixelX < targetTileY) curPixelX += stepSize; else       if (curPixelX > targetTileY) curPixelX -= stepSize; else
      if (curPixelY < targetTileX) curPixelY += stepSize; else
      if (curPixelY > targetTileX) curPixelY -= stepSize;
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
        if (screen.turn == screen.targetUnit.frameRate) if ((screen.currentItem.itemId == 305) || (screen.currentItem.itemId == 310) || (screen.currentItem.itemId == 318) || (screen.currentItem.itemId == 320) || (screen.currentItem.itemId == 323)) startSelection(screen.hoverCol, screen.hoverRow);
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
    this.targetTileY = (this.targetX * BattleScreen.tileWidth);
    this.targetTileX = (this.targetY * BattleScreen.tileHeight);
    this.stepSize = (BattleScreen.tileWidth / 2);
    if (paramBoolean) {
      for (int i = 0; i < 4; i++) {
        this.effectSlots[i][2] = 0;
      }
    }
    this.mode = 1;
  }

  void setFrame(int paramInt) {
    this.sprite = loadFrameImage(paramInt);
    this.frameId = paramInt;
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
        if (this.effectSlots[j][2] > 0) {
          i2 = this.effectSlots[j][0];
          i3 = this.effectSlots[j][1];
          int count = this.effectSlots[j][2];
          if ((i2 + 15 > this.screen.pixelX - this.screen.viewOffsetX) && (i2 < this.screen.pixelX + BattleScreen.canvas.getWidth()) && (i3 + 15 > this.screen.pixelY) && (i3 < this.screen.pixelY + BattleScreen.visibleRows * BattleScreen.tileHeight))
            GameMidlet.drawTile(paramGraphics, this.screen.menuIconImage, i2 - this.screen.pixelX + this.screen.viewOffsetX + 5, i3 - this.screen.pixelY + 5, 15, 15, 4 - count);
        }
      }
      return;
    default:
      break;
    }

  }

  static int getIndexOf(int paramInt) {
    paramInt = new UnitData().getCategory(paramInt);
    UnitData localUnitData = null;
    return paramInt;
  }

  static Image loadFrameImage(int paramInt) {
    Image localImage = new UnitData().loadSprite(paramInt);
    UnitData localUnitData = null;
    return localImage;
  }

  static Image loadIcon(int paramInt) {
    Image localImage = new UnitData().loadIcon(paramInt);
    UnitData localUnitData = null;
    return localImage;
  }

  static String getLabel(int paramInt) {
    String str = new UnitData().getName(paramInt);
    UnitData localUnitData = null;
    return str;
  }

  static int getCount(int paramInt) {
    paramInt = new UnitData().getCooldown(paramInt);
    UnitData localUnitData = null;
    return paramInt;
  }

  static int[] getStatArray(int paramInt) {
    int[] arrayOfInt = new UnitData().getSlotSize(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  static Vector getVectorFor(int paramInt1, int paramInt2) {
    Vector localVector = new UnitData().buildEntries(paramInt1, paramInt2);
    UnitData localUnitData = null;
    return localVector;
  }

  static int[][] getMatrix(int paramInt) {
    int[][] arrayOfInt = new UnitData().rollStats(paramInt);
    UnitData localUnitData = null;
    return arrayOfInt;
  }

  static String getDescription(int paramInt) {
    String str = new UnitData().getDescription(paramInt);
    UnitData localUnitData = null;
    return str;
  }

  void dispose() {
    if (this.controller != null) this.controller.dispose();
    this.controller = null;
  }

  void resetState() {
    this.currentStat = this.lastStat;
    this.visible = true;
    this.fxType3 = -1; this.fxType2 = -1; this.fxType = -1;
  }

  static int scaleDuration(int paramInt) {
    return 60 * paramInt + 15 * paramInt;
  }
}
