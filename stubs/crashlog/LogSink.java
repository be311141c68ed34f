// Stand-in for ACRA's log interface (org.acra.log.ACRALog).
package crashlog;

public interface LogSink {
}
