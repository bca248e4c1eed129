// Stand-in for a bundled class holding a value and its owner.
package ref;

public class ReferenceHolder {
    public Object value;
    public Object owner;
}
