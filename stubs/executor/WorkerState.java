// Stand-in for the bundled SequentialExecutor's worker states.
package executor;

public enum WorkerState {
    IDLE,
    RUNNING
}
