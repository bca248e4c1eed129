// Stand-in for a bundled class holding a handler and the task posted to it.
package util;

public class HandlerTaskHolder {
    public Object task;
    public Object handler;
}
