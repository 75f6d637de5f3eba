/*
 * Shows a world map of 21 stage nodes over a background image, lets the player step a selection
 * through them, and hands control back to a saved screen state when closed. open builds the single
 * shared instance and switches BattleScreen.state; render, onKey and tickCountdown then work on
 * that instance's offsets, selection and countdown. When the map is larger than the canvas, each
 * selection change recentres it on the chosen node. Closing goes through closeMap, which frees the
 * images, restores returnScreen and, for chapter 50, starts a story sequence.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BigMap {

	/**
	 * The one live map; open builds a new one only while this is null, and closeMap and release
	 * clear it.
	 */
	static BigMap instance;
	/**
	 * Screen state that closeMap writes back into BattleScreen.state.
	 */
	static int returnScreen;
	static MainCanvas canvas;

	Image mapImage;
	Image elementImage;
	/**
	 * Screen position of the map image's top-left corner; every node, the cursor and the pulse are
	 * drawn relative to it.
	 */
	int offsetX, offsetY;
	/**
	 * Index into nodes, kept within 0..nodes.length-1 by the constructor and onKey; it is also the
	 * stage index passed to TextLookup.
	 */
	int selected;
	int anim;
	// each node: x, y, type (0 = dot, 1 = marker, 2 = city)
	int[][] nodes;
	/**
	 * True when the map is wider or taller than the canvas, so the view follows the selection
	 * instead of staying centred.
	 */
	boolean scrollable;

	public static final int STATE_IDLE = 0;
	public static final int STATE_MOVING = 1;

	/**
	 * In mode 1 selecting a stage other than BattleScreen.mapId asks for confirmation; in mode 0
	 * any unhandled key closes the map.
	 */
	int mode;
	/**
	 * -1 means inactive; any other value blocks all keys, and tickCountdown closes the map when it
	 * reaches 0.
	 */
	int countdown;
	/**
	 * Static, so the last constructed map's chapter is what closeMap checks.
	 */
	static int chapter = -1;

	public BigMap(MainCanvas gameCanvas, int selected, int mode, int countdown, int storyChapter) {
		this.offsetX = 0;
		this.offsetY = 0;
		this.selected = 0;
		this.anim = 0;
		this.nodes = null;
		this.scrollable = false;
		this.mode = 0;
		this.countdown = -1;
		chapter = storyChapter;
		canvas = gameCanvas;
		this.mapImage = GameMidlet.loadImage(this.mapImage, "/bigmap/bigmap.png");
		this.elementImage = GameMidlet.loadImage(this.elementImage, "/bigmap/element.png");
		this.mode = mode;
		this.selected = selected;
		this.countdown = countdown;
		// The subtraction binds before the shift, so this is half the spare space: a 176-wide
		// canvas and a 240-wide map give (176-240)>>1 = -32.
		this.offsetX = canvas.getWidth() - this.mapImage.getWidth() >> 1;
		this.offsetY = canvas.getHeight() - this.mapImage.getHeight() >> 1;
		this.nodes = new int[21][3];
		this.nodes[0][0] = 10;
		this.nodes[0][1] = 169;
		this.nodes[0][2] = 1;
		this.nodes[1][0] = 30;
		this.nodes[1][1] = 159;
		this.nodes[1][2] = 0;
		this.nodes[2][0] = 20;
		this.nodes[2][1] = 140;
		this.nodes[2][2] = 0;
		this.nodes[3][0] = 45;
		this.nodes[3][1] = 145;
		this.nodes[3][2] = 1;
		this.nodes[4][0] = 75;
		this.nodes[4][1] = 140;
		this.nodes[4][2] = 0;
		this.nodes[5][0] = 35;
		this.nodes[5][1] = 125;
		this.nodes[5][2] = 1;
		this.nodes[6][0] = 50;
		this.nodes[6][1] = 115;
		this.nodes[6][2] = 0;
		this.nodes[7][0] = 70;
		this.nodes[7][1] = 120;
		this.nodes[7][2] = 2;
		this.nodes[8][0] = 60;
		this.nodes[8][1] = 110;
		this.nodes[8][2] = 0;
		this.nodes[9][0] = 70;
		this.nodes[9][1] = 105;
		this.nodes[9][2] = 0;
		this.nodes[10][0] = 95;
		this.nodes[10][1] = 107;
		this.nodes[10][2] = 0;
		this.nodes[11][0] = 45;
		this.nodes[11][1] = 90;
		this.nodes[11][2] = 2;
		this.nodes[12][0] = 62;
		this.nodes[12][1] = 94;
		this.nodes[12][2] = 0;
		this.nodes[13][0] = 80;
		this.nodes[13][1] = 88;
		this.nodes[13][2] = 0;
		this.nodes[14][0] = 65;
		this.nodes[14][1] = 82;
		this.nodes[14][2] = 1;
		this.nodes[15][0] = 40;
		this.nodes[15][1] = 70;
		this.nodes[15][2] = 0;
		this.nodes[16][0] = 55;
		this.nodes[16][1] = 65;
		this.nodes[16][2] = 2;
		this.nodes[17][0] = 70;
		this.nodes[17][1] = 55;
		this.nodes[17][2] = 0;
		this.nodes[18][0] = 40;
		this.nodes[18][1] = 46;
		this.nodes[18][2] = 0;
		this.nodes[19][0] = 28;
		this.nodes[19][1] = 70;
		this.nodes[19][2] = 0;
		this.nodes[20][0] = 65;
		this.nodes[20][1] = 20;
		this.nodes[20][2] = 2;
		// Out-of-range selections, including 99, fall back to node 0 so the nodes lookups below
		// cannot overflow.
		if(this.selected == 99 || this.selected >= this.nodes.length) {
			this.selected = 0;
		}

		if(canvas.getWidth() < this.mapImage.getWidth() || canvas.getHeight() < this.mapImage.getHeight()) {
			this.scrollable = true;
		}

		if(this.scrollable) {
			// Puts the selected node at screen centre: a 176-wide canvas and node 7 at x 70 give
			// offsetX = 88 - 70 = 18.
			this.offsetX = canvas.getWidth() / 2 - this.nodes[this.selected][0];
			this.offsetY = canvas.getHeight() / 2 - this.nodes[this.selected][1];
		}

		this.anim = 0;
	}

	void drawCursor(Graphics g, int x, int y) {
		int color = g.getColor();
		g.setColor(255, 255, 255);
		// Shrinks from 20 to 1 pixels as animTick rises, then jumps back to 20, and stays centred
		// on (x, y).
		int size = 20 - BattleScreen.animTick % 20;
		g.drawRect(x - size / 2, y - size / 2, size, size);
		g.setColor(color);
	}

	void render(Graphics g) {
		int color = g.getColor();
		GameController.paintBackground(g);
		g.drawImage(this.mapImage, this.offsetX, this.offsetY, 0);

		for(int i = 0; i < this.nodes.length; ++i) {
			switch(this.nodes[i][2]) {
			case 0: {
				// Only the selected node alternates frames, switching every 4 ticks; all the
				// others stay on frame 0.
				this.drawDot(g, this.offsetX + this.nodes[i][0], this.offsetY + this.nodes[i][1], this.selected == i ? BattleScreen.animTick / 4 % 2 : 0);
				break;
			}

			case 1: {
				this.drawMarker(g, this.offsetX + this.nodes[i][0], this.offsetY + this.nodes[i][1], this.selected == i ? BattleScreen.animTick / 4 % 2 : 0);
				break;
			}

			case 2: {
				this.drawCityNode(g, this.offsetX + this.nodes[i][0], this.offsetY + this.nodes[i][1], this.selected == i ? BattleScreen.animTick / 4 % 2 : 0);
			}
			}
		}

		this.drawCursor(g, this.nodes[this.selected][0] + this.offsetX + 2, this.nodes[this.selected][1] + this.offsetY + 3);
		// The pulse is tied to a fixed map point, so it scrolls with the map.
		this.drawPulse(g, this.offsetX + 73, this.offsetY + 12);
		String label = TextLookup.getStageName(this.selected);
		int labelWidth = MainCanvas.font.stringWidth(label);
		int labelHeight = MainCanvas.font.getHeight();
		// The panel ends 10 pixels from the right edge: with labelWidth 50 on a 176-wide canvas it
		// starts at x 106 and is 60 wide, and the text sits 5 pixels inside it.
		BattleScreen.drawPanel(g, canvas.getWidth() - labelWidth - 20, canvas.getHeight() - labelHeight - 10, labelWidth + 10, labelHeight + 10, 0, 0, 100, -1, -1, 200, 2, 2, true);
		g.setColor(255, 255, 255);
		g.drawString(label, canvas.getWidth() - labelWidth - 15, canvas.getHeight() - 5 - labelHeight, 0);
		BattleScreen.drawClipped(g, this.elementImage, 0, 0, 0, 0, 31, 45);
		BattleScreen.drawClipped(g, this.elementImage, 25, 0, 51, 44, 8, 10);
		g.setColor(color);
		BattleScreen.paintSoftKeys(g, true, true);
	}

	void drawPulse(Graphics g, int x, int y) {
		// animTick/4 mod 5 picks one of five frames that change every 4 ticks, each drawn higher
		// than the last, from y down to y-20.
		if(BattleScreen.animTick / 4 % 5 == 0) {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 0, 45, 5, 5);
		} else if(BattleScreen.animTick / 4 % 5 == 1) {
			BattleScreen.drawClipped(g, this.elementImage, x - 2, y - 5, 5, 45, 8, 7);
		} else if(BattleScreen.animTick / 4 % 5 == 2) {
			BattleScreen.drawClipped(g, this.elementImage, x - 2, y - 10, 13, 45, 11, 9);
		} else if(BattleScreen.animTick / 4 % 5 == 3) {
			BattleScreen.drawClipped(g, this.elementImage, x - 4, y - 15, 24, 45, 13, 9);
		} else if(BattleScreen.animTick / 4 % 5 == 4) {
			BattleScreen.drawClipped(g, this.elementImage, x - 5, y - 20, 37, 45, 14, 8);
		}

	}

	void drawCityNode(Graphics g, int x, int y, int frame) {
		if(frame == 0) {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 31, 10, 16, 12);
		} else {
			// The highlighted frame is placed one pixel up and left of the normal one.
			BattleScreen.drawClipped(g, this.elementImage, x - 1, y - 1, 47, 10, 18, 14);
		}

	}

	/**
	 * Same two-frame scheme as drawCityNode, using a different row of the element sheet.
	 */
	void drawTownNode(Graphics g, int x, int y, int frame) {
		if(frame == 0) {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 31, 24, 16, 16);
		} else {
			BattleScreen.drawClipped(g, this.elementImage, x - 1, y - 1, 47, 24, 18, 18);
		}

	}

	void drawMarker(Graphics g, int x, int y, int frame) {
		if(frame == 0) {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 43, 0, 9, 8);
		} else {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 52, 0, 10, 10);
		}

	}

	void drawDot(Graphics g, int x, int y, int frame) {
		if(frame == 0) {
			BattleScreen.drawClipped(g, this.elementImage, x, y, 31, 0, 5, 5);
		} else {
			BattleScreen.drawClipped(g, this.elementImage, x - 1, y - 1, 36, 0, 7, 7);
		}

	}

	void showConfirm(int index) {
		// If a confirmation is already pending, this call clears the flag instead of prompting
		// again.
		if(!BattleScreen.confirmPending) {
			BattleScreen.showConfirm("X\u00e1c nh\u1eadn \u0111i t\u1edbi  " + TextLookup.getStageName(index) + " ?");
		} else {
			BattleScreen.confirmPending = false;
		}

	}

	void onKey(int keyCode) {
		// While a countdown runs, input is ignored and only tickCountdown can close the map.
		if(this.countdown != -1) {
			return;
		}

		switch(keyCode) {
		case -6:
		case -5:
		case 53:
			if(this.mode == 1) {
				// Choosing the stage already held in BattleScreen.mapId closes at once, with no
				// prompt.
				if(this.selected == BattleScreen.mapId) {
					closeMap();
				} else {
					this.showConfirm(this.selected);
				}
			} else {
				closeMap();
			}
			break;

		case -4:
		case -2:
		case 54:
		case 56:
			++this.selected;
			// Clamps at the last node rather than wrapping round; the decrement branch below
			// clamps at 0 in the same way.
			if(this.selected >= this.nodes.length) {
				this.selected = this.nodes.length - 1;
			}

			// Recentres on the newly selected node; a map that fits on screen keeps its centred
			// offset.
			if(this.scrollable) {
				this.offsetX = canvas.getWidth() / 2 - this.nodes[this.selected][0];
				this.offsetY = canvas.getHeight() / 2 - this.nodes[this.selected][1];
			}
			break;

		case -3:
		case -1:
		case 50:
		case 52:
			--this.selected;
			if(this.selected < 0) {
				this.selected = 0;
			}

			if(this.scrollable) {
				this.offsetX = canvas.getWidth() / 2 - this.nodes[this.selected][0];
				this.offsetY = canvas.getHeight() / 2 - this.nodes[this.selected][1];
			}
			break;

		case -7:
			closeMap();
			break;

		default:
			// In mode 1 any other key is ignored.
			if(this.mode == 0) {
				closeMap();
			}
			break;

		}

	}

	/**
	 * A countdown of 3 closes the map on the third call.
	 */
	void tickCountdown() {
		if(this.countdown != -1) {
			--this.countdown;
			if(this.countdown == 0) {
				closeMap();
			}
		}

	}

	static void closeMap() {
		// release drops the images and nodes before the screen state is restored.
		instance.release();
		instance = null;
		BattleScreen.state = returnScreen;
		if(chapter == 50) {
			((GameController)canvas.scene).startStory(((GameController)canvas.scene).getStoryText("\u5f00\u59cb3"));
		}

	}

	void release() {
		this.elementImage = null;
		this.mapImage = null;
		instance = null;
		this.nodes = null;
	}

	static void open(MainCanvas gameCanvas, int selected, int mode, int returnTo, int storyChapter) {
		// An existing map is reused with its selection and mode unchanged; only returnScreen and
		// the state are updated on every call.
		if(instance == null) {
			instance = new BigMap(gameCanvas, selected, mode, -1, storyChapter);
		}

		returnScreen = returnTo;
		BattleScreen.state = 69;
	}

}
