// Stand-in for the bundled AndroidX LiveData: lock a, pending value f, not-set marker k, l() sets the value.
package androidx.lifecycle;

public class C_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value = k;

    public void l(Object value) {
        this.value = value;
    }
}
