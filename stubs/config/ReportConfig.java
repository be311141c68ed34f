// Stand-in for ACRA's core configuration (org.acra.config.CoreConfiguration).
package config;

public final class ReportConfig {
}
