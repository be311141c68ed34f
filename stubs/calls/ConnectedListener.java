// Stand-in for play-services-base's ConnectionCallbacks (the third argument a client builder gets).
package calls;

import client.ClientOptions;

public interface ConnectedListener extends ClientOptions {
}
