// Stand-in for the bundled Guava/CameraX SequentialExecutor: its queue, state and drain count.
package executor;

import java.util.ArrayDeque;

public class SequentialWorker {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
}
