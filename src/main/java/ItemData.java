/*
 * Maps item ids to everything the game shows or computes about an item: category, name, grade,
 * price, uses, stat bonuses, the effect of using it, and which classes and levels may hold it.
 * getCategory is the root, and most other methods switch on its result. getItemGrade feeds names,
 * prices and bonuses. Using an item runs applyItemEffect, which reads getEffectValues, changes hit
 * points of units in BattleScreen's shared arrays and spends one use of the entry. Class checks go
 * from the pipe-delimited sets of getRequiredClassIds through isItemAllowed up to
 * canUseItemAtLevel, each step adding one condition.
 */
import javax.microedition.lcdui.Image;

/**
 * The item catalogue. Ids: potions 0-2; weapons category * 10 + level (bows 60-64, spears 240-244,
 * swords 260-264, axes 280-284, staffs 300-304); spells 305-323; monster attacks 340-343;
 * armour 400-404. Levels are 0-4.
 */
public class ItemData {
    /**
     * Shared by all instances and filled on the first getItemIcon call.
     */
    static Image iconSheet = null;

    public ItemData() {
    }

    int getCategory(int id) {
        // The ranges for potions, spells and monster attacks are tested first because id / 10
        // would split them: 305 / 10 is 30, the staff category. Any other id falls to id / 10, so
        // 263 gives 26.
        if (id >= 0 && id <= 2) {
            return 0;
        }
        if (id >= 305 && id <= 323) {
            return 31;
        }
        if (id >= 340 && id <= 343) {
            return 34;
        }
        return id / 10;
    }

    String getCategoryName(int id) {
        switch (getCategory(id)) {
            case 0: return "Dược phẩm";
            case 6: return "Cung";
            case 24: return "Thương";
            case 26: return "Kiếm";
            case 28: return "Phủ";
            case 30: return "Trượng";
            case 31: return "Ma pháp";
            case 34: return "Thú trảo";
            case 40: return "Giáp";
        }
        return "";
    }

    String getItemName(int id) {
        // Potions, the named spells and monster attacks return fixed names. Everything else is
        // built from the grade word and the lower-cased category name, so 263 (grade 3, category
        // 26) gives grades[3] followed by "kiếm".
        switch (id) {
            case 0: return "Hồi phục dược";
            case 1: return "Trung hồi phục dược";
            case 2: return "Đại hồi phục dược";
            case 305: return "Hỏa cầu";
            case 307: return "Trị liệu";
            case 310: return "Băng tiễn";
            case 312: return "Chúc phúc";
            case 318: return "Lôi kích";
            case 320: return "Cuồng phong";
            case 321: return "Độc vụ";
            case 323: return "Thiên thạch";
            case 340: return "Long trảo";
            case 341: return "Liệt diễm";
            case 342: return "Thần đăng";
            case 343: return "Độc giác";
        }
        String[] grades = {"Sơ", "Thiết", "Cương", "Bảo", "Thánh"};
        return grades[getItemGrade(id)] + " " + getCategoryName(id).toLowerCase();
    }

    boolean exists(int id) {
        // Potions and monster attacks always count. A spell id counts only if getEffectValues
        // gives it a nonzero kind, so 306 does not exist but 307 does. Weapon and armour ids count
        // only at levels 0 to 4, so 265 is rejected.
        int category = getCategory(id);
        return category == 0 || category == 31 && getEffectValues(id)[0] != 0 || category == 34
                || id % 10 <= 4 && (category == 6 || category == 24 || category == 26 || category == 28 || category == 30 || category == 40);
    }

    // Equipment slot (0 weapon, 1 armour), -1 for what is used, not worn
    int getEquipSlot(int id) {
        int category = getCategory(id);
        // Monster attacks (34) land in slot 0 together with the weapons.
        return category == 0 || category == 31 ? -1 : category == 40 ? 1 : 0;
    }

    String getSlotName(int id) {
        switch (getEquipSlot(id)) {
            case 0: return "Vũ khí";
            case 1: return "Giáp";
        }
        return "Vật phẩm";
    }

    int getSlotCode(int id) {
        return getCategory(id);
    }

