// Stand-in for kotlinx-coroutines' private ThreadState.
package threading;

public class ThreadState {
}
