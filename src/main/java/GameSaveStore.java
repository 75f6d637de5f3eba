/*
 * Saves and restores a game session in record 1 of the MIDP record store "fire2". save collects
 * byte blocks in a fixed section order (game state, shop stock, recruits, finished stages, bag,
 * roster, player units, enemy units) and writes them as one record of length-prefixed blocks. load
 * reads that record through the shared dataIn stream, calling one reader per section in the same
 * order. Each unit block is preceded by the blocks of its own item entries, and links to items or
 * to other units are stored as indices that the readers resolve later. The section readers and
 * writers catch their own exceptions, so a failure inside a section does not change what load or
 * save returns.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class GameSaveStore {
	/**
	 * Battle screen that units and entries are built against; it starts as
	 * BattleScreen.activeScreen and is replaced by readGameState when a battle map is restored, so
	 * every reader called after readGameState uses the new screen.
	 */
	BattleScreen game;
	MainCanvas owner;
	ByteArrayInputStream input = null;
	/**
	 * Single cursor over the loaded record, shared by all section readers; each reader consumes
	 * exactly its own blocks, so calling them out of order misreads every later section.
	 */
	DataInputStream dataIn = null;
	/**
	 * Blocks collected during save, one byte array per entry; each write method appends here
	 * instead of touching the store, and save joins them in append order.
	 */
	Vector records = null;
	/**
	 * Set from save's argument; write methods advance the progress bar only when it is true, while
	 * load always advances it.
	 */
	boolean saving = false;

	public GameSaveStore(MainCanvas owner) {
		// Captures whichever battle screen is active at construction; a null value here would only
		// be replaced if readGameState takes its battle branch.
		game = BattleScreen.activeScreen;
		this.owner = owner;
	}

	/**
	 * Rebuilds one unit from its block, reading fields in exactly the order writeUnit writes them;
	 * any change to either method must be mirrored in the other. refList is the unit's own entry
	 * list read just before this block, and the seven effect indices point into it. Any read
	 * failure, including an index out of range for refList, returns null instead of throwing.
	 */
	Unit readUnit(byte data[], Vector refList) {
		try {
			DataInputStream dataStream = null;
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			dataStream = new DataInputStream(inputStream);
			int slot = dataStream.readInt();
			int posX = dataStream.readInt();
			int posY = dataStream.readInt();
			String label = dataStream.readUTF();
			int maxHp = dataStream.readInt();
			int hp = dataStream.readInt();
			int baseHp = dataStream.readInt();
			int baseDefence = dataStream.readInt();
			int defence = dataStream.readInt();
			int baseMoves = dataStream.readInt();
			int moves = dataStream.readInt();
			int experience = dataStream.readInt();
			int level = dataStream.readInt();
			int nextLevelExperience = dataStream.readInt();
			int baseX = dataStream.readInt();
			int baseY = dataStream.readInt();
			int startX = dataStream.readInt();
			int startY = dataStream.readInt();
			int baseAttack = dataStream.readInt();
			int attack = dataStream.readInt();
			int baseSkill = dataStream.readInt();
			int skill = dataStream.readInt();
			int baseSpeed = dataStream.readInt();
			int speed = dataStream.readInt();
			int baseMagic = dataStream.readInt();
			int magic = dataStream.readInt();
			int baseLuck = dataStream.readInt();
			int luck = dataStream.readInt();
			int damage = dataStream.readInt();
			int mode = dataStream.readInt();
			int side = dataStream.readInt();
			boolean visible = dataStream.readBoolean();
			int unitType = dataStream.readInt();
			int basePower = dataStream.readInt();
			int power = dataStream.readInt();
			int baseCritical = dataStream.readInt();
			int critical = dataStream.readInt();
			int baseHit = dataStream.readInt();
			int baseEvade = dataStream.readInt();
			int hit = dataStream.readInt();
			int evade = dataStream.readInt();
			int fxType3 = dataStream.readInt();
			int fxTimer3 = dataStream.readInt();
			int fxParam3 = dataStream.readInt();
			int fxType2 = dataStream.readInt();
			int fxTimer2 = dataStream.readInt();
			int fxParam2 = dataStream.readInt();
			int fxType = dataStream.readInt();
			int fxTimer = dataStream.readInt();
			int fxParam = dataStream.readInt();
			int powerBonus = dataStream.readInt();
			int cooldown = dataStream.readInt();
			int countC = dataStream.readInt();
			int hitBonus = dataStream.readInt();
			boolean flagE = dataStream.readBoolean();
			int effectAtkIndex = dataStream.readInt();
			int effectDefIndex = dataStream.readInt();
			int effectAuxIndex = dataStream.readInt();
			int effectResIndex = dataStream.readInt();
			int effectBonusIndex = dataStream.readInt();
			int effectSpareIndex = dataStream.readInt();
			int effectExtraIndex = dataStream.readInt();
			int lastIndex = dataStream.readInt();
			// The unit is created only after every field has been read, so a short or damaged
			// block fails before any object is built.
			Unit unit = new Unit(game);
			unit.slot = slot;
			unit.gridX = posX;
			unit.gridY = posY;
			unit.label = label;
			unit.maxHp = maxHp;
			unit.hp = hp;
			unit.baseHp = baseHp;
			unit.baseDefence = baseDefence;
			unit.defence = defence;
			unit.baseMoves = baseMoves;
			unit.moves = moves;
			unit.experience = experience;
			unit.level = level;
			unit.nextLevelExperience = nextLevelExperience;
			unit.baseX = baseX;
			unit.baseY = baseY;
			unit.startX = startX;
			unit.startY = startY;
			unit.baseAttack = baseAttack;
			unit.attack = attack;
			unit.baseSkill = baseSkill;
			unit.skill = skill;
			unit.baseSpeed = baseSpeed;
			unit.speed = speed;
			unit.baseMagic = baseMagic;
			unit.magic = magic;
			unit.baseLuck = baseLuck;
			unit.luck = luck;
			unit.damage = damage;
			unit.mode = mode;
			unit.side = side;
			unit.visible = visible;
			unit.unitType = unitType;
			unit.basePower = basePower;
			unit.power = power;
			unit.baseCritical = baseCritical;
			unit.critical = critical;
			unit.baseHit = baseHit;
			unit.baseEvade = baseEvade;
			unit.hit = hit;
			unit.evade = evade;
			unit.fxType3 = fxType3;
			unit.fxTimer3 = fxTimer3;
			unit.fxParam3 = fxParam3;
			unit.fxType2 = fxType2;
			unit.fxTimer2 = fxTimer2;
			unit.fxParam2 = fxParam2;
			unit.fxType = fxType;
			unit.fxTimer = fxTimer;
			unit.fxParam = fxParam;
			unit.powerBonus = powerBonus;
			unit.cooldown = cooldown;
			unit.countC = countC;
			unit.hitBonus = hitBonus;
			unit.flagE = flagE;
			unit.lastIndex = lastIndex;
			// Effect references are stored as indices into the unit's own entry list
			if (effectAtkIndex != -1) {
				unit.effectAtk = (TextEntry) refList.elementAt(effectAtkIndex);
			}
			if (effectDefIndex != -1) {
				unit.effectDef = (TextEntry) refList.elementAt(effectDefIndex);
			}
			if (effectAuxIndex != -1) {
				unit.effectAux = (TextEntry) refList.elementAt(effectAuxIndex);
			}
			if (effectResIndex != -1) {
				unit.effectRes = (TextEntry) refList.elementAt(effectResIndex);
			}
			if (effectBonusIndex != -1) {
				unit.effectBonus = (TextEntry) refList.elementAt(effectBonusIndex);
			}
			if (effectSpareIndex != -1) {
				unit.effectSpare = (TextEntry) refList.elementAt(effectSpareIndex);
			}
			if (effectExtraIndex != -1) {
				unit.effectExtra = (TextEntry) refList.elementAt(effectExtraIndex);
			}
			// The unit keeps the same Vector it was resolved against, so its effect fields are
			// elements of its own items list, as writeUnit expects when it calls indexOf on save.
			unit.items = refList;
			unit.spriteH = 24;
			unit.spriteW = 24;
			// Runs after every base and current stat has been assigned, so it sees the fully
			// restored values.
			unit.recalcStats();
			// Side 0 gets a sprite and side 1 an icon; any other side value leaves sprite
			// unassigned.
			switch (unit.side) {
			case 0:
				unit.sprite = Unit.loadSprite(unit.unitType);
				break;
			case 1:
				unit.sprite = Unit.loadIcon(unit.unitType);
				break;
			}
			unit.spriteRate = 3;
			inputStream.close();
			inputStream = null;
			dataStream.close();
			dataStream = null;
			return unit;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Restores BattleScreen.shopStock. The first block holds the slot count in its first byte, as
	 * writeSlots stores it; each following block is one slot. For example, blocks [len 1: 02],
	 * [slot A], [slot B] give a two-element Vector.
	 */
	void loadShopStock() {
		try {
			int size = dataIn.readInt();
			byte[] buffer = new byte[size];
			dataIn.read(buffer);
			// The count is one signed byte, read back exactly as writeSlots cast it.
			byte count = buffer[0];
			buffer = null;
			Vector items = new Vector();
			for (int i = 0; i < count; i++) {
				BattleScreen.advanceProgress(1, false);
				int len = dataIn.readInt();
				buffer = new byte[len];
				dataIn.read(buffer);
				Slot slot = readSlot(buffer);
				buffer = null;
				items.addElement(slot);
				slot = null;
			}
			// The Vector is published only after the loop finishes; an exception part-way through
			// leaves shopStock as it was.
			BattleScreen.shopStock = items;
			items = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Reads kind, amount and item id; an id of -99 means the slot has no entry, so no further
	 * fields are read and the slot is built with a null entry. Any other id is followed by uses,
	 * price and subtype, matching writeSlot.
	 */
	Slot readSlot(byte data[]) {
		try {
			DataInputStream dataStream = null;
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			dataStream = new DataInputStream(inputStream);
			TextEntry entry = null;
			int kind = dataStream.readInt();
			int amount = dataStream.readInt();
			int itemId = dataStream.readInt();
			// -99 marks a slot without an entry
			if (itemId != -99) {
				entry = new TextEntry(game);
				int uses = dataStream.readInt();
				int price = dataStream.readInt();
				int subtype = dataStream.readInt();
				entry = new TextEntry(game);
				entry.itemId = itemId;
				entry.uses = uses;
				entry.price = price;
				entry.subtype = subtype;
				// The icon is not stored; it is derived again from the price on every load.
				entry.icon = TextEntry.getItemIcon(price);
			}
			Slot marker = new Slot(kind, amount, entry);
			inputStream.close();
			inputStream = null;
			dataStream.close();
			dataStream = null;
			return marker;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the four ints that writeTextEntry writes, in the same order, and derives the icon from
	 * the price. Any failure returns null, and that null is added to the caller's list.
	 */
	TextEntry readTextEntry(byte data[]) {
		try {
			DataInputStream dataStream = null;
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			dataStream = new DataInputStream(inputStream);
			int itemId = dataStream.readInt();
			int uses = dataStream.readInt();
			int price = dataStream.readInt();
			int subtype = dataStream.readInt();
			TextEntry entry = new TextEntry(game);
			entry.itemId = itemId;
			entry.uses = uses;
			entry.price = price;
			entry.subtype = subtype;
			entry.icon = TextEntry.getItemIcon(price);
			inputStream.close();
			inputStream = null;
			dataStream.close();
			dataStream = null;
			return entry;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Resolves each unit's parent from the index stored by writeUnit. The indices count only
	 * non-null units at save time, which matches positions in the compact array loadUnits builds.
	 * For example, a saved array [A, null, B] with B's parent A stores 0, and on load
	 * units[1].parent becomes units[0]. It must run after the whole array is filled, because a
	 * parent can appear later in the list than its child.
	 */
	void linkUnits(Unit units[]) {
		if (units == null)
			return;
		for (int i = 0; i < units.length; i++) {
			if (units[i].lastIndex != -1) {
				units[i].parent = units[units[i].lastIndex];
			}
		}
	}

	/**
	 * Reads a list of item entries written by writeTextEntries. The first block holds an int
	 * count, not a byte, followed by one block per entry. The result pairs an empty string with
	 * the Vector in slot 1, which is what callers use. If reading fails before the end, slot 1
	 * stays null.
	 */
	Object[] readTextEntryList() {
		Object[] result = new Object[2];
		try {
			int size = dataIn.readInt();
			byte[] buffer = new byte[size];
			dataIn.read(buffer);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(inputStream);
			// Only the count is taken from this block; the entries themselves come from the blocks
			// that follow in dataIn.
			int count = dataStream.readInt();
			buffer = null;
			inputStream.close();
			inputStream = null;
			dataStream.close();
			dataStream = null;
			Vector items = new Vector();
			for (int i = 0; i < count; i++) {
				BattleScreen.advanceProgress(1, false);
				int len = dataIn.readInt();
				buffer = new byte[len];
				dataIn.read(buffer);
				TextEntry entry = readTextEntry(buffer);
				buffer = null;
				items.addElement(entry);
				entry = null;
			}
			result[0] = "";
			result[1] = items;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies the array into a Vector for the list-shaped globals: kind 99 sets the roster and 98
	 * the recruits. Any other kind builds the Vector and discards it.
	 */
	void storeUnits(Unit units[], int kind) {
		Vector temp = new Vector();
		for (int i = 0; i < units.length; i++) {
			temp.addElement(units[i]);
		}
		switch (kind) {
		case 99:
			BattleScreen.roster = temp;
			break;
		case 98:
			BattleScreen.recruits = temp;
			break;
		}
		temp = null;
	}

	/**
	 * Reads a unit list written by writeUnits: a one-byte count block, then for each unit its
	 * entry list followed by its unit block. listId picks the target: 0 sets player units and 1
	 * enemy units as arrays, while 99 and 98 go through storeUnits as Vectors. Any other id reads
	 * the blocks but stores nothing.
	 */
	void loadUnits(int listId) {
		try {
			int i = dataIn.readInt();
			byte[] buffer = new byte[i];
			dataIn.read(buffer);
			byte count = buffer[0];
			buffer = null;
			Unit[] result = new Unit[count];
			for (int j = 0; j < count; j++) {
				BattleScreen.advanceProgress(1, false);
				// The entry list must be consumed before the unit block, because writeUnit writes
				// the unit's items first and readUnit resolves effect indices against them.
				Vector items = (Vector) readTextEntryList()[1];
				i = dataIn.readInt();
				buffer = new byte[i];
				dataIn.read(buffer);
				result[j] = readUnit(buffer, items);
				buffer = null;
				items = null;
				buffer = null;
			}
			// Parents are linked only after every unit exists, so a parent that appears later in
			// the list can still be found.
			linkUnits(result);
			switch (listId) {
			case 0:
				BattleScreen.playerUnits = result;
				break;
			case 1:
				BattleScreen.enemyUnits = result;
				break;
			case 99:
				storeUnits(result, 99);
				break;
			case 98:
				storeUnits(result, 98);
				break;
			}
			result = null;
			buffer = null;
			buffer = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the finished-stage names written by writeStrings: a one-byte count block, then one
	 * block per name, each holding a single UTF string. The Vector is returned in slot 1 of the
	 * pair, which stays null if reading fails.
	 */
	Object[] readStringList() {
		Object[] result = new Object[2];
		try {
			int i = dataIn.readInt();
			byte[] buffer = new byte[i];
			dataIn.read(buffer);
			byte count = buffer[0];
			buffer = null;
			Vector temp = new Vector();
			for (int j = 0; j < count; j++) {
				i = dataIn.readInt();
				buffer = new byte[i];
				dataIn.read(buffer);
				String text = null;
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						buffer);
				DataInputStream dataStream = new DataInputStream(inputStream);
				text = dataStream.readUTF();
				temp.addElement(text);
				text = null;
				inputStream.close();
				inputStream = null;
				dataStream.close();
				dataStream = null;
			}
			buffer = null;
			buffer = null;
			result[0] = "";
			result[1] = temp;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Restores the whole session from record 1. The section readers run in the same order save
	 * writes them, and readGameState must come first because it may replace game and the active
	 * scene. It returns true unless an exception is raised directly here, such as when the store
	 * has no record 1; failures inside a section are caught by that section.
	 */
	boolean load() {
		RecordStore store = null;
		try {
			int recordCount = 0;
			byte[] buffer;
			// Passing true creates the store if it is missing; an empty store then fails at
			// getRecord and load returns false.
			store = RecordStore.openRecordStore("fire2", true);
			recordCount = store.getNumRecords();
			buffer = store.getRecord(1);
			input = new ByteArrayInputStream(buffer);
			dataIn = new DataInputStream(input);
			BattleScreen.soundOn = false;
			// Runs before readGameState appends the saved ids to GameController.recruitedIds.
			GameController.clearLists();
			BattleScreen.advanceProgress(1, false);
			readGameState();
			loadShopStock();
			loadUnits(98);
			BattleScreen.finishedStages = (Vector) readStringList()[1];
			BattleScreen.bag = (Vector) readTextEntryList()[1];
			loadUnits(99);
			loadUnits(0);
			loadUnits(1);
			buffer = null;
			store.closeRecordStore();
			store = null;
			// Reads mapId from game, which is the new battle screen if readGameState took its
			// battle branch. Values of -1 and above restore the map view; lower values hand
			// control to the controller scene that readGameState installed.
			if (game.mapId >= -1) {
				GameController.loadImages();
				BattleScreen.advanceProgress(1, false);
				game.loadMapImages(game.currentLevel);
				game.terrainCost = game.getTerrainMap(game.currentLevel);
				BattleScreen.advanceProgress(1, false);
				game.refreshView(true);
				game.selectUnitAtCursor();
				game.updateView();
				BattleScreen.advanceProgress(1, false);
				game.centerView();
				BattleScreen.advanceProgress(1, true);
				// State is reset only after the map, terrain costs, view and selection are
				// rebuilt.
				game.resetState();
			} else {
				((GameController) owner.scene).init();
			}
			// Reached even when an individual section failed, because the section methods swallow
			// their own exceptions.
			return true;
		} catch (Exception e) {
			closeStore(store);
		}
		return false;
	}

	/**
	 * Used on failure paths so a store opened before an error is still closed; errors from the
	 * close itself are ignored.
	 */
	void closeStore(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Counts non-null elements, giving 0 for a null array; this is the count writeUnits stores, so
	 * it must agree with the number of unit blocks it writes.
	 */
	int countUnits(Unit unit[]) {
		if (unit == null)
			return 0;
		int count = 0;
		for (int i = 0; i < unit.length; i++) {
			if (unit[i] != null)
				count++;
		}
		return count;
	}

	/**
	 * Writes a one-byte count block, then one writeUnit call for each non-null unit. The full
	 * array, nulls included, is passed as the reference list, so indexOfUnit can skip nulls the
	 * same way the count does. A null or empty array writes only a zero count, which loadUnits
	 * reads as an empty list.
	 */
	void writeUnits(RecordStore store, Unit unit[]) {
		try {
			int count = 0;
			if (unit != null)
				count = countUnits(unit);
			byte[] data = new byte[1];
			// The count is kept in one byte, matching the byte that loadUnits reads from
			// buffer[0].
			data[0] = (byte) count;
			records.addElement(data);
			data = null;
			if (count > 0) {
				for (int i = 0; i < unit.length; i++) {
					if (saving)
						BattleScreen.advanceProgress(1, false);
					if (unit[i] != null) {
						// Parents are recorded against this same array, so a parent outside the
						// list has no valid index here.
						writeUnit(store, unit[i], unit);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes an int count block followed by one block per entry. A null Vector writes a count of
	 * 0, so readTextEntryList still finds a count block. This format is shared by the bag and by
	 * every unit's item list.
	 */
	void writeTextEntries(RecordStore store, Vector data) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(os);
			if (data == null) {
				dataStream.writeInt(0);
				byte[] buffer = os.toByteArray();
				records.addElement(buffer);
				os.close();
				os = null;
				dataStream.close();
				dataStream = null;
				os = null;
				return;
			}
			int count = data.size();
			dataStream.writeInt(count);
			byte[] buffer = os.toByteArray();
			records.addElement(buffer);
			os.close();
			os = null;
			dataStream.close();
			dataStream = null;
			os = null;
			for (int i = 0; i < count; i++) {
				if (saving)
					BattleScreen.advanceProgress(1, false);
				writeTextEntry(store, (TextEntry) data.elementAt(i));
				os = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves BattleScreen.recruits through writeUnits after copying it into an array. A null list
	 * writes a single zero-count block so the reader stays aligned.
	 */
	void writeRecruits(RecordStore store) {
		try {
			if (BattleScreen.recruits == null) {
				byte[] data = new byte[1];
				data[0] = (byte) 0;
				records.addElement(data);
				data = null;
				return;
			}
			Unit[] units = new Unit[BattleScreen.recruits.size()];
			BattleScreen.recruits.copyInto(units);
			if (saving)
				BattleScreen.advanceProgress(1, false);
			writeUnits(store, units);
			units = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Same as writeRecruits for BattleScreen.roster, without the progress step.
	 */
	void writeRoster(RecordStore store) {
		try {
			if (BattleScreen.roster == null) {
				byte[] data = new byte[1];
				data[0] = (byte) 0;
				records.addElement(data);
				data = null;
				return;
			}
			Unit[] units = new Unit[BattleScreen.roster.size()];
			BattleScreen.roster.copyInto(units);
			writeUnits(store, units);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes a one-byte count block, then one block per finished-stage name encoded with writeUTF;
	 * a null list writes just the zero count that readStringList expects.
	 */
	void writeStrings(RecordStore store) {
		try {
			if (game.finishedStages == null) {
				byte[] data = new byte[1];
				data[0] = (byte) 0;
				records.addElement(data);
				data = null;
				return;
			}
			int count = game.finishedStages.size();
			byte[] data = new byte[1];
			data[0] = (byte) count;
			records.addElement(data);
			data = null;
			for (int i = 0; i < count; i++) {
				String name = (String) game.finishedStages.elementAt(i);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(os);
				dataStream.writeUTF(name);
				dataStream.flush();
				byte[] bytes = os.toByteArray();
				dataStream.close();
				os.close();
				dataStream = null;
				os = null;
				records.addElement(bytes);
				bytes = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the shop stock as a one-byte count block followed by one writeSlot block per element;
	 * a null list writes just a zero count.
	 */
	void writeSlots(RecordStore store, Vector shopStock) {
		try {
			if (shopStock == null) {
				byte[] data = new byte[1];
				data[0] = (byte) 0;
				records.addElement(data);
				data = null;
				return;
			}
			int count = shopStock.size();
			byte[] data = new byte[1];
			data[0] = (byte) count;
			records.addElement(data);
			data = null;
			for (int i = 0; i < count; i++) {
				if (saving)
					BattleScreen.advanceProgress(1, false);
				writeSlot(store, (Slot) shopStock.elementAt(i));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes kind and amount, then either -99 for a slot with no entry or the entry's id, uses,
	 * price and subtype. readSlot relies on -99 to stop reading, so a real item id of -99 would be
	 * read back as an empty slot.
	 */
	void writeSlot(RecordStore store, Slot marker) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(os);
			TextEntry entry = marker.effect;
			dataStream.writeInt(marker.kind);
			dataStream.writeInt(marker.amount);
			if (entry == null) {
				dataStream.writeInt(-99);
			} else {
				dataStream.writeInt(entry.itemId);
				dataStream.writeInt(entry.uses);
				dataStream.writeInt(entry.price);
				dataStream.writeInt(entry.subtype);
			}
			byte[] buffer = os.toByteArray();
			os.close();
			os = null;
			dataStream.close();
			dataStream = null;
			records.addElement(buffer);
			buffer = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the single game-state block: gold as a long, map id, current level, three global flags
	 * and the recruited ids. A map id of -1 or more creates a new battle scene, installs it as the
	 * owner's scene with state 0, and then reads the cursor, round, map tiles and view positions.
	 * Otherwise the controller scene is installed with state 2. Fields are read in exactly the
	 * order writeGameState writes them.
	 */
	void readGameState() {
		try {
			int numWatches = dataIn.readInt();
			byte[] buffer = new byte[numWatches];
			dataIn.read(buffer);
			BattleScreen.advanceProgress(1, false);
			ByteArrayInputStream is = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(is);
			game.gold = dataStream.readLong();
			BattleScreen.advanceProgress(1, false);
			int mapId = dataStream.readInt();
			game.mapId = mapId;
			game.currentLevel = dataStream.readInt();
			BattleScreen.criticalHit = dataStream.readBoolean();
			BattleScreen.refreshUnits = dataStream.readBoolean();
			BattleScreen.refreshEnemies = dataStream.readBoolean();
			int count = dataStream.readInt();
			for (int i = 0; i < count; i++) {
				String name = dataStream.readUTF();
				GameController.recruitedIds.addElement(name);
			}
			if (mapId >= -1) {
				BattleScreen.advanceProgress(1, false);
				// From here on, game points to the new scene, so the rest of this block and every
				// later section reader fill the new screen rather than the one captured in the
				// constructor.
				game = BattleScreen.createBattleScene(owner);
				owner.scene.release();
				owner.scene = null;
				owner.scene = game;
				owner.currentState = 0;
				game.initScreen();
				int cursorCol2 = dataStream.readInt();
				int cursorRow2 = dataStream.readInt();
				game.cursorCol2 = cursorCol2;
				game.cursorRow2 = cursorRow2;
				int roundNumber = dataStream.readInt();
				BattleScreen.advanceProgress(1, false);
				game.roundNumber = (byte) roundNumber;
				int mapWidth = dataStream.readInt();
				int mapHeight = dataStream.readInt();
				game.mapWidth = mapWidth;
				game.mapHeight = mapHeight;
				game.tileData = null;
				BattleScreen.advanceProgress(1, false);
				// Each tile has two layers, but only layer 0 is restored from the saved int cast
				// to a byte; layer 1 starts as zeros.
				game.tileData = new byte[mapWidth][mapHeight][2];
				game.mapStart = mapId;
				// Tiles are read column by column, width outer and height inner, in the same order
				// writeGameState writes them; for a 3-by-2 map the order is (0,0), (0,1), (1,0),
				// and so on.
				for (int i = 0; i < game.mapWidth; i++) {
					for (int j = 0; j < game.mapHeight; j++) {
						int tile = dataStream.readInt();
						game.tileData[i][j][0] = (byte) tile;
					}
				}
				BattleScreen.advanceProgress(1, false);
				int centerCol = dataStream.readInt();
				int centerRow = dataStream.readInt();
				game.centerCol = centerCol;
				game.centerRow = centerRow;
				BattleScreen.advanceProgress(1, false);
				int viewCol = dataStream.readInt();
				int viewOffsetRow = dataStream.readInt();
				game.viewCol = viewCol;
				game.viewOffsetRow = viewOffsetRow;
				BattleScreen.advanceProgress(1, false);
				int cameraX = dataStream.readInt();
				int cameraY = dataStream.readInt();
				game.cameraX = cameraX;
				game.cameraY = cameraY;
				int cursorCol = dataStream.readInt();
				int cursorRow = dataStream.readInt();
				BattleScreen.advanceProgress(1, false);
				game.cursorCol = cursorCol;
				game.cursorRow = cursorRow;
				int pixelX = dataStream.readInt();
				int pixelY = dataStream.readInt();
				game.pixelX = pixelX;
				game.pixelY = pixelY;
				BattleScreen.advanceProgress(1, false);
				int mapPixelX = dataStream.readInt();
				int mapPixelY = dataStream.readInt();
				game.mapPixelX = mapPixelX;
				game.mapPixelY = mapPixelY;
			} else {
				// On this branch no map or view fields follow in the block, matching
				// writeGameState.
				GameController controller = GameController.getInstance(owner);
				owner.scene.release();
				owner.scene = null;
				owner.scene = controller;
				owner.currentState = 2;
			}
			is.close();
			dataStream.close();
			is = null;
			dataStream = null;
			buffer = null;
		} catch (Exception e) {
			// Errors are printed and swallowed, so load continues with the later sections.
			System.out.println(e.toString());
		}
	}

	/**
	 * Writes the game-state block that readGameState reads. The map section is written only when
	 * mapId is -1 or more, which matches the branch the reader takes from the same stored value.
	 */
	void writeGameState(RecordStore store) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(os);
			if (saving) {
				BattleScreen.advanceProgress(1, false);
			}
			dataStream.writeLong(game.gold);
			int mapId = game.mapId;
			dataStream.writeInt(game.mapId);
			dataStream.writeInt(game.currentLevel);
			dataStream.writeBoolean(BattleScreen.criticalHit);
			dataStream.writeBoolean(BattleScreen.refreshUnits);
			dataStream.writeBoolean(BattleScreen.refreshEnemies);
			int count = GameController.recruitedIds.size();
			dataStream.writeInt(count);
			for (int i = 0; i < count; i++) {
				dataStream.writeUTF((String) GameController.recruitedIds.elementAt(i));
			}
			if (saving) {
				BattleScreen.advanceProgress(1, false);
			}
			if (game.mapId >= -1) {
				dataStream.writeInt(game.cursorCol2);
				dataStream.writeInt(game.cursorRow2);
				if (saving) {
					BattleScreen.advanceProgress(1, false);
				}
				dataStream.writeInt(game.roundNumber);
				dataStream.writeInt(game.mapWidth);
				dataStream.writeInt(game.mapHeight);
				if (saving) {
					BattleScreen.advanceProgress(1, false);
				}
				// Only layer 0 of each tile is written, as an int, column by column.
				for (int i = 0; i < game.mapWidth; i++) {
					for (int j = 0; j < game.mapHeight; j++) {
						dataStream.writeInt(game.tileData[i][j][0]);
					}
				}
				if (saving) {
					BattleScreen.advanceProgress(1, false);
				}
				dataStream.writeInt(game.centerCol);
				dataStream.writeInt(game.centerRow);
				dataStream.writeInt(game.viewCol);
				dataStream.writeInt(game.viewOffsetRow);
				dataStream.writeInt(game.cameraX);
				dataStream.writeInt(game.cameraY);
				if (saving) {
					BattleScreen.advanceProgress(1, false);
				}
				dataStream.writeInt(game.cursorCol);
				dataStream.writeInt(game.cursorRow);
				dataStream.writeInt(game.pixelX);
				dataStream.writeInt(game.pixelY);
				if (saving) {
					BattleScreen.advanceProgress(1, false);
				}
				dataStream.writeInt(game.mapPixelX);
				dataStream.writeInt(game.mapPixelY);
			}
			byte[] buffer = os.toByteArray();
			os.close();
			dataStream.close();
			os = null;
			dataStream = null;
			records.addElement(buffer);
			buffer = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the whole session as one record. Sections are collected into records in the fixed
	 * order load reads them, then joined as an int length followed by that many bytes per block.
	 * The record is written only after all blocks are built. show controls progress updates. It
	 * returns false only for exceptions raised directly here, because section writers catch their
	 * own.
	 */
	boolean save(boolean show) {
		RecordStore store = null;
		try {
			// Set before any writer runs, since each writer checks it to decide whether to report
			// progress.
			saving = show;
			store = RecordStore.openRecordStore("fire2", true);
			records = new Vector();
			if (saving) {
				BattleScreen.advanceProgress(1, false);
			}
			store.getNumRecords();
			// This order must match load exactly: game state, shop stock, recruits, finished
			// stages, bag, roster, player units, enemy units.
			writeGameState(store);
			writeSlots(store, BattleScreen.shopStock);
			writeRecruits(store);
			writeStrings(store);
			writeTextEntries(store, BattleScreen.bag);
			writeRoster(store);
			writeUnits(store, BattleScreen.playerUnits);
			writeUnits(store, BattleScreen.enemyUnits);
			if (saving) {
				BattleScreen.advanceProgress(1, true);
			}
			// All sections go into one record as length-prefixed blocks
			int itemCount = records.size();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(os);
			// Each block gets an int length prefix, which every reader uses with dataIn.readInt
			// before sizing its buffer; for example, a one-byte count block becomes 00 00 00 01
			// followed by the count.
			for (int i = 0; i < itemCount; i++) {
				byte[] bytes = (byte[]) records.elementAt(i);
				dataStream.writeInt(bytes.length);
				dataStream.write(bytes);
				bytes = null;
			}
			records.removeAllElements();
			byte[] bytes = os.toByteArray();
			// The whole new record replaces the old one, which stays until then
			if (store.getNumRecords() > 0) {
				// An existing store is assumed to hold the save at id 1; in an empty store the
				// first addRecord creates that id under MIDP numbering.
				store.setRecord(1, bytes, 0, bytes.length);
			} else {
				store.addRecord(bytes, 0, bytes.length);
			}
			dataStream.close();
			os.close();
			dataStream = null;
			os = null;
			store.closeRecordStore();
			store = null;
			return true;
		} catch (Exception e) {
			closeStore(store);
		}
		return false;
	}

	/**
	 * Returns the position of value among the non-null elements only, or -1 if it is absent or the
	 * array is null. For [A, null, B], B gives 1, which is its position in the compact array
	 * loadUnits rebuilds.
	 */
	int indexOfUnit(Unit unit[], Unit value) {
		if (unit == null)
			return -1;
		int index = 0;
		for (int i = 0; i < unit.length; i++) {
			if (unit[i] != null) {
				if (unit[i] == value) {
					return index;
				}
				++index;
			}
		}
		return -1;
	}

	/**
	 * Writes the unit's item list first and then the unit block, in the field order readUnit
	 * reads. Each effect is stored as its index in unit.items, and the parent as its non-null
	 * position in referenceList; -1 stands for none in both. Vector.indexOf also returns -1 for an
	 * effect not found in items, which reads back as no effect.
	 */
	public void writeUnit(RecordStore store, Unit unit, Unit[] referenceList) {
		try {
			// Must come before the unit block, because loadUnits reads the entry list first to
			// resolve the effect indices.
			writeTextEntries(store, unit.items);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(os);
			dataStream.writeInt(unit.slot);
			dataStream.writeInt(unit.gridX);
			dataStream.writeInt(unit.gridY);
			dataStream.writeUTF(unit.label);
			dataStream.writeInt(unit.maxHp);
			dataStream.writeInt(unit.hp);
			dataStream.writeInt(unit.baseHp);
			dataStream.writeInt(unit.baseDefence);
			dataStream.writeInt(unit.defence);
			dataStream.writeInt(unit.baseMoves);
			dataStream.writeInt(unit.moves);
			dataStream.writeInt(unit.experience);
			dataStream.writeInt(unit.level);
			dataStream.writeInt(unit.nextLevelExperience);
			dataStream.writeInt(unit.baseX);
			dataStream.writeInt(unit.baseY);
			dataStream.writeInt(unit.startX);
			dataStream.writeInt(unit.startY);
			dataStream.writeInt(unit.baseAttack);
			dataStream.writeInt(unit.attack);
			dataStream.writeInt(unit.baseSkill);
			dataStream.writeInt(unit.skill);
			dataStream.writeInt(unit.baseSpeed);
			dataStream.writeInt(unit.speed);
			dataStream.writeInt(unit.baseMagic);
			dataStream.writeInt(unit.magic);
			dataStream.writeInt(unit.baseLuck);
			dataStream.writeInt(unit.luck);
			dataStream.writeInt(unit.damage);
			dataStream.writeInt(unit.mode);
			dataStream.writeInt(unit.side);
			dataStream.writeBoolean(unit.visible);
			dataStream.writeInt(unit.unitType);
			dataStream.writeInt(unit.basePower);
			dataStream.writeInt(unit.power);
			dataStream.writeInt(unit.baseCritical);
			dataStream.writeInt(unit.critical);
			dataStream.writeInt(unit.baseHit);
			dataStream.writeInt(unit.baseEvade);
			dataStream.writeInt(unit.hit);
			dataStream.writeInt(unit.evade);
			dataStream.writeInt(unit.fxType3);
			dataStream.writeInt(unit.fxTimer3);
			dataStream.writeInt(unit.fxParam3);
			dataStream.writeInt(unit.fxType2);
			dataStream.writeInt(unit.fxTimer2);
			dataStream.writeInt(unit.fxParam2);
			dataStream.writeInt(unit.fxType);
			dataStream.writeInt(unit.fxTimer);
			dataStream.writeInt(unit.fxParam);
			dataStream.writeInt(unit.powerBonus);
			dataStream.writeInt(unit.cooldown);
			dataStream.writeInt(unit.countC);
			dataStream.writeInt(unit.hitBonus);
			dataStream.writeBoolean(unit.flagE);
			// Entries are matched with indexOf, which uses equals and returns the first matching
			// position, so with duplicate entries the first one is referenced.
			if (unit.effectAtk != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectAtk));
			else
				dataStream.writeInt(-1);
			if (unit.effectDef != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectDef));
			else
				dataStream.writeInt(-1);
			if (unit.effectAux != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectAux));
			else
				dataStream.writeInt(-1);
			if (unit.effectRes != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectRes));
			else
				dataStream.writeInt(-1);
			if (unit.effectBonus != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectBonus));
			else
				dataStream.writeInt(-1);
			if (unit.effectSpare != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectSpare));
			else
				dataStream.writeInt(-1);
			if (unit.effectExtra != null)
				dataStream.writeInt(unit.items.indexOf(unit.effectExtra));
			else
				dataStream.writeInt(-1);
			// The stored value lands in lastIndex on load, where linkUnits turns it back into a
			// parent reference.
			if (unit.parent == null)
				dataStream.writeInt(-1);
			else
				dataStream.writeInt(indexOfUnit(referenceList, unit.parent));
			dataStream.flush();
			byte[] bytes = os.toByteArray();
			os.close();
			os = null;
			dataStream.close();
			dataStream = null;
			records.addElement(bytes);
			bytes = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Appends one block with item id, uses, price and subtype; the icon is left out because
	 * readTextEntry derives it from the price. Exceptions reach the caller, which is
	 * writeTextEntries.
	 */
	public void writeTextEntry(RecordStore store, TextEntry entry) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(os);
		dataStream.writeInt(entry.itemId);
		dataStream.writeInt(entry.uses);
		dataStream.writeInt(entry.price);
		dataStream.writeInt(entry.subtype);
		dataStream.flush();
		byte[] bytes = os.toByteArray();
		os.close();
		os = null;
		dataStream.close();
		dataStream = null;
		records.addElement(bytes);
		bytes = null;
	}
}
