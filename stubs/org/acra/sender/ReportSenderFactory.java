// Stand-in for ACRA's report sender factory (org.acra.sender.ReportSenderFactory).
package org.acra.sender;

public interface ReportSenderFactory {
}
