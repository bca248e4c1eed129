// Stand-in for a bundled worker: remembers that it finished.
package worker;

public class Worker {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
