// Stand-in for the bundled RecyclerView.ItemAnimator.
package recycler;

public class ItemAnimatorBase {
}
