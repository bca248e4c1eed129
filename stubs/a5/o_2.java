// Stand-in for a bundled audio class: flag n and the worker e that it starts.
package a5;

public class o_2 {
    public boolean n;
    public Thread e;
}
