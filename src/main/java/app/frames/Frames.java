package app.frames;

/**
 * The egg set in use, 0 to 2, saved under "s9". AssetCache keeps the 15 eggs of every set one
 * after the other, so an egg colour of the current set is found at index * 15 + colour.
 */
public final class Frames {
    public static Frames instance;
    public int index;

    public static Frames createDefault() {
        instance = new Frames();
        return instance;
    }

    public static Frames getInstance() {
        return instance;
    }

    public static int getSelectedType() {
        return instance.index;
    }

    public static void selectType1() {
        instance.index = 0;
    }

    public static void selectType2() {
        instance.index = 1;
    }

    public static void selectType3() {
        instance.index = 2;
    }

    public static int frameIndex(int colour) {
        return instance.index * 15 + colour;
    }
}
