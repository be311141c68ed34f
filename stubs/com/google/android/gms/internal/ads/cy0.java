// Stand-in, under its obfuscated name from the ads SDK, for Guava's ImmutableList (the ads SDK's copy).
package com.google.android.gms.internal.ads;

import java.util.AbstractList;


public class cy0 extends AbstractList<Object> {
    public static final cy0 m = new cy0(new Object[0], 0);

    public final Object[] items;
    public final int count;

    public cy0(Object[] items, int count) {
        this.items = items;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
        return items[index];
    }

    @Override
    public int size() {
        return count;
    }
}
