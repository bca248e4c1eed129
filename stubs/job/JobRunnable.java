// Stand-in for a bundled coroutines job runnable: its kind and target.
package job;

public class JobRunnable {
    public final int kind;
    public final Object target;

    public JobRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
