// Stand-in, under its obfuscated name from the ads SDK, for Tink's MonitoringKeysetInfo.Builder (the SDK's copy).
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.util.ArrayList;


public final class uv {
    /** Entries; null once built. */
    public Object j = new ArrayList<e51>();
    public c51 k;
    public Integer l;

    /** Builds: the primary key id, when set, must be among the entries. */
    public void i() throws GeneralSecurityException {
        if (j == null) {
            throw new IllegalStateException("cannot call build() twice");
        }
        if (l != null) {
            boolean found = false;
            for (Object entry : (ArrayList) j) {
                found |= ((e51) entry).keyId == l;
            }
            if (!found) {
                throw new GeneralSecurityException("primary key id not found in keyset");
            }
        }
        j = null;
    }
}
