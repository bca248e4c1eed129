// Stand-in for a bundled display updater: counts its updates.
package display;

public class DisplayUpdater {
    public int updateCount;

    public void update() {
        updateCount++;
    }
}
