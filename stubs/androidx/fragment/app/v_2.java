// Stand-in for a bundled AndroidX Fragment: C0 and b(), which counts its calls and hands back C0.
package androidx.fragment.app;

public class v_2 {
    public Object C0;
    public int bCalls;

    public Object b() {
        bCalls++;
        return C0;
    }
}
