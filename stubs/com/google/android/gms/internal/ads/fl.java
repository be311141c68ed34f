// Stand-in for the ads SDK's mediation adapter creator (obfuscated name). There are no adapters.
package com.google.android.gms.internal.ads;

public final class fl {
}
