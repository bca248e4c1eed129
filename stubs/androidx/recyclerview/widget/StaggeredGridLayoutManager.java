// Stand-in for the bundled AndroidX StaggeredGridLayoutManager: counts its J() checks.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public int jCalls;

    public void J() {
        jCalls++;
    }
}
