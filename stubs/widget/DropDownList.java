// Stand-in for the bundled AppCompat DropDownListView: a ListView with a hover resolver.
package widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public Object hoverResolver;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
