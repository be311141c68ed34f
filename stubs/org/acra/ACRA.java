// Stand-in for ACRA's entry class (org.acra.ACRA) as this code calls it: its log and tag.
package org.acra;

import com.google.android.gms.internal.ads.sk;

import crashlog.LogSink;

public final class ACRA {
    public static final String LOG_TAG = "ACRA";
    public static LogSink log = new sk();
}
