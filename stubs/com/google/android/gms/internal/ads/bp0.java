// Stand-in, under its obfuscated name from the ads SDK, for the SDK's JSON payload.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;


public final class bp0 {
    public JSONObject d;
}
