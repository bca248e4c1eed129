/*
 * Tests ReduceFunction, a two-argument function whose behaviour is picked by an integer kind.
 * Kinds 0 and 1 move the pointer glow, and kinds 2 to 10 act as folds over coroutine context
 * elements. fold() builds one for a kind and calls it. elements() flattens a CoroutineContext into
 * a list so results can be compared.
 */
package app.quadeza.input

import android.os.Looper
import android.view.View
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import threading.ThreadState
import kotlin.coroutines.CoroutineContext

class ReduceFunctionTest : AppTest() {
    private fun fold(kind: Int, acc: Any?, element: Any?) = ReduceFunction(kind).invoke(acc, element)

    private fun elements(context: Any?) = (context as CoroutineContext).fold(listOf<Any>()) { list, e -> list + e }

    @Test
    fun pointerMovesAndWakesTheGlow() {
        launch()
        idle(300)
        val glow = PointerGlowState.glowView!!
        val lp = PointerGlowState.layoutParams!!
        fold(0, 100f, 200f)
        idle()
        // Kind 0 places the glow 32 px up and left of the point, so 100,200 gives 68,168, and
        // leaves it hidden.
        assertEquals(listOf(68, 168, View.GONE), listOf(lp.x, lp.y, glow.visibility))
        fold(1, 300f, 400f)
        // Kind 1 posts its work, so one main-looper task must run before it also shows the glow at
        // 268,368.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(listOf(268, 368, View.VISIBLE), listOf(lp.x, lp.y, glow.visibility))
        idle(1000)
        // After a second the pulse has ended, with phase 1 and the glow hidden again.
        assertEquals(listOf(1f, View.GONE), listOf(glow.phase, glow.visibility))
    }

    @Test
    fun coroutineContextFolds() {
        val job = Job()
        val name = CoroutineName("a")
        val local = ThreadLocal<String>().asContextElement("x")
        val other = ThreadLocal<String>().asContextElement("y")
        assertEquals(true, fold(2, true, name))
        assertEquals(job + name, fold(3, job, name))
        assertEquals(job + name, fold(4, job, name))
        // Kind 5 counts the elements, so three from 0 give 3.
        assertEquals(3, listOf(job, name, local).fold(0 as Any) { acc, e -> fold(5, acc, e)!! })
        // Kind 6 traced: from 0, a thread-context element returns itself. From 2 it gives 3, and
        // from a string it gives 2. A non-thread element leaves 5 unchanged.
        assertEquals(listOf(local, 3, 2, 5), listOf(fold(6, 0, local), fold(6, 2, local), fold(6, "s", local), fold(6, 5, name)))
        // Kind 7 keeps the first thread-context element seen. Null then local gives local, an
        // existing local wins over other, and other elements keep null.
        assertEquals(listOf(local, local, null), listOf(fold(7, null, local), fold(7, local, other), fold(7, null, name)))
        val state = ThreadState()
        assertSame(state, fold(8, state, name))
        // Kind 9 joins the elements' text with a comma and space, in fold order.
        assertEquals("CoroutineName(a), $job", fold(9, fold(9, "", name), job))

        // Kind 10 matches CoroutineContext.plus: an element with the same key replaces the old
        // one, and the dispatcher is kept last.
        assertSame(name, fold(10, CoroutineName("old"), name))
        assertEquals(listOf(job, name), elements(fold(10, job, name)))
        assertEquals(listOf(name, Dispatchers.Unconfined), elements(fold(10, Dispatchers.Unconfined, name)))
        assertEquals(listOf(job, name, Dispatchers.Unconfined), elements(fold(10, Dispatchers.Unconfined + job + CoroutineName("old"), name)))
    }
}
