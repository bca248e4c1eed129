// Stand-in for the bundled ViewCompat: its map of view animators.
package view;

import android.view.View;

import java.util.WeakHashMap;

public class ViewHelpers {
    public static final WeakHashMap<View, Object> animatorMap = new WeakHashMap<>();
}
