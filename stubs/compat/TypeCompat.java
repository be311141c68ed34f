// Stand-in for androidx's TypedArrayUtils helper: the type of a typed array's first value.
package compat;

import android.content.res.TypedArray;

public final class TypeCompat {
    public static int getType(TypedArray typedArray) {
        return typedArray.getType(0);
    }
}
