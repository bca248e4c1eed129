/*
 * Provides the (accumulator, element) callbacks that CoroutineContext.fold takes, plus two kinds
 * that pass pointer coordinates to the overlay. Kinds 6 and 7 count or pick ThreadContextElements,
 * and kind 9 builds a comma-separated description. The merge after the switch adds one element to
 * a context while keeping any ContinuationInterceptor outermost.
 */
package app.quadeza.input;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CombinedContext;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import threading.ThreadState;

/**
 * Two-argument function chosen by kind; most kinds fold an accumulator with one CoroutineContext.Element.
 */
public final class ReduceFunction implements Function2 {
    public final int kind;

    public ReduceFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                float x = (Float) first;
                float y = (Float) second;
                // The coordinates go into the static PointerOverlay fields before the DeviceTask
                // is posted, so they are in place when it runs.
                PointerOverlay.x = x;
                PointerOverlay.y = y;
                PointerOverlay.handler.post(new DeviceTask(5));
                return Unit.INSTANCE;
            }
            case 1: {
                float x = (Float) first;
                float y = (Float) second;
                // Here the coordinates travel inside the posted task instead of the shared fields.
                PointerOverlay.handler.post(new PointerWakeTask(x, y));
                return Unit.INSTANCE;
            }
            case 2:
                return (Boolean) first;
            case 3:
                CoroutineContext context = (CoroutineContext) first;
                CoroutineContext.Element added = (CoroutineContext.Element) second;
                return context.plus(added);
            case 4: {
                return ((CoroutineContext) first).plus((CoroutineContext.Element) second);
            }
            case 5: {
                int count = (Integer) first;
                return count + 1;
            }
            case 6: {
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                if (element instanceof ThreadContextElement) {
                    // An Integer 0 returns the element itself, and 2 returns 3. A non-Integer
                    // accumulator counts as 1, giving 2.
                    Integer count = first instanceof Integer ? (Integer) first : null;
                    int value = count != null ? count : 1;
                    return value == 0 ? element : value + 1;
                }
                return first;
            }
            case 7: {
                Object found;
                ThreadContextElement current = (ThreadContextElement) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Keeps the first ThreadContextElement found; later ones are ignored.
                if (current != null) {
                    found = current;
                } else if (element instanceof ThreadContextElement) {
                    found = element;
                } else {
                    found = null;
                }
                return found;
            }
            case 8: {
                return (ThreadState) first;
            }
            case 9: {
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // "" with element A gives "A"; "A" with element B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
        }
        // Every kind outside 0 to 9 reaches this merge. Removing the element's key first makes the
        // new element replace any old one with that key, and an empty rest yields the element
        // alone.
        CoroutineContext acc = (CoroutineContext) first;
        CoroutineContext.Element element = (CoroutineContext.Element) second;
        CoroutineContext remaining = acc.minusKey(element.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        if (remaining != empty) {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            // An interceptor in the rest is pulled out and re-added last. For example, rest [Job,
            // Dispatcher] plus Name becomes ((Job, Name), Dispatcher), and rest [Dispatcher] plus
            // Name becomes (Name, Dispatcher).
            ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(key);
            if (interceptor == null) {
                return new CombinedContext(remaining, element);
            }
            else {
                CoroutineContext withoutInterceptor = remaining.minusKey(key);
                if (withoutInterceptor == empty) {
                    return new CombinedContext(element, interceptor);
                }
                return new CombinedContext(new CombinedContext(withoutInterceptor, element), interceptor);
            }
        }
        else {
            return element;
        }
    }
}
