/*
 * Checked exception that wraps another of its kind under a fixed message saying the report will be
 * retried.
 */
package reporting;

public final class IncompleteReportException extends Exception {
    public IncompleteReportException(IncompleteReportException cause) {
        super("Policy marked this task as incomplete. ACRA will try to send this report again.", cause);
    }
}
