// Stand-in for the bundled coroutines CoroutineDispatcher.
package dispatch;

public class Dispatcher {
}
