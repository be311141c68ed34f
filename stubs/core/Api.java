// Stand-in for play-services-base's Api: a name, its client builder and its client key.
package core;

import app.ads.AdUtils;
import game.fx.Level2;

public final class Api {
    public final String name;
    public final AdUtils clientBuilder;
    public final Level2 clientKey;

    public Api(String name, AdUtils clientBuilder, Level2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
