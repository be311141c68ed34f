// Stand-in for the ads SDK's background executors (obfuscated name). They run a task on the
// calling thread, so no thread is left running.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class tr {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
