// Stand-in, under its obfuscated name from the ads SDK, for Tink's keyset (the SDK's copy): keys by id, the primary key and annotations.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public final class k11 {
    public Map<Object, List<l11>> a = new HashMap<>();
    public l11 c;
    public c51 e;
}
