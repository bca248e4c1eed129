/*
 * Checks KioskPolicy's lock-task list and its shell and reflection helpers through Robolectric
 * shadows, reading back the commands run with shellCommands().
 */
package app.quadeza.input

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import com.keos.hotel.keos_tv.KeosDeviceAdminReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

class KioskPolicyTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
    private val admin = ComponentName(context, KeosDeviceAdminReceiver::class.java)

    @Test
    fun lockTaskPackagesNeedDeviceOwnerAndAreTrimmed() {
        // With no device owner set, the call only logs a skip under the AcmeKiosk tag.
        KioskPolicy.applyLockTaskPackages(context, listOf("com.hotel.guide"))
        assertTrue(ShadowLog.getLogsForTag("AcmeKiosk").any { it.msg == "applyLockTaskPackages skipped (not device owner)" })
        shadowOf(dpm).setDeviceOwner(admin)
        KioskPolicy.applyLockTaskPackages(context, listOf(" com.hotel.guide ", "  ", context.packageName))
        // Traced: the own package comes first and is not repeated, the padded entry is trimmed,
        // the blank one is dropped, and the two youtube packages are appended.
        assertEquals(listOf(context.packageName, "com.hotel.guide", "com.google.android.youtube.tv", "com.google.android.youtube"),
            dpm.getLockTaskPackages(admin).toList())
    }

    @Test
    fun shellAndReflectionHelpers() {
        // The installed check runs pm path once and reports false here.
        assertFalse(KioskPolicy.isPackageInstalled("com.hotel.guide"))
        assertEquals(listOf("pm path com.hotel.guide"), shellCommands())
        assertTrue(KioskPolicy.commandSucceeds("true"))
        // A non-zero exit status, here 3, counts as failure.
        assertFalse(KioskPolicy.commandSucceeds("exit 3"))
        assertFalse(KioskPolicy.installPackageReflectively(dpm, admin, File("guide.apk")))
    }
}
