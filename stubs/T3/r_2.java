// Stand-in for a bundled library class holding a Context in V.
package T3;

import android.content.Context;

public class r_2 {
    public Context V;
}
