/*
 * An Egg that also counts flagEnabled toward being active, and that packs its frame, bonus type
 * and power type into one int and back.
 */
package app.game;

import java.util.ArrayList;

public final class CounterSprite extends Egg {
    public int countA;
    public int countB;
    public boolean flagEnabled;
    public int valueA;
    public int valueB;
    public int valueC;
    public ArrayList children;
    public float speedX;
    public float speedY;
    public static final int[] levelBuffer = new int[1000];
    public static final int[] scoreBuffer = new int[1000];

    @Override
    public void reset() {
        this.flagEnabled = false;
        super.reset();
    }

    /**
     * Lets go of the sprites when the board is released.
     */
    public final void dispose() {
        this.mainSprite.release();
        if (this.bonusSprite != null) {
            this.bonusSprite.release();
        }
    }

    @Override
    public void updateActive() {
        this.active = this.bonusActive || this.powerActive || this.flagEnabled || this.fast;
    }

    /**
     * A non-falling sprite packs to 12345678. Otherwise the frame takes the low byte, an active
     * bonus type sits from bit 8 up and an active power type from bit 16 up. For example, frame 3,
     * bonus 5 and power 2 give 132355.
     */
    public int packState() {
        int i = 12345678;
        if (this.falling) {
            i = this.frame;
            if (this.bonusActive) {
                i += this.bonusType << 8;
            }
            if (this.powerActive) {
                i += this.powerType << 16;
            }
        }
        return i;
    }

    /**
     * Starts from a reset. Power 1 and power 4 come back alone, and power 2 comes back with any
     * nonzero bonus. With no power, the frame and any nonzero bonus are restored, and the sentinel
     * leaves the sprite reset.
     */
    public void unpackState(int i) {
        boolean z = false;
        reset();
        if (i != 12345678) {
            int i2 = i & 255;
            int i3 = (i >> 8) & 255;
            int i4 = (i >> 16) & 255;
            if (i4 > 0) {
                z = true;
            }
            this.powerActive = z;
            if (!this.powerActive) {
                setFrame(i2);
                if (i3 != 0) {
                    setBonusType(i3);
                }
            } else if (i4 == 1) {
                setPower(1);
            } else if (i4 == 2) {
                setPower(2);
                if (i3 != 0) {
                    setBonusType(i3);
                }
            } else if (i4 == 4) {
                setPower(4);
            }
            activate();
            updateActive();
            return;
        }
        reset();
    }
}
