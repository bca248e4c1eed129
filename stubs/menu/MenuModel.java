// Stand-in for the bundled AppCompat MenuBuilder: a Menu whose updates can be suspended.
package menu;

import android.view.Menu;

public abstract class MenuModel implements Menu {
    public boolean updatesSuspended;

    public void suspendUpdates() {
        updatesSuspended = true;
    }

    public void resumeUpdates() {
        updatesSuspended = false;
    }
}
