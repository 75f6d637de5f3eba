/*
 * Runs the camp between battles as one list menu whose mode is kept in BattleScreen.state. The
 * title and lines fields are what gets painted, and entries holds the object behind each line at
 * the same index. Key presses move listCursor, and select or back branch on the state. Each branch
 * changes shared BattleScreen data (roster, recruits, bag, shopStock, gold) and then rebuilds the
 * list through showUnits, openShop, openItems or openPromote. Moves to a battle, the world map,
 * saving or the title screen are requested by setting canvas.pendingState. A story overlay of
 * wrapped lines takes all keys until it is paged away.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The company's camp between battles: story, camp menu, world map, recruits, shop, equipment, promotion, deployment. */
public class GameController implements Drawable {
    /**
     * List modes stored in BattleScreen.state; select, back and paint branch on them, while 45, 62
     * and 69 are other screens' states that paint or onKeyPressed also handle by number.
     */
    static final int MENU = 30, RECRUIT = 32, SHOP = 33, EQUIP_UNITS = 34, EQUIP_ITEMS = 35, PROMOTE_UNITS = 36, PROMOTE_CLASS = 37, DEPLOY = 38;
    /**
     * Shared controller made by getInstance; later calls return it and ignore the canvas passed
     * in.
     */
    static GameController instance = null;
    // story keys the camp has already shown
    static Vector recruitedIds = new Vector();
    /**
     * Camp backdrop, loaded by loadImages and drawn centred by paintBackground only when it is not
     * null.
     */
    static Image backgroundImage = null;
    MainCanvas canvas;
    Vector storyLines = new Vector();
    int storyOffset = 0;
    /**
     * Set by init for a new company so that the next update adds the starting soldiers once.
     */
    boolean newCompany = false;
    String title = "";
    String[] lines = new String[0];
    /**
     * Objects behind the lines, index for index (units, shop Slots or TextEntry items), so select
     * can use listCursor directly; showUnits stores the caller's Vector itself, so changes to that
     * Vector show up here.
     */
    Vector entries = new Vector();
    int listCursor = 0;
    /**
     * Unit whose items or promotions are open; the EQUIP_ITEMS and PROMOTE_CLASS branches rely on
     * it.
     */
    Unit chosenUnit = null;
    /**
     * True while the item list was opened from a battle, so back returns to the battle instead of
     * the camp unit list.
     */
    boolean fromBattle = false;
    /**
     * Units ticked on the deploy list; the extra last line sends them to battle.
     */
    Vector chosen = new Vector();

    public GameController(MainCanvas canvas) {
        this.canvas = canvas;
    }

