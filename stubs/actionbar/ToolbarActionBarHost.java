// Stand-in for the bundled AppCompat toolbar action bar: its window callback and menu.
package actionbar;

import android.view.Menu;
import android.view.Window;

public class ToolbarActionBarHost {
    public Window.Callback windowCallback;
    public Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
