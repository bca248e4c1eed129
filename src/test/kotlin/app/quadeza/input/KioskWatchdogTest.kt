/*
 * Drives the kiosk watchdog through Robolectric's usage-stats shadow. foreground() adds a
 * MOVE_TO_FOREGROUND event for a package, and escapes() counts the "watchdog escape" lines logged
 * under OrbitKiosk. The first test lets the periodic tick run on idle time and checks that it
 * stops once the activity is destroyed. The second calls enforceWhitelist directly and moves
 * lastEscapeTime back to step past the rate limit.
 */
package app.quadeza.input

import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageStatsManager
import com.keos.hotel.keos_tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class KioskWatchdogTest : AppTest() {
    private fun escapes() = ShadowLog.getLogsForTag("OrbitKiosk").count { it.msg.startsWith("watchdog escape") }

    /** Events of the last few seconds, each newer than the one before. */
    private var eventTime = System.currentTimeMillis() - 5000

    private fun foreground(activity: MainActivity, pkg: String) = shadowOf(activity.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, ++eventTime, MOVE_TO_FOREGROUND)

    @Test
    fun escapeEvery3sBringsTheAppBackUntilStopped() {
        val controller = launch()
        val activity = controller.get()
        foreground(activity, "com.other.app")
        // Idling 3000 ms lets the tick see the foreign package, so one escape is logged and
        // MainActivity is started again.
        idle(3000)
        assertEquals(1, escapes())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
        assertFalse(activity.watchdog.running)
        // After destroy, six more seconds add no escape.
        idle(6000)
        assertEquals(1, escapes())
    }

    @Test
    fun acceptedPackagesPassAndEscapesAreReportedOncePer1500ms() {
        val activity = launch().get()
        val watchdog = activity.watchdog
        activity.allowedPackages += "com.hotel.guide"
        // The own package, the youtube tv package, the system package android and an entry added
        // to allowedPackages all pass without an escape.
        for (pkg in listOf(activity.packageName, "com.google.android.youtube.tv", "android", "com.hotel.guide")) {
            foreground(activity, pkg)
            KioskWatchdog.enforceWhitelist(watchdog)
        }
        assertEquals(0, escapes())
        foreground(activity, "com.other.app")
        KioskWatchdog.enforceWhitelist(watchdog)
        // A second call right away falls inside the 1500 ms window and logs nothing. Moving
        // lastEscapeTime back 1600 ms lets the next call log again.
        KioskWatchdog.enforceWhitelist(watchdog)
        assertEquals(1, escapes())
        watchdog.lastEscapeTime -= 1600
        KioskWatchdog.enforceWhitelist(watchdog)
        assertEquals(2, escapes())

        watchdog.lastEscapeTime -= 1600
        activity.externalPlayerPackage = "com.player"
        // Past the window but with externalPlayerPackage set, a tick logs no escape for the same
        // foreign package.
        watchdog.tickTask.run()
        assertEquals(2, escapes())
    }
}
