/*
 * Abstract ReportSenderFactory that declares no members of its own.
 */
package reporting;

import org.acra.sender.ReportSenderFactory;

public abstract class ReportSenderBase implements ReportSenderFactory {
}
