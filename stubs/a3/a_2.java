// Stand-in for a bundled library class that owns an animated view holder in W.
package a3;

public class a_2 {
    public Object W;
}
