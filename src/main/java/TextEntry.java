import javax.microedition.lcdui.Image;

public class TextEntry {
    Image icon = null;
    int xPos ;
    int yPos = 0;
    int width = 0;
    int frame = 0;

    public TextEntry(BattleScreen screen) {
    }

    public TextEntry() {
    }

    public void set(int x, int y, int itemId, Image img, int frame) {
        this.xPos = x;
        this.width = itemId;
        this.yPos = y;
        this.icon = img;
        this.frame = frame;
    }

    static String getName(int id) {
        ItemData data = new ItemData();
        String result = data.getCategoryName(id);
        data = null;
        return result;
    }

    static Image getImage(int id) {
        ItemData data = new ItemData();
        Image result = data.getItemIcon(id);
        data = null;
        return result;
    }

    static int getCount(int id) {
        ItemData data = new ItemData();
        int result = data.getEquipSlot(id);
        data = null;
        return result;
    }

    static int getIndex(int id) {
        ItemData data = new ItemData();
        int result = data.getItemSubtype(id);
        data = null;
        return result;
    }

    static int getBase(int id) {
        ItemData data = new ItemData();
        int result = data.getItemGrade(id);
        data = null;
        return result;
    }

    static String getDescription(int id) {
        ItemData data = new ItemData();
        String result = data.getItemName(id);
        data = null;
        return result;
    }

    static String getTitle(int id) {
        ItemData data = new ItemData();
        String result = data.getStatName(id);
        data = null;
        return result;
    }

    static String getPath(int id) {
        ItemData data = new ItemData();
        String result = data.describeStats(id);
        data = null;
        return result;
    }

    static String getSuffix(int id) {
        ItemData data = new ItemData();
        String result = data.getSlotName(id);
        data = null;
        return result;
    }

    static boolean matches(TextEntry entry, int id, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItem(entry, id, flag);
        data = null;
        return result;
    }

    static String getHeader() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet1();
        data = null;
        return result;
    }

    static String getDefault() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet2();
        data = null;
        return result;
    }

    static String getFooter() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet3();
        data = null;
        return result;
    }

    static String getLabelText() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet4();
        data = null;
        return result;
    }

    static String getHint() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet5();
        data = null;
        return result;
    }

    static String getSymbol() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet6();
        data = null;
        return result;
    }

    static String getKey() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet7();
        data = null;
        return result;
    }

    static String getValueText() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet8();
        data = null;
        return result;
    }

    static String getMessage() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet9();
        data = null;
        return result;
    }

    static String getCaption() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet10();
        data = null;
        return result;
    }

    static String getPrompt() {
        ItemData data = new ItemData();
        String result = data.getClassIdsSet11();
        data = null;
        return result;
    }

    static boolean accepts(TextEntry entry, Unit unit, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItemOn(entry, unit, flag);
        data = null;
        return result;
    }

    static boolean inRange(int id, int value) {
        ItemData data = new ItemData();
        boolean result = data.isItemAllowed(id, value);
        data = null;
        return result;
    }

    static String getUrl(int id) {
        ItemData data = new ItemData();
        String result = data.getRequiredClassIds(id);
        data = null;
        return result;
    }

    static String getLink(int id) {
        ItemData data = new ItemData();
        String result = data.getAllowedIds(id);
        data = null;
        return result;
    }

    static boolean canShow(TextEntry entry, Unit unit, boolean flag) {
        ItemData data = new ItemData();
        boolean result = data.canUseItemAtLevel(entry, unit, flag);
        data = null;
        return result;
    }

    static boolean isSame(int id, int value) {
        ItemData data = new ItemData();
        boolean result = data.isItemAllowedFor(id, value);
        data = null;
        return result;
    }

    static int getPoints(int id) {
        ItemData data = new ItemData();
        int result = data.getSlotCode(id);
        data = null;
        return result;
    }

    static int[] getSizes(int id) {
        ItemData data = new ItemData();
        int[] result = data.getStatBonuses(id);
        data = null;
        return result;
    }

    static int getStep(int id) {
        ItemData data = new ItemData();
        int result = data.getSpellTier(id);
        data = null;
        return result;
    }

    static int[] getBounds(TextEntry entry) {
        ItemData data = new ItemData();
        int[] result = data.getEffectValues(entry);
        data = null;
        return result;
    }

    static void layout(Unit user, Unit target, TextEntry entry, BattleScreen screen) {
        ItemData data = new ItemData();
        data.applyItemEffect(user, target, entry, screen);
        data = null;
    }

    static int[] getPoints(int id, int value) {
        ItemData data = new ItemData();
        int[] result = data.getItemIdsForSlot(id, value);
        data = null;
        return result;
    }

    static int getLimit(int id) {
        ItemData data = new ItemData();
        int result = data.getItemPrice(id);
        data = null;
        return result;
    }

    static int getColor(int id) {
        ItemData data = new ItemData();
        int result = data.getItemDurability(id);
        data = null;
        return result;
    }
}
