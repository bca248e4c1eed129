// Stand-in for a bundled handler task: runs its pending runnable once.
package executor;

import java.util.concurrent.atomic.AtomicReference;

public class HandlerTask implements Runnable {
    public final AtomicReference<Runnable> pendingRef = new AtomicReference<>();

    @Override
    public void run() {
        Runnable pending = pendingRef.getAndSet(null);
        if (pending != null) pending.run();
    }
}
