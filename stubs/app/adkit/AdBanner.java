// Stand-in for the ads SDK's banner view (AdView). No banner is ever made.
package app.adkit;

public final class AdBanner {
}
