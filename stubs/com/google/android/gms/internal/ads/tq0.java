// Stand-in, under its obfuscated name from the ads SDK, for the SDK's task stage names.
package com.google.android.gms.internal.ads;


public enum tq0 {
    SIGNALS,
    REQUEST_PARCEL
}
