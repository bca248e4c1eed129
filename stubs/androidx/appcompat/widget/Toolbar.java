// Stand-in for the bundled AndroidX Toolbar: counts its u() calls.
package androidx.appcompat.widget;

public class Toolbar {
    public int uCalls;

    public void u() {
        uCalls++;
    }
}