    int getItemGrade(int id) {
        int category = getCategory(id);
        // Potions use their own id as grade (0 to 2). Spells and monster attacks are grade 0.
        // Weapons and armour take the last digit, so 402 is grade 2.
        return category == 0 ? id : category == 31 || category == 34 ? 0 : id % 10;
    }

    // Icon frame in the item sheet
    int getItemSubtype(int id) {
        switch (getCategory(id)) {
            case 0: return 0;
            case 26: return 1;
            case 24: return 2;
            case 28: return 3;
            case 6: return 4;
            case 30: return 5;
            case 31: return 6;
            case 34: return 7;
        }
        return 8;
    }

    Image getItemIcon(int price) {
        // Passes the cached sheet to the loader and keeps what comes back in the static field, so
        // one sheet serves all items. getItemSubtype picks the frame within it.
        iconSheet = GameMidlet.loadImage(iconSheet, "/item.png");
        return iconSheet;
    }

    int getItemPrice(int id) {
        // Prices grow with the square of grade + 1. Potion 1 costs 50 * 2 * 2 = 200, armour 402
        // costs 80 * 9 = 720, and sword 263 costs 100 * 16 = 1600. Spells step up by 20 per id
        // from 400, so 310 costs 500. Monster attacks cost nothing.
        int grade = getItemGrade(id) + 1;
        switch (getCategory(id)) {
            case 0: return 50 * grade * grade;
            case 31: return 400 + 20 * (id - 305);
            case 34: return 0;
            case 40: return 80 * grade * grade;
        }
        return 100 * grade * grade;
    }

    // Uses before the item is gone
    int getItemDurability(int id) {
        int category = getCategory(id);
        return category == 0 ? 3 : category == 31 ? 5 : 99;
    }

    // Bonuses indexed as Unit.applyEffect reads them: 1 attack, 2 defence, 4 magic, 9 critical, 10 hit points, 12 hit
    int[] getStatBonuses(int id) {
        // Thirteen slots reach the highest index used, 12. Categories without a case, potions and
        // spells, return all zeros. For example, sword 263 gives attack 12 and hit 5, and armour
        // 403 gives defence 8 and hit points 15.
        int[] bonus = new int[13];
        int grade = getItemGrade(id);
        switch (getCategory(id)) {
            case 26:
                bonus[1] = 3 + 3 * grade;
                bonus[12] = 5;
                break;
            case 24:
                bonus[1] = 4 + 3 * grade;
                break;
            case 28:
                bonus[1] = 5 + 4 * grade;
                bonus[12] = -5;
                break;
            case 6:
                bonus[1] = 3 + 3 * grade;
                bonus[12] = 10;
                break;
            case 30:
                bonus[4] = 3 + 3 * grade;
                bonus[1] = 1 + grade;
                break;
            case 34:
                // Each monster attack id above 340 adds 3 attack, so 343 gives 6 + 9 = 15.
                bonus[1] = 6 + 3 * (id - 340);
                bonus[9] = 5;
                break;
            case 40:
                bonus[2] = 2 + 2 * grade;
                bonus[10] = 5 * grade;
                break;
        }
        return bonus;
    }

    String getStatName(int id) {
        int[] bonus = getStatBonuses(id);
        // The label follows the first nonzero of defence, magic and attack. An item with none of
        // them, such as a spell or potion, gets the hit-point label.
        return bonus[2] != 0 ? "Thủ" : bonus[4] != 0 ? "Phép" : bonus[1] != 0 ? "Công" : "Sinh lực";
    }

    String describeStats(int id) {
        int[] bonus = getStatBonuses(id);
        int[] effect = getEffectValues(id);
        // Defence and magic are summed, attack is added only when both are zero, and the effect
        // power is added last. Staff 302 has magic 9 and attack 3, so it reads +9. Spell 310 has
        // no bonuses and power 16, so it reads +16 under the hit-point label. Sword 263 reads +12
        // with a hit +5 suffix. A negative hit value, as on axes, prints its own minus sign.
        String text = getStatName(id) + " +" + (bonus[2] + bonus[4] + (bonus[2] + bonus[4] == 0 ? bonus[1] : 0) + effect[1]);
        return bonus[12] != 0 ? text + "  Chính xác " + (bonus[12] > 0 ? "+" : "") + bonus[12] : text;
    }

