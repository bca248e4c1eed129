// Stand-in for a bundled library class holding the animated view in d.
package g;

import android.view.View;

public class N_2 {
    public View d;
}
