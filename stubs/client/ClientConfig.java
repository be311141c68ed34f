// Stand-in for play-services-base's Api.ApiOptions, as a client builder receives them.
package client;

public interface ClientConfig {
}
