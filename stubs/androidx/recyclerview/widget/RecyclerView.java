// Stand-in for the bundled AndroidX RecyclerView: B0 is its item animator.
package androidx.recyclerview.widget;

import recycler.ItemAnimatorBase;

public class RecyclerView {
    public ItemAnimatorBase B0;
}
