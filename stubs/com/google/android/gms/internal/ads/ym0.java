// Stand-in, under its obfuscated name from the ads SDK, for the SDK's signal source: a pending result from the request extras.
package com.google.android.gms.internal.ads;

import android.os.Bundle;


public interface ym0 {
    oq0 e(Bundle extras);
}
