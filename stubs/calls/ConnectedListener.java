// Stand-in for play-services-base's ConnectionCallbacks.
package calls;

import client.ClientOptions;

public interface ConnectedListener extends ClientOptions {
}
