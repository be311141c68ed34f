// Stand-in for the ads SDK's deferred dialog action.
package adutil;

public interface PendingAction {
    void execute();
}
