// Stand-in, under its obfuscated name from the ads SDK, for Tink's MonitoringKeysetInfo.Entry (the SDK's copy).
package com.google.android.gms.internal.ads;


public final class e51 {
    public final e11 status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public e51(e11 status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }
}
