/*
 * Checks two ZoomOrSizeTask kinds. Kind 0 injects a tap at the given point through the shell. Kind
 * 1 stores a size in a SizeTracker and counts a change only when the size differs.
 */
package app.quadeza.input

import layout.SizeTracker
import org.junit.Assert.assertEquals
import org.junit.Test

class ZoomOrSizeTaskTest : AppTest() {
    @Test
    fun tapIsInjectedThroughTheShell() {
        ZoomOrSizeTask(launch().get(), 640, 360, 0).run()
        awaitShell("input tap 640 360")
    }

    @Test
    fun sizeChangeIsReportedOnlyWhenTheSizeChanges() {
        val tracker = SizeTracker().apply { width = 1920; height = 1080 }
        ZoomOrSizeTask(tracker, 1920, 720, 1).run()
        // Repeating 1920x720 adds no second change.
        ZoomOrSizeTask(tracker, 1920, 720, 1).run()
        assertEquals(listOf(1920, 720, 1), listOf(tracker.width, tracker.height, tracker.sizeChanges))
    }
}
