// Stand-in for a bundled coroutines task runner: the dispatcher it runs on.
package task;

import dispatch.Dispatcher;

public class TaskRunner {
    public Dispatcher dispatcher;
}
