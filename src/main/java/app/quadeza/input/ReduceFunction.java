package app.quadeza.input;

import coroutine.ThreadBoundElement;

import com.keos.hotel.keos_tv.MainActivity;

import context.ContextElement;
import context.EmptyContext;
import context.ExecContext;
import context.Interceptor;
import context.InterceptorKey;
import context.JoinedContext;

import function.BinaryFunction;

import lang.VoidValue;

import threading.ThreadState;

import java.util.Set;

/**
 * Two-argument function chosen by kind; most kinds fold an accumulator with one ContextElement.
 */
public final class ReduceFunction implements BinaryFunction {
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
                Set systemPackages = MainActivity.systemSettingsPackages;
                // Coordinates go to static fields rather than into the posted task, so calls made
                // before it runs overwrite them.
                PointerOverlay.x = x;
                PointerOverlay.y = y;
                PointerOverlay.handler.post(new DeviceTask(5));
                return VoidValue.INSTANCE;
            }
            case 1: {
                float x = (Float) first;
                float y = (Float) second;
                Set systemPackages = MainActivity.systemSettingsPackages;
                // This task carries its own coordinates, so each post keeps its own pair.
                PointerOverlay.handler.post(new PointerWakeTask(x, y));
                return VoidValue.INSTANCE;
            }
            case 2:
                Boolean flag = (Boolean) first;
                flag.booleanValue();
                ContextElement flagElement = (ContextElement) second;
                return flag;
            case 3:
                ExecContext context = (ExecContext) first;
                ContextElement added = (ContextElement) second;
                return context.plus(added);
            case 4: {
                return ((ExecContext) first).plus((ContextElement) second);
            }
            case 5: {
                int count = (Integer) first;
                ContextElement element = (ContextElement) second;
                // Counts elements; folding three elements from 0 gives 3.
                return count + 1;
            }
            case 6: {
                ContextElement element = (ContextElement) second;
                // Other elements pass the accumulator through. An Integer 0 accumulator yields the
                // element itself; otherwise the count goes up by one, and a non-Integer
                // accumulator counts as 1, giving 2.
                if (element instanceof ThreadBoundElement) {
                    Integer count = first instanceof Integer ? (Integer) first : null;
                    int value = count != null ? count : 1;
                    return value == 0 ? element : value + 1;
                }
                return first;
            }
            case 7: {
                Object found;
                ThreadBoundElement current = (ThreadBoundElement) first;
                ContextElement element = (ContextElement) second;
                // Keeps the first ThreadBoundElement found; later ones are ignored.
                if (current != null) {
                    found = current;
                } else if (element instanceof ThreadBoundElement) {
                    found = (ThreadBoundElement) element;
                } else {
                    found = null;
                }
                return found;
            }
            case 8: {
                ThreadState state = (ThreadState) first;
                ContextElement element = (ContextElement) second;

                return state;
            }
            case 9: {
                String acc = (String) first;
                ContextElement element = (ContextElement) second;
                // The first element is written without a separator, e.g. "a" and then "a, b".
                String joined = acc.length() == 0 ? element.toString() : acc + ", " + element;
                return joined;
            }
        }
        // The element's key is removed from acc first, so it replaces any existing entry. Any
        // Interceptor is taken out and joined back outermost, after the element.
        ExecContext acc = (ExecContext) first;
        ContextElement element = (ContextElement) second;
        ExecContext remaining = acc.minusKey(element.getKey());
        EmptyContext empty = EmptyContext.INSTANCE;
        if (remaining != empty) {
            InterceptorKey key = InterceptorKey.INSTANCE;
            Interceptor interceptor = (Interceptor) remaining.get(key);
            if (interceptor == null) {
                return new JoinedContext(remaining, element);
            }
            else {
                ExecContext withoutInterceptor = remaining.minusKey(key);
                if (withoutInterceptor == empty) {
                    return new JoinedContext(element, interceptor);
                }
                return new JoinedContext(new JoinedContext(withoutInterceptor, element), interceptor);
            }
        }
        else {
            // If nothing remains, the element alone is the result.
            return element;
        }
    }
}
