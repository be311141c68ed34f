/*
 * Send policy that approves every report and ignores both arguments.
 */
package reporting;

import config.ReportConfig;

import org.acra.sender.ReportSenderFactory;

public abstract class ReportSendPolicy {
   public static boolean shouldSendReport(ReportSenderFactory factory, ReportConfig report) {
      return true;
   }
}
