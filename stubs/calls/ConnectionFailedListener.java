// Stand-in for play-services-base's OnConnectionFailedListener.
package calls;

import client.ClientListener;

public interface ConnectionFailedListener extends ClientListener {
}
