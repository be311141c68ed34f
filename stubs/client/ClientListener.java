// Stand-in for play-services-base's OnConnectionFailedListener, as a client builder receives it.
package client;

public interface ClientListener {
}