    static GameController getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new GameController(canvas);
        }
        return instance;
    }

    /**
     * Resets every shared list for a fresh game; refreshUnits true makes openRecruit draw new
     * recruits, and emptying recruitedIds lets each story text show again.
     */
    static void clearLists() {
        BattleScreen.roster = new Vector();
        BattleScreen.recruits = new Vector();
        BattleScreen.bag = new Vector();
        BattleScreen.shopStock = new Vector();
        BattleScreen.finishedStages = new Vector();
        BattleScreen.playerUnits = null;
        BattleScreen.enemyUnits = null;
        BattleScreen.refreshUnits = true;
        recruitedIds = new Vector();
    }

    static void loadImages() {
        backgroundImage = GameMidlet.loadImage(backgroundImage, "/bg.png");
    }

    // A new game (state 2, story on) opens with its story and gets its first soldiers
    public void init() {
        loadImages();
        BattleScreen.mapId = -2;
        fromBattle = false;
        if (canvas.currentState == 2 && BattleScreen.soundOn) {
            newCompany = true;
            startStory(getStoryText("开始"));
        }
        // The camp menu opens in either case; a started story is painted over it until paged away.
        openTitle();
    }

    /**
     * Gives each roster unit the sprite for its current unitType.
     */
    void preloadIcons() {
        for (int i = 0; i < BattleScreen.roster.size(); i++) {
            Unit unit = (Unit) BattleScreen.roster.elementAt(i);
            unit.sprite = Unit.loadSprite(unit.unitType);
        }
    }

    // The story's text for a key; a key the camp has used gives ""
    String getStoryText(String key) {
        // A key is recorded as used before it is matched, so even an unknown key returns "" on a
        // second call, and each text is shown once per game until clearLists.
        if (recruitedIds.indexOf(key) != -1) {
            return "";
        }
        recruitedIds.addElement(key);
        if (key.equals("开始")) {
            return "Đoàn lính đánh thuê của bạn vừa được thành lập với vài binh sĩ trung thành và một ít vàng. & Hãy chiêu mộ thêm người, mua sắm trang bị và nhận nhiệm vụ trên bản đồ.";
        }
        if (key.equals("开始1")) {
            return "Trận thắng đầu tiên! Danh tiếng của đoàn bắt đầu lan xa. & Những nhiệm vụ khó hơn đang chờ phía trước.";
        }
        if (key.equals("开始3")) {
            return "Trên bản đồ là những vùng đất đang chìm trong chiến loạn. & Mỗi nơi hoàn thành sẽ mang lại vàng thù lao.";
        }
        if (key.equals("Cửa hàng")) {
            return "Các lính mới đã vượt qua thử luyện. & Cửa hàng trong trại bán vũ khí, giáp và dược phẩm: hãy trang bị cho binh sĩ trước trận chiến.";
        }
        return "";
    }

    void startStory(String text) {
        if (text.length() > 0) {
            // Text is wrapped to the canvas width less 20 pixels and appended, so a second story
            // queues after lines still unread; empty text adds nothing.
            String[] wrapped = BattleScreen.wrapText(text, canvas.getWidth() - 20);
            for (int i = 0; i < wrapped.length; i++) {
                storyLines.addElement(wrapped[i]);
            }
        }
    }

    void openTitle() {
        // The cursor is reset first so setLines has nothing to clamp and the menu opens on its
        // first row; the nine labels map in order to menuAction codes 0 to 8.
        listCursor = 0;
        title = "Doanh trại";
        setLines(new String[] {"Bản đồ", "Thử luyện", "Chiêu mộ", "Cửa hàng", "Trang bị", "Thăng cấp", "Lưu", "Tùy chọn", "Về tiêu đề"});
        BattleScreen.state = MENU;
        // Music is optional; with no player the menu opens silently.
        if (BattleScreen.musicPlayer != null) {
            BattleScreen.musicPlayer.playTrack(0);
        }
    }

    void setLines(String[] text) {
        lines = text;
        // Keeps the cursor inside a shorter new list; for example, cursor 5 with 3 lines becomes
        // 2, and an empty list gives 0.
        if (listCursor >= lines.length) {
            listCursor = Math.max(0, lines.length - 1);
        }
    }

    /**
     * One-line summary used as list text and as the item screen's title: label, level, max HP,
     * power and defence.
     */
    static String describe(Unit unit) {
        return unit.label + " Lv" + unit.level + " HP" + unit.maxHp + " C" + unit.power + " T" + unit.defence;
    }

    // Lists units: each line from describe, with a price or a mark in front
    void showUnits(int listState, String heading, Vector units) {
        entries = units;
        // The deploy list needs one line more than there are units, for the launch row at index
        // units.size().
        String[] text = new String[units.size() + (listState == DEPLOY ? 1 : 0)];
        for (int i = 0; i < units.size(); i++) {
            Unit unit = (Unit) units.elementAt(i);
            // Recruit lines start with the hire price and deploy lines with a tick box taken from
            // chosen; the other lists have no prefix.
            String head = listState == RECRUIT ? Unit.getHirePrice(unit.unitType) + "v " : listState == DEPLOY ? (chosen.indexOf(unit) != -1 ? "[x] " : "[ ] ") : "";
            text[i] = head + describe(unit);
        }
        if (listState == DEPLOY) {
            text[units.size()] = "<y>Xuất kích";
        }
        title = heading;
        setLines(text);
        BattleScreen.state = listState;
    }

    void openRecruit() {
        // A new batch is drawn only when flagged or when every recruit has been hired; otherwise
        // the same batch, shortened by any hires, stays.
        if (BattleScreen.refreshUnits || BattleScreen.recruits.size() == 0) {
            Vector hireable = new Vector();
            // Class ids 0 to 51 whose category is 0 form the hireable pool.
            for (int c = 0; c < 52; c++) {
                if (Unit.getCategory(c) == 0) {
                    hireable.addElement(new Integer(c));
                }
            }
            BattleScreen.recruits = new Vector();
            // Four independent random picks, so one class can appear more than once; each recruit
            // is created at level 1.
            for (int i = 0; i < 4; i++) {
                int classId = ((Integer) hireable.elementAt(GameMidlet.nextRandom(BattleScreen.random, hireable.size()))).intValue();
                BattleScreen.recruits.addElement(BattleScreen.createUnit(null, classId, 1, 0));
            }
            BattleScreen.refreshUnits = false;
        }
        showUnits(RECRUIT, "Chiêu mộ", BattleScreen.recruits);
    }

    void openShop() {
        // Stock is built only while empty, so it lasts until cleared or sold out and is then
        // refilled at the current tier.
        if (BattleScreen.shopStock.size() == 0) {
            // The tier grows by one for every four finished stages and is capped at 4: 0 stages
            // give 1, 9 give 3 and 20 give 4.
            int top = Math.min(4, BattleScreen.finishedStages.size() / 4 + 1);
            int[] categories = {0, 26, 24, 28, 6, 30, 40};
            for (int c = 0; c < categories.length; c++) {
                // Category 0 stops at level 2 and the others at 4, and none goes past the tier; at
                // tier 1 each of the seven categories offers levels 0 and 1, fourteen slots of
                // five items each.
                for (int level = 0; level <= Math.min(top, categories[c] == 0 ? 2 : 4); level++) {
                    int id = TextEntry.getItemIdsForSlot(categories[c], level)[0];
                    BattleScreen.shopStock.addElement(new Slot(id, 5, BattleScreen.newItem(id)));
                }
            }
        }
        entries = BattleScreen.shopStock;
        String[] text = new String[entries.size()];
        for (int i = 0; i < text.length; i++) {
            Slot slot = (Slot) entries.elementAt(i);
            // Each line shows the price, the item name and how many are left in the slot.
            text[i] = TextEntry.getItemPrice(slot.kind) + "v " + TextEntry.getItemName(slot.kind) + " x" + slot.amount;
        }
        title = "Cửa hàng";
        setLines(text);
        BattleScreen.state = SHOP;
    }

    // The unit's own items first (E: worn), then the bag's items it may take
    void openItems(Unit unit) {
        chosenUnit = unit;
        // Stats are recomputed before describe builds the title from them.
        unit.recalcStats();
        entries = new Vector();
        Vector text = new Vector();
        // Owned items come first and usable bag items after, with text kept parallel to entries so
        // that select finds the picked item at listCursor; a unit with null items lists only bag
        // items.
        for (int i = 0; unit.items != null && i < unit.items.size(); i++) {
            TextEntry entry = (TextEntry) unit.items.elementAt(i);
            entries.addElement(entry);
            text.addElement((isWorn(unit, entry) ? "<y>E " : "- ") + TextEntry.getItemName(entry.itemId));
        }
        for (int i = 0; i < BattleScreen.bag.size(); i++) {
            TextEntry entry = (TextEntry) BattleScreen.bag.elementAt(i);
            if (TextEntry.canUseItemOn(entry, unit, false)) {
                entries.addElement(entry);
                text.addElement("+ " + TextEntry.getItemName(entry.itemId) + " (" + TextEntry.describeStats(entry.itemId) + ")");
            }
        }
        String[] list = new String[text.size()];
        text.copyInto(list);
        title = describe(unit);
        setLines(list);
        BattleScreen.state = EQUIP_ITEMS;
    }

    static boolean isWorn(Unit unit, TextEntry entry) {
        int slot = TextEntry.getEquipSlot(entry.itemId);
        // Compared by reference: worn means this very entry sits in the unit's slot, not just an
        // item with the same id; an item whose slot is negative is never worn.
        return slot >= 0 && BattleScreen.getSlot(unit, slot) == entry;
    }

    // Takes an item of the unit off to the bag, or puts one from the bag on (the worn one goes to the bag)
    static void toggleItem(Unit unit, TextEntry entry) {
        int slot = TextEntry.getEquipSlot(entry.itemId);
        // An owned item always leaves the unit, worn or not; a bag item joins only if canUseItemOn
        // allows it, and otherwise nothing moves.
        if (unit.items.indexOf(entry) != -1) {
            if (isWorn(unit, entry)) {
                BattleScreen.setSlot(unit, slot, null);
            }
            unit.items.removeElement(entry);
            BattleScreen.bag.addElement(entry);
        } else if (TextEntry.canUseItemOn(entry, unit, false)) {
            BattleScreen.bag.removeElement(entry);
            // Slotted items swap, so the item already in that slot goes back to the bag; items
            // with a negative slot are simply carried.
            if (slot >= 0) {
                TextEntry worn = BattleScreen.getSlot(unit, slot);
                if (worn != null) {
                    unit.items.removeElement(worn);
                    BattleScreen.bag.addElement(worn);
                }
                BattleScreen.setSlot(unit, slot, entry);
            }
            unit.items.addElement(entry);
        }
        // Runs in every case so that stats match the items now held.
        unit.recalcStats();
    }

    void openPromote() {
        Vector ready = new Vector();
        for (int i = 0; i < BattleScreen.roster.size(); i++) {
            Unit unit = (Unit) BattleScreen.roster.elementAt(i);
            // Only units at or above LIMIT_LEVEL whose class has promotions are listed; after a
            // promotion the list is rebuilt, so a unit stays only while both conditions still
            // hold.
            if (unit.level >= Unit.LIMIT_LEVEL && Unit.getPromotions(unit.unitType, true) != null) {
                ready.addElement(unit);
            }
        }
        showUnits(PROMOTE_UNITS, "Thăng cấp (Lv" + Unit.LIMIT_LEVEL + ")", ready);
    }

    void openDungeonMenu() {
        // Ticks are cleared each time the deploy list opens.
        chosen = new Vector();
        showUnits(DEPLOY, "Xuất chiến: " + TextLookup.getStageName(BattleScreen.mapId), BattleScreen.roster);
    }

    // From a battle (state 12): the unit on the field, then back with pendingState 13
    void openEquipItem() {
        fromBattle = true;
        openItems(BattleScreen.activeScreen.selectedUnit);
    }

    void select() {
        // The cursor is the index into entries, into the listed promotion classes in
        // PROMOTE_CLASS, or the menu code in MENU.
        int code = listCursor;
        switch (BattleScreen.state) {
            case MENU:
                menuAction(code);
                break;
            case RECRUIT:
                Unit recruit = (Unit) entries.elementAt(code);
                // Nothing changes if pay fails; pay shows the message itself.
                if (pay(Unit.getHirePrice(recruit.unitType))) {
                    BattleScreen.recruits.removeElement(recruit);
                    BattleScreen.roster.addElement(recruit);
                    BattleScreen.addMessage("Đã chiêu mộ " + recruit.label);
                    // Listing again keeps entries pointed at recruits, which is now one shorter.
                    showUnits(RECRUIT, "Chiêu mộ", BattleScreen.recruits);
                }
                break;
            case SHOP:
                Slot slot = (Slot) entries.elementAt(code);
                if (pay(TextEntry.getItemPrice(slot.kind))) {
                    BattleScreen.bag.addElement(BattleScreen.newItem(slot.kind));
                    // Each purchase takes one from the slot's stock; an empty slot is dropped, and
                    // once all slots are gone openShop builds a new stock.
                    if (--slot.amount <= 0) {
                        BattleScreen.shopStock.removeElement(slot);
                    }
                    BattleScreen.addMessage("Đã mua " + TextEntry.getItemName(slot.kind));
                    openShop();
                }
                break;
            case EQUIP_UNITS:
                openItems((Unit) entries.elementAt(code));
                break;
            case EQUIP_ITEMS:
                // The item has moved between the unit and the bag, so the list is rebuilt to show
                // its new place and mark.
                toggleItem(chosenUnit, (TextEntry) entries.elementAt(code));
                openItems(chosenUnit);
                break;
            case PROMOTE_UNITS:
                chosenUnit = (Unit) entries.elementAt(code);
                int[] classes = Unit.getPromotions(chosenUnit.unitType, true);
                String[] names = new String[classes.length];
                for (int i = 0; i < classes.length; i++) {
                    names[i] = Unit.getName(classes[i]);
                }
                title = chosenUnit.label + " ->";
                setLines(names);
                BattleScreen.state = PROMOTE_CLASS;
                break;
            case PROMOTE_CLASS:
                // Indexes the same promotions array that was listed, so the picked line maps to
                // its class id.
                int classId = Unit.getPromotions(chosenUnit.unitType, true)[code];
                chosenUnit.setUnitType(classId);
                // The label is replaced by the new class name.
                chosenUnit.label = Unit.getName(classId);
                chosenUnit.recalcStats();
                BattleScreen.addMessage(chosenUnit.label + " !");
                openPromote();
                break;
            case DEPLOY:
                // Rows below entries.size() toggle a unit; the extra last row launches, and only
                // when at least one unit is ticked.
                if (code < entries.size()) {
                    Object unit = entries.elementAt(code);
                    if (chosen.indexOf(unit) != -1) {
                        chosen.removeElement(unit);
                    } else {
                        chosen.addElement(unit);
                    }
                    // Rebuilt with the current title so that the stage name stays.
                    showUnits(DEPLOY, title, entries);
                } else if (chosen.size() > 0) {
                    BattleScreen.activeScreen.deploy(chosen);
                    canvas.pendingState = 14;
                }
                break;
        }
    }

    boolean pay(int price) {
        // Gold equal to the price is enough and leaves 0.
        if (BattleScreen.gold < price) {
            BattleScreen.addMessage("Không đủ vàng");
            return false;
        }
        BattleScreen.gold -= price;
        return true;
    }

    void menuAction(int code) {
        // Each action opens its list at the top.
        listCursor = 0;
        switch (code) {
            case 0:
                BigMap.open(canvas, 0, 1, MENU, 50);
                break;
            case 1:
                // The trial uses map id 99 and starts the way a chosen world-map stage does,
                // through pendingState 0.
                BattleScreen.mapId = 99;
                canvas.pendingState = 0;
                break;
            case 2:
                openRecruit();
                break;
            case 3:
                openShop();
                break;
            case 4:
                showUnits(EQUIP_UNITS, "Trang bị", BattleScreen.roster);
                break;
            case 5:
                openPromote();
                break;
            case 6:
                canvas.pendingState = 9;
                break;
            case 7:
                // The options screen gets MENU as the screen to return to and starts at its first
                // row.
                BattleScreen.returnScreen = MENU;
                BattleScreen.cursor = 0;
                BattleScreen.state = 62;
                break;
            case 8:
                BattleScreen.state = 64;
                canvas.subMode = 64;
                canvas.pendingState = 1;
                break;
        }
    }

    void back() {
        // Back from the camp menu itself falls to default and reopens it at the top; the deploy
        // list ignores back.
        switch (BattleScreen.state) {
            case EQUIP_ITEMS:
                if (fromBattle) {
                    fromBattle = false;
                    canvas.pendingState = 13;
                } else {
                    showUnits(EQUIP_UNITS, "Trang bị", BattleScreen.roster);
                }
                break;
            case PROMOTE_CLASS:
                openPromote();
                break;
            case DEPLOY:
                break;
            default:
                openTitle();
                break;
        }
    }

    public void onKeyPressed(int key) {
        // An open message takes the key that closes it.
        if (BattleScreen.closeMessage()) {
            return;
        }
        if (storyLines.size() > 0) {
            // Confirm, the soft keys or 5 turn one page of story; other keys do nothing while a
            // story is shown.
            if (key == -5 || key == -6 || key == 53 || key == -7) {
                int page = storyPage();
                for (int i = 0; i < page && storyLines.size() > 0; i++) {
                    storyLines.removeElementAt(0);
                }
            }
            return;
        }
        switch (BattleScreen.state) {
            case 62:
                BattleScreen.optionsKeyPressed(key);
                return;
            case 69:
                if (BattleScreen.confirmPending) {
                    // A result of 1 makes the map's selected stage the mapId, releases the map and
                    // starts the battle through pendingState 0; other results leave the map shown.
                    if (BattleScreen.confirmKey(key) == 1) {
                        BattleScreen.mapId = BigMap.instance.selected;
                        BigMap.instance.release();
                        canvas.pendingState = 0;
                    }
                } else {
                    BigMap.instance.onKey(key);
                }
                return;
        }
        switch (key) {
            case -1:
            case 50:
                // Up wraps: with 9 lines, cursor 0 becomes 8. Math.max(1, ...) avoids a modulo by
                // zero on an empty list, where the cursor stays 0.
                listCursor = (listCursor + lines.length - 1) % Math.max(1, lines.length);
                break;
            case -2:
            case 56:
                listCursor = (listCursor + 1) % Math.max(1, lines.length);
                break;
            case -5:
            case -6:
            case 53:
                if (lines.length > 0) {
                    select();
                }
                break;
            case -7:
                back();
                break;
        }
    }

    int storyPage() {
        // Story rows per page: on a 320-pixel screen with a 16-pixel font, (320 - 30) / 16 = 18,
        // and at least 1 on tiny screens.
        return Math.max(1, (canvas.getHeight() - 30) / MainCanvas.font.getHeight());
    }

    public void update() {
        BattleScreen.animTick++;
        BattleScreen.updateMessage();
        // The starting soldiers (classes 0, 11 and 5, at level 1) are added here, after init, once
        // per new company.
        if (newCompany) {
            newCompany = false;
            int[] first = {0, 11, 5};
            for (int i = 0; i < first.length; i++) {
                BattleScreen.roster.addElement(BattleScreen.createUnit(null, first[i], 1, 0));
            }
        }
        // The map's countdown runs only while the map is the shown state.
        if (BattleScreen.state == 69 && BigMap.instance != null) {
            BigMap.instance.tickCountdown();
        }
    }

    static void paintBackground(Graphics g) {
        MainCanvas c = BattleScreen.canvas;
        BattleScreen.drawGradient(g, 0, 0, c.getWidth(), c.getHeight(), 20, 40, 20, 60, 100, 60, 4, 2);
        if (backgroundImage != null) {
            // The shift binds more loosely than the minus, so this is (screen - image) / 2, which
            // centres the image.
            g.drawImage(backgroundImage, c.getWidth() - backgroundImage.getWidth() >> 1, c.getHeight() - backgroundImage.getHeight() >> 1, 0);
        }
    }

    public void paint(Graphics g) {
        int w = canvas.getWidth();
        int lh = MainCanvas.font.getHeight();
        // The loading, options and map screens fill the whole screen and skip the camp list.
        switch (BattleScreen.state) {
            case 45:
                BattleScreen.drawLoadingScreen(g);
                return;
            case 62:
                BattleScreen.drawOptions(g);
                return;
            case 69:
                if (BigMap.instance != null) {
                    BigMap.instance.render(g);
                }
                BattleScreen.drawConfirm(g);
                return;
        }
        paintBackground(g);
        BattleScreen.drawPanel(g, 0, 0, w, lh + 4, 0, 0, 100, -1, -1, 200, 1, 2, true);
        BattleScreen.drawText(g, title, 3, 2);
        String gold = "Vàng " + BattleScreen.gold;
        // Right-aligned by the width of the plain text, measured without the colour tag.
        BattleScreen.drawText(g, "<y>" + gold, w - 3 - MainCanvas.font.stringWidth(gold), 2);
        // Rows left under the title bar. The list window is centred on the cursor and clamped:
        // with 17 rows, 30 lines and cursor 20, first = min(12, 13) = 12; with fewer lines than
        // rows, first is 0.
        int rows = (canvas.getHeight() - 2 * lh - 8) / lh;
        int first = Math.max(0, Math.min(listCursor - rows / 2, lines.length - rows));
        for (int i = first; i < lines.length && i < first + rows; i++) {
            if (i == listCursor) {
                g.setColor(0x804000);
                g.fillRect(0, lh + 6 + (i - first) * lh, w, lh);
            }
            BattleScreen.drawText(g, lines[i], 4, lh + 6 + (i - first) * lh);
        }
        BattleScreen.paintSoftKeys(g, true, BattleScreen.state != MENU);
        // The story panel is painted over the list and the message over everything, matching
        // onKeyPressed, where the message is closed first and the story is paged next.
        if (storyLines.size() > 0) {
            BattleScreen.drawPanel(g, 5, 5, w - 10, canvas.getHeight() - 10, 0, 0, 60, -1, -1, 120, 2, 2, true);
            for (int i = 0; i < storyPage() && i < storyLines.size(); i++) {
                BattleScreen.drawText(g, (String) storyLines.elementAt(i), 10, 10 + i * lh);
            }
        }
        BattleScreen.drawMessage(g);
    }

    /**
     * Nothing is freed; the controller and its lists persist through getInstance.
     */
    public void release() {
    }

    public void onKeyReleased(int key) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onEvent(int event) {
    }
}
