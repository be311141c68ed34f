// Stand-in for play-services-base's TaskApiCall and its builder: the call body, the features it
// needs, whether it resolves them itself, and its method key.
package calls;

import com.google.android.gms.internal.ads.yg1;

import feature.Feature;

public final class TaskCallBuilder {
    public yg1 body;
    public Feature[] features;
    public boolean autoResolve = true;
    public int methodKey;

    public TaskCallBuilder() {
    }

    public TaskCallBuilder(TaskCallBuilder builder, Feature[] features, boolean autoResolve, int methodKey) {
        this.body = builder.body;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
