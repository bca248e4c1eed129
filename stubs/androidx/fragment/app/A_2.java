// Stand-in for the bundled AndroidX FragmentActivity: an Activity.
package androidx.fragment.app;

import android.app.Activity;

public class A_2 extends Activity {
}
