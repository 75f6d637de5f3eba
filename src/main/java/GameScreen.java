/*
 * Runs the game's front end as a single shared screen object: a self-playing demo duel between two
 * random units, then a curtain-and-title animation, the six-entry main menu, scrolling help and
 * about panels, the music question and the story intro. The host canvas calls update once per
 * frame and paint to draw, and both dispatch on the shared BattleScreen.state code, while the
 * menu's own phase lives in menuState. Key presses are only recorded in onKeyPressed, and
 * handleKeyRepeat hands them to the per-state handlers on later frames. Cursor, text lines, scroll
 * offset and the battle images are static BattleScreen fields that this screen shares with the
 * rest of the game.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameScreen implements Drawable {
   /**
    * Left fighter of the demo duel; created in initSprite and disposed before any replacement.
    */
   Unit leftUnit;
   Unit rightUnit;
   MainCanvas canvas = null;
   /**
    * Counts actions added by queueAction since the last initSprite; updateMenu swaps in a new pair
    * of fighters once it reaches 4.
    */
   int queuedCount = 0;
   /**
    * One row per star: x, y, tile frame (0..3) and upward speed in pixels per frame.
    */
   static int[][] stars = null;
   /**
    * Shared instance; release sets it back to null so that the next getInstance builds a new
    * screen.
    */
   static GameScreen instance = null;
   /**
    * Key code currently held down, or -99 when no key is held.
    */
   int heldKey = -99;
   /**
    * True when handleKeyRepeat should pass heldKey to handleKey on the next frame.
    */
   boolean keyRepeatReady = false;
   /**
    * Frames between repeats; starts at 10 and shrinks each time a repeat fires.
    */
   int repeatDelay = 10;
   int repeatCountdown = 0;
   /**
    * Set by a key press during the demo; the next menu update then calls endDemo instead of
    * running the duel.
    */
   boolean skipDemo = false;
   static Image backgroundImage = null;
   Image titleImage = null;
   Image manImage = null;
   static Image starImage = null;
   // 0: demo battle, 1: curtain opening, 2: title sliding in, 3: main menu, 98: versus banner, 99: flash
   int menuState = 0;
   /**
    * Height in pixels of each black band in the curtain phase, counting down from half the canvas
    * height.
    */
   int curtainHeight = 0;
   /**
    * Title's top edge during the slide-in; it moves down until it rests at y = 3.
    */
   int titleY = 0;
   /**
    * Figure's left edge during the slide-in; it moves left from the right edge until the figure is
    * centred.
    */
   int manX = 0;
   /**
    * Background streaks of the demo, each an int[6]: x, y, width, height, speed and colour flag.
    */
   Vector streaks = null;
   Image menuTextImage = null;
   /**
    * Frame counter that wraps after 1000; animations read tick / 4 % 2 or tick / 6 % 2 to bob
    * arrows by one pixel.
    */
   int tick = 0;
   Image introImage = null;
   /**
    * Pending demo moves, each int[3] of {attacking side 1 or -1, action state for the attacker,
    * damage value}.
    */
   Vector actionQueue = new Vector();
   /**
    * Frames left in the black/white flash (menuState 99); starts at 10, so the flash lasts 11
    * frames.
    */
   int flashTimer = 50;
   /**
    * Side of the next queued attack; flips between 1 (left) and -1 (right) on each queueAction.
    */
   int nextSide = 1;
   /**
    * Text of the "A VS B" banner shown in menuState 98 while the next pair of sprites loads.
    */
   String versusText = "";

   public GameScreen(MainCanvas canvas) {
      this.canvas = canvas;
   }

   /**
    * Lazily creates the one shared screen; a canvas passed on later calls is ignored while an
    * instance exists.
    */
   public static GameScreen getInstance(MainCanvas canvas) {
      if(instance == null) {
         instance = new GameScreen(canvas);
      }

      return instance;
   }

   /**
    * Puts the menu into the flash phase; updateMenu counts flashTimer below zero and then returns
    * to the demo (menuState 0).
    */
   void startFlash() {
      this.flashTimer = 10;
      this.menuState = 99;
   }

   public void onShow() {
   }

   public void onHide() {
   }

   public void onEvent(int page) {
   }

   /**
    * Any confirm key (softkeys, the centre key or digit 5) puts BattleScreen.cursor at -9999, well
    * below the -900 threshold that drawIntro checks, so the story stops being drawn and the intro
    * ends on the next frame.
    */
   void introKeyPressed(int key) {
      switch(key) {
      case -7:
      case -6:
      case -5:
      case 53:
         BattleScreen.cursor = -9999;
         break;
      default:
         break;
      }

   }

   /**
    * Only records the key; the first handleKey call happens on the next update through
    * handleKeyRepeat, so every key action runs inside the frame loop.
    */
   public void onKeyPressed(int key) {
      this.heldKey = key;
      this.keyRepeatReady = true;
      this.repeatDelay = 10;
      this.repeatCountdown = this.repeatDelay;
   }

   /**
    * Routes a key to the handler of the current screen code: 62 options, 63 music question, 64
    * menu, 65 and 66 text panels, 67 intro. Other codes ignore keys.
    */
   public void handleKey(int key) {
      switch(BattleScreen.state) {
      case 62:
         BattleScreen.optionsKeyPressed(key);
         return;
      case 63:
         this.soundPromptKeyPressed(key);
         return;
      case 64:
         this.menuKeyPressed(key);
         break;
      case 65:
      case 66:
         this.textKeyPressed(key);
         break;
      case 67:
         this.introKeyPressed(key);
         break;
      default:
         break;
      }
   }

   /**
    * Fills the shared info text with the help page and switches to text screen 65; clearing
    * textLines makes drawTextScreen wrap the new text and reset the scroll on its next paint.
    */
   void showHelp() {
      BattleScreen.infoText = "<y> Thao tác </>& Phím trái: menu / xác nhận. Phím phải: hủy bỏ. Phím giữa: xác nhận. Phím 5: xác nhận & Phím 2: lên & Phím 8: xuống & Phím 4: trái & Phím 6: phải. Phím 7: bản đồ & &<y> Giới thiệu </>& Trò chơi thuộc thể loại dàn trận chiến thuật (SRPG). Với 200 loại đạ cụ, 23 cửa ải... Trong trò chơi bạn có thể thuê bất kì loại lính nào, trang bị đạo cụ khác nhau, khiêu chiến những nhiệm vụ khác nhau. & &<y> Nâng cấp </>& Thường xuyên nâng cấp đồ cho binh lính, vào cửa hàng có thể tìm được tất cả các loại đồ. & &<y> Cảm ơn </>& Cung Cấp Bởi GamePortal.example";
      BattleScreen.state = 65;
      BattleScreen.textLines = null;
   }

   /**
    * Same as showHelp but for the about page (screen 66), which drawTextScreen paints with a
    * different panel colour.
    */
   void showAbout() {
      BattleScreen.infoText = "<b>Game Việt Hóa</>& GamePortal.example& & Cung cấp bởi GamePortal& & http://gameportal.example";
      BattleScreen.state = 66;
      BattleScreen.textLines = null;
   }

   /**
    * Confirm keys go back to the menu; 56 (digit 8) and its paired code scroll down one line and
    * 50 (digit 2) and its paired code scroll up, both wrapping between the first and last line, so
    * the offset stays within 0..length-1.
    */
   void textKeyPressed(int key) {
      switch(key) {
      case -7:
      case -6:
      case -5:
      case 53:
         BattleScreen.state = 64;
         break;
      case -2:
      case 56:
         if(BattleScreen.textLines != null) {
            ++BattleScreen.lineOffset;
            if(BattleScreen.lineOffset > BattleScreen.textLines.length - 1) {
               BattleScreen.lineOffset = 0;
            }
         }
         break;
      case -1:
      case 50:
         if(BattleScreen.textLines != null) {
            --BattleScreen.lineOffset;
            if(BattleScreen.lineOffset < 0) {
               BattleScreen.lineOffset = BattleScreen.textLines.length - 1;
            }
         }
         break;
      default:
         break;
      }

   }

   /**
    * Draws a help/about panel inset 5 px on each side and shows as many wrapped lines as fit,
    * starting at lineOffset. Example: a 208 px canvas gives a 198 px box; with 16 px lines, (198 -
    * 3) / 16 = 12 lines fit, leaving 3 px spare, of which half (1 px) is added above the text to
    * centre it.
    */
   void drawTextScreen(Graphics g) {
      int boxHeight = this.canvas.getHeight() - 10;
      int boxWidth = this.canvas.getWidth() - 10;
      int boxX = this.canvas.getWidth() - boxWidth >> 1;
      int boxY = this.canvas.getHeight() - boxHeight >> 1;
      int lineHeight = MainCanvas.font.getHeight();
      // Screen 65 (help) and screen 66 (about) use the same panel call with the colour arguments
      // swapped.
      if(BattleScreen.state == 65) {
         BattleScreen.drawPanel(g, boxX, boxY, boxWidth, boxHeight, 0, 0, 100, -1, -1, 200, 3, 2, true);
      } else {
         BattleScreen.drawPanel(g, boxX, boxY, boxWidth, boxHeight, 100, 0, 0, 200, -1, -1, 3, 2, true);
      }

      // Text is wrapped on first paint after showHelp or showAbout null the lines, 10 px narrower
      // than the box for the 5 px side margins.
      if(BattleScreen.textLines == null) {
         BattleScreen.textLines = BattleScreen.wrapText(BattleScreen.infoText, boxWidth - 10);
         BattleScreen.lineOffset = 0;
      }

      // Up arrow appears only when lines are scrolled off above, and bobs one pixel every 6
      // frames.
      if(BattleScreen.lineOffset > 0) {
         GameMidlet.drawTile(g, BattleScreen.arrowImage, boxX + (boxWidth - 14 >> 1), boxY + this.tick / 6 % 2, 14, 8, 0);
      }

      // Down arrow appears while the last line is not yet at the top of the box.
      if(BattleScreen.lineOffset < BattleScreen.textLines.length - 1) {
         GameMidlet.drawTile(g, BattleScreen.arrowImage, boxX + (boxWidth - 14 >> 1), boxY + boxHeight - 8 - this.tick / 6 % 2, 14, 8, 1);
      }

      int visibleLines = (boxHeight - 3) / lineHeight;
      int spare = boxHeight - 3 - visibleLines * lineHeight;

      for(int line = 0; line < visibleLines; ++line) {
         if(BattleScreen.lineOffset + line < BattleScreen.textLines.length) {
            BattleScreen.drawText(g, BattleScreen.textLines[BattleScreen.lineOffset + line], boxX + 5, boxY + 3 + line * lineHeight + spare / 2);
         }
      }

      BattleScreen.paintSoftKeys(g, true, true);
   }

   /**
    * Remembers which screen to return to and opens options screen 62 with the cursor on its first
    * row.
    */
   void openOptions(int returnScreen) {
      BattleScreen.returnScreen = returnScreen;
      BattleScreen.cursor = 0;
      BattleScreen.state = 62;
   }

   /**
    * Reports whether the "fire2" record store holds any records. The store is opened with create
    * set to true, so a missing store is created empty and reported as false; any exception also
    * gives false.
    */
   boolean hasSaveData() {
      try {
         RecordStore store = RecordStore.openRecordStore("fire2", true);
         if(store.getNumRecords() > 0) {
            store.closeRecordStore();
            return true;
         }

         store.closeRecordStore();
      } catch (Exception e) {
         ;
      }

      return false;
   }

   /**
    * While the curtain or title is animating (menuState 1 or 2), any key jumps straight to the
    * finished menu. During the demo or its flash, the right softkey and the confirm keys stop the
    * demo. In the menu, confirm runs the entry under the cursor and the direction keys move the
    * cursor through 0..5 with wrap-around.
    */
   void menuKeyPressed(int key) {
      if(this.menuState != 1 && this.menuState != 2) {
         switch(key) {
         case -7:
            if(this.menuState == 0 || this.menuState == 99) {
               this.skipDemo = true;
            } else if(this.menuState == 1 || this.menuState == 2) {
               this.menuState = 3;
            }
            break;
         case -6:
         case -5:
         case 53:
            if(this.menuState == 0 || this.menuState == 99) {
               this.skipDemo = true;
            } else if(this.menuState != 1 && this.menuState != 2) {
               switch(BattleScreen.cursor) {
               case 0:
                  // Result is not used; a new game starts whether or not a save exists.
                  this.hasSaveData();
                  // Menu images are dropped before the intro loads its own picture.
                  this.releaseMenuImages();
                  this.showIntro();
                  break;
               case 1:
                  // Continue does nothing unless the save store already has records.
                  if(this.hasSaveData()) {
                     this.releaseMenuImages();
                     this.continueGame();
                  }
                  break;
               case 2:
                  // BattleScreen.state is 64 here, so options will return to the menu.
                  this.openOptions(BattleScreen.state);
                  break;
               case 3:
                  this.showHelp();
                  break;
               case 4:
                  this.showAbout();
                  break;
               case 5:
                  try {
                     this.canvas.quit();
                  } catch (Exception e) {
                     ;
                  }
                  break;
               default:
                  break;
               }
            } else {
               this.menuState = 3;
            }
            break;
         case -4:
         case -2:
         case 54:
         case 56:
            // Cursor moves only in the finished menu (menuState 3); it also picks the 26 px tile
            // of menutext.png drawn by drawMainMenu.
            if(this.menuState == 3) {
               ++BattleScreen.cursor;
               if(BattleScreen.cursor >= 6) {
                  BattleScreen.cursor = 0;
               }
            }
            break;
         case -3:
         case -1:
         case 50:
         case 52:
            if(this.menuState == 3) {
               --BattleScreen.cursor;
               if(BattleScreen.cursor < 0) {
                  BattleScreen.cursor = 5;
               }
            }
            break;
         default:
            break;
         }

         return;
      }

      // Reached only in menuState 1 or 2: any key skips the curtain and title slide.
      this.menuState = 3;
   }

   /**
    * On a failed load the menu is rebuilt from the curtain phase and the screen code goes back to
    * 64, both in BattleScreen and in the canvas fields.
    */
   void loadGame() {
      if((new GameSaveStore(BattleScreen.canvas)).load()) {
         BattleScreen.addMessage("Đọc dữ liệu xong !");
      } else {
         this.restartMenu();
         BattleScreen.state = 64;
         this.canvas.subMode = 64;
         this.canvas.pendingState = 1;
      }
   }

   void continueGame() {
      this.loadGame();
   }

   /**
    * Stops key repeat; onKeyPressed sets the countdown again on the next press.
    */
   public void onKeyReleased(int key) {
      this.heldKey = -99;
      this.keyRepeatReady = false;
      this.repeatDelay = 10;
   }

   /**
    * Code 45 draws the shared loading screen; codes 62 to 67 match the screens routed in
    * handleKey.
    */
   public void paint(Graphics g) {
      switch(BattleScreen.state) {
      case 45:
         BattleScreen.drawLoadingScreen(g);
         break;
      case 62:
         BattleScreen.drawOptions(g);
         break;
      case 63:
         this.drawSoundPrompt(g);
         break;
      case 64:
         this.drawMenuScreen(g);
         break;
      case 65:
      case 66:
         this.drawTextScreen(g);
         break;
      case 67:
         this.drawIntro(g);
         break;
      default:
         break;
      }

   }

   /**
    * Draws the intro: the picture centred at the top, an 11-frame wipe that reveals it, then the
    * story text scrolling up beneath it 2 px per frame. Here BattleScreen.cursor is the y position
    * of the first text line, and any value at or below -900 means the text was skipped.
    */
   void drawIntro(Graphics g) {
      int color = g.getColor();
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      int lineHeight = MainCanvas.font.getHeight();
      int textWidth = this.canvas.getWidth() - 10;
      // Number of 10 px wipe columns, rounded up; a 176 px wide canvas gives 18 columns.
      int columns = this.canvas.getWidth() / 10;
      if(this.canvas.getWidth() % 10 != 0) {
         ++columns;
      }

      g.drawImage(this.introImage, this.canvas.getWidth() - this.introImage.getWidth() >> 1, 0, 0);
      int imageHeight = this.introImage.getHeight();
      // Column wipe over the intro picture before the story text starts scrolling
      if(BattleScreen.wipeCounter >= 0) {
         // Colour is still black from the fill above, so each column is covered by a strip
         // wipeCounter pixels wide; as the counter falls from 10 to 0 the strips narrow until the
         // picture shows in full.
         for(int column = 0; column < columns; ++column) {
            g.fillRect(column * 10, 0, BattleScreen.wipeCounter, imageHeight);
         }

         // Once the counter reaches -1 the wipe stops and the scroll code below runs from the next
         // frame.
         --BattleScreen.wipeCounter;
         return;
      }

      int textHeight = this.canvas.getHeight() - imageHeight;
      // First frame after the wipe: wrap the story and, unless the intro was already skipped,
      // start the text just below the bottom of the canvas.
      if(BattleScreen.textLines == null) {
         BattleScreen.textLines = BattleScreen.wrapText(this.getStoryText(), textWidth);
         BattleScreen.lineOffset = 0;
         if(BattleScreen.cursor > -900) {
            BattleScreen.cursor = this.canvas.getHeight();
         }
      }

      int spare = textHeight - 3 - (textHeight - 3) / lineHeight * lineHeight;
      int textX = this.canvas.getWidth() - textWidth >> 1;
      if(BattleScreen.cursor > -900) {
         // Clip to the band under the picture so lines that scroll up stay hidden behind it.
         g.setClip(0, imageHeight, this.canvas.getWidth(), textHeight);
         g.setColor(255, 255, 255);

         for(int line = 0; line < BattleScreen.textLines.length; ++line) {
            // Only lines that are within one line height of the visible band are drawn, which
            // saves drawing the full story every frame.
            if(BattleScreen.cursor + line * lineHeight > imageHeight - lineHeight && BattleScreen.cursor + line * lineHeight < this.canvas.getHeight() + lineHeight) {
               BattleScreen.drawText(g, BattleScreen.textLines[BattleScreen.lineOffset + line], textX, BattleScreen.cursor + line * lineHeight);
            }
         }

         g.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      }

      BattleScreen.cursor -= 2;
      // Ends once the last line has scrolled above the bottom of the picture; a skipped intro
      // (cursor near -9999) meets this test right away. Clearing the image and lines and setting
      // pendingState 2 hands control back to the canvas.
      if(BattleScreen.cursor < imageHeight - BattleScreen.textLines.length * lineHeight) {
         this.introImage = null;
         BattleScreen.textLines = null;
         this.canvas.pendingState = 2;
      }

      BattleScreen.paintSoftKeys(g, true, true);
      g.setColor(color);
   }

   /**
    * Colour flag 0 draws a streak white, any other value yellow.
    */
   void drawStreaks(Graphics g) {
      int count = this.streaks.size();

      for(int index = 0; index < count; ++index) {
         int[] streak = (int[])this.streaks.elementAt(index);
         if(streak[5] == 0) {
            g.setColor(255, 255, 255);
         } else {
            g.setColor(255, 255, 0);
         }

         g.fillRect(streak[0], streak[1], streak[2], streak[3]);
      }

   }

   /**
    * Paints one demo frame: background, streaks, a ground band 210 px area centred on screen,
    * scrolling clouds, two hills and the two fighters facing each other. The band height is canvas
    * height - (2 * top + 106); with top = (height - 210) >> 1 this comes to 104 px for even
    * heights and 105 px for odd ones, e.g. 320 gives top 55 and 320 - 216 = 104.
    */
   void drawDemoBattle(Graphics g) {
      int color = g.getColor();
      g.drawImage(backgroundImage, (this.canvas.getWidth() - backgroundImage.getWidth()) / 2, (this.canvas.getHeight() - backgroundImage.getHeight()) / 2, 0);
      this.drawStreaks(g);
      MainCanvas.font.getHeight();
      int areaHeight = 210;
      int bannerHeight = 43;
      int footerHeight = 43;
      int top = this.canvas.getHeight() - areaHeight >> 1;
      int groundHeight = this.canvas.getHeight() - (top * 2 + bannerHeight * 2 + 20);
      // flashRed of -1 means no flash colour is set; then the band flickers in random colours
      // during the first 10 frames of a unit's state 4 appearance, or otherwise shows the
      // blue-to-white gradient.
      if(BattleScreen.flashRed == -1) {
         if(this.leftUnit.actionState == 4 && this.leftUnit.controller.appearTimer < 10 || this.rightUnit.actionState == 4 && this.rightUnit.controller.appearTimer < 10) {
            g.setColor(GameMidlet.nextRandom(BattleScreen.random, 255), GameMidlet.nextRandom(BattleScreen.random, 255), GameMidlet.nextRandom(BattleScreen.random, 255));
            g.fillRect(0, top + 10 + bannerHeight, this.canvas.getWidth(), groundHeight);
         } else {
            g.setColor(6841720);
            BattleScreen.drawGradient(g, 0, top + 10 + bannerHeight, this.canvas.getWidth(), groundHeight, 150, 150, 200, 255, 255, 255, 2, 2);
         }
      } else {
         g.setColor(BattleScreen.flashRed, BattleScreen.flashGreen, BattleScreen.flashBlue);
         g.fillRect(0, top + 10 + bannerHeight, this.canvas.getWidth(), groundHeight);
      }

      // Direct graphics handle is stored in BattleScreen for the unit drawing calls below and
      // cleared at the end of this method.
      BattleScreen.directGraphics = DirectUtils.getDirectGraphics(g);
      int bannerY = top + 5;
      int groundY = top + 10 + bannerHeight;
      int footerY = top + 15 + bannerHeight + groundHeight;
      // Shake the ground while a unit is stunned
      if(this.leftUnit.actionState == 3) {
         // damageTimer % 2 * 3 gives 0 or 3, so the ground jumps 3 px on alternate frames, upward
         // when the left unit is in state 3 and downward when the right unit is.
         groundY -= this.leftUnit.controller.damageTimer % 2 * 3;
      } else if(this.rightUnit.actionState == 3) {
         groundY += this.rightUnit.controller.damageTimer % 2 * 3;
      }

      if(BattleScreen.flashRed == -1 && BattleScreen.flashGreen == -1 && BattleScreen.flashBlue == -1) {
         // Clouds are tiled from cloudOffset (0 down to minus one image width) to the right edge,
         // so there is no gap as the offset scrolls.
         for(int cloudX = BattleScreen.cloudOffset; cloudX <= this.canvas.getWidth(); cloudX += BattleScreen.cloudImage.getWidth()) {
            g.drawImage(BattleScreen.cloudImage, cloudX, groundY, 0);
         }
      }

      // Hills sit in a 144 px strip centred on the canvas, 24 px above the bottom of the ground
      // band.
      int hillX = this.canvas.getWidth() - 144 >> 1;
      g.drawImage(BattleScreen.hillImage, hillX, groundY + (groundHeight - 24), 0);
      // Clipped draw copies an 18x24 slice of the first hill image into the gap at hillX + 54; the
      // pair at hillX + 64 below does the same with the second hill at hillX + 72.
      g.setClip(hillX + 54, groundY + (groundHeight - 24), 18, 24);
      g.drawImage(BattleScreen.hillImage, hillX + 36, groundY + (groundHeight - 24), 0);
      g.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      g.drawImage(BattleScreen.secondHillImage, hillX + 72, groundY + (groundHeight - 24), 0);
      g.setClip(hillX + 72, groundY + (groundHeight - 24), 18, 24);
      g.drawImage(BattleScreen.secondHillImage, hillX + 54, groundY + (groundHeight - 24), 0);
      g.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      int leftX = hillX + 18;
      int leftY = groundY + (groundHeight - 14);
      // Right fighter mirrors the left one: 18 px in from the right end of the hill strip.
      int rightX = this.canvas.getWidth() - (this.canvas.getWidth() - 144 >> 1) - 18;
      int rightY = groundY + (groundHeight - 14);
      // Draw order picks who overlaps whom: a left unit in state 1 or 4 is drawn last, otherwise a
      // right unit in state 1, 4 or 5 is drawn last, and in all other cases the left unit is drawn
      // on top.
      if(this.leftUnit.actionState != 1 && this.leftUnit.actionState != 4) {
         if(this.rightUnit.actionState != 1 && this.rightUnit.actionState != 4 && this.rightUnit.actionState != 5) {
            // Each call passes the unit's position, its facing (1 left side, -1 right side) and a
            // target point at the opponent's inner half-width edge.
            this.rightUnit.controller.drawByState(g, rightX, rightY, -1, leftX + this.leftUnit.controller.getWidth() / 2, leftY);
            this.leftUnit.controller.drawByState(g, leftX, leftY, 1, rightX - this.rightUnit.controller.getWidth() / 2, rightY);
         } else {
            this.leftUnit.controller.drawByState(g, leftX, leftY, 1, rightX - this.rightUnit.controller.getWidth() / 2, rightY);
            this.rightUnit.controller.drawByState(g, rightX, rightY, -1, leftX + this.leftUnit.controller.getWidth() / 2, leftY);
         }
      } else {
         this.rightUnit.controller.drawByState(g, rightX, rightY, -1, leftX + this.leftUnit.controller.getWidth() / 2, leftY);
         this.leftUnit.controller.drawByState(g, leftX, leftY, 1, rightX - this.rightUnit.controller.getWidth() / 2, rightY);
      }

      BattleScreen.paintSoftKeys(g, true, true);
      g.setColor(color);
      BattleScreen.directGraphics = null;
   }

   /**
    * Steps the demo one frame: scrolls the clouds, animates both units and, when both are idle
    * (state 0), waits for battleTick to pass 2 (about 9 frames, counting every third tick) before
    * starting the next queued action.
    */
   void updateDemoBattle() {
      // tick / 2 % 2 is 0, 0, 1, 1, ..., so the clouds move left 1 px on every other pair of
      // frames.
      BattleScreen.cloudOffset -= this.tick / 2 % 2;
      if(BattleScreen.cloudImage != null && BattleScreen.cloudOffset <= -1 * BattleScreen.cloudImage.getWidth()) {
         BattleScreen.cloudOffset = 0;
      }

      if(this.leftUnit != null) {
         this.leftUnit.updateAnimation();
      }

      if(this.rightUnit != null) {
         this.rightUnit.updateAnimation();
      }

      if(this.leftUnit.actionState == 0 && this.rightUnit.actionState == 0) {
         if(BattleScreen.battleTick <= 2) {
            if(this.tick % 3 == 0) {
               ++BattleScreen.battleTick;
            }
         } else {
            if(this.actionQueue.size() > 0) {
               int[] action = (int[])this.actionQueue.elementAt(0);
               BattleScreen.flashBlue = -1;
               BattleScreen.flashRed = -1;
               BattleScreen.flashGreen = -1;
               // Side -1 makes the right unit act; for action states 1 and 4 the opposite unit's
               // damage is set from the action, and side 1 does the same the other way round.
               if(action[0] == -1) {
                  this.rightUnit.controller.resetState(action[1]);
                  if(action[1] == 1 || action[1] == 4) {
                     this.leftUnit.damage = action[2];
                  }
               } else {
                  this.leftUnit.controller.resetState(action[1]);
                  if(action[1] == 1 || action[1] == 4) {
                     this.rightUnit.damage = action[2];
                  }
               }

               this.actionQueue.removeElementAt(0);
               // Each dispatched action queues another, so the queue never drains; this also
               // raises queuedCount toward the swap in updateMenu.
               this.queueAction();
            }

            // Reset even when the queue is empty, so the idle wait starts over.
            BattleScreen.battleTick = 0;
         }
      } else if((this.leftUnit.actionState == 6 && this.leftUnit.controller.fadeStep == 8 || this.rightUnit.actionState == 6 && this.rightUnit.controller.fadeStep == 8) && BattleScreen.battleTick <= 8 && this.tick % 3 == 0) {
         ++BattleScreen.battleTick;
      }

   }

   /**
    * flashTimer / 2 % 2 changes every two frames, so the screen alternates black and white in
    * pairs of frames.
    */
   void drawFlash(Graphics g) {
      int color = g.getColor();
      if(this.flashTimer / 2 % 2 == 0) {
         g.setColor(0, 0, 0);
      } else {
         g.setColor(255, 255, 255);
      }

      g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      g.setColor(color);
   }

   /**
    * Clears to black, then draws the current menu phase; phase 98 shows only the "A VS B" text
    * centred on the screen.
    */
   void drawMenuScreen(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      switch(this.menuState) {
      case 0:
         this.drawDemoBattle(g);
         break;
      case 1:
         this.drawCurtain(g);
         break;
      case 2:
         this.drawTitleSlide(g);
         break;
      case 3:
         this.drawMainMenu(g);
         break;
      case 98:
         g.setColor(255, 255, 255);
         g.drawString(this.versusText, this.canvas.getWidth() - MainCanvas.font.stringWidth(this.versusText) >> 1, this.canvas.getHeight() - MainCanvas.font.getHeight() >> 1, 0);
         break;
      case 99:
         this.drawFlash(g);
         break;
      default:
         break;
      }

   }

   /**
    * Two black bands of curtainHeight each cover the top and bottom of the background and shrink
    * toward the edges as the curtain opens.
    */
   void drawCurtain(Graphics g) {
      g.drawImage(backgroundImage, this.canvas.getWidth() - backgroundImage.getWidth() >> 1, this.canvas.getHeight() - backgroundImage.getHeight() >> 1, 0);
      int color = g.getColor();
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.canvas.getWidth(), this.curtainHeight);
      g.fillRect(0, this.canvas.getHeight() - this.curtainHeight, this.canvas.getWidth(), this.curtainHeight);
      g.setColor(color);
   }

   void drawTitleSlide(Graphics g) {
      g.drawImage(backgroundImage, this.canvas.getWidth() - backgroundImage.getWidth() >> 1, this.canvas.getHeight() - backgroundImage.getHeight() >> 1, 0);
      drawStars(g);
      g.drawImage(this.manImage, this.manX, this.canvas.getHeight() - this.manImage.getHeight(), 0);
      g.drawImage(this.titleImage, (this.canvas.getWidth() - this.titleImage.getWidth()) / 2, this.titleY, 0);
   }

   /**
    * Menu row images are drawn 40 px above the bottom, with bobbing arrows 10 px above and below
    * it.
    */
   void drawMainMenu(Graphics g) {
      g.drawImage(backgroundImage, this.canvas.getWidth() - backgroundImage.getWidth() >> 1, this.canvas.getHeight() - backgroundImage.getHeight() >> 1, 0);
      drawStars(g);
      g.drawImage(this.manImage, (this.canvas.getWidth() - this.manImage.getWidth()) / 2, this.canvas.getHeight() - this.manImage.getHeight(), 0);
      g.drawImage(this.titleImage, (this.canvas.getWidth() - this.titleImage.getWidth()) / 2, 3, 0);
      GameMidlet.drawTile(g, this.menuTextImage, this.canvas.getWidth() - this.menuTextImage.getWidth() >> 1, this.canvas.getHeight() - 40, this.menuTextImage.getWidth(), 26, BattleScreen.cursor);
      GameMidlet.drawTile(g, BattleScreen.arrowImage, this.canvas.getWidth() - 14 >> 1, this.canvas.getHeight() - 40 - 10 - this.tick / 4 % 2, 14, 8, 0);
      GameMidlet.drawTile(g, BattleScreen.arrowImage, this.canvas.getWidth() - 14 >> 1, this.canvas.getHeight() - 10 + this.tick / 4 % 2, 14, 8, 1);
   }

   void showSoundPrompt() {
      BattleScreen.state = 63;
   }

   /**
    * Music question screen: the left label sits at the left softkey and the right label at the
    * right softkey, matching soundPromptKeyPressed.
    */
   void drawSoundPrompt(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
      g.setColor(255, 255, 255);
      int lineHeight = MainCanvas.font.getHeight();
      String question = "Xác nhận mở âm nhạc?";
      g.drawString(question, this.canvas.getWidth() - MainCanvas.font.stringWidth(question) >> 1, this.canvas.getHeight() - lineHeight >> 1, 0);
      g.drawString("Mở", 0, this.canvas.getHeight() - lineHeight, 0);
      String offLabel = "Tắt";
      g.drawString(offLabel, this.canvas.getWidth() - MainCanvas.font.stringWidth(offLabel), this.canvas.getHeight() - lineHeight, 0);
      String siteLabel = "GamePortal.example";
      g.drawString(siteLabel, this.canvas.getWidth() - MainCanvas.font.stringWidth(siteLabel) >> 1, this.canvas.getHeight() - lineHeight, 0);
   }

   /**
    * Leaves the demo: disposes both fighters, drops the battle images and clears the shared
    * attacker/defender, then loads the menu images and starts the curtain phase.
    */
   void endDemo() {
      this.leftUnit.dispose();
      this.rightUnit.dispose();
      this.leftUnit = null;
      this.rightUnit = null;
      BattleScreen.attacker = null;
      BattleScreen.defender = null;
      BattleScreen.hillImage = null;
      BattleScreen.secondHillImage = null;
      BattleScreen.cloudImage = null;
      BattleScreen.effectImage = null;
      BattleScreen.bombImage = null;
      System.gc();
      this.skipDemo = false;
      this.loadMenu(false);
      this.menuState = 1;
   }

   /**
    * Places one star every 5 px across the width, each starting up to 200 px below the bottom edge
    * so they rise in at different times.
    */
   static void initStars(MainCanvas canvas) {
      int count = canvas.getWidth() / 5;
      stars = new int[count][6];

      for(int index = 0; index < count; ++index) {
         stars[index][0] = index * 5;
         stars[index][1] = canvas.getHeight() + GameMidlet.nextRandom(BattleScreen.random, 200);
         stars[index][2] = GameMidlet.nextRandom(BattleScreen.random, 4);
         stars[index][3] = GameMidlet.nextRandom(BattleScreen.random, 10) + 3;
      }

   }

   /**
    * Picks a random fighter type from a fixed list; 36 is listed twice, so it is picked twice as
    * often as each other entry.
    */
   int randomUnitType() {
      int[] types = new int[]{43, 36, 39, 36, 35, 34, 33, 5, 31, 30, 29, 6, 4, 0, 2, 18, 16, 40, 37, 45, 23, 11};
      return types[GameMidlet.nextRandom(BattleScreen.random, types.length)];
   }

   /**
    * True for types 16, 20, 23, 37, 39 and 40; the result is passed to loadAnimation.
    */
   boolean isSpecialType(int type) {
      return type != 37 && type != 40 && type != 16 && type != 39 && type != 20 && type != 23?false:true;
   }

   /**
    * Builds a new demo pair: clears flash colour, queue and count, disposes any old units, creates
    * both units and their sprite controllers, sets both to mode 2 and idle state 0, and queues the
    * first action. Both units must be built before either controller, because each drawByState
    * call in drawDemoBattle reads the other unit's controller. With showProgress, the progress bar
    * moves 5 four times.
    */
   void initSprite(boolean showProgress, int leftType, int rightType) {
      BattleScreen.flashRed = -1;
      BattleScreen.flashGreen = -1;
      BattleScreen.flashBlue = -1;
      this.queuedCount = 0;
      this.actionQueue.removeAllElements();
      if(this.leftUnit != null) {
         this.leftUnit.dispose();
         this.leftUnit = null;
      }

      if(this.rightUnit != null) {
         this.rightUnit.dispose();
         this.rightUnit = null;
      }

      if(showProgress) {
         BattleScreen.advanceProgress(5, false);
      }

      BattleScreen.attacker = null;
      BattleScreen.defender = null;
      this.leftUnit = new Unit(null);
      this.rightUnit = new Unit(null);
      this.leftUnit.setSpriteData(0, 0, null, 24, 24, GameMidlet.nextRandom(BattleScreen.random, 4) + 4, "", null, 0, leftType, 0, false);
      if(showProgress) {
         BattleScreen.advanceProgress(5, false);
      }

      this.rightUnit.setSpriteData(0, 0, null, 24, 24, GameMidlet.nextRandom(BattleScreen.random, 4) + 4, "", null, 1, rightType, 0, false);
      // Units are published as the shared attacker and defender before the controllers are built.
      BattleScreen.attacker = this.leftUnit;
      BattleScreen.defender = this.rightUnit;
      this.leftUnit.controller = new UnitSprite(null, this.leftUnit);
      if(showProgress) {
         BattleScreen.advanceProgress(5, false);
      }

      this.leftUnit.controller.loadAnimation(this.isSpecialType(this.leftUnit.unitType));
      this.rightUnit.controller = new UnitSprite(null, this.rightUnit);
      if(showProgress) {
         BattleScreen.advanceProgress(5, false);
      }

      this.rightUnit.controller.loadAnimation(this.isSpecialType(this.rightUnit.unitType));
      this.leftUnit.mode = 2;
      this.rightUnit.mode = 2;
      this.leftUnit.controller.resetState(0);
      this.rightUnit.controller.resetState(0);
      this.queueAction();
   }

   /**
    * Loads the title, figure, menu text, background and star images, reusing any already loaded.
    * It sets the curtain fully closed and puts the title above the screen and the figure past the
    * right edge, ready for phases 1 and 2. Menu music needs BattleScreen.musicPlayer, which
    * loadDemo creates.
    */
   void loadMenu(boolean showProgress) {
      this.curtainHeight = this.canvas.getHeight() / 2;
      this.manImage = GameMidlet.loadImage(this.manImage, "/man.png");
      if(showProgress) {
         BattleScreen.advanceProgress(10, false);
      }

      this.menuTextImage = GameMidlet.loadImage(this.menuTextImage, "/menutext.png");
      backgroundImage = GameMidlet.loadImage(backgroundImage, "/bg.png");
      if(showProgress) {
         BattleScreen.advanceProgress(10, false);
      }

      this.titleImage = GameMidlet.loadImage(this.titleImage, "/title.png");
      starImage = GameMidlet.loadImage(starImage, "/star.png");
      this.titleY = -1 * this.menuTextImage.getHeight();
      this.manX = this.canvas.getWidth();
      initStars(this.canvas);
      if(BattleScreen.musicEnabled) {
         this.playMenuMusic();
      }

   }

   /**
    * Loads everything the demo duel needs, creates the music player and starts the demo at
    * menuState 0. The last progress call passes true.
    */
   void loadDemo() {
      BattleScreen.advanceProgress(5, false);
      this.initSprite(true, this.randomUnitType(), this.randomUnitType());
      BattleScreen.advanceProgress(5, false);
      BattleScreen.cloudOffset = 0;
      backgroundImage = GameMidlet.loadImage(backgroundImage, "/bg.png");
      BattleScreen.hillImage = GameMidlet.loadImage(BattleScreen.hillImage, "/hill_bg.png");
      BattleScreen.advanceProgress(10, false);
      BattleScreen.bombImage = GameMidlet.loadImage(BattleScreen.bombImage, "/bomb.png");
      BattleScreen.shadowImage = GameMidlet.loadImage(BattleScreen.shadowImage, "/shandow.png");
      BattleScreen.effectImage = GameMidlet.loadImage(BattleScreen.effectImage, "/glamor/effect.png");
      // Second hill uses the same image as the first.
      BattleScreen.secondHillImage = BattleScreen.hillImage;
      BattleScreen.cloudImage = GameMidlet.loadImage(BattleScreen.cloudImage, "/cloud.png");
      BattleScreen.advanceProgress(10, false);
      BattleScreen.charsImage = GameMidlet.loadImage(BattleScreen.charsImage, "/lchars.png");
      this.leftUnit.controller.dir = 1;
      this.rightUnit.controller.dir = -1;
      BattleScreen.advanceProgress(10, false);
      this.leftUnit.controller.setFacing(1, null);
      BattleScreen.advanceProgress(10, false);
      this.rightUnit.controller.setFacing(-1, null);
      BattleScreen.advanceProgress(10, false);
      BattleScreen.fingerImage = GameMidlet.loadImage(BattleScreen.fingerImage, "/finger.png");
      BattleScreen.advanceProgress(10, false);
      BattleScreen.buttonsImage = GameMidlet.loadImage(BattleScreen.buttonsImage, "/buttons.png");
      BattleScreen.advanceProgress(10, false);
      this.menuState = 0;
      BattleScreen.advanceProgress(10, true);
      BattleScreen.cursor = 0;
      this.initStreaks(this.canvas.getWidth(), this.canvas.getHeight());
      BattleScreen.musicPlayer = new MusicPlayer(this.canvas);
      if(BattleScreen.musicEnabled) {
         BattleScreen.musicPlayer.playTrack(2);
      }

   }

   // Queues the next demo attack, alternating the attacking side
   void queueAction() {
      int[] action = new int[3];
      action[0] = this.nextSide;
      if(this.nextSide == 1) {
         this.nextSide = -1;
      } else {
         this.nextSide = 1;
      }

      int roll = GameMidlet.nextRandom(BattleScreen.random, 8);
      if(roll == 3) {
         action[1] = 1;
      } else if(roll == 4) {
         action[1] = 5;
      } else {
         action[1] = 4;
      }

      action[2] = 0;
      this.actionQueue.addElement(action);
      ++this.queuedCount;
   }

   void playMenuMusic() {
      BattleScreen.musicPlayer.playTrack(0);
   }

   /**
    * Starts the front end after the music question: load the demo and switch to the menu screen
    * code.
    */
   void startMenu() {
      this.loadDemo();
      BattleScreen.state = 64;
   }

   /**
    * Brings back the menu from the curtain phase with the cursor on its first entry; used after a
    * failed save load.
    */
   void restartMenu() {
      this.loadMenu(false);
      this.menuState = 1;
      BattleScreen.cursor = 0;
   }

   /**
    * Drops the background, menu text image and streak list before leaving the menu for the intro
    * or a loaded game.
    */
   void releaseMenuImages() {
      backgroundImage = null;
      this.menuTextImage = null;
      this.streaks = null;
   }

   /**
    * Right softkey turns music off and the confirm keys turn it on; both then start the menu, and
    * other keys do nothing.
    */
   void soundPromptKeyPressed(int key) {
      switch(key) {
      case -7:
         BattleScreen.musicEnabled = false;
         this.startMenu();
         break;
      case -6:
      case -5:
      case 53:
         BattleScreen.musicEnabled = true;
         this.startMenu();
         break;
      default:
         break;
      }

   }

   /**
    * Frees every image and unit this screen or the shared battle state holds, including the shared
    * attacker and defender, and clears instance so that getInstance builds a new screen next time.
    */
   public void release() {
      this.titleImage = null;
      backgroundImage = null;
      this.manImage = null;
      this.menuTextImage = null;
      if(this.leftUnit != null) {
         this.leftUnit.dispose();
         this.leftUnit = null;
      }

      if(this.rightUnit != null) {
         this.rightUnit.dispose();
         this.rightUnit = null;
      }

      if(BattleScreen.attacker != null) {
         BattleScreen.attacker.dispose();
         BattleScreen.attacker = null;
      }

      if(BattleScreen.defender != null) {
         BattleScreen.defender.dispose();
         BattleScreen.defender = null;
      }

      starImage = null;
      BattleScreen.hillImage = null;
      BattleScreen.bombImage = null;
      BattleScreen.shadowImage = null;
      BattleScreen.effectImage = null;
      BattleScreen.secondHillImage = null;
      BattleScreen.cloudImage = null;
      stars = null;
      System.gc();
      instance = null;
   }

   public void init() {
   }

   /**
    * Requires initStars to have run (loadMenu does this); each star is a 9x9 tile of starImage
    * chosen by its frame value.
    */
   static void drawStars(Graphics g) {
      for(int index = 0; index < stars.length; ++index) {
         GameMidlet.drawTile(g, starImage, stars[index][0], stars[index][1], 9, 9, stars[index][2]);
      }

   }

   /**
    * Steps the current menu phase once per frame. Phase 0 runs the demo until the count of queued
    * actions reaches 4, then shows the versus banner, loads the new pair and flashes. Phase 1
    * opens the curtain 7 px per frame, phase 2 slides in the title and figure, phase 3 animates
    * stars and phase 99 counts down the flash.
    */
   void updateMenu() {
      switch(this.menuState) {
      case 0:
         ++BattleScreen.frameCounter;
         if(BattleScreen.frameCounter > 1000) {
            BattleScreen.frameCounter = 0;
         }

         if(!this.skipDemo) {
            if(this.queuedCount >= 4) {
               int leftType = this.randomUnitType();
               int rightType = this.randomUnitType();
               this.versusText = (new StringBuffer()).append(Unit.getName(leftType)).append("  VS  ").append(Unit.getName(rightType)).toString();
               this.menuState = 98;
               // Banner is forced onto the screen before initSprite, which blocks while it loads
               // the new sprites.
               this.canvas.repaint();
               this.canvas.serviceRepaints();
               this.initSprite(false, leftType, rightType);
               this.startFlash();
            } else {
               this.updateStreaks();
               this.updateDemoBattle();
            }
         } else {
            this.endDemo();
         }
         break;
      case 1:
         // Curtain height starts at half the canvas height: 208 px gives 104, which falls below 0
         // after 15 steps of 7.
         this.curtainHeight -= 7;
         if(this.curtainHeight < 0) {
            this.menuState = 2;
         }
         break;
      case 2:
         updateStars(this.canvas);
         // Counts how many of the title and figure reached their rest position this frame; both
         // are needed to enter the menu.
         int settled = 0;
         this.titleY += 6;
         if(this.titleY > 3) {
            ++settled;
            this.titleY = 3;
         }

         this.manX -= 10;
         if(this.manX < (this.canvas.getWidth() - this.manImage.getWidth()) / 2) {
            this.manX = (this.canvas.getWidth() - this.manImage.getWidth()) / 2;
            ++settled;
         }

         if(settled == 2) {
            this.menuState = 3;
         }
         break;
      case 3:
         updateStars(this.canvas);
         break;
      case 99:
         --this.flashTimer;
         if(this.flashTimer < 0) {
            this.menuState = 0;
         }
         break;
      default:
         break;
      }

   }

   static void clearStatics() {
      stars = null;
      backgroundImage = null;
      starImage = null;
   }

   // Repeats a held key, with the delay shrinking on each repeat
   void handleKeyRepeat() {
      if(this.heldKey != -99) {
         if(this.keyRepeatReady) {
            this.handleKey(this.heldKey);
            if(this.repeatDelay > 1) {
               this.keyRepeatReady = false;
            }

            this.repeatCountdown = this.repeatDelay;
         }

         if(this.repeatDelay <= 1) {
            this.keyRepeatReady = true;
         } else {
            --this.repeatCountdown;
            if(this.repeatCountdown <= 0) {
               this.repeatDelay -= (10 - this.repeatDelay + 1) * 2;
               this.keyRepeatReady = true;
            }
         }
      }

   }

   /**
    * Called once per frame: advances the tick, applies held keys, then runs the menu logic only
    * while the screen code is 64.
    */
   public void update() {
      ++this.tick;
      if(this.tick > 1000) {
         this.tick = 0;
      }

      this.handleKeyRepeat();
      switch(BattleScreen.state) {
      case 64:
         this.updateMenu();
         break;
      default:
         break;
      }

   }

   /**
    * Creates one streak for each 5 px of height, each 10 to half the screen width long, 1 or 2 px
    * tall, with speed 20 to 29 px per frame.
    */
   void initStreaks(int width, int height) {
      this.streaks = new Vector();
      int count = height / 5;

      for(int index = 0; index < count; ++index) {
         int[] streak = new int[6];
         streak[0] = GameMidlet.nextRandom(BattleScreen.random, this.canvas.getWidth());
         streak[1] = index * 5;
         streak[2] = GameMidlet.nextRandom(BattleScreen.random, this.canvas.getWidth() / 2 - 10) + 10;
         streak[3] = 1 + GameMidlet.nextRandom(BattleScreen.random, 2);
         streak[4] = GameMidlet.nextRandom(BattleScreen.random, 10) + 20;
         streak[5] = GameMidlet.nextRandom(BattleScreen.random, 2);
         this.streaks.addElement(streak);
      }

   }

   /**
    * Moves each streak left by its speed; once it has fully left the screen it re-enters at the
    * right edge with a new length, height, colour and a speed of 10 to 19.
    */
   void updateStreaks() {
      int count = this.streaks.size();

      for(int index = 0; index < count; ++index) {
         int[] streak = (int[])this.streaks.elementAt(index);
         streak[0] -= streak[4];
         if(streak[0] + streak[2] < 0) {
            streak[0] = this.canvas.getWidth();
            streak[2] = GameMidlet.nextRandom(BattleScreen.random, this.canvas.getWidth() / 2 - 10) + 10;
            streak[3] = GameMidlet.nextRandom(BattleScreen.random, 2) + 1;
            streak[4] = GameMidlet.nextRandom(BattleScreen.random, 10) + 10;
            streak[5] = GameMidlet.nextRandom(BattleScreen.random, 2);
         }
      }

   }

   /**
    * Switches to intro screen 67 with the wipe at 10. Cursor 0 lies above the -900 skip threshold,
    * so drawIntro will start the story scroll at the bottom of the screen.
    */
   void showIntro() {
      BattleScreen.state = 67;
      BattleScreen.textLines = null;
      BattleScreen.cursor = 0;
      BattleScreen.wipeCounter = 10;
      this.introImage = GameMidlet.loadImage(this.introImage, "/intro.png");
   }

   /**
    * Moves each star up by its speed; once above the top edge it goes back to as much as 200 px
    * below the bottom, with a new frame and a speed of 3 to 7.
    */
   static void updateStars(MainCanvas canvas) {
      for(int index = 0; index < stars.length; ++index) {
         stars[index][1] -= stars[index][3];
         if(stars[index][1] < 0) {
            stars[index][1] = canvas.getHeight() + GameMidlet.nextRandom(BattleScreen.random, 200);
            stars[index][2] = GameMidlet.nextRandom(BattleScreen.random, 4);
            stars[index][3] = GameMidlet.nextRandom(BattleScreen.random, 5) + 3;
         }
      }

   }

   /**
    * Story text that drawIntro wraps and scrolls.
    */
   String getStoryText() {
      return "    Năm 310 sau công nguyên, cả nhân loại hỗ loạn. Lúc này ở phía tây bắc, Thú tộc bắt đầu uy hiếp loài người, Ma tộc cũng không chịu đứng ngoài. Trong lúc thế gian hỗ loạn, các tập đoàn lính đánh thuê bắt đầu tìm cơ hội ...";
   }
}
