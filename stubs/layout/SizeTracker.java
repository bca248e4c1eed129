// Stand-in for a bundled size tracker: its size and a count of size changes.
package layout;

public class SizeTracker {
    public int width;
    public int height;
    public int sizeChanges;

    public void onSizeChanged() {
        sizeChanges++;
    }
}
