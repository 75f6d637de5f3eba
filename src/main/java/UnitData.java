/*
 * Supplies per-class unit data keyed by an integer class id; the cases written out run from 0 to
 * 51. It covers starting items, a small combat table, hire price, category, description and name,
 * attack range, rolled starting stats, per-level stat growth, promotion targets, and an icon and a
 * sprite image. Each method is a standalone switch on that id with a fallback branch for unlisted
 * ids, and none uses instance state. buildEntries and rollStats draw from the shared
 * BattleScreen.random, while rollGrowth draws only from the Random passed to it, so the number and
 * order of draws decide what a given sequence produces. The two image methods fill static
 * BattleScreen fields on first use and return the cached image afterwards. Stats travel as
 * [statId, value] pairs using ids 10, 1, 5, 6, 2, 4, 7 and 3, and rollGrowth reports gains in the
 * same id space.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Has no fields, and the only constructor is the empty one at the end, so callers may create a
 * fresh instance or share one. Results differ between calls only through the random draws and the
 * static image caches in BattleScreen.
 */
public class UnitData {

  /**
   * Builds the item entries a unit of class heroId starts with at the given level. Item ids are
   * first gathered as decimal strings in itemIds, then each is parsed back and turned into a
   * TextEntry, so the returned Vector holds TextEntry objects in the order the ids were added: the
   * pooled class item first, then any fixed class item, then the level bonus. The result can be
   * empty, for example when pickRandomItemId returns -1 for a pooled class and the bonus roll
   * fails.
   */
  Vector
  buildEntries(int heroId, int level) {
    Vector entries = new Vector();
    // Ids are kept as strings because a Vector holds objects only. Each one must stay a valid
    // decimal integer, or the Integer.parseInt in the loop below throws NumberFormatException and
    // the whole build fails.
    Vector itemIds = new Vector();

    // The first argument to pickRandomItemId picks a pool per class: 26 for 0, 1, 2, 7, 14, 15,
    // 19, 27, 29, 30, 31, 34, 35 and the fallback. It is 24 for 3, 6, 8, 9, 18, 36, 44 and 45, and
    // 28 for 4, 5, 10, 32, 33 and 43. It is 6 for 11, 12, 13 and 26, and 30 for 16, 17, 20 to 25
    // and 37 to 40. Ids 28, 41, 42 and 46 to 51 make no pick and get a fixed item. Every id from 0
    // to 51 has a case, so default is reached only outside that span.
    switch (heroId) {
      case 0:
      case 34:
        // A return of -1 is treated as "no item" and skipped by the guard, so it never reaches the
        // parsing loop. selectedArt is declared here and reused by every later case without a new
        // declaration, which works because the whole switch body is one scope.
        int selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          // Concatenating with the empty string turns the int into its decimal text, for example
          // 57 becomes "57", which the loop below parses back to 57.
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 1:
      case 31:
        // Classes 1 and 31 share this branch. Its body is the same as the 0/34 branch, so the
        // separate grouping changes nothing about the result.
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 2:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 3:
      case 44:
      case 45:
        // Classes 3, 44 and 45 draw from pool 24 with no fixed extra item.
        selectedArt = BattleScreen.pickRandomItemId(24, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 4:
      case 32:
      case 33:
      case 43:
        // Classes 4, 32, 33 and 43 draw from pool 28 with no fixed extra item.
        selectedArt = BattleScreen.pickRandomItemId(28, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 5:
        selectedArt = BattleScreen.pickRandomItemId(28, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 6:
        selectedArt = BattleScreen.pickRandomItemId(24, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 7:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 8:
        selectedArt = BattleScreen.pickRandomItemId(24, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 9:
      case 36:
        selectedArt = BattleScreen.pickRandomItemId(24, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 10:
        selectedArt = BattleScreen.pickRandomItemId(28, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 11:
        // Class 11, like 12, 13 and 26, uses pool 6, the smallest pool number passed in this
        // switch.
        selectedArt = BattleScreen.pickRandomItemId(6, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 12:
        selectedArt = BattleScreen.pickRandomItemId(6, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 13:
        selectedArt = BattleScreen.pickRandomItemId(6, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 14:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 15:
      case 30:
      case 35:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 16:
        // Class 16 gets a pool-30 pick and then a separate chance at item 307 below.
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        // This extra draw from BattleScreen.random is made on every call for class 16, whether or
        // not the pool pick succeeded. It therefore shifts every later draw from the shared
        // sequence, including the bonus roll at the end of this method. Item 307 is added only
        // when the draw returns 0.
        if (GameMidlet.nextRandom(BattleScreen.random, 2) == 0) {
          itemIds.addElement("307");
        }
        break;

      case 17:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 18:
        selectedArt = BattleScreen.pickRandomItemId(24, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 19:
      case 29:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 20:
      case 38:
        // Classes 20 and 38 get a pool-30 pick and also one fixed item that always depends on
        // level.
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        // Level 0 adds 307, levels 1 and 2 add 312, and every other level adds 321, including
        // negative levels, because they fall through to default.
        switch (level) {
          case 0:
            itemIds.addElement("307");
            break;
          case 1:
          case 2:
            itemIds.addElement("312");
            break;
          default:
            itemIds.addElement("321");
            break;
        }
        break;

      case 21:
      case 40:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 22:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        // The bound shrinks with level and is clamped at 1. Level 0 passes 3, level 1 passes 2,
        // and level 2 or higher passes 1, and item 305 is added when the draw is 0. Without the
        // clamp, level 5 would pass 3 - 5 = -2, so Math.max keeps the bound from ever reaching
        // zero or going negative.
        if (GameMidlet.nextRandom(BattleScreen.random, Math.max(1, 3 - level)) == 0) {
          itemIds.addElement("305");
        }
        break;

      case 23:
      case 39:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        // Classes 23 and 39 get a level-keyed item only for levels 0 to 4 (305, 310, 318, 320,
        // 323). Any other level adds nothing here, so at level 5 only the pool pick and the bonus
        // roll can add items.
        switch (level) {
          case 0:
            itemIds.addElement("305");
            break;
          case 1:
            itemIds.addElement("310");
            break;
          case 2:
            itemIds.addElement("318");
            break;
          case 3:
            itemIds.addElement("320");
            break;
          case 4:
            itemIds.addElement("323");
            break;
          // Levels outside 0 to 4, including negative ones, add no fixed item for these classes.
          default:
            break;
        }
        break;

      case 24:
      case 37:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 25:
        selectedArt = BattleScreen.pickRandomItemId(30, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 26:
        selectedArt = BattleScreen.pickRandomItemId(6, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      case 27:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;

      // Classes 28, 41 and 42 each get their own fixed item, make no pool pick and no extra draw
      // here. Only the bonus roll below touches the shared random for them.
      case 28:
        itemIds.addElement("341");
        break;

      case 41:
        itemIds.addElement("342");
        break;

      case 42:
        itemIds.addElement("343");
        break;

      // All six ids from 46 to 51 receive the same fixed item 340 and make no pool pick.
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
        itemIds.addElement("340");
        break;

      // Only ids outside 0 to 51 land here, and they are treated like the pool-26 classes.
      default:
        selectedArt = BattleScreen.pickRandomItemId(26, level, heroId);
        if (selectedArt != -1) {
          itemIds.addElement("" + selectedArt);
        }
        break;
    }
    // Bonus item roll, made for every class. The draw always happens, even at levels where the
    // inner switch adds nothing, so it consumes one value from BattleScreen.random on each call.
    // When it returns 0, levels 0 and 1 add item 0, levels 2 and 3 add item 1, and level 4 adds
    // item 2. Level 5 and up, and negative levels, add nothing.
    if (GameMidlet.nextRandom(BattleScreen.random, 4) == 0) {

      switch (level) {
        case 0:
        case 1:
          itemIds.addElement("0");
          break;
        case 2:
        case 3:
          itemIds.addElement("1");
          break;
        case 4:
          itemIds.addElement("2");
          break;
        default:
          break;
      }
    }
    // The loop only reads itemIds, so the size taken here stays valid for the whole loop.
    int count = itemIds.size();

    for (int i = 0; i < count; i++) {
      // elementAt returns Object, so the cast to String is needed before parsing. Each stored
      // string was built from an int, so it parses back to the same number.
      int itemId = Integer.parseInt((String)itemIds.elementAt(i));
      TextEntry entry = new TextEntry();
      // TextEntry.getItemPrice is called twice for the same id: once for the price slot, and once
      // as the argument to getItemIcon. The icon is therefore chosen from the value getItemPrice
      // returns. The arguments to set go in the order durability, price, icon, subtype.
      entry.set(itemId, TextEntry.getItemDurability(itemId), TextEntry.getItemPrice(itemId), TextEntry.getItemIcon(TextEntry.getItemPrice(itemId)), TextEntry.getItemSubtype(itemId));
      entries.addElement(entry);
      // Clearing the local only drops this reference early; the entry stays reachable through
      // entries.
      entry = null;
    }
    // Only the temporary id list is released; entries is handed to the caller, who owns it from
    // here.
    itemIds = null;
    return entries;
  }


  /**
   * Returns a new table of two-column rows for class heroId. The first column uses numbers from
   * the same set rollStats uses as stat ids (1, 2, 3, 4, 5, 6, 7, 10). Row count varies: 5 for
   * class 1 and the fallback, 6 for classes 2, 12 and 13, and 7 for the rest. Callers must walk
   * table.length rather than assume a size. Classes without a case, such as 0, 5 and 8, get the
   * fallback table, which is identical to class 1's.
   */
  int[][]
  getCombatTable(int heroId) {
    // Starts as null, but every branch, default included, assigns a table, so the method never
    // returns null.
    int[][] table = null;

    switch (heroId) {
      case 1:
        table = new int[5][2];
        table[0][0] = 1;
        table[0][1] = 2;
        table[1][0] = 10;
        table[1][1] = 4;
        // Rows 3 and 2 are filled out of order here. Every index from 0 to 4 is still written, so
        // no row keeps the zero pair that new int[5][2] starts with.
        table[3][0] = 2;
        table[3][1] = 2;
        table[2][0] = 4;
        table[2][1] = 1;
        table[4][0] = 3;
        table[4][1] = 1;
        break;

      case 2:
        // Class 2's six rows omit first-column value 2, which the seven-row tables carry in row 5.
        table = new int[6][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 3;
        table[4][0] = 4;
        table[4][1] = 1;
        table[5][0] = 3;
        table[5][1] = 1;
        break;

      case 3:
        // In the seven-row tables the first column runs 1, 5, 6, 10, 4, 2, 3 from row 0 to row 6;
        // class 17 is the only one that ends with 7 instead.
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 3;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 4;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 2;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 4:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 2;
        table[1][0] = 5;
        table[1][1] = 1;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 5;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 1;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 6:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 2;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 5;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 4;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 7:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 3;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 3;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 2;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 10:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 4;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 2;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 12:
        table = new int[6][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 2;
        // In the six-row tables for 12 and 13, row 4 starts with 2 and row 5 with 3, while class
        // 2's six-row table has 4 and 3 there. The same index does not carry the same first-column
        // value across classes, so rows should be found by their first column, not their position.
        table[3][0] = 10;
        table[3][1] = 4;
        table[2][0] = 6;
        table[2][1] = 2;
        table[4][0] = 2;
        table[4][1] = 2;
        table[5][0] = 3;
        table[5][1] = 2;
        break;

      case 13:
        table = new int[6][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 3;
        table[3][0] = 10;
        table[3][1] = 4;
        table[2][0] = 6;
        table[2][1] = 3;
        table[4][0] = 2;
        table[4][1] = 1;
        table[5][0] = 3;
        table[5][1] = 1;
        break;

      case 15:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 4;
        table[4][0] = 4;
        table[4][1] = 2;
        table[5][0] = 2;
        table[5][1] = 2;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 17:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 1;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 3;
        table[4][0] = 4;
        table[4][1] = 5;
        table[5][0] = 2;
        table[5][1] = 1;
        // Class 17 is the only table whose last row starts with 7, paired with 3.
        table[6][0] = 7;
        table[6][1] = 3;
        break;

      case 18:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 3;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 4;
        table[4][0] = 4;
        // Class 18 is the only table with a negative second value, -2 next to 4, so code that uses
        // these values must accept negatives.
        table[4][1] = -2;
        table[5][0] = 2;
        table[5][1] = 4;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 20:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 2;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 4;
        table[4][0] = 4;
        table[4][1] = 4;
        table[5][0] = 2;
        table[5][1] = 1;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 21:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 1;
        table[2][0] = 6;
        table[2][1] = 2;
        table[3][0] = 10;
        table[3][1] = 3;
        table[4][0] = 4;
        table[4][1] = 3;
        table[5][0] = 2;
        table[5][1] = 1;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 23:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 3;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 2;
        table[4][0] = 4;
        table[4][1] = 4;
        table[5][0] = 2;
        table[5][1] = 1;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      case 24:
        table = new int[7][2];
        table[0][0] = 1;
        table[0][1] = 1;
        table[1][0] = 5;
        table[1][1] = 1;
        table[2][0] = 6;
        table[2][1] = 1;
        table[3][0] = 10;
        table[3][1] = 5;
        table[4][0] = 4;
        table[4][1] = 5;
        table[5][0] = 2;
        table[5][1] = 1;
        table[6][0] = 3;
        table[6][1] = 1;
        break;

      default:
        // Same rows as class 1, including the out-of-order assignment of rows 2 and 3.
        table = new int[5][2];
        table[0][0] = 1;
        table[0][1] = 2;
        table[1][0] = 10;
        table[1][1] = 4;
        table[3][0] = 2;
        table[3][1] = 2;
        table[2][0] = 4;
        table[2][1] = 1;
        table[4][0] = 3;
        table[4][1] = 1;
        break;
    }
    return table;
  }


  /**
   * Maps a class to a price in fixed groups: 900, 2500, 600, 4500, 2000, 1400 and 7000. Any
   * unlisted id gets 4000, which covers classes such as 24, 30 to 33, 35, 36, 38 to 40, 43 and 45,
   * as well as ids outside 0 to 51.
   */
  int
  getHirePrice(int heroId) {
    switch (heroId) {
      case 0:
      case 5:
      case 8:
      case 9:
      case 11:
      case 14:
      case 16:
      case 19:
      case 22:
      case 34:
        // This 900 group is exactly the set that getCategory puts in category 0.
        return 900;
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 10:
      case 12:
      case 13:
      case 15:
      case 17:
      case 18:
      case 20:
      case 21:
      case 23:
      case 29:
      case 37:
      case 44:
        // This 2500 group is wider than getCategory's category 1. Classes 12, 17, 18, 29 and 44
        // cost 2500 here but get 99 there, so price and category have to be edited separately.
        return 2500;
      case 25:
      case 26:
      case 27:
        // The undead-style ids 25, 26 and 27 form the cheapest group.
        return 600;
      case 28:
        return 4500;
      case 41:
        return 2000;
      case 42:
        return 1400;
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
        // Ids 46 to 51 share 7000, the highest price this method returns.
        return 7000;
    }
    // Reached by every id without a case, including negative ids and ids above 51.
    return 4000;
  }


  /**
   * Returns 0, 1 or 99. Every id not in the two lists gets 99, including ids outside 0 to 51 and
   * priced classes such as 12, 17 and 44.
   */
  int
  getCategory(int heroId) {
    switch (heroId) {
      case 0:
      case 5:
      case 8:
      case 9:
      case 11:
      case 14:
      case 16:
      case 19:
      case 22:
      case 34:
        return 0;
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 10:
      case 13:
      case 15:
      case 20:
      case 21:
      case 23:
      case 37:
        return 1;
    }
    return 99;
  }


  /**
   * Returns the description text for a class. Every id from 0 to 51 has its own entry, so the
   * generic text the local starts with shows up only for ids outside that span. The local is
   * called name but holds the description; getName is the method that returns the short name.
   */
  String
  getDescription(int heroId) {
    String name = "Nhân vật giới thiệu";

    switch (heroId) {
      case 0:
        name = "Ở khoảng cách gần thi triển kiếm thuật và kỹ năng hoàn hảo, đơn vị cận chiến có kỹ thuật và tốc độ ưu tú.";
        break;

      case 1:
        name = "Cao thủ sử dụng kiếm, cầm trong tay đại kiếm, giỏi về sử dụng kiếm khí đả thương.";
        break;

      case 2:
        name = "Trải qua khắc khổ ma luyện đạt được danh hiệu dũng giả kiếm sĩ, có phòng ngự rất tốt, có thể trang bị tấm thuẫn .";
        break;

      case 3:
        name = "Có phòng ngự cực mạnh, là tượng trưng của sức mạnh và chính nghĩa, có thể sử dụng tấm thuẫn.";
        break;

      case 4:
        name = "Chiến sĩ dũng mãnh cầm trong tay chiến phủ, đối đầu với đối thủ có thể gây sát thương cực lớn";
        break;

      case 5:
        name = "Từ nhỏ đã được huấn luyện để trở thành chiến sĩ, thân thể cường tráng kinh người";
        break;

      case 6:
        name = "Hoàng gia cận vệ quân, công thủ đều tốt, vì vinh dự của Hoàng gia mà xả thân chiến đấu.";
        break;

      case 7:
        // This entry, like those for 13, 14, 15, 17 and 18, wraps a trait name in full-width
        // parentheses. Any font used to draw these strings needs those glyphs.
        name = "Thân thủ nhanh nhẹn, võ công cao cường, lấy ám sát làm nghề nghiệp, có thể một hit khiến đối thủ lên bảng, có đặc kỹ（Trộm cắp trung）.";
        break;

      case 8:
        name = "Dực tộc chiến sĩ, có phòng ngự mạnh đối với ma pháp, nhưng với mũi tên thì phòng ngự yếu.";
        break;

      case 9:
        name = "Từ nhỏ đã được học kỷ xảo chiến đấu và cưỡi ngựa, di động cực kì ưu tú.";
        break;

      case 10:
        name = "Chiến sĩ mặc trọng giáp, có thể sử dụng thuần thục các kỹ năng, phát động khoảng cách xa công kích .";
        break;

      case 11:
        name = "Giỏi về sử dụng tên, có thể nhanh chóng phát động khoảng cách xa công kích, ở khoảng cách gần tác chiến tương đối kém.";
        break;

      case 12:
        name = "Di chuyển ưu tú, cưỡi ngựa bắn cung tay, từ phía sau gây cho quân địch sát thương cực lớn.";
        break;

      case 13:
        name = "Thân thủ nhanh nhẹn, cung thủ bách phát bách trúng, có đặc kỹ （ Chính xác ）";
        break;

      case 14:
        name = "Tốc độ cực nhanh trứ danh cận chiến đơn vị, có đặc kỹ（Trộm cắp sơ）,（Mở rương）.";
        break;

      case 15:
        name = "Một người trẻ tuổi giàu khí phách, thân thủ nhanh nhẹn, có thể tự do mở bảo rương, có đặc kỹ（Trộm cắp cao）.";
        break;

      case 16:
        name = "Một ma pháp sư vô cùng tài ba, có thể sử dụng ma pháp sơ cấp trị liệu.";
        break;

      case 17:
        name = "Dực tộc ma pháp sư, tốc độ cực nhanh, sử dụng phong ma pháp, đối với bất kỳ loại ma pháp nào đều có kháng tính, đặc kỹ （Miễn dịch）.";
        break;

      case 18:
        name = "Tính tình hung bạo đích, có tốc độ nhanh nhất, ngoài mũi tên và ma pháp thì không còn nhược điểm, công kích từ không trung lao xuống gây sát thương cực lớn, có đặc kỹ（ Thông linh ）";
        break;

      case 19:
        name = "Ác ma chiếm cứ một phương, không sợ chết.";
        break;

      case 20:
        name = "Tín đồ của Quang minh thần, mặc dù lực công kích yếu, nhưng có thể sử dụng ma pháp để vết thương nhanh chóng liền lại. Có thể xóa bỏ tất cả trạng thái xấu.";
        break;

      case 21:
        name = "Có sức mạnh ma pháp, tinh thông các ma thuật, có thể khiến kẻ thù chịu đau đớn cực lớn.";
        break;

      case 22:
        name = "Ma pháp sư bóng tối, giỏi về công kích nguyền rủa, hơn nữa có thể triệu hồi quái thú sơ cấp trợ giúp chiến đấu.";
        break;

      case 23:
        name = "Tự thân mặc dù không mạnh nhưng có thể sử dụng những vật phẩm và ma pháp tối cao, có thể triệu hồi yêu thú viễn cổ cự long tác chiến.";
        break;

      case 24:
        name = "Cùng ác ma lập một khế ước để trở thành ma pháp sư, ma pháp công kích chỉ có thể dùng hai chữ kinh khủng để hình dung.";
        break;

      case 25:
        name = "Khi còn sống từng là ma pháp sư có pháp lực cực mạnh, sau khi chết vì hấp thụ ác ma tính mà trở thành vong linh pháp sư.";
        break;

      case 26:
        name = "Bóng tối tinh linh, thường đánh lén kẻ thù.";
        break;

      case 27:
        name = "Từ địa vực mà đến, linh hồn chiến sĩ tử vong tích tụ trên hài cốt thượng mà hình thành nên quái vật.";
        break;

      case 28:
        name = "Hỏa tinh linh ngưng kết tạo thành sinh vật, chỉ muốn đốt, thiêu đốt tất cả.";
        break;

      case 29:
        name = "Thuộc quân đoàn phụ trách trinh sát tình hình.";
        break;

      case 30:
        name = "Hiệp nghĩa chiến sĩ.";
        break;

      case 31:
        name = "Kiếm thuật đạt đến cảnh giới tối cao, hoàn mỹ kiếm sĩ.";
        break;

      case 32:
        name = "Mạnh mẽ, phản ứng nhanh, là quân chủ lực trong quân đội.";
        break;

      case 33:
        name = "Tiến công và phòng thủ để hoàn mỹ.";
        break;

      case 34:
        name = "Chiến sĩ với nhiệt huyết lớn, đối với nguy hiểm không hề e sợ.";
        break;

      case 35:
        name = "Tinh thông các loại nhẫn thuật, ám khí, động tác nhanh nhẹn.";
        break;

      case 36:
        name = "Khó có thể tưởng tượng được sức mạnh năng lực phòng ngự.";
        break;

      case 37:
        name = "Tinh thông ma pháp kỹ năng.";
        break;

      case 38:
        name = "Tinh thông ma pháp, giữ một địa vị cao trong quân đội.";
        break;

      case 39:
        name = "Đại pháp sư có thể biết trước tương lai.";
        break;

      case 40:
        name = "Ánh sáng và bóng tối, chính nghĩa và tà ác kết hợp, trên người hắn dường như không tìm được nhược điểm.";
        break;

      case 41:
        name = "Triệu hồi Thần đèn của Aladdin.";
        break;

      case 42:
        name = "Sinh vật có lực chiến đấu mạnh mẽ, khó có thể thuần phục.";
        break;

      case 43:
        name = "Đem linh hồn bán cho tử thần đổi lấy sức mạnh vô hạn, hắn không thể thuộc về ánh sáng.";
        break;

      case 44:
        name = "Kỵ sĩ mạnh mẽ, uy lực vô cùng.";
        break;

      case 45:
        name = "Cả đời vì quang minh mà chiến đấu, mang danh hiệu hoàng gia kỵ sĩ.";
        break;

      case 46:
        name = "Mạnh nhất Long tộc, thuộc tính lửa, tính khí nóng nảy, thường chủ động công kích.";
        break;

      case 47:
        name = "Hắc ám Long tộc, là tượng trưng của tử vong.";
        break;

      case 48:
        name = "Phong tính viễn cổ cự long, thân hình to lớn không hề cản trở tốc độ.";
        break;

      case 49:
        name = "Quang tính long tộc.";
        break;

      case 50:
        name = "Lôi tính Long tộc, có năng lực triệu hồi lôi điện.";
        break;

      case 51:
        name = "Băng Long tộc, thích thu thập bảo vật, sào huyệt thường có một kho báu lớn.";
        break;

      default:
        // Unknown ids keep the initial generic text rather than an empty string, unlike getName.
        break;
    }
    return name;
  }


  /**
   * Returns a fresh two-element array, so callers may change it. Only three shapes occur, {1, 1},
   * {1, 2} and {2, 2}, so the first element is never larger than the second. {2, 2} goes to
   * classes 11, 12, 13 and 26. {1, 2} goes to 10, 16, 17, 20 to 25, 28 and 46 to 51. All other
   * ids, including those outside 0 to 51, get {1, 1}.
   */
  int[]
  getAttackRange(int heroId) {
    int[] size = new int[2];

    switch (heroId) {
      case 0:
        size[0] = 1;
        size[1] = 1;
        break;

      case 1:
        size[0] = 1;
        size[1] = 1;
        break;

      case 2:
        size[0] = 1;
        size[1] = 1;
        break;

      case 3:
        size[0] = 1;
        size[1] = 1;
        break;

      case 4:
        size[0] = 1;
        size[1] = 1;
        break;

      case 5:
        size[0] = 1;
        size[1] = 1;
        break;

      case 6:
        size[0] = 1;
        size[1] = 1;
        break;

      case 7:
        size[0] = 1;
        size[1] = 1;
        break;

      case 8:
        size[0] = 1;
        size[1] = 1;
        break;

      case 9:
        size[0] = 1;
        size[1] = 1;
        break;

      // Class 10 is the only class from 0 to 9 whose second value is 2.
      case 10:
        size[0] = 1;
        size[1] = 2;
        break;

      case 11:
      // Class 26 shares class 11's {2, 2} shape.
      case 26:
        size[0] = 2;
        size[1] = 2;
        break;

      case 12:
        size[0] = 2;
        size[1] = 2;
        break;

      case 13:
        size[0] = 2;
        size[1] = 2;
        break;

      case 14:
        size[0] = 1;
        size[1] = 1;
        break;

      case 15:
        size[0] = 1;
        size[1] = 1;
        break;

      case 16:
        size[0] = 1;
        size[1] = 2;
        break;

      case 17:
        size[0] = 1;
        size[1] = 2;
        break;

      case 18:
      // Class 27 shares class 18's {1, 1} shape.
      case 27:
        size[0] = 1;
        size[1] = 1;
        break;

      case 19:
        size[0] = 1;
        size[1] = 1;
        break;

      case 20:
        size[0] = 1;
        size[1] = 2;
        break;

      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 28:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
        size[0] = 1;
        size[1] = 2;
        break;

      // Covers classes 29 to 45 and any id outside 0 to 51.
      default:
        size[0] = 1;
        size[1] = 1;
        break;
    }
    return size;
  }


  /**
   * Rolls a new unit's starting stats into eight [statId, value] rows with ids in the fixed order
   * 10, 1, 5, 6, 2, 4, 7, 3. Rows 0 to 6 add a class base to a draw from BattleScreen.random, with
   * bound 5 for id 10 and bound 3 for the other six. Id 3 in row 7 is a fixed per-class constant
   * from 4 to 8. Every branch makes exactly seven draws in the same order, so how many values are
   * taken from the shared random does not depend on the class.
   */
  int[][]
  rollStats(int heroId) {
    // All eight rows are written in every branch, so no [0, 0] row is returned.
    int[][] stats = new int[8][2];

    switch (heroId) {
      case 0:
        stats[0][0] = 10;
        // Worked example for class 0: if the draw returns 3, id 10 starts at 28 + 3 = 31; a draw
        // of 0 leaves it at the base 28.
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 18;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        // Id 3 is not rolled. rollGrowth never grows it either, because its rate rows cover only
        // the other seven ids.
        stats[7][1] = 4;
        break;

      case 1:
        stats[0][0] = 10;
        // Class 1's base is higher than class 0's in every rolled row, for example id 10 builds on
        // 34 instead of 28.
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 34;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 21;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 22;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 2:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 3:
        stats[0][0] = 10;
        // Class 3's bases are the same as class 6's in every row, fixed id 3 included, so editing
        // one class does not change the other.
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 36;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 1;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 4:
        stats[0][0] = 10;
        // Class 4 shares classes 3, 6 and 10's bases for ids 1, 5, 6, 2, 4 and 7. It differs only
        // in id 10 (42) and in fixed id 3 (5).
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 42;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 1;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 5:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        // With a base of 0, class 5's id 4 value comes from the draw alone.
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 0;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[7][0] = 3;
        stats[7][1] = 4;
        break;

      case 6:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 36;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 1;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 7:
        stats[0][0] = 10;
        // Class 7's bases match class 15's in every row.
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 8:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 23;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 9:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        // Class 9's id 7 base of 2 is one of the lowest in the table, so that stat starts small.
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 10:
        stats[0][0] = 10;
        // Class 10 matches class 3 except id 10 (41 instead of 36) and fixed id 3 (5 instead of
        // 6).
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 41;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 1;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 11:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 25;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 12:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 31;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 22;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 13:
        stats[0][0] = 10;
        // Class 13 differs from class 12 only in id 5 (18 vs 19) and fixed id 3 (6 vs 7).
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 31;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 18;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 22;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 14:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 23;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 15:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 16:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 22;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 17:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 23;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 18:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 22;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        // Class 18's fixed id 3 value of 8 is the maximum, shared only with 48 and 49.
        stats[7][1] = 8;
        break;

      case 19:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 20:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        // Classes 20 and 21 differ only in the id 5 base (14 vs 15).
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 21:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 22:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 23;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 23:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 24:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 35;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 25:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 20;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[6][0] = 7;
        // A base of 0 means class 25's id 7 value comes from the draw alone.
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 0;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 26:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 27:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 18;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 28:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 29:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 30:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 31:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 45;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 25;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 26;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 32:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 46;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 33:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 38;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 23;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 24;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 18;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 34:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 23;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 18;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[7][0] = 3;
        stats[7][1] = 4;
        break;

      case 35:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 36:
        stats[0][0] = 10;
        // Class 36 has the highest id 10 base of any class, 49, one above dragons 46 and 51.
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 49;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 37:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 29;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 38:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 32;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 39:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 40:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 33;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 41:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 30;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 12;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 6;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 42:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 32;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 43:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 42;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 13;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 1;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 44:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 40;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 11;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 5;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 20;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 3;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[7][0] = 3;
        stats[7][1] = 5;
        break;

      case 45:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 41;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 16;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 4;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 10;
        stats[7][0] = 3;
        stats[7][1] = 6;
        break;

      case 46:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 48;
        stats[1][0] = 1;
        // Class 46 starts id 1 at 39 plus the draw, the highest id 1 base in the table; the dragon
        // ids 46 to 51 sit well above other classes in most rows.
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 39;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 47:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 38;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 24;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 39;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 48:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 38;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 24;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 39;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 14;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 24;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 34;
        stats[7][0] = 3;
        stats[7][1] = 8;
        break;

      case 49:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 40;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 22;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 30;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 37;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 15;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 24;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 34;
        stats[7][0] = 3;
        stats[7][1] = 8;
        break;

      case 50:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 43;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 39;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      case 51:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 48;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 39;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 19;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 29;
        stats[7][0] = 3;
        stats[7][1] = 7;
        break;

      // Identical to class 0's branch, so any id outside 0 to 51 rolls as class 0.
      default:
        stats[0][0] = 10;
        stats[0][1] = (GameMidlet.nextRandom(BattleScreen.random, 5)) + 28;
        stats[1][0] = 1;
        stats[1][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 9;
        stats[2][0] = 5;
        stats[2][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 17;
        stats[3][0] = 6;
        stats[3][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 18;
        stats[4][0] = 2;
        stats[4][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 7;
        stats[5][0] = 4;
        stats[5][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 2;
        stats[6][0] = 7;
        stats[6][1] = (GameMidlet.nextRandom(BattleScreen.random, 3)) + 8;
        stats[7][0] = 3;
        stats[7][1] = 4;
        break;
    }
    // A new array is built per call, and its rows are not shared with any other call.
    return stats;
  }


  /**
   * Returns the icon image for a class, loading it on first request and caching it in a static
   * BattleScreen field. Later calls from any UnitData instance get the same object. Most classes
   * load with GameMidlet.loadImage. Ids 25 to 28, 41, 42 and 46 to 51 use
   * BattleScreen.loadUnitImage with second argument 1; loadSprite swaps the two loaders for
   * exactly those ids. If a loader hands back null, the field stays null and the next call tries
   * again.
   */
  Image
  loadIcon( int heroId ) {
    switch (heroId) {
      case 0:
        // The null test is the whole cache. Any code that clears this field forces a reload from
        // the resource path on the next call.
        if (BattleScreen.iconA_unit == null) {
          // The field is passed in along with the path; this branch runs only when the field is
          // null, so that argument is null here.
          BattleScreen.iconA_unit = GameMidlet.loadImage(BattleScreen.iconA_unit, "/ourCharacter/sworder.png");
        }
        return BattleScreen.iconA_unit;

      case 1:
        if (BattleScreen.iconB_unit == null) {
          BattleScreen.iconB_unit = GameMidlet.loadImage(BattleScreen.iconB_unit, "/ourCharacter/bigsworder.png");
        }
        return BattleScreen.iconB_unit;

      case 2:
        if (BattleScreen.iconD_unit == null) {
          BattleScreen.iconD_unit = GameMidlet.loadImage(BattleScreen.iconD_unit, "/ourCharacter/warrior.png");
        }
        return BattleScreen.iconD_unit;

      case 3:
        // Class 3's icon lives in BattleScreen.BUTTONIMG, so any other code that assigns or clears
        // that field also changes what this returns.
        if (BattleScreen.BUTTONIMG == null) {
          BattleScreen.BUTTONIMG = GameMidlet.loadImage(BattleScreen.BUTTONIMG, "/ourCharacter/hknight.png");
        }
        return BattleScreen.BUTTONIMG;

      case 4:
        if (BattleScreen.iconE_unit == null) {
          BattleScreen.iconE_unit = GameMidlet.loadImage(BattleScreen.iconE_unit, "/ourCharacter/madsoldier.png");
        }
        return BattleScreen.iconE_unit;

      case 5:
        if (BattleScreen.HPUP == null) {
          BattleScreen.HPUP = GameMidlet.loadImage(BattleScreen.HPUP, "/ourCharacter/soldier.png");
        }
        return BattleScreen.HPUP;

      case 6:
        if (BattleScreen.iconG_unit == null) {
          BattleScreen.iconG_unit = GameMidlet.loadImage(BattleScreen.iconG_unit, "/ourCharacter/dknight.png");
        }
        return BattleScreen.iconG_unit;

      case 7:
        if (BattleScreen.iconH_unit == null) {
          BattleScreen.iconH_unit = GameMidlet.loadImage(BattleScreen.iconH_unit, "/ourCharacter/stabber.png");
        }
        return BattleScreen.iconH_unit;

      case 8:
        if (BattleScreen.iconI_unit == null) {
          BattleScreen.iconI_unit = GameMidlet.loadImage(BattleScreen.iconI_unit, "/ourCharacter/flyhorse.png");
        }
        return BattleScreen.iconI_unit;

      case 9:
        if (BattleScreen.iconJ_unit == null) {
          BattleScreen.iconJ_unit = GameMidlet.loadImage(BattleScreen.iconJ_unit, "/ourCharacter/knight.png");
        }
        return BattleScreen.iconJ_unit;

      case 10:
        if (BattleScreen.iconK_unit == null) {
          BattleScreen.iconK_unit = GameMidlet.loadImage(BattleScreen.iconK_unit, "/ourCharacter/heavysoldier.png");
        }
        return BattleScreen.iconK_unit;

      case 11:
        // Class 11's icon is kept in BattleScreen.enemySide; anything else writing that field
        // changes this icon too.
        if (BattleScreen.enemySide == null) {
          BattleScreen.enemySide = GameMidlet.loadImage(BattleScreen.enemySide, "/ourCharacter/bowman.png");
        }
        return BattleScreen.enemySide;

      case 12:
        if (BattleScreen.iconM_unit == null) {
          BattleScreen.iconM_unit = GameMidlet.loadImage(BattleScreen.iconM_unit, "/ourCharacter/paladin.png");
        }
        return BattleScreen.iconM_unit;

      case 13:
        if (BattleScreen.iconN_unit == null) {
          BattleScreen.iconN_unit = GameMidlet.loadImage(BattleScreen.iconN_unit, "/ourCharacter/strongbowman.png");
        }
        return BattleScreen.iconN_unit;

      case 14:
        if (BattleScreen.iconO_unit == null) {
          BattleScreen.iconO_unit = GameMidlet.loadImage(BattleScreen.iconO_unit, "/ourCharacter/thief.png");
        }
        return BattleScreen.iconO_unit;

      case 15:
        if (BattleScreen.iconP_unit == null) {
          BattleScreen.iconP_unit = GameMidlet.loadImage(BattleScreen.iconP_unit, "/ourCharacter/strongthief.png");
        }
        return BattleScreen.iconP_unit;

      case 16:
        if (BattleScreen.PAGEIMG == null) {
          BattleScreen.PAGEIMG = GameMidlet.loadImage(BattleScreen.PAGEIMG, "/ourCharacter/magic.png");
        }
        return BattleScreen.PAGEIMG;

      case 17:
        if (BattleScreen.iconR_unit == null) {
          BattleScreen.iconR_unit = GameMidlet.loadImage(BattleScreen.iconR_unit, "/ourCharacter/winder.png");
        }
        return BattleScreen.iconR_unit;

      case 18:
        if (BattleScreen.iconS_unit == null) {
          BattleScreen.iconS_unit = GameMidlet.loadImage(BattleScreen.iconS_unit, "/ourCharacter/flydragon.png");
        }
        return BattleScreen.iconS_unit;

      case 19:
        if (BattleScreen.CHARAIMG == null) {
          BattleScreen.CHARAIMG = GameMidlet.loadImage(BattleScreen.CHARAIMG, "/ourCharacter/rogue.png");
        }
        return BattleScreen.CHARAIMG;

      case 20:
        if (BattleScreen.iconU_unit == null) {
          BattleScreen.iconU_unit = GameMidlet.loadImage(BattleScreen.iconU_unit, "/ourCharacter/priest.png");
        }
        return BattleScreen.iconU_unit;

      case 21:
        if (BattleScreen.iconV_unit == null) {
          BattleScreen.iconV_unit = GameMidlet.loadImage(BattleScreen.iconV_unit, "/ourCharacter/elementmagic.png");
        }
        return BattleScreen.iconV_unit;

      case 22:
        if (BattleScreen.iconW_unit == null) {
          BattleScreen.iconW_unit = GameMidlet.loadImage(BattleScreen.iconW_unit, "/ourCharacter/koradji.png");
        }
        return BattleScreen.iconW_unit;

      case 23:
        if (BattleScreen.iconX_unit == null) {
          BattleScreen.iconX_unit = GameMidlet.loadImage(BattleScreen.iconX_unit, "/ourCharacter/envoker.png");
        }
        return BattleScreen.iconX_unit;

      case 24:
        if (BattleScreen.DARKIMG == null) {
          BattleScreen.DARKIMG = GameMidlet.loadImage(BattleScreen.DARKIMG, "/ourCharacter/darkmagic.png");
        }
        return BattleScreen.DARKIMG;

      case 25:
        if (BattleScreen.terrainA0 == null) {
          // Class 25 switches to loadUnitImage with second argument 1, while loadSprite uses
          // GameMidlet.loadImage for the same file.
          BattleScreen.terrainA0 = BattleScreen.loadUnitImage("/ourCharacter/deadmagic.png", 1);
        }
        return BattleScreen.terrainA0;

      case 26:
        if (BattleScreen.ROGUEINF == null) {
          BattleScreen.ROGUEINF = BattleScreen.loadUnitImage("/ourCharacter/darkbower.png", 1);
        }
        return BattleScreen.ROGUEINF;

      case 27:
        if (BattleScreen.BGUFO == null) {
          BattleScreen.BGUFO = BattleScreen.loadUnitImage("/ourCharacter/bonesoldier.png", 1);
        }
        return BattleScreen.BGUFO;

      case 28:
        if (BattleScreen.terrainA2 == null) {
          BattleScreen.terrainA2 = BattleScreen.loadUnitImage("/ourCharacter/fireelement.png", 1);
        }
        return BattleScreen.terrainA2;

      case 29:
        if (BattleScreen.iconE16 == null) {
          BattleScreen.iconE16 = GameMidlet.loadImage(BattleScreen.iconE16, "/ourCharacter/skirmisher.png");
        }
        return BattleScreen.iconE16;

      case 30:
        if (BattleScreen.iconI16 == null) {
          BattleScreen.iconI16 = GameMidlet.loadImage(BattleScreen.iconI16, "/ourCharacter/errant.png");
        }
        return BattleScreen.iconI16;

      case 31:
        // Class 31's icon shares BattleScreen.titleImg, so it is only loaded here if nothing else
        // has set that field.
        if (BattleScreen.titleImg == null) {
          BattleScreen.titleImg = GameMidlet.loadImage(BattleScreen.titleImg, "/ourCharacter/holysworder.png");
        }
        return BattleScreen.titleImg;

      case 32:
        if (BattleScreen.NORMALIMG == null) {
          BattleScreen.NORMALIMG = GameMidlet.loadImage(BattleScreen.NORMALIMG, "/ourCharacter/wildman.png");
        }
        return BattleScreen.NORMALIMG;

      case 33:
        if (BattleScreen.iconG16a == null) {
          BattleScreen.iconG16a = GameMidlet.loadImage(BattleScreen.iconG16a, "/ourCharacter/heavywarrior.png");
        }
        return BattleScreen.iconG16a;

      case 34:
        if (BattleScreen.iconA_units == null) {
          BattleScreen.iconA_units = GameMidlet.loadImage(BattleScreen.iconA_units, "/ourCharacter/weaksworder.png");
        }
        return BattleScreen.iconA_units;

      case 35:
        if (BattleScreen.iconD16 == null) {
          BattleScreen.iconD16 = GameMidlet.loadImage(BattleScreen.iconD16, "/ourCharacter/ninja.png");
        }
        return BattleScreen.iconD16;

      case 36:
        if (BattleScreen.iconT16 == null) {
          BattleScreen.iconT16 = GameMidlet.loadImage(BattleScreen.iconT16, "/ourCharacter/defender.png");
        }
        return BattleScreen.iconT16;

      case 37:
        if (BattleScreen.iconU16 == null) {
          BattleScreen.iconU16 = GameMidlet.loadImage(BattleScreen.iconU16, "/ourCharacter/poet.png");
        }
        return BattleScreen.iconU16;

      case 38:
        if (BattleScreen.iconV16 == null) {
          BattleScreen.iconV16 = GameMidlet.loadImage(BattleScreen.iconV16, "/ourCharacter/solon.png");
        }
        return BattleScreen.iconV16;

      case 39:
        if (BattleScreen.iconW16 == null) {
          BattleScreen.iconW16 = GameMidlet.loadImage(BattleScreen.iconW16, "/ourCharacter/augur.png");
        }
        return BattleScreen.iconW16;

      case 40:
        if (BattleScreen.iconX16 == null) {
          BattleScreen.iconX16 = GameMidlet.loadImage(BattleScreen.iconX16, "/ourCharacter/bigangel.png");
        }
        return BattleScreen.iconX16;

      case 41:
        if (BattleScreen.iconY16 == null) {
          BattleScreen.iconY16 = BattleScreen.loadUnitImage("/ourCharacter/alading.png", 1);
        }
        return BattleScreen.iconY16;

      case 42:
        if (BattleScreen.iconZ16 == null) {
          BattleScreen.iconZ16 = BattleScreen.loadUnitImage("/ourCharacter/horse.png", 1);
        }
        return BattleScreen.iconZ16;

      case 43:
        if (BattleScreen.zombieImg == null) {
          BattleScreen.zombieImg = GameMidlet.loadImage(BattleScreen.zombieImg, "/ourCharacter/deadknight.png");
        }
        return BattleScreen.zombieImg;

      case 44:
        if (BattleScreen.elephantImg == null) {
          BattleScreen.elephantImg = GameMidlet.loadImage(BattleScreen.elephantImg, "/ourCharacter/elephant.png");
        }
        return BattleScreen.elephantImg;

      case 45:
        if (BattleScreen.knightImg == null) {
          BattleScreen.knightImg = GameMidlet.loadImage(BattleScreen.knightImg, "/ourCharacter/kknight.png");
        }
        return BattleScreen.knightImg;

      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
        // All six dragon ids share one cached icon from the same file, so they show the same icon.
        if (BattleScreen.summonImg_a == null) {
          BattleScreen.summonImg_a = BattleScreen.loadUnitImage("/ourCharacter/firedragon.png", 1);
        }
        return BattleScreen.summonImg_a;

      // The fallback reuses class 0's field and file. An unknown id fills class 0's cache, after
      // which class 0 gets that image without another load, and the reverse also holds.
      default:
        if (BattleScreen.iconA_unit == null) {
          BattleScreen.iconA_unit = GameMidlet.loadImage(BattleScreen.iconA_unit, "/ourCharacter/sworder.png");
        }
        return BattleScreen.iconA_unit;
    }
  }


  /**
   * Returns the second per-class image, cached the same way as loadIcon but in a separate set of
   * BattleScreen fields. A class's icon and sprite are therefore loaded and held independently,
   * even where both read the same resource file. Most classes use BattleScreen.loadUnitImage with
   * second argument 0. Classes 25 to 28, 41, 42 and 46 to 51 use GameMidlet.loadImage instead. A
   * null result leaves the field null, so the load is retried on the next call.
   */
  Image
  loadSprite( int heroId ) {

    switch (heroId) {
      case 0:
        if (BattleScreen.terrainA1 == null) {
          BattleScreen.terrainA1 = BattleScreen.loadUnitImage("/ourCharacter/sworder.png", 0);
        }
        return BattleScreen.terrainA1;

      case 1:
        if (BattleScreen.terrainA5 == null) {
          BattleScreen.terrainA5 = BattleScreen.loadUnitImage("/ourCharacter/bigsworder.png", 0);
        }
        return BattleScreen.terrainA5;

      case 2:
        if (BattleScreen.WARRIORIMG == null) {
          BattleScreen.WARRIORIMG = BattleScreen.loadUnitImage("/ourCharacter/warrior.png", 0);
        }
        return BattleScreen.WARRIORIMG;

      case 3:
        if (BattleScreen.HKNIGHTIMG == null) {
          BattleScreen.HKNIGHTIMG = BattleScreen.loadUnitImage("/ourCharacter/hknight.png", 0);
        }
        return BattleScreen.HKNIGHTIMG;

      case 4:
        // terrainA7 is also the field the default branch fills, so class 4 and unknown ids share
        // one cached sprite.
        if (BattleScreen.terrainA7 == null) {
          BattleScreen.terrainA7 = BattleScreen.loadUnitImage("/ourCharacter/madsoldier.png", 0);
        }
        return BattleScreen.terrainA7;

      case 5:
        if (BattleScreen.terrainA8 == null) {
          BattleScreen.terrainA8 = BattleScreen.loadUnitImage("/ourCharacter/soldier.png", 0);
        }
        return BattleScreen.terrainA8;

      case 6:
        if (BattleScreen.EXWX == null) {
          BattleScreen.EXWX = BattleScreen.loadUnitImage("/ourCharacter/dknight.png", 0);
        }
        return BattleScreen.EXWX;

      case 7:
        if (BattleScreen.STABINF == null) {
          BattleScreen.STABINF = BattleScreen.loadUnitImage("/ourCharacter/stabber.png", 0);
        }
        return BattleScreen.STABINF;

      case 8:
        if (BattleScreen.terrainA11 == null) {
          BattleScreen.terrainA11 = BattleScreen.loadUnitImage("/ourCharacter/flyhorse.png", 0);
        }
        return BattleScreen.terrainA11;

      case 9:
        if (BattleScreen.terrainA12 == null) {
          BattleScreen.terrainA12 = BattleScreen.loadUnitImage("/ourCharacter/knight.png", 0);
        }
        return BattleScreen.terrainA12;

      case 10:
        if (BattleScreen.HWXINF == null) {
          BattleScreen.HWXINF = BattleScreen.loadUnitImage("/ourCharacter/heavysoldier.png", 0);
        }
        return BattleScreen.HWXINF;

      case 11:
        if (BattleScreen.terrainA15 == null) {
          BattleScreen.terrainA15 = BattleScreen.loadUnitImage("/ourCharacter/bowman.png", 0);
        }
        return BattleScreen.terrainA15;

      case 12:
        if (BattleScreen.terrainA16 == null) {
          BattleScreen.terrainA16 = BattleScreen.loadUnitImage("/ourCharacter/paladin.png", 0);
        }
        return BattleScreen.terrainA16;

      case 13:
        if (BattleScreen.WANG == null) {
          BattleScreen.WANG = BattleScreen.loadUnitImage("/ourCharacter/strongbowman.png", 0);
        }
        return BattleScreen.WANG;

      case 14:
        if (BattleScreen.terrainA18 == null) {
          BattleScreen.terrainA18 = BattleScreen.loadUnitImage("/ourCharacter/thief.png", 0);
        }
        return BattleScreen.terrainA18;

      case 15:
        if (BattleScreen.terrainA19 == null) {
          BattleScreen.terrainA19 = BattleScreen.loadUnitImage("/ourCharacter/strongthief.png", 0);
        }
        return BattleScreen.terrainA19;

      case 16:
        if (BattleScreen.terrainA20 == null) {
          BattleScreen.terrainA20 = BattleScreen.loadUnitImage("/ourCharacter/magic.png", 0);
        }
        return BattleScreen.terrainA20;

      case 17:
        if (BattleScreen.terrainA21 == null) {
          BattleScreen.terrainA21 = BattleScreen.loadUnitImage("/ourCharacter/winder.png", 0);
        }
        return BattleScreen.terrainA21;

      case 18:
        if (BattleScreen.terrainA22 == null) {
          BattleScreen.terrainA22 = BattleScreen.loadUnitImage("/ourCharacter/flydragon.png", 0);
        }
        return BattleScreen.terrainA22;

      case 19:
        if (BattleScreen.TISMAN == null) {
          BattleScreen.TISMAN = BattleScreen.loadUnitImage("/ourCharacter/rogue.png", 0);
        }
        return BattleScreen.TISMAN;

      case 20:
        if (BattleScreen.HEALERIMG == null) {
          BattleScreen.HEALERIMG = BattleScreen.loadUnitImage("/ourCharacter/priest.png", 0);
        }
        return BattleScreen.HEALERIMG;

      case 21:
        if (BattleScreen.terrainA25 == null) {
          BattleScreen.terrainA25 = BattleScreen.loadUnitImage("/ourCharacter/elementmagic.png", 0);
        }
        return BattleScreen.terrainA25;

      case 22:
        if (BattleScreen.LFWX == null) {
          BattleScreen.LFWX = BattleScreen.loadUnitImage("/ourCharacter/koradji.png", 0);
        }
        return BattleScreen.LFWX;

      case 23:
        if (BattleScreen.ANWX == null) {
          BattleScreen.ANWX = BattleScreen.loadUnitImage("/ourCharacter/envoker.png", 0);
        }
        return BattleScreen.ANWX;

      case 24:
        if (BattleScreen.terrainA29 == null) {
          BattleScreen.terrainA29 = BattleScreen.loadUnitImage("/ourCharacter/darkmagic.png", 0);
        }
        return BattleScreen.terrainA29;

      case 25:
        if (BattleScreen.NJINF == null) {
          // Class 25's sprite is read with loadImage, the reverse of its icon, which used
          // loadUnitImage.
          BattleScreen.NJINF = GameMidlet.loadImage(BattleScreen.NJINF, "/ourCharacter/deadmagic.png");
        }
        return BattleScreen.NJINF;

      case 26:
        if (BattleScreen.NVINF == null) {
          BattleScreen.NVINF = GameMidlet.loadImage(BattleScreen.NVINF, "/ourCharacter/darkbower.png");
        }
        return BattleScreen.NVINF;

      case 27:
        if (BattleScreen.QSINF == null) {
          BattleScreen.QSINF = GameMidlet.loadImage(BattleScreen.QSINF, "/ourCharacter/bonesoldier.png");
        }
        return BattleScreen.QSINF;

      case 28:
        if (BattleScreen.HGKINF == null) {
          BattleScreen.HGKINF = GameMidlet.loadImage(BattleScreen.HGKINF, "/ourCharacter/fireelement.png");
        }
        return BattleScreen.HGKINF;

      case 29:
        if (BattleScreen.FSINF == null) {
          BattleScreen.FSINF = BattleScreen.loadUnitImage("/ourCharacter/skirmisher.png", 0);
        }
        return BattleScreen.FSINF;

      case 30:
        if (BattleScreen.YSINF == null) {
          BattleScreen.YSINF = BattleScreen.loadUnitImage("/ourCharacter/errant.png", 0);
        }
        return BattleScreen.YSINF;

      case 31:
        if (BattleScreen.RQSINF == null) {
          BattleScreen.RQSINF = BattleScreen.loadUnitImage("/ourCharacter/holysworder.png", 0);
        }
        return BattleScreen.RQSINF;

      case 32:
        if (BattleScreen.FMSINF == null) {
          BattleScreen.FMSINF = BattleScreen.loadUnitImage("/ourCharacter/wildman.png", 0);
        }
        return BattleScreen.FMSINF;

      case 33:
        if (BattleScreen.jszINF == null) {
          BattleScreen.jszINF = BattleScreen.loadUnitImage("/ourCharacter/heavywarrior.png", 0);
        }
        return BattleScreen.jszINF;

      case 34:
        if (BattleScreen.CJINF == null) {
          BattleScreen.CJINF = BattleScreen.loadUnitImage("/ourCharacter/weaksworder.png", 0);
        }
        return BattleScreen.CJINF;

      case 35:
        if (BattleScreen.RZINF == null) {
          BattleScreen.RZINF = BattleScreen.loadUnitImage("/ourCharacter/ninja.png", 0);
        }
        return BattleScreen.RZINF;

      case 36:
        if (BattleScreen.JLINF == null) {
          BattleScreen.JLINF = BattleScreen.loadUnitImage("/ourCharacter/defender.png", 0);
        }
        return BattleScreen.JLINF;

      case 37:
        if (BattleScreen.SRINF == null) {
          BattleScreen.SRINF = BattleScreen.loadUnitImage("/ourCharacter/poet.png", 0);
        }
        return BattleScreen.SRINF;

      case 38:
        if (BattleScreen.HXINF == null) {
          BattleScreen.HXINF = BattleScreen.loadUnitImage("/ourCharacter/solon.png", 0);
        }
        return BattleScreen.HXINF;

      case 39:
        if (BattleScreen.QRINF == null) {
          BattleScreen.QRINF = BattleScreen.loadUnitImage("/ourCharacter/augur.png", 0);
        }
        return BattleScreen.QRINF;

      case 40:
        if (BattleScreen.YKSINF == null) {
          BattleScreen.YKSINF = BattleScreen.loadUnitImage("/ourCharacter/bigangel.png", 0);
        }
        return BattleScreen.YKSINF;

      case 41:
        if (BattleScreen.aladinImg == null) {
          BattleScreen.aladinImg = GameMidlet.loadImage(BattleScreen.aladinImg, "/ourCharacter/alading.png");
        }
        return BattleScreen.aladinImg;

      case 42:
        if (BattleScreen.CTINF == null) {
          BattleScreen.CTINF = GameMidlet.loadImage(BattleScreen.CTINF, "/ourCharacter/horse.png");
        }
        return BattleScreen.CTINF;

      case 43:
        if (BattleScreen.DKINF == null) {
          BattleScreen.DKINF = BattleScreen.loadUnitImage("/ourCharacter/deadknight.png", 0);
        }
        return BattleScreen.DKINF;

      case 44:
        if (BattleScreen.DXINF == null) {
          BattleScreen.DXINF = BattleScreen.loadUnitImage("/ourCharacter/elephant.png", 0);
        }
        return BattleScreen.DXINF;

      case 45:
        if (BattleScreen.QAXINF == null) {
          BattleScreen.QAXINF = BattleScreen.loadUnitImage("/ourCharacter/kknight.png", 0);
        }
        return BattleScreen.QAXINF;

      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
        // The dragon ids also share one cached sprite from a single file.
        if (BattleScreen.FLAME == null) {
          BattleScreen.FLAME = GameMidlet.loadImage(BattleScreen.FLAME, "/ourCharacter/firedragon.png");
        }
        return BattleScreen.FLAME;

      // Unlike loadIcon, the fallback here reuses class 4's field and file (terrainA7,
      // madsoldier.png), so unknown ids show as class 4 and share its cache.
      default:
        if (BattleScreen.terrainA7 == null) {
          BattleScreen.terrainA7 = BattleScreen.loadUnitImage("/ourCharacter/madsoldier.png", 0);
        }
        return BattleScreen.terrainA7;
    }
  }


  // Classes this unit can be promoted to; null when it has none.
  int[]
  getPromotions(int heroId, boolean directOnly) {
    // A new array is built on every call, so callers may keep or change it without affecting later
    // results. Only classes 0, 5, 9, 14, 16 and 22 read directOnly. With true they return their
    // two direct targets; with false, those two followed by the direct targets of each. Every
    // other listed class returns the same array either way, and ids without a case return null, so
    // callers must null-check.
    switch (heroId) {
      case 0:
        // Worked example: class 0 with directOnly false gives {2, 1, 31, 33}, where 31 is class
        // 1's target and 33 is class 2's. That tail follows class 1 then class 2, the reverse of
        // the direct order, so it is not derived from the head and has to be kept in step by hand.
        return directOnly ? new int[] {2, 1} : new int[] {2, 1, 31, 33};

      case 1:
        return new int[] {31};

      case 2:
        return new int[] {33};

      case 3:
        return new int[] {45};

      case 4:
        return new int[] {32};

      case 5:
        // Class 5's tail follows its direct order: 4 leads to 32 and 10 leads to 36.
        return directOnly ? new int[] {4, 10} : new int[] {4, 10, 32, 36};

      case 6:
        return new int[] {43};

      case 7:
        return new int[] {35};

      case 8:
        // Classes 8 and 11 have two direct targets each, but 18, 17, 13 and 12 have no case and
        // return null. There is no second tier, and directOnly is ignored for them.
        return new int[] {18, 17};

      case 9:
        // Class 9: 3 leads to 45 and 6 to 43, so the tail matches the direct order.
        return directOnly ? new int[] {3, 6} : new int[] {3, 6, 45, 43};

      case 10:
        return new int[] {36};

      case 11:
        return new int[] {13, 12};

      case 14:
        // Class 14: 15 leads to 30 and 7 to 35, so the tail 35, 30 runs in reverse of the direct
        // order.
        return directOnly ? new int[] {15, 7} : new int[] {15, 7, 35, 30};

      case 15:
        return new int[] {30};

      case 16:
        // Class 16: 21 leads to 40 and 20 to 38, in direct order.
        return directOnly ? new int[] {21, 20} : new int[] {21, 20, 40, 38};

      case 19:
        return new int[] {29};

      case 20:
        return new int[] {38};

      case 21:
        return new int[] {40};

      case 22:
        // Class 22: 37 leads to 24 and 23 to 39, so the tail 39, 24 runs in reverse of the direct
        // order. Class 24 has no case and returns null, which makes it an end point.
        return directOnly ? new int[] {37, 23} : new int[] {37, 23, 39, 24};

      case 23:
        return new int[] {39};

      case 34:
        return new int[] {44};

      case 37:
        // 37 leads on to 24, so 22 reaches 24 in two steps; the full list for 22 includes 24 for
        // that reason.
        return new int[] {24};

      // Includes 12, 13, 17, 18 and 24 to 33, for which no case lists targets, along with every id
      // outside 0 to 51.
      default:
        return null;
    }
  }


  // Each row holds a chance (out of 71) that the stat grows and a flag (> 0)
  // allowing a growth of 2 instead of 1. Returns [statId, amount] pairs, or null.
  int[][]
  rollGrowth(int heroId, Random random) {
    // Rate row k matches row k of rollStats: row 0 is id 10, 1 is id 1, 2 is id 5, 3 is id 6, 4 is
    // id 2, 5 is id 4 and 6 is id 7. Id 3 has no row and never grows. Every draw here comes from
    // the random argument, not from the shared BattleScreen.random used by the rest of this class.
    Vector gains = new Vector();
    int range = 71;
    // Every case sets all seven thresholds in column 0. Column 1 keeps its zero unless the case
    // sets it, and zero there means a gain is always exactly 1.
    int[][] rates = new int[7][2];

    switch (heroId) {
      case 0:
      case 34:
        // Classes 0 and 34 set no double-gain flags, so every gain they roll is 1; the default
        // branch uses these same numbers.
        rates[0][0] = 30;
        rates[1][0] = 11;
        rates[2][0] = 19;
        rates[3][0] = 21;
        rates[4][0] = 7;
        rates[5][0] = 6;
        rates[6][0] = 16;
        break;

      case 1:
      case 29:
      case 31:
        rates[0][0] = 52;
        // Assignment order inside a case does not matter, since every value is written before any
        // draw. Classes 1, 29 and 31 may gain 2 on id 6 (row 3) and id 5 (row 2).
        rates[3][1] = 50;
        rates[1][0] = 17;
        rates[2][0] = 22;
        rates[2][1] = 50;
        rates[3][0] = 23;
        rates[4][0] = 10;
        rates[5][0] = 5;
        rates[6][0] = 14;
        break;

      case 2:
      case 33:
        rates[0][0] = 58;
        rates[1][0] = 23;
        rates[2][0] = 25;
        rates[3][0] = 23;
        rates[4][0] = 20;
        rates[5][0] = 15;
        rates[6][0] = 20;
        // Only whether a flag is above 0 is tested, so the value 50 has no effect on the odds. The
        // split between 1 and 2 comes from a separate draw. Here ids 10 and 5 may gain 2.
        rates[0][1] = 50;
        rates[2][1] = 50;
        break;

      case 3:
      case 45:
        rates[0][0] = 47;
        rates[1][0] = 24;
        rates[2][0] = 14;
        rates[3][0] = 23;
        rates[4][0] = 18;
        rates[5][0] = 15;
        rates[6][0] = 29;
        // Classes 3 and 45 may gain 2 on ids 2 and 4 (rows 4 and 5).
        rates[4][1] = 50;
        rates[5][1] = 50;
        break;

      case 4:
      case 32:
        rates[0][0] = 52;
        rates[1][0] = 31;
        rates[2][0] = 23;
        rates[3][0] = 16;
        rates[4][0] = 11;
        rates[5][0] = 10;
        rates[6][0] = 26;
        // Classes 4 and 32 may gain 2 on ids 10 and 1.
        rates[0][1] = 50;
        rates[1][1] = 50;
        break;

      case 5:
        rates[0][0] = 40;
        rates[1][0] = 18;
        rates[2][0] = 13;
        rates[3][0] = 11;
        rates[4][0] = 9;
        rates[5][0] = 3;
        rates[6][0] = 16;
        break;

      case 6:
      case 43:
        rates[0][0] = 50;
        rates[1][0] = 25;
        rates[2][0] = 26;
        rates[3][0] = 26;
        rates[4][0] = 15;
        rates[5][0] = 13;
        rates[6][0] = 26;
        // Classes 6 and 43 may gain 2 on ids 1 and 5.
        rates[1][1] = 50;
        rates[2][1] = 50;
        break;

      case 7:
      case 35:
        rates[0][0] = 49;
        rates[1][0] = 15;
        rates[2][0] = 19;
        rates[3][0] = 30;
        rates[4][0] = 10;
        rates[5][0] = 16;
        rates[6][0] = 25;
        // Classes 7 and 35 may gain 2 on ids 5 and 6.
        rates[2][1] = 50;
        rates[3][1] = 50;
        break;

      case 8:
        rates[0][0] = 30;
        rates[1][0] = 15;
        rates[2][0] = 14;
        rates[3][0] = 22;
        rates[4][0] = 10;
        rates[5][0] = 11;
        rates[6][0] = 17;
        break;

      case 9:
        rates[0][0] = 36;
        rates[1][0] = 15;
        rates[2][0] = 16;
        rates[3][0] = 17;
        rates[4][0] = 10;
        rates[5][0] = 9;
        rates[6][0] = 16;
        break;

      case 10:
      case 36:
        rates[0][0] = 50;
        rates[1][0] = 25;
        rates[2][0] = 23;
        rates[3][0] = 16;
        rates[4][0] = 10;
        rates[5][0] = 10;
        rates[6][0] = 26;
        // Classes 10 and 36 may gain 2 on ids 10 and 5, the same flags as class 44.
        rates[0][1] = 50;
        rates[2][1] = 50;
        break;

      case 11:
        rates[0][0] = 28;
        rates[1][0] = 12;
        rates[2][0] = 15;
        rates[3][0] = 17;
        rates[4][0] = 6;
        rates[5][0] = 9;
        rates[6][0] = 14;
        break;

      case 12:
        rates[0][0] = 41;
        rates[1][0] = 23;
        rates[2][0] = 26;
        rates[3][0] = 29;
        rates[4][0] = 12;
        rates[5][0] = 18;
        rates[6][0] = 23;
        rates[0][1] = 50;
        rates[2][1] = 50;
        break;

      case 13:
        rates[0][0] = 42;
        rates[1][0] = 24;
        rates[2][0] = 24;
        rates[3][0] = 30;
        rates[4][0] = 11;
        rates[5][0] = 17;
        rates[6][0] = 23;
        rates[2][1] = 50;
        rates[3][1] = 50;
        break;

      case 14:
        rates[0][0] = 31;
        rates[1][0] = 11;
        rates[2][0] = 11;
        rates[3][0] = 23;
        rates[4][0] = 8;
        rates[5][0] = 10;
        rates[6][0] = 19;
        break;

      case 15:
      case 30:
        rates[0][0] = 48;
        rates[1][0] = 14;
        rates[2][0] = 23;
        rates[3][0] = 32;
        rates[4][0] = 9;
        rates[5][0] = 15;
        rates[6][0] = 25;
        // Classes 15 and 30 may gain 2 on ids 6 and 7 (rows 3 and 6).
        rates[3][1] = 50;
        rates[6][1] = 50;
        break;

      case 16:
        rates[0][0] = 30;
        rates[1][0] = 10;
        rates[2][0] = 14;
        rates[3][0] = 15;
        rates[4][0] = 5;
        rates[5][0] = 20;
        rates[6][0] = 19;
        break;

      case 17:
        rates[0][0] = 41;
        rates[1][0] = 18;
        rates[2][0] = 21;
        rates[3][0] = 25;
        rates[4][0] = 11;
        rates[5][0] = 27;
        rates[6][0] = 20;
        // Class 17 may gain 2 on ids 6 and 4.
        rates[3][1] = 50;
        rates[5][1] = 50;
        break;

      case 18:
        rates[0][0] = 46;
        rates[1][0] = 26;
        rates[2][0] = 23;
        rates[3][0] = 34;
        rates[4][0] = 15;
        rates[5][0] = 12;
        rates[6][0] = 29;
        rates[0][1] = 50;
        rates[2][1] = 50;
        break;

      case 19:
        rates[0][0] = 28;
        rates[1][0] = 10;
        rates[2][0] = 10;
        rates[3][0] = 20;
        rates[4][0] = 13;
        rates[5][0] = 15;
        rates[6][0] = 15;
        break;

      case 20:
      case 38:
        rates[0][0] = 40;
        rates[1][0] = 18;
        rates[2][0] = 20;
        rates[3][0] = 24;
        rates[4][0] = 10;
        rates[5][0] = 29;
        rates[6][0] = 23;
        // Classes 20 and 38 may gain 2 on ids 10 and 6.
        rates[0][1] = 50;
        rates[3][1] = 50;
        break;

      case 21:
      case 40:
        rates[0][0] = 38;
        rates[1][0] = 15;
        rates[2][0] = 21;
        rates[3][0] = 21;
        rates[4][0] = 11;
        rates[5][0] = 26;
        rates[6][0] = 9;
        // Classes 21 and 40 may gain 2 on ids 6 and 4. Their id 7 threshold of 9 is low next to
        // the 28 that 24 and 37 use with otherwise equal column-0 numbers.
        rates[3][1] = 50;
        rates[5][1] = 50;
        break;

      case 22:
        rates[0][0] = 30;
        rates[1][0] = 13;
        rates[2][0] = 13;
        rates[3][0] = 13;
        rates[4][0] = 8;
        rates[5][0] = 19;
        rates[6][0] = 19;
        break;

      case 23:
      case 39:
        rates[0][0] = 40;
        rates[1][0] = 13;
        rates[2][0] = 18;
        rates[3][0] = 20;
        rates[4][0] = 12;
        rates[5][0] = 22;
        rates[6][0] = 29;
        // Classes 23 and 39 may gain 2 on ids 10 and 2 (rows 0 and 4).
        rates[0][1] = 50;
        rates[4][1] = 50;
        break;

      case 24:
      case 37:
        rates[0][0] = 38;
        rates[1][0] = 15;
        rates[2][0] = 21;
        rates[3][0] = 21;
        rates[4][0] = 11;
        rates[5][0] = 26;
        rates[6][0] = 28;
        // Classes 24 and 37 may gain 2 on ids 10 and 4.
        rates[0][1] = 50;
        rates[5][1] = 50;
        break;

      case 25:
        rates[0][0] = 30;
        rates[1][0] = 5;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 5;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      case 26:
        rates[0][0] = 25;
        rates[1][0] = 13;
        rates[2][0] = 12;
        rates[3][0] = 17;
        rates[4][0] = 10;
        rates[5][0] = 10;
        rates[6][0] = 20;
        break;

      case 27:
      case 42:
        rates[0][0] = 30;
        rates[1][0] = 13;
        rates[2][0] = 13;
        rates[3][0] = 13;
        rates[4][0] = 8;
        rates[5][0] = 5;
        rates[6][0] = 10;
        break;

      case 28:
      case 41:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      // Class 44 uses the same numbers and flags as classes 10 and 36.
      case 44:
        rates[0][0] = 50;
        rates[1][0] = 25;
        rates[2][0] = 23;
        rates[3][0] = 16;
        rates[4][0] = 10;
        rates[5][0] = 10;
        rates[6][0] = 26;
        rates[0][1] = 50;
        rates[2][1] = 50;
        break;

      // Classes 46, 47, 48, 50 and 51 repeat the table of 28 and 41 with no flags; only 49 differs
      // among the dragon ids.
      case 46:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      case 47:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      case 48:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      case 49:
        // Class 49's id 7 threshold of 5 is the lowest id 7 threshold in this method.
        rates[0][0] = 35;
        rates[1][0] = 12;
        rates[2][0] = 10;
        rates[3][0] = 14;
        rates[4][0] = 10;
        rates[5][0] = 20;
        rates[6][0] = 5;
        break;

      case 50:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      case 51:
        rates[0][0] = 30;
        rates[1][0] = 9;
        rates[2][0] = 13;
        rates[3][0] = 15;
        rates[4][0] = 9;
        rates[5][0] = 20;
        rates[6][0] = 10;
        break;

      // Every id from 0 to 51 has a case, so only ids outside that span reach here, and they grow
      // like class 0.
      default:
        rates[0][0] = 30;
        rates[1][0] = 11;
        rates[2][0] = 19;
        rates[3][0] = 21;
        rates[4][0] = 7;
        rates[5][0] = 6;
        rates[6][0] = 16;
        break;
    }
    // The seven tests run in a fixed order, ids 1, 5, 6, 10, 4, 2, 7, which differs from the row
    // order. A passing test on a flagged row takes one more draw right away, so what later tests
    // see depends on earlier results. Reordering these blocks therefore changes outcomes for the
    // same Random. Example: class 0's id 1 threshold is 11, so a draw of 10 adds [1, 1] and a draw
    // of 11 adds nothing.
    if (GameMidlet.nextRandom(random, range) < rates[1][0]) {
      int[] gain = new int[2];
      gain[0] = 1;
      if (rates[1][1] > 0) {
        // For a flagged row, a second draw of 0 gives 2 and anything else gives 1; that draw is
        // made only when the test above passed.
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      // Each gain is a fresh two-element array, so the returned rows are independent of one
      // another.
      gains.addElement(gain);
    }
    // Id 5 (row 2) is tested second.
    if (GameMidlet.nextRandom(random, range) < rates[2][0]) {
      int[] gain = new int[2];
      gain[0] = 5;
      if (rates[2][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    if (GameMidlet.nextRandom(random, range) < rates[3][0]) {
      int[] gain = new int[2];
      gain[0] = 6;
      if (rates[3][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    // Row 0 holds the id 10 threshold but is tested fourth, after ids 1, 5 and 6 have taken their
    // draws.
    if (GameMidlet.nextRandom(random, range) < rates[0][0]) {
      int[] gain = new int[2];
      gain[0] = 10;
      if (rates[0][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    // Row 5 (id 4) is tested before row 4 (id 2), which reverses the row order.
    if (GameMidlet.nextRandom(random, range) < rates[5][0]) {
      int[] gain = new int[2];
      gain[0] = 4;
      if (rates[5][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    if (GameMidlet.nextRandom(random, range) < rates[4][0]) {
      int[] gain = new int[2];
      gain[0] = 2;
      if (rates[4][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    // Id 7 is tested last, so its draw depends on every earlier pass and flag draw.
    if (GameMidlet.nextRandom(random, range) < rates[6][0]) {
      int[] gain = new int[2];
      gain[0] = 7;
      if (rates[6][1] > 0) {
        gain[1] = GameMidlet.nextRandom(random, 2) == 0 ? 2 : 1;
      } else {
        gain[1] = 1;
      }
      gains.addElement(gain);
    }
    int count = gains.size();
    // A level-up with no gains returns null rather than an empty array, so callers must
    // null-check.
    if (count == 0) {
      return null;
    }
    // Rows keep the order the gains were added: the test order above, minus failed tests. For
    // example, if only ids 5 and 10 pass, the result is {{5, g}, {10, g}}, where each g is 1 or 2.
    int[][] result = new int[count][2];
    for (int i = 0; i < count; i++) {
      // Stores the same arrays that went into the Vector, not copies; the Vector is dropped when
      // the method returns.
      result[i] = (int[]) gains.elementAt(i);
    }
    return result;
  }


  /**
   * Returns the short display name. Every id from 0 to 51 has one, and any other id gets the empty
   * string, unlike getDescription, which falls back to generic text.
   */
  String
  getName(int heroId) {
    String name = "";

    switch (heroId) {
      case 0:
        name = "Kiếm sĩ";
        break;
      case 1:
        name = "Kiếm sư";
        break;
      case 2:
        name = "Dũng sĩ";
        break;
      case 3:
        name = "Thánh kỵ sĩ";
        break;
      case 4:
        name = "Cuồng sĩ";
        break;
      case 5:
        name = "Phủ sĩ";
        break;
      case 6:
        name = "Vệ kỵ sĩ";
        break;
      case 7:
        name = "Thích khách";
        break;
      case 8:
        name = "Mã kỵ sĩ";
        break;
      case 9:
        name = "Kị binh";
        break;
      case 10:
        name = "Giáp sĩ";
        break;
      case 11:
        name = "Cung thủ";
        break;
      case 12:
        name = "Du hiệp";
        break;
      case 13:
        name = "Thần xạ";
        break;
      case 14:
        name = "Đạo tặc";
        break;
      case 15:
        name = "Thần thâu";
        break;
      case 16:
        name = "Ma đồ";
        break;
      case 17:
        name = "Ngự sứ giả";
        break;
      case 18:
        name = "Long sĩ";
        break;
      case 19:
        name = "Lưu manh";
        break;
      case 20:
        name = "Thánh mục";
        break;
      case 21:
        name = "Nguyên sư";
        break;
      case 22:
        name = "Vu sư";
        break;
      case 23:
        name = "Hoán sư";
        break;
      case 24:
        name = "Hắc pháp sư";
        break;
      case 25:
        name = "Vong pháp sư";
        break;
      case 26:
        name = "Hắc cung thủ";
        break;
      case 27:
        name = "Khô lâu";
        break;
      case 28:
        name = "Hỏa nguyên";
        break;
      case 29:
        name = "Trinh sát";
        break;
      case 30:
        name = "Hiệp đạo";
        break;
      case 31:
        name = "Kiếm thánh";
        break;
      case 32:
        name = "Man sĩ";
        break;
      case 33:
        name = "Trọng sĩ";
        break;
      case 34:
        name = "Dũng quân";
        break;
      case 35:
        name = "Nhẫn giả";
        break;
      case 36:
        name = "Thủ hộ";
        break;
      case 37:
        name = "Thi nhân";
        break;
      case 38:
        name = "Hiền giả";
        break;
      case 39:
        name = "Tiên tri";
        break;
      case 40:
        name = "Đại thiên sứ";
        break;
      case 41:
        name = "Aladin";
        break;
      case 42:
        name = "Giác thú";
        break;
      case 43:
        name = "Tử kỵ sĩ";
        break;
      case 44:
        name = "Tượng sĩ";
        break;
      case 45:
        name = "Hoàng kỵ sĩ";
        break;
      case 46:
        name = "Hỏa long";
        break;
      case 47:
        name = "Thầm long";
        break;
      case 48:
        name = "Phong long";
        break;
      case 49:
        name = "Quang long";
        break;
      case 50:
        name = "Lôi long";
        break;
      case 51:
        name = "Băng long";
        break;
      // Ids outside 0 to 51 leave the name empty.
      default:
        break;
    }
    return name;
  }


  /**
   * Nothing to initialise, since the class has no fields.
   */
  public UnitData() {}
}
