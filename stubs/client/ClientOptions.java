// Stand-in for play-services-base's ConnectionCallbacks, as a client builder receives them.
package client;

public interface ClientOptions {
}
