// Stand-in for a bundled class holding one value.
package state;

public class StateBox {
    public Object value;
}