    // What using the item does: [0] kind (1 heal, 2 attack, 3 status on a friend, 4 status on a foe),
    // [1] power, [2] range in tiles, [3] 1 for an area around the chosen tile, [4] status set
    int[] getEffectValues(TextEntry entry) {
        return getEffectValues(entry.itemId);
    }

    int[] getEffectValues(int id) {
        // Each call builds a new array. Ids not listed, including weapons and armour, get kind 0
        // and status -1, and exists relies on the kind 0 to reject unnamed spell ids.
        switch (id) {
            case 0: return new int[] {1, 30, 1, 0, -1};
            case 1: return new int[] {1, 60, 1, 0, -1};
            case 2: return new int[] {1, 120, 1, 0, -1};
            case 305: return new int[] {2, 12, 3, 1, -1};
            case 307: return new int[] {1, 25, 2, 0, -1};
            case 310: return new int[] {2, 16, 3, 1, -1};
            case 312: return new int[] {3, 5, 2, 0, 0};
            case 318: return new int[] {2, 20, 3, 1, -1};
            case 320: return new int[] {2, 24, 3, 1, -1};
            case 321: return new int[] {4, 6, 2, 0, 9};
            case 323: return new int[] {2, 30, 3, 1, -1};
        }
        return new int[] {0, 0, 0, 0, -1};
    }

    // Side-view effect of a weapon
    int getSpellTier(int id) {
        return id % 26;
    }

    int[] getItemIdsForSlot(int category, int level) {
        // Potion levels above 2 are clamped to the strongest potion. The level is ignored for
        // spells, which return all eight named ones.
        if (category == 0) {
            return new int[] {Math.min(level, 2)};
        }
        if (category == 31) {
            return new int[] {305, 307, 310, 312, 318, 320, 321, 323};
        }
        return new int[] {category * 10 + level};
    }

    // The classes that may use each kind of item, as "|id|id|"
    String getClassIdsSet1() {
        return "|0|1|2|7|14|15|19|27|29|30|31|34|35|";
    }

    String getClassIdsSet2() {
        return "|3|6|8|9|18|36|44|45|";
    }

    String getClassIdsSet3() {
        return "|4|5|10|32|33|43|";
    }

    String getClassIdsSet4() {
        return "|11|12|13|26|";
    }

    String getClassIdsSet5() {
        return "|16|17|20|21|22|23|24|25|37|38|39|40|";
    }

    String getClassIdsSet6() {
        return "|46|47|48|49|50|51|";
    }

    String getClassIdsSet7() {
        return "|28|";
    }

    String getClassIdsSet8() {
        return "|41|";
    }

    String getClassIdsSet9() {
        return "|42|";
    }

    String getClassIdsSet10() {
        return "|16|20|38|";
    }

    String getClassIdsSet11() {
        return "|22|23|39|";
    }

    // "" lets every class use the item
    String getRequiredClassIds(int id) {
        // Each monster attack has its own set, chosen by id. Spells split on whether they strike
        // an area: 305, 310, 318, 320 and 323 take set 11, and the others take set 10. Potions and
        // armour fall through to the empty string.
        switch (getCategory(id)) {
            case 26: return getClassIdsSet1();
            case 24: return getClassIdsSet2();
            case 28: return getClassIdsSet3();
            case 6: return getClassIdsSet4();
            case 30: return getClassIdsSet5();
            case 34: return id == 340 ? getClassIdsSet6() : id == 341 ? getClassIdsSet7() : id == 342 ? getClassIdsSet8() : getClassIdsSet9();
            case 31: return getEffectValues(id)[3] == 1 ? getClassIdsSet11() : getClassIdsSet10();
        }
        return "";
    }

