// Stand-in for a bundled class holding a worker and its lock.
package worker;

public class WorkerHolder {
    public final Object lock = new Object();
    public Object worker;
}
