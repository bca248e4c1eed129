// Stand-in for a bundled coroutines dispatcher whose enqueue queues the job.
package dispatchqueue;

import dispatch.Dispatcher;
import job.JobRunnable;

import java.util.ArrayDeque;

public class QueueDispatcher extends Dispatcher {
    public final ArrayDeque<JobRunnable> queue = new ArrayDeque<>();

    public void enqueue(JobRunnable job) {
        queue.add(job);
    }
}
