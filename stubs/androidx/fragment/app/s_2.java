// Stand-in for the bundled AndroidX DialogFragment: its dismiss listener and dialog.
package androidx.fragment.app;

import android.content.DialogInterface;

public class s_2 {
    public DialogInterface.OnDismissListener O0;
    public DialogInterface W0;
}
