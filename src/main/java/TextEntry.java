/*
 * Holds one item entry (id, uses, price, icon, subtype) and offers static lookups on item data.
 * Each static method builds a new ItemData, makes one call on it with its own arguments, and
 * returns that result unchanged. No ItemData, and none of its state, is kept between calls.
 * Several methods take a TextEntry or Unit and pass it straight through, so any effect on those
 * objects comes from ItemData.
 */
import javax.microedition.lcdui.Image;

public class TextEntry {
    Image icon = null;
    int itemId ;
    int uses = 0;
    int price = 0;
    int subtype = 0;

    /**
     * The screen argument is neither used nor stored; the fields keep their defaults until set()
     * is called.
     */
    public TextEntry(BattleScreen screen) {
    }

    public TextEntry() {
    }

    /**
     * Parameter order is id, uses, price, icon, subtype; because uses and price are both int,
     * swapping them still compiles.
     */
    public void set(int itemId, int uses, int price, Image icon, int subtype) {
        this.itemId = itemId;
        this.price = price;
        this.uses = uses;
        this.icon = icon;
        this.subtype = subtype;
    }

    static String getCategoryName(int id) {
        // The reference is dropped right after the call, so this ItemData can be collected once
        // the result is returned; every method below repeats the pattern.
        ItemData data = new ItemData();
        String result = data.getCategoryName(id);
        data = null;
        return result;
    }

    static Image getItemIcon(int id) {
        ItemData data = new ItemData();
        Image result = data.getItemIcon(id);
        data = null;
        return result;
    }

    static int getEquipSlot(int id) {
        ItemData data = new ItemData();
        int result = data.getEquipSlot(id);
        data = null;
        return result;
    }

    static int getItemSubtype(int id) {
        ItemData data = new ItemData();
        int result = data.getItemSubtype(id);
        data = null;
        return result;
    }

    static int getItemGrade(int id) {
        ItemData data = new ItemData();
        int result = data.getItemGrade(id);
        data = null;
        return result;
    }

    static String getItemName(int id) {
        ItemData data = new ItemData();
        String result = data.getItemName(id);
        data = null;
        return result;
    }

    static String getStatName(int id) {
        ItemData data = new ItemData();
        String result = data.getStatName(id);
        data = null;
        return result;
    }

    static String describeStats(int id) {
        ItemData data = new ItemData();
        String result = data.describeStats(id);
        data = null;
        return result;
    }

    static String getSlotName(int id) {
        ItemData data = new ItemData();
        String result = data.getSlotName(id);
        data = null;
        return result;
    }

    /**
     * The entry, id and flag are forwarded exactly as given, and the answer comes wholly from
     * ItemData.
     */
    static boolean canUseItem(TextEntry entry, int id, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItem(entry, id, flag);
        data = null;
        return result;
    }

    /**
     * This and the ten getters after it differ only in which ItemData method they call; each takes
     * no argument and returns its string as received.
     */
    static String getClassIdsSet1() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet1();
        data = null;
        return result;
    }

    static String getClassIdsSet2() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet2();
        data = null;
        return result;
    }

    static String getClassIdsSet3() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet3();
        data = null;
        return result;
    }

    static String getClassIdsSet4() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet4();
        data = null;
        return result;
    }

    static String getClassIdsSet5() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet5();
        data = null;
        return result;
    }

    static String getClassIdsSet6() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet6();
        data = null;
        return result;
    }

    static String getClassIdsSet7() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet7();
        data = null;
        return result;
    }

    static String getClassIdsSet8() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet8();
        data = null;
        return result;
    }

    static String getClassIdsSet9() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet9();
        data = null;
        return result;
    }

    static String getClassIdsSet10() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet10();
        data = null;
        return result;
    }

    static String getClassIdsSet11() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet11();
        data = null;
        return result;
    }

    /**
     * canUseItemOn and canUseItemAtLevel below share the signature (entry, unit, flag), so a call
     * to the wrong one still compiles.
     */
    static boolean canUseItemOn(TextEntry entry, Unit unit, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItemOn(entry, unit, flag);
        data = null;
        return result;
    }

    static boolean isItemAllowed(int id, int value) {
        ItemData data = new ItemData();
        boolean result = data.isItemAllowed(id, value);
        data = null;
        return result;
    }

    static String getRequiredClassIds(int id) {
        ItemData data = new ItemData();
        String result = data.getRequiredClassIds(id);
        data = null;
        return result;
    }

    static String getAllowedIds(int id) {
        ItemData data = new ItemData();
        String result = data.getAllowedIds(id);
        data = null;
        return result;
    }

    static boolean canUseItemAtLevel(TextEntry entry, Unit unit, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItemAtLevel(entry, unit, flag);
        data = null;
        return result;
    }

    static boolean isItemAllowedFor(int id, int value) {
        ItemData data = new ItemData();
        boolean result = data.isItemAllowedFor(id, value);
        data = null;
        return result;
    }

    static int getSlotCode(int id) {
        ItemData data = new ItemData();
        int result = data.getSlotCode(id);
        data = null;
        return result;
    }

    /**
     * The array is returned exactly as ItemData gave it; no copy is made here.
     */
    static int[] getStatBonuses(int id) {
        ItemData data = new ItemData();
        int[] result = data.getStatBonuses(id);
        data = null;
        return result;
    }

    static int getSpellTier(int id) {
        ItemData data = new ItemData();
        int result = data.getSpellTier(id);
        data = null;
        return result;
    }

    static int[] getEffectValues(TextEntry entry) {
        ItemData data = new ItemData();
        int[] result = data.getEffectValues(entry);
        data = null;
        return result;
    }

    /**
     * Returns nothing; whatever this does to the two units, the entry or the screen happens inside
     * ItemData.
     */
    static void applyItemEffect(Unit user, Unit target, TextEntry entry, BattleScreen screen) {
        ItemData data = new ItemData();
        data.applyItemEffect(user, target, entry, screen);
        data = null;
    }

    /**
     * Both int arguments are forwarded in order, id first and then value.
     */
    static int[] getItemIdsForSlot(int id, int value) {
        ItemData data = new ItemData();
        int[] result = data.getItemIdsForSlot(id, value);
        data = null;
        return result;
    }

    static int getItemPrice(int id) {
        ItemData data = new ItemData();
        int result = data.getItemPrice(id);
        data = null;
        return result;
    }

    /**
     * Like getItemPrice above, this builds a fresh ItemData per call, so reading both price and
     * durability for one item builds two.
     */
    static int getItemDurability(int id) {
        ItemData data = new ItemData();
        int result = data.getItemDurability(id);
        data = null;
        return result;
    }
}
