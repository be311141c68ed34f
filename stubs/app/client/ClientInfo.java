// Stand-in for the ads SDK's client info.
package app.client;

public final class ClientInfo {
}
