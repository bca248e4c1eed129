// Stand-in for the bundled DefaultItemAnimator: its pending lists and batches.
package recycler;

import java.util.ArrayList;

/**
 * Only the lists exist here, while DefaultItemAnimator fills its pending lists from animateAdd,
 * animateMove, animateChange and animateRemove.
 */
public class PendingItemAnimator extends ItemAnimatorBase {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
