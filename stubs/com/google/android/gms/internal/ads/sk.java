// Stand-in for ACRA's Android log delegate (org.acra.log.AndroidLogDelegate), obfuscated name.
package com.google.android.gms.internal.ads;

import crashlog.LogSink;

public final class sk implements LogSink {
}
