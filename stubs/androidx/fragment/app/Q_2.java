// Stand-in for a bundled AndroidX fragment class: keeps the value handed to A(boolean).
package androidx.fragment.app;

public class Q_2 {
    public Boolean a;

    public void A(boolean value) {
        a = value;
    }
}
