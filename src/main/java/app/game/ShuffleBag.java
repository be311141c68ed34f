/*
 * Keeps a static pool of up to 5000 ints drawn without replacement in random order. push drops
 * values once the pool is full, and pop returns -1 when it is empty.
 */
package app.game;

import app.ads.AdUtils;
import globals.AdGlobalsHolder;

public abstract class ShuffleBag extends GameObject {
    public static int count;
    public static final int[] pool = new int[5000];

    public static void push(int value) {
        if (count < 5000) {
            pool[count++] = value;
        }

    }

    public static int pop() {
        int value;
        if (count > 0) {
            int index = AdUtils.nextRandom(count);
            String message = MiscUtils.formatString("NRandom = %d, randomIndex=%d", count, index);
            AdGlobalsHolder.check(message, index >= 0);
            value = pool[index];
            // fill the taken slot with the last entry
            pool[index] = pool[count - 1];
            // Lowering count after the move keeps the remaining entries packed at indexes 0 to
            // count-1.
            --count;
        } else {
            value = -1;
        }

        return value;
    }
}
