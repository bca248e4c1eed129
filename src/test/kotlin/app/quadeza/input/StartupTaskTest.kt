/*
 * Covers the five StartupTask kinds picked by the integer. Kind 0 applies lock-task packages and
 * clears features as device owner. Kind 1 runs shell commands and counts successes. Kind 2 returns
 * a CameraManager from the Context in r_2.V. Kind 3 starts o_2's worker thread only when its flag
 * n is set. Kind 4 reports the activity fully drawn.
 */
package app.quadeza.input

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.hardware.camera2.CameraManager
import androidx.fragment.app.A_2
import com.keos.hotel.keos_tv.KeosDeviceAdminReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartupTaskTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun lockTaskStartupAllowsOwnPackageAndYoutubeAndClearsFeatures() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = ComponentName(context, KeosDeviceAdminReceiver::class.java)
        shadowOf(dpm).setDeviceOwner(admin)
        // A feature is set first so the test can see kind 0 reset it to none.
        dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_HOME)
        assertEquals("lock task packages applied", StartupTask(0, context).invoke())
        // With no extra packages given, the list holds just the own package and the two youtube
        // packages.
        assertEquals(listOf(context.packageName, "com.google.android.youtube.tv", "com.google.android.youtube"),
            dpm.getLockTaskPackages(admin).toList())
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_NONE, dpm.getLockTaskFeatures(admin))
    }

    @Test
    fun shellBatchCountsTheCommandsThatSucceed() {
        val commands = listOf("setprop persist.sys.language en", "cmd wifi start-softap '' wpa2 'guest-pass'")
        assertEquals("applied=1", StartupTask(1, commands).invoke())
        // The recorded command has its shell quotes removed, and applied=1 means one of the two
        // commands succeeded.
        assertEquals(listOf("setprop persist.sys.language en", "cmd wifi start-softap  wpa2 guest-pass"), shellCommands())
    }

    @Test
    fun cameraAudioAndFullyDrawnKinds() {
        assertTrue(StartupTask(2, T3.r_2().apply { V = context }).invoke() is CameraManager)

        val idleAudio = a5.o_2().apply { e = Thread {} }
        StartupTask(3, idleAudio).invoke()
        // With n false the worker is never started and stays NEW.
        assertEquals(Thread.State.NEW, idleAudio.e.state)
        val audio = a5.o_2().apply { n = true; e = Thread {} }
        StartupTask(3, audio).invoke()
        // join waits for the worker, so TERMINATED is checked without a race.
        audio.e.join()
        assertEquals(Thread.State.TERMINATED, audio.e.state)

        val activity = Robolectric.buildActivity(A_2::class.java).setup().get()
        // Kind 4 returns null.
        assertNull(StartupTask(4, activity).invoke())
        assertTrue(shadowOf(activity).reportFullyDrawn)
    }
}
