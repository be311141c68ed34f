// Stand-in for the ads SDK's presenter configuration.
package config;

public final class ConfigParams {
}