    // The names of the classes that may use the item
    String getAllowedIds(int id) {
        String ids = getRequiredClassIds(id);
        StringBuffer names = new StringBuffer();
        int i = 0;
        // Walks from one '|' to the next and parses the digits between each pair. For "|28|", the
        // pair at 0 and 3 gives 28, and the search from index 4 finds no more. An empty set yields
        // no names and so gives the all-classes label.
        while (ids.indexOf('|', i + 1) != -1) {
            int next = ids.indexOf('|', i + 1);
            names.append(names.length() > 0 ? ", " : "").append(Unit.getName(Integer.parseInt(ids.substring(i + 1, next))));
            i = next;
        }
        return names.length() == 0 ? "Tất cả" : names.toString();
    }

    boolean isItemAllowed(int id, int classId) {
        String ids = getRequiredClassIds(id);
        // Wrapping the class id in pipes keeps 1 from matching inside |16|. Ids that fail exists
        // are refused even when the class list is empty.
        return exists(id) && (ids.length() == 0 || ids.indexOf("|" + classId + "|") != -1);
    }

    // A unit may carry items up to level (unit level - 1) / 2
    boolean isItemAllowedFor(int id, int level) {
        // Java division truncates, so levels 0 to 2 allow grade 0, levels 3 and 4 allow grade 1,
        // and level 9 allows grade 4. Math.max keeps negative levels at grade 0.
        return getItemGrade(id) <= Math.max(0, (level - 1) / 2);
    }

    boolean canUseItem(TextEntry entry, int classId, boolean withUses) {
        // A null entry is refused before its fields are read. withUses adds the rule that the
        // entry must have a use left.
        return entry != null && isItemAllowed(entry.itemId, classId) && (!withUses || entry.uses > 0);
    }

    boolean canUseItemOn(TextEntry entry, Unit unit, boolean withUses) {
        return unit != null && canUseItem(entry, unit.unitType, withUses);
    }

    boolean canUseItemAtLevel(TextEntry entry, Unit unit, boolean withUses) {
        // canUseItemOn refuses a null unit before the grade limit reads unit.level.
        return canUseItemOn(entry, unit, withUses) && isItemAllowedFor(entry.itemId, unit.level);
    }

    // Using an item: heals, strikes (around the chosen tile for an area) or sets a status; it loses one use
    void applyItemEffect(Unit user, Unit target, TextEntry entry, BattleScreen screen) {
        int[] effect = getEffectValues(entry);
        // Heals add only the listed power, and every other kind adds half the user's magic,
        // truncated. For example, magic 9 with spell 310 gives 16 + 4 = 20.
        int power = effect[1] + (effect[0] == 1 ? 0 : user.magic / 2);
        if (effect[3] == 1) {
            // The area case ignores target. It strikes each living unit of the opposing side
            // within one tile of the hover cell.
            Unit[] foes = user.side == 0 ? BattleScreen.enemyUnits : BattleScreen.playerUnits;
            for (int i = 0; foes != null && i < foes.length; i++) {
                if (foes[i].hp > 0 && BattleScreen.distance(foes[i], screen.hoverCol, screen.hoverRow) <= 1) {
                    hurt(foes[i], power);
                }
            }
        } else if (target != null) {
            if (effect[0] == 1) {
                // Healing is capped at maxHp.
                target.hp = Math.min(target.maxHp, target.hp + power);
            } else {
                // Kind 3 sets its status without damage. Other kinds deal damage first, and any
                // status other than -1 is then applied with the base power, not the magic-boosted
                // one.
                if (effect[0] != 3) {
                    hurt(target, power);
                }
                if (effect[4] != -1) {
                    target.setFxState(effect[4], 3, effect[1]);
                }
            }
        }
        // The use is spent even when target is null. At zero uses, the entry leaves the user's
        // item list.
        entry.uses--;
        if (entry.uses <= 0) {
            user.items.removeElement(entry);
        }
    }

    static void hurt(Unit unit, int power) {
        // Half the defence, truncated, is subtracted, at least 1 is dealt, and hp stops at 0.
        // Power 20 against defence 7 deals 20 - 3 = 17, while power 3 against defence 10 still
        // deals 1.
        unit.hp = Math.max(0, unit.hp - Math.max(1, power - unit.defence / 2));
    }
}
