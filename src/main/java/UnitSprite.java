/*
 * Animates and draws one battle unit, loading its per-type frame table and step lists from a text
 * resource chosen by unitType and switching behaviour on the unit's actionState. update() runs
 * once per game tick: it advances a shared tick counter, steps the current action (step-list
 * playback, hit recoil, damage countdown, appear delay or fade-out), then refreshes per-type draw
 * offsets. drawByState() then renders whatever that state calls for, using the body, projectile,
 * shadow and aura fields that update() left behind. Hits are passed to the opposing unit by
 * calling resetState on BattleScreen.defender or BattleScreen.attacker's controller, picked by
 * dir. loadAnimation() must run before anything that reads frames, since every frame lookup
 * indexes that table.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UnitSprite {

    /**
     * Frame counter, incremented by update() and wrapped to 0 once it passes 1000; expressions
     * such as tick / 6 % 2 turn it into two-frame cycles.
     */
    int tick;
    /**
     * Per-type draw offsets set by applyStateOffsets(); resetState() leaves them alone, so they
     * keep their last value across actions.
     */
    int render_x = 0;
    int render_y = 0;
    int effectOffsetX = 0;
    /**
     * Extra vertical lift for the projectile frame, set only for some types while a projectile is
     * shown and never cleared in this class.
     */
    int yoff = 0;
    Unit unit = null;
    BattleScreen owner = null;
    boolean showShadow = false;
    boolean showProjectile = false;
    boolean showAura = false;
    boolean effectStarted = false;
    int animFrame = 0;
    int xmax = 0;
    int bodyX = 0;
    int bodyY = 0;
    /**
     * Horizontal sign, +1 or -1, that mirrors step motion, anchor offsets and which opponent gets
     * hit.
     */
    int dir;
    int projectileX = 0;
    int projectileY = 0;
    int auxCounter;
    int drawArg;
    int effectArg;
    int hitTimer;
    int stepIndex;
    int auxX;
    int damageTimer;
    int appearTimer = 0;
    int auxY = 0;
    int effectId = 0;
    /**
     * Anchor x on the unit's front, recomputed by setAnchor() on each idle draw; the aura is
     * centred on it and an effect sprite aimed at this unit reads it as its target point.
     */
    int range = 0;
    /**
     * One row per frame, holding source x, source y, width and height in that order, as drawFrame
     * passes them to the clipping draw calls.
     */
    int[][] frames = null;
    /**
     * Fade-out progress for state 6, from 0 to 8; at 8 the blink checks draw nothing.
     */
    int fadeStep = 0;
    int blinkTimer = 0;
    Image seqImg = null;
    /**
     * Parsed action resource; supplies the frame table, the sheet image and the normal and great
     * step lists.
     */
    SpriteConfig action;
    /**
     * Spell or effect animation; created only when the unit has an effect attack or a random
     * effect was requested, otherwise null.
     */
    Battle effectSprite = null;
    /**
     * Ticks spent in currentStep; stepIndex and stepTick both being 0 marks the very start of a
     * sequence, which the draw methods use to capture the start position.
     */
    int stepTick = 0;
    int projectileFrame = 0;
    /**
     * Step row in play, or null when the next row still has to be fetched from the step list.
     */
    int[] currentStep = null;

    /**
     * Side 0 faces right (dir 1) and any other side faces left (dir -1).
     */
    public UnitSprite(BattleScreen owner, Unit unit) {
        this.unit = unit;
        this.owner = owner;
        if (unit.side == 0) {
            this.dir = 1;
        } else {
            this.dir = -1;
        }

    }

    /**
     * Resolves the action resource for the unit type; types 46 to 51 share one resource, and any
     * type outside 0 to 51 falls back to the same path as type 0.
     */
    String actionPath() {
        String path = "";
        switch (this.unit.unitType) {
            case 0:
                path = "/sworder/act.txt";
                break;
            case 1:
                path = "/bigsworder/act.txt";
                break;
            case 2:
                path = "/warrior/act.txt";
                break;
            case 3:
                path = "/hknight/act.txt";
                break;
            case 4:
                path = "/madsoldier/act.txt";
                break;
            case 5:
                path = "/soldier/act.txt";
                break;
            case 6:
                path = "/dknight/act.txt";
                break;
            case 7:
                path = "/stabber/act.txt";
                break;
            case 8:
                path = "/flyhorse/act.txt";
                break;
            case 9:
                path = "/knight/act.txt";
                break;
            case 10:
                path = "/heavysoldier/act.txt";
                break;
            case 11:
                path = "/bowman/act.txt";
                break;
            case 12:
                path = "/paladin/act.txt";
                break;
            case 13:
                path = "/strongbowman/act.txt";
                break;
            case 14:
                path = "/thief/act.txt";
                break;
            case 15:
                path = "/strongthief/act.txt";
                break;
            case 16:
                path = "/magic/act.txt";
                break;
            case 17:
                path = "/winder/act.txt";
                break;
            case 18:
                path = "/flydragon/act.txt";
                break;
            case 19:
                path = "/rogue/act.txt";
                break;
            case 20:
                path = "/priest/act.txt";
                break;
            case 21:
                path = "/elementmagic/act.txt";
                break;
            case 22:
                path = "/koradji/act.txt";
                break;
            case 23:
                path = "/envoker/act.txt";
                break;
            case 24:
                path = "/darkmagic/act.txt";
                break;
            case 25:
                path = "/deadmagic/act.txt";
                break;
            case 26:
                path = "/darkbower/act.txt";
                break;
            case 27:
                path = "/bonesoldier/act.txt";
                break;
            case 28:
                path = "/fireelement/act.txt";
                break;
            case 29:
                path = "/skirmisher/act.txt";
                break;
            case 30:
                path = "/errant/act.txt";
                break;
            case 31:
                path = "/holiysworder/act.txt";
                break;
            case 32:
                path = "/wildman/act.txt";
                break;
            case 33:
                path = "/heavywarrior/act.txt";
                break;
            case 34:
                path = "/weaksworder/act.txt";
                break;
            case 35:
                path = "/ninja/act.txt";
                break;
            case 36:
                path = "/defender/act.txt";
                break;
            case 37:
                path = "/poet/act.txt";
                break;
            case 38:
                path = "/solon/act.txt";
                break;
            case 39:
                path = "/augur/act.txt";
                break;
            case 40:
                path = "/bigangel/act.txt";
                break;
            case 41:
                path = "/alading/act.txt";
                break;
            case 42:
                path = "/horse/act.txt";
                break;
            case 43:
                path = "/deadknight/act.txt";
                break;
            case 44:
                path = "/elephant/act.txt";
                break;
            case 45:
                path = "/kingknight/act.txt";
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                path = "/firedragon/act.txt";
                break;
            default:
                path = "/sworder/act.txt";
        }

        return path;
    }

    /**
     * Sets per-type offsets after each update; many cases alternate with the tick, e.g. tick / 6 %
     * 2 * -2 yields 0 for ticks 0 to 5, then -2 for ticks 6 to 11, so the sprite shifts 2 pixels
     * back and forth every 6 ticks. Types without a case keep their earlier values.
     */
    void applyStateOffsets() {
        switch (this.unit.unitType) {
            case 3:
                this.render_x = -20;
                break;
            case 12:

                if (this.showProjectile) {
                    this.yoff = -25;
                }
                break;
            case 14:
                // drawByState multiplies render_x by facing, so a negative value moves the sprite
                // backward for either side.
                this.render_x = this.tick / 6 % 2 * -2;
                break;
            case 15:
                this.render_x = this.tick / 6 % 2 * -4;
                break;
            case 17:
                // Bobs between -5 and -3 every 3 ticks; showShadow is forced on so the shadow
                // stays on the ground while the body hovers.
                this.render_y = -5 + this.tick / 3 % 2 * 2;
                this.showShadow = true;
                break;
            case 18:
                this.render_x = -15;
                break;
            case 21:
                this.render_x = this.tick / 6 % 2 * -2;
                break;
            case 23:
                this.render_x = this.tick / 6 % 2 * 2;
                break;
            case 24:
                // Type 24 moves further back during states 1, 4 and 5, which are the states that
                // play step lists.
                if (unit.actionState != 1 && unit.actionState != 4 && unit.actionState != 5) {
                    this.render_x = -5;
                } else {
                    this.render_x = -17;
                }
                this.render_y = -5 + this.tick / 6 % 2;
                this.showShadow = true;
                break;
            case 25:
                this.render_x = this.tick / 6 % 2 * -4;
                this.showShadow = true;

                break;
            case 26:

                if (this.showProjectile) {
                    this.yoff = -20;
                }
                break;
            case 28:
                this.render_y = -5 + this.tick / 3 % 2 * 2;
                this.showShadow = true;
                break;
            case 29:
                this.render_x = this.tick / 6 % 2 * -5;
                break;
            case 30:
                this.render_x = this.tick / 6 % 2 * -3;
                break;
            case 31:
                this.render_x = this.tick / 6 % 2 * -1;
                break;
            case 33:
                if (this.showProjectile) {
                    this.yoff = -20;
                }
                break;
            case 36:

                this.render_x = this.tick / 6 % 2 * 1;
                if (this.showProjectile) {
                    // Type 36 pins its projectile just past the front edge of the current body
                    // frame, 15 pixels up, each tick rather than letting step motion move it.
                    this.projectileX = this.bodyX + this.dir * this.getFrameWidth(this.animFrame) - 3;
                    this.projectileY = this.bodyY - 15;
                }
                break;
            case 39:
                this.render_x = this.tick / 6 % 2 * -4;
                break;
            case 40:
                this.render_x = -20;
                break;
            case 42:
                this.render_x = this.tick / 6 % 2 * -2;
                break;
            case 43:
                this.render_x = -15;
                break;
            case 44:
                this.render_x = -15;
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                this.render_x = -15;
        }

    }

    /**
     * Computes range from the draw x plus a per-type reach in the facing direction, and xmax from
     * the first frame's height or a fixed value. For example, with a first frame 40 wide and dir
     * -1, the grouped types get range = x - 20. Types outside 0 to 51 leave both fields unchanged.
     */
    void setAnchor(int x, int y) {
        switch (this.unit.unitType) {
            case 0:
                this.range = x;
                this.range += this.dir * 15;
                this.xmax = this.getHeight();
                break;
            case 1:
                this.range = x;
                // With dir limited to +1 or -1 this equals x + dir * 12.
                if (this.dir == 1) {
                    this.range += 12;
                } else {
                    this.range -= 12;
                }

                this.xmax = this.getHeight();
                break;
            case 2:
                this.range = x;
                this.range += this.dir * 17;
                this.xmax = this.getHeight();
                break;
            case 3:
            case 20:
            case 23:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                this.range = x;
                // Half the first frame's width, so the anchor sits on the front edge of a frame
                // drawn from x.
                this.range += this.dir * this.getWidth() / 2;
                this.xmax = this.getHeight();
                break;
            case 4:
                this.range = x;
                this.range += this.dir * 13;
                this.xmax = this.getHeight();
                break;
            case 5:
                this.range = x;
                this.range += this.dir * 11;
                this.xmax = this.getHeight();
                break;
            case 6:
                this.range = x;
                this.range += this.dir * 20;
                this.xmax = this.getHeight();
                break;
            case 7:
                this.range = x;
                this.range += this.dir * 15;
                this.xmax = this.getHeight();
                break;
            case 8:
                this.range = x;
                this.range += this.dir * 25;
                // Fixed height values here and below replace the frame height for these types.
                this.xmax = 35;
                break;
            case 9:
                this.range = x;
                this.range += this.dir * 12;
                this.xmax = this.getHeight();
                break;
            case 10:
                this.range = x;
                this.range += this.dir * 20;
                this.xmax = this.getHeight();
                break;
            case 11:
                this.range = x;
                if (this.dir == 1) {
                    this.range += 8;
                } else {
                    this.range -= 8;
                }

                this.xmax = this.getHeight();
                break;
            case 12:
                this.range = x;
                this.range += this.dir * 15;
                this.xmax = this.getHeight();
                break;
            case 13:
                this.range = x;
                this.range += this.dir * 9;
                this.xmax = this.getHeight();
                break;
            case 14:
                this.range = x;
                this.range += this.dir * 7;
                this.xmax = this.getHeight();
                break;
            case 15:
                this.range = x;
                this.range += this.dir * 7;
                this.xmax = this.getHeight();
                break;
            case 16:
                this.range = x;
                this.range += this.dir * 15;
                this.xmax = this.getHeight();
                break;
            case 17:
                this.range = x;
                this.range += this.dir * 13;
                this.xmax = this.getHeight();
                break;
            case 18:
                this.range = x;
                if (this.dir == 1) {
                    this.range += 30;
                } else if (this.dir == -1) {
                    this.range -= 30;
                }

                this.xmax = 30;
                break;
            case 19:
                this.range = x;
                this.range += this.dir * 7;
                this.xmax = this.getHeight();
                break;
            case 21:
                this.range = x;
                this.range += this.dir * 8;
                this.xmax = this.getHeight();
                break;
            case 22:
                this.range = x;
                this.range += this.dir * 8;
                this.xmax = this.getHeight();
                break;
            case 24:
                this.range = x;
                this.range += this.dir * 8;
                this.xmax = this.getHeight();
                break;
            case 25:
                this.range = x;
                this.range += this.dir * 8;
                this.xmax = this.getHeight();
                break;
            case 26:
                this.range = x;
                this.range += this.dir * 15;
                this.xmax = this.getHeight();
                break;
            case 27:
                this.range = x;
                this.range += this.dir * 10;
                this.xmax = this.getHeight();
                break;
            case 28:
                this.range = x;
                this.range += this.dir * 12;
                this.xmax = this.getHeight();
                break;
            case 38:
                this.range = x;
                this.range += this.dir * 9;
                this.xmax = this.getHeight();
                break;
            case 39:
                this.range = x;
                this.range += this.dir * 12;
                this.xmax = this.getHeight();
                break;
            case 45:
                this.range = x;
                this.range += this.dir * 19;
                this.xmax = this.getHeight();
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                this.range = x;
                this.range += this.dir * 25;
                this.xmax = 30;
        }

    }

    /**
     * Loads frames and sheet from actionPath() for this unit's side, then, when an effect is
     * needed, picks an effect id and builds the effect sprite aimed at the opponent. Everything
     * that reads frames depends on this having run.
     */
    void loadAnimation(boolean randomEffect) {
        this.action = new SpriteConfig(BattleScreen.canvas);
        this.action.load(this.actionPath(), this.unit.side);
        this.frames = this.action.positions;
        this.seqImg = this.action.images[0];
        // randomEffect forces an effect even when the unit has no effect attack.
        if (this.unit.effectAtk != null || randomEffect) {
            if (BattleScreen.effectImage == null) {
                // The effect sheet is static and shared; it is loaded only if no sprite has loaded
                // it yet, and dispose() clears it again.
                BattleScreen.effectImage = GameMidlet.loadImage(BattleScreen.effectImage, "/glamor/effect.png");
            }

            if (randomEffect) {
                // The random branch asks nextRandom for a value with bound 26; otherwise the id
                // comes from the effect item's spell tier.
                this.effectId = GameMidlet.nextRandom(BattleScreen.random, 26);
            } else {
                this.effectId = TextEntry.getSpellTier(this.unit.effectAtk.itemId);
            }

            this.effectSprite = new Battle(this.owner);
            // A right-facing unit aims at the defender and a left-facing one at the attacker,
            // matching the opponent choice in advanceEffect.
            this.effectSprite.setup(this.effectId, this.dir, this.unit, this.dir == 1 ? BattleScreen.defender : BattleScreen.attacker);
        }

    }

    /**
     * Counts down element 2 of each int[] timer and removes those that reach 0 or below.
     */
    static void decrementTimers(Vector timers) {
        int count = timers.size();

        for (int index = 0; index < count; ++index) {
            int[] timer = (int[]) timers.elementAt(index);
            --timer[2];
            // Stepping index and count back after removal keeps the loop from skipping the element
            // that slides into the freed slot. For [a with 1, b with 3], a drops to 0 and is
            // removed, index returns to 0, and b is decremented to 2 next.
            if (timer[2] <= 0) {
                timers.removeElementAt(index);
                --index;
                --count;
            }
        }

    }

    /**
     * Releases frame data and drops the effect sprite; clearing the shared static effect sheet
     * makes the next loadAnimation with an effect reload it.
     */
    public void dispose() {
        if (this.action != null) {
            this.action.clear();
        }

        this.frames = null;
        this.seqImg = null;
        this.effectSprite = null;
        BattleScreen.effectImage = null;
    }

    int getWidth() {
        return this.getFrameWidth(0);
    }

    int getHeight() {
        return this.getFrameHeight(0);
    }

    /**
     * Reads column 2 of the frame row; an index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    int getFrameWidth(int frame) {
        return this.frames[frame][2];
    }

    int getFrameHeight(int frame) {
        return this.frames[frame][3];
    }

    /**
     * Zeroes all per-action counters and positions before switching state, so the next step list
     * starts at step 0 with no body, projectile or aura offset. tick, the render offsets and yoff
     * are left as they are.
     */
    public void resetState(int state) {
        this.effectStarted = false;
        this.showShadow = false;
        this.auxCounter = 0;
        this.showProjectile = false;
        this.projectileX = 0;
        this.projectileY = 0;
        this.showAura = false;
        this.projectileFrame = 0;
        this.bodyX = 0;
        this.bodyY = 0;
        this.drawArg = 0;
        this.effectArg = 0;
        this.animFrame = 0;
        this.auxX = 0;
        this.auxY = 0;
        this.damageTimer = 0;
        this.hitTimer = 0;
        this.appearTimer = 0;
        this.fadeStep = 0;
        this.blinkTimer = 0;
        this.stepTick = 0;
        this.stepIndex = 0;
        this.currentStep = null;
        this.unit.actionState = state;
    }

    /**
     * The facing-1 path uses drawClipped; any other facing goes through the directGraphics
     * variant. x and y are the frame's top-left corner.
     */
    public void drawFrame(Graphics g, int frame, int x, int y, int facing) {
        if (facing == 1) {
            BattleScreen.drawClipped(g, this.seqImg, x, y, this.frames[frame][0], this.frames[frame][1], this.frames[frame][2], this.frames[frame][3]);
        } else {
            BattleScreen.drawClippedDirect(g, BattleScreen.directGraphics, this.seqImg, x, y, this.frames[frame][0], this.frames[frame][1], this.frames[frame][2], this.frames[frame][3]);
        }

    }

    /**
     * Draws only on ticks where blinkTimer is not a multiple of (8 - fadeStep). For example,
     * fadeStep 5 gives divisor 3, so with blinkTimer counting 6, 5, 4, 3 the frame shows at 5 and
     * 4 and hides at 6 and 3. The fadeStep < 8 test also avoids dividing by zero.
     */
    void drawBlink(Graphics g, int frame, int x, int y, int facing) {
        if (this.fadeStep < 8 && this.blinkTimer % (8 - this.fadeStep) != 0) {
            this.drawFrame(g, frame, x, y, facing);
        }

    }

    /**
     * Plays one tick of a step list, normal or great. Each row is read as: [0] duration, [1] and
     * [2] body dx and dy, [4] body frame, [5] and [6] hit flag and hit tick, [7] shadow, [8] to
     * [11] projectile flag, dx, dy and frame, [12] aura, [13] effect-step flag, [14] effect start
     * tick. After the last step, or when the list is empty, the unit returns to state 0.
     */
    void advanceEffect(boolean normal) {
        Vector steps;
        if (normal) {
            steps = this.action.normalFrames;
        } else {
            steps = this.action.greatFrames;
        }

        int count = steps.size();
        if (this.stepIndex < count) {
            if (this.currentStep != null) {
                // Ordinary steps count every tick; effect steps stop counting at their start tick.
                if (this.currentStep[13] == 0 || this.stepTick < this.currentStep[14]) {
                    ++this.stepTick;
                }

                // Reaching the start tick bumps stepTick past it, so the effect starts only once.
                // The early return skips this tick's motion.
                if (this.stepTick == this.currentStep[14] && this.currentStep[13] == 1) {
                    ++this.stepTick;
                    if (this.effectSprite != null) {
                        this.effectSprite.start();
                        this.effectStarted = true;
                        return;
                    }
                }

                // An ordinary step lasts while stepTick stays at or below [0]. With [0] = 2 the
                // row is fetched with stepTick 0, applied at stepTick 1 and 2, and on the third
                // call the index advances and the next row is fetched in the same call.
                if (this.stepTick > this.currentStep[0] && this.currentStep[13] == 0) {
                    this.stepIndex++;
                    this.currentStep = null;
                    // Running off the end of the list ends the action.
                    if (this.stepIndex >= count) {
                        this.resetState(0);
                        return;
                    }
                } else {
                    // An effect step never ends by duration; it holds until the effect sprite
                    // leaves state 1.
                    if (this.currentStep[13] == 1 && this.stepTick >= this.currentStep[14]) {
                        // Once the effect has finished, it is set up again with no unit or target
                        // and this unit goes idle.
                        if (this.effectSprite.state != 1) {
                            this.effectSprite.setup(this.effectId, this.dir, null, null);
                            this.resetState(0);
                            return;
                        }

                        this.effectSprite.update();
                        // A hit reported by the effect sends the opponent to state 2 if this unit
                        // is in state 5, otherwise to state 3 (the damage countdown); the flag is
                        // cleared so the hit is not applied twice.
                        if (this.effectSprite.hitPending) {
                            if (this.dir == 1) {
                                if (this.unit.actionState == 5) {
                                    BattleScreen.defender.controller.resetState(2);
                                } else {
                                    BattleScreen.defender.controller.resetState(3);
                                }
                            } else if (this.unit.actionState == 5) {
                                BattleScreen.attacker.controller.resetState(2);
                            } else {
                                BattleScreen.attacker.controller.resetState(3);
                            }

                            this.effectSprite.hitPending = false;
                        }
                    }

                    // Body motion adds up from the sequence start captured by the draw methods; dx
                    // is mirrored by dir and dy is not.
                    this.bodyX += this.dir * this.currentStep[1];
                    this.bodyY += this.currentStep[2];
                    this.animFrame = this.currentStep[4];
                    if (this.currentStep[12] == 0) {
                        this.showAura = false;
                    } else {
                        this.showAura = true;
                    }

                    // Values below -1 encode a cycling frame: divisor digit, modulo length digit, modulo, base
                    if (this.animFrame < -1) {
                        // For example, -3123 gives divisor 3, modulo length 1, modulo 2 and base
                        // 3, so the frame alternates between 3 and 4 every 3 ticks.
                        String encoded = "" + this.animFrame;
                        int divisor = Integer.parseInt(encoded.substring(1, 2));
                        int moduloLength = Integer.parseInt(encoded.substring(2, 3));
                        int modulo = Integer.parseInt(encoded.substring(3, 3 + moduloLength));
                        int base = Integer.parseInt(encoded.substring(3 + moduloLength, encoded.length()));
                        this.animFrame = this.tick / divisor % modulo + base;
                    }

                    if (this.currentStep[7] == 0) {
                        this.showShadow = false;
                    } else {
                        this.showShadow = true;
                    }

                    // Projectile offsets add up the same way as the body's; a frame below -1 uses
                    // the same cycling encoding as the body frame.
                    if (this.currentStep[8] == 1) {
                        this.showProjectile = true;
                        this.projectileX += this.dir * this.currentStep[9];
                        this.projectileY += this.currentStep[10];
                        if (this.currentStep[11] < -1) {
                            String encoded = "" + this.currentStep[11];
                            int divisor = Integer.parseInt(encoded.substring(1, 2));
                            int moduloLength = Integer.parseInt(encoded.substring(2, 3));
                            int modulo = Integer.parseInt(encoded.substring(3, 3 + moduloLength));
                            int base = Integer.parseInt(encoded.substring(3 + moduloLength, encoded.length()));
                            this.projectileFrame = this.tick / divisor % modulo + base;
                        } else {
                            this.projectileFrame = this.currentStep[11];
                        }
                    } else {
                        this.showProjectile = false;
                    }

                    // On the hit tick of a flagged step, states 1 and 4 send the opponent to state
                    // 3 (damage) and state 5 sends it to state 2; other states hit nothing.
                    if (this.currentStep[5] == 1 && this.stepTick == this.currentStep[6]) {
                        if (this.dir == 1) {
                            if (this.unit.actionState != 1 && this.unit.actionState != 4) {
                                if (this.unit.actionState == 5) {
                                    BattleScreen.defender.controller.resetState(2);
                                }
                            } else {
                                BattleScreen.defender.controller.resetState(3);
                            }
                        } else if (this.unit.actionState != 1 && this.unit.actionState != 4) {
                            if (this.unit.actionState == 5) {
                                BattleScreen.attacker.controller.resetState(2);
                            }
                        } else {
                            BattleScreen.attacker.controller.resetState(3);
                        }
                    }
                }
            }

            // Fetches the next row on the first call, or right after an advance; stepTick restarts
            // at 0 so the row is applied from the next call on.
            if (this.currentStep == null) {
                this.currentStep = (int[]) steps.elementAt(this.stepIndex);
                this.stepTick = 0;
            }
        } else {
            this.resetState(0);
        }

    }

    /**
     * Advances the tick and the current state's timers once per frame, then refreshes the per-type
     * offsets so the following draw uses them.
     */
    public void update() {
        ++this.tick;
        // Keeps tick in 0 to 1000 so it never overflows.
        if (this.tick > 1000) {
            this.tick = 0;
        }
        
        // States 0 and any unlisted value do nothing here; 1 and 5 play normal steps, 4 waits 10
        // ticks and then plays great steps, 2 and 3 are timed recoils, and 6 fades out.
        switch (this.unit.actionState) {
            case 0:
            default:
                break;
            case 1:
            case 5:
                this.advanceEffect(true);
                break;
            case 2:
                ++this.hitTimer;
                // The recoil frame shows for 11 updates before the unit goes idle.
                if (this.hitTimer > 10) {
                    this.resetState(0);
                }
                break;
            case 3:
                ++this.damageTimer;
                // After 7 updates the damage is applied; resetState leaves hp and damage
                // untouched, so calling it first is harmless.
                if (this.damageTimer > 6) {
                    this.resetState(0);
                    // hp is clamped at 0 so an overkill never leaves it negative.
                    this.unit.hp -= this.unit.damage;
                    if (this.unit.hp < 0) {
                        this.unit.hp = 0;
                    }
                }
                break;
            case 4:
                // The first 10 updates of state 4 belong to drawAppearing's intro and do not play
                // steps.
                if (this.appearTimer < 10) {
                    ++this.appearTimer;
                } else {
                    this.advanceEffect(false);
                }
                break;
            case 6:
                // Fade tick: blinkTimer counts down, then fadeStep rises and the window shrinks to
                // (8 - fadeStep) * 2. From a reset, windows of 14, 12, 10, 8, 6, 4 and 2 ticks
                // follow, after which fadeStep is held at 8 and the unit is no longer drawn.
                if (this.blinkTimer > 0) {
                    --this.blinkTimer;
                } else {
                    ++this.fadeStep;
                    if (this.fadeStep > 8) {
                        this.fadeStep = 8;
                    } else {
                        this.blinkTimer = (8 - this.fadeStep) * 2;
                    }
                }
        }

        // Offsets are refreshed after the state logic so states changed this tick already use
        // their new values.
        this.applyStateOffsets();
    }

    /**
     * Same blink rule as drawBlink, for a whole image drawn at x, y; with MIDP anchor 0 the point
     * is the image's top-left corner.
     */
    void drawImageFrame(Graphics g, Image image, int x, int y, int facing) {
        if (this.fadeStep < 8) {
            if (this.blinkTimer % (8 - this.fadeStep) != 0) {
                if (facing == 1) {
                    g.drawImage(image, x, y, 0);
                } else {
                    BattleScreen.drawImageDirect(BattleScreen.directGraphics, image, x, y);
                }
            }
        }

    }

    /**
     * Draws a step-list action. x and y are the unit's ground position after drawByState's
     * offsets; the body frame is drawn from bodyX and bodyY, with its bottom edge on bodyY.
     */
    void drawDirectional(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        // At the start of a sequence the start position is captured here, because advanceEffect
        // only adds deltas to bodyX, bodyY and the projectile position.
        if (this.stepIndex == 0 && this.stepTick == 0) {
            this.drawArg = drawArg;
            this.effectArg = effectArg;
            this.bodyX = x;
            this.bodyY = y;
            // The projectile starts half a frame's width ahead of the body in the facing
            // direction.
            this.projectileX = x + facing * this.getFrameWidth(this.animFrame) / 2;
            this.projectileY = y;
        }

        if (facing == 1) {
            if (this.showShadow) {
                // The shadow is centred under the body frame with >> 1 and sits on the ground line
                // y rather than on bodyY, so it stays put when the body rises.
                g.drawImage(BattleScreen.shadowImage, this.bodyX + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight(), 0);
            }

            // A frame of -1 falls back to the idle animation at the unit's ground position; values
            // below -1 have already been decoded by advanceEffect.
            if (this.animFrame >= 0) {
                this.drawFrame(g, this.animFrame, this.bodyX, this.bodyY - this.getFrameHeight(this.animFrame), facing);
            } else {
                this.drawBasic(g, x, y, facing, drawArg, effectArg);
            }
        } else {
            if (this.showShadow) {
                g.drawImage(BattleScreen.shadowImage, this.bodyX - this.getFrameWidth(this.animFrame) + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight(), 0);
            }

            if (this.animFrame >= 0) {
                // For facing -1, subtracting the width puts the frame's right edge on bodyX,
                // mirroring the placement used for facing 1.
                this.drawFrame(g, this.animFrame, this.bodyX - this.getFrameWidth(this.animFrame), this.bodyY - this.getFrameHeight(this.animFrame), facing);
            } else {
                this.drawBasic(g, x, y, facing, drawArg, effectArg);
            }
        }

        // yoff lifts the projectile for the types that set it; for facing -1 the frame is shifted
        // left by its width, as for the body.
        if (this.showProjectile) {
            if (facing == 1) {
                this.drawFrame(g, this.projectileFrame, this.projectileX + facing * this.effectOffsetX, this.projectileY + this.yoff - this.getFrameHeight(this.projectileFrame), facing);
            } else {
                this.drawFrame(g, this.projectileFrame, this.projectileX + facing * this.effectOffsetX - this.getFrameWidth(this.projectileFrame), this.projectileY + this.yoff - this.getFrameHeight(this.projectileFrame), facing);
            }
        }

        if (this.showAura) {
            // The aura alternates between effect frames 1 and 2 every 4 ticks and is centred on
            // range, the anchor setAnchor last computed.
            int auraFrame = this.tick / 4 % 2 + 1;
            BattleScreen.drawFrame(g, BattleScreen.effectImage, BattleScreen.effectFrames, auraFrame, this.range + facing - Battle.frameWidth(BattleScreen.effectFrames, auraFrame) / 2, this.bodyY - Battle.frameHeight(BattleScreen.effectFrames, auraFrame), facing);
        }

        // The effect draws only after advanceEffect started it and while it is in state 1, aimed
        // at its target's range.
        if (this.effectStarted && this.effectSprite != null && this.effectSprite.state == 1) {
            this.effectSprite.draw(g, x, y, this.effectSprite.target.controller.range, effectArg);
        }

    }

    /**
     * Draws state 4: an idle intro for the first 10 update ticks, then the same step-list drawing
     * as drawDirectional.
     */
    void drawAppearing(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        if (this.appearTimer < 10) {
            if (facing == 1) {
                this.drawFrame(g, this.tick / 6 % 2, x, y - this.getFrameHeight(this.tick / 6 % 2), facing);
                if (this.appearTimer < 4) {
                    // During the first 4 intro ticks a 24x24 tile is centred on the frame's top
                    // and rises 12 pixels above it; appearTimer / 2 % 2 picks tile 0 for ticks 0
                    // and 1 and tile 1 for ticks 2 and 3.
                    GameMidlet.drawTile(g, BattleScreen.bombImage, x + (this.getFrameWidth(this.tick / 6 % 2) - 24 >> 1), y - this.getFrameHeight(this.tick / 6 % 2) - 12, 24, 24, this.appearTimer / 2 % 2);
                }
            } else {
                this.drawFrame(g, this.tick / 6 % 2, x - this.getFrameWidth(this.tick / 6 % 2), y - this.getFrameHeight(this.tick / 6 % 2), facing);
                if (this.appearTimer < 4) {
                    GameMidlet.drawTile(g, BattleScreen.bombImage, x - this.getFrameWidth(this.tick / 6 % 2) + (this.getFrameWidth(this.tick / 6 % 2) - 24 >> 1), y - this.getFrameHeight(this.tick / 6 % 2) - 12, 24, 24, this.appearTimer / 2 % 2);
                }
            }
        } else {
            // Same start capture as drawDirectional.
            if (this.stepTick == 0 && this.stepIndex == 0) {
                this.drawArg = drawArg;
                this.effectArg = effectArg;
                this.bodyX = x;
                this.bodyY = y;
                if (this.unit.unitType == 11) {
                    this.projectileX = this.bodyX + facing * this.getFrameWidth(8) - facing * 20;
                    this.projectileY = this.bodyY - 10;
                } else {
                    this.projectileX = x + facing * this.getFrameWidth(this.animFrame) / 2;
                }

                this.projectileY = y;
            }

            if (facing == 1) {
                if (this.showShadow) {
                    g.drawImage(BattleScreen.shadowImage, this.bodyX + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight(), 0);
                }

                if (this.animFrame >= 0) {
                    this.drawFrame(g, this.animFrame, this.bodyX, this.bodyY - this.getFrameHeight(this.animFrame), facing);
                } else {
                    this.drawBasic(g, x, y, facing, drawArg, effectArg);
                }
            } else {
                if (this.showShadow) {
                    g.drawImage(BattleScreen.shadowImage, this.bodyX - this.getFrameWidth(this.animFrame) + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight(), 0);
                }

                if (this.animFrame >= 0) {
                    this.drawFrame(g, this.animFrame, this.bodyX - this.getFrameWidth(this.animFrame), this.bodyY - this.getFrameHeight(this.animFrame), facing);
                } else {
                    this.drawBasic(g, x, y, facing, drawArg, effectArg);
                }
            }

            if (this.showProjectile) {
                if (facing == 1) {
                    this.drawFrame(g, this.projectileFrame, this.projectileX + facing * this.effectOffsetX, this.projectileY + this.yoff - this.getFrameHeight(this.projectileFrame), facing);
                } else {
                    this.drawFrame(g, this.projectileFrame, this.projectileX + facing * this.effectOffsetX - this.getFrameWidth(this.projectileFrame), this.projectileY + this.yoff - this.getFrameHeight(this.projectileFrame), facing);
                }
            }

            if (this.showAura) {
                int auraFrame = this.tick / 4 % 2 + 1;
                BattleScreen.drawFrame(g, BattleScreen.effectImage, BattleScreen.effectFrames, auraFrame, this.range + facing - Battle.frameWidth(BattleScreen.effectFrames, auraFrame) / 2, this.bodyY - Battle.frameHeight(BattleScreen.effectFrames, auraFrame), facing);
            }

            if (this.effectStarted && this.effectSprite != null && this.effectSprite.state == 1) {
                this.effectSprite.draw(g, x, y, this.effectSprite.target.controller.range, effectArg);
            }

        }
    }

    /**
     * Damage recoil: the frame alternates between 0 and 1 every 2 damage ticks with a 3-pixel
     * shake, and the negated damage is drawn 10 pixels in, rising 2 pixels per tick. For example,
     * damageTimer 3 shows frame 1 shifted 3 pixels, with the number 6 pixels higher than at tick
     * 0.
     */
    void drawStunned(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        if (facing == 1) {
            this.drawFrame(g, this.damageTimer / 2 % 2, x + this.damageTimer / 2 % 2 * 3, y - this.getFrameHeight(this.damageTimer / 2 % 2), facing);
            BattleScreen.drawNumber(g, -1 * this.unit.damage, x + this.damageTimer / 2 % 2 * 3 + 10, y - this.getFrameHeight(this.damageTimer / 2 % 2) - this.damageTimer * 2);
        } else {
            this.drawFrame(g, this.damageTimer / 2 % 2, x + this.damageTimer / 2 % 2 * 3 - this.getFrameWidth(this.damageTimer / 2 % 2), y - this.getFrameHeight(this.damageTimer / 2 % 2), facing);
            BattleScreen.drawNumber(g, -1 * this.unit.damage, x + this.damageTimer / 2 % 2 * 3 - this.getFrameWidth(this.damageTimer / 2 % 2) + 10, y - this.getFrameHeight(this.damageTimer / 2 % 2) - this.damageTimer * 2);
        }

    }

    /**
     * Fading state 6 draws frame 0 through drawBlink, so it shows less and less often and then not
     * at all.
     */
    void drawHeadFrame(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        if (facing == 1) {
            this.drawBlink(g, 0, x, y - this.getFrameHeight(0), facing);
        } else {
            this.drawBlink(g, 0, x - this.getFrameWidth(0), y - this.getFrameHeight(0), facing);
        }

    }

    /**
     * Recoil state 2 shows frame 2 for its whole duration.
     */
    void drawFrameTwo(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        if (facing == 1) {
            this.drawFrame(g, 2, x, y - this.getFrameHeight(2), facing);
        } else {
            this.drawFrame(g, 2, x - this.getFrameWidth(2), y - this.getFrameHeight(2), facing);
        }

    }

    /**
     * Idle drawing: alternates frames 0 and 1 every 6 ticks, bottom edge on y.
     */
    void drawBasic(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        // The anchor is recomputed on every idle draw, so range follows the unit's drawn position.
        this.setAnchor(x, y);
        if (facing == 1) {
            this.drawFrame(g, this.tick / 6 % 2, x, y - this.getFrameHeight(this.tick / 6 % 2), facing);
            if (this.showShadow) {
                // Subtracting render_y cancels the bob that drawByState added to y. For type 17
                // with render_y at -5, y arrives 5 pixels higher and the shadow is moved 5 pixels
                // back down onto the ground.
                g.drawImage(BattleScreen.shadowImage, x + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight() - this.render_y, 0);
            }
        } else {
            this.drawFrame(g, this.tick / 6 % 2, x - this.getFrameWidth(this.tick / 6 % 2), y - this.getFrameHeight(this.tick / 6 % 2), facing);
            if (this.showShadow) {
                g.drawImage(BattleScreen.shadowImage, x - this.getFrameWidth(this.animFrame) + (this.getFrameWidth(this.animFrame) - BattleScreen.shadowImage.getWidth() >> 1), y - BattleScreen.shadowImage.getHeight() - this.render_y, 0);
            }
        }

    }

    /**
     * Applies the per-type offsets and dispatches on actionState; render_x is multiplied by
     * facing, so render_x -20 with facing -1 moves the draw 20 pixels right. States without a case
     * draw nothing.
     */
    public void drawByState(Graphics g, int x, int y, int facing, int drawArg, int effectArg) {
        switch (this.unit.actionState) {
            case 0:
                this.drawBasic(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
                break;
            case 1:
            case 5:
                this.drawDirectional(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
                break;
            case 2:
                this.drawFrameTwo(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
                break;
            case 3:
                this.drawStunned(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
                break;
            case 4:
                this.drawAppearing(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
                break;
            case 6:
                this.drawHeadFrame(g, x + facing * this.render_x, y + this.render_y, facing, drawArg, effectArg);
        }

    }

    /**
     * Changes the direction used by later anchor, motion and hit calculations; the effect sprite
     * set up in loadAnimation keeps its own direction.
     */
    public void setFacing(int facing, Vector units) {
        this.dir = facing;
    }
}
