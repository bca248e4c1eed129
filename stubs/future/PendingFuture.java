// Stand-in for a bundled listenable future: a JDK future.
package future;

import java.util.concurrent.CompletableFuture;

public class PendingFuture<V> extends CompletableFuture<V> {
}
