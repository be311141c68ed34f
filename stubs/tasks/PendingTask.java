// Stand-in for play-services-tasks' Task. Nothing here completes one.
package tasks;

public final class PendingTask {
}
