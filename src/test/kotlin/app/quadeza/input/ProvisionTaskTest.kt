/*
 * Tests three ProvisionTask kinds picked by the integer. Kind 0 sets the time zone, kind 1 grants
 * permissions and reports a count, and kind 2 checks that a camera offers every stream use case
 * the surfaces ask for. shellCommands() gives the commands each kind ran, in order.
 */
package app.quadeza.input

import android.hardware.camera2.CameraCharacteristics
import G.N0_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import t.k0_2
import java.util.TimeZone

class ProvisionTaskTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun timeZoneIsSetThroughAlarmManagerAndShell() {
        val before = TimeZone.getDefault()
        // The default zone is process-wide, so finally restores it to keep later tests unaffected.
        try {
            assertEquals("timezone=Europe/Berlin", ProvisionTask(context, 0, "Europe/Berlin").invoke())
            assertEquals("Europe/Berlin", TimeZone.getDefault().id)
        } finally {
            TimeZone.setDefault(before)
        }
        // The zone goes first to the persistent system property, then to the alarm service.
        assertEquals(listOf("setprop persist.sys.timezone Europe/Berlin", "cmd alarm set-timezone Europe/Berlin"), shellCommands())
    }

    @Test
    fun permissionsAreGrantedThroughPmAndAppops() {
        // RECORD_AUDIO is granted already, as the manifest asks for it: it is counted without pm grant.
        val names = listOf("android.permission.CAMERA", "RECORD_AUDIO", "SYSTEM_ALERT_WINDOW")
        // Traced: CAMERA, given in full, gets pm grant, and the two bare names each get an appops
        // set allow command. The result still reports 2.
        assertEquals("granted=2", ProvisionTask(context, 1, names).invoke())
        assertEquals(listOf(
            "pm grant com.keos.hotel.keos_tv android.permission.CAMERA",
            "appops set com.keos.hotel.keos_tv RECORD_AUDIO allow",
            "appops set com.keos.hotel.keos_tv SYSTEM_ALERT_WINDOW allow"), shellCommands())
    }

    @Test
    fun streamUseCasesMustAllBeAvailable() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val camera = k0_2().apply { m = k0_2.Characteristics(characteristics) }
        fun surface(useCase: Long) = N0_2().apply { c = N0_2.UseCase(useCase) }
        // Before the use-case key is set, the characteristics list none, so the check gives false.
        assertEquals(false, ProvisionTask(camera, 2, listOf(surface(1))).invoke())
        Shadow.extract<ShadowCameraCharacteristics>(characteristics)
            .set(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES, longArrayOf(0, 1, 2))
        assertEquals(true, ProvisionTask(camera, 2, listOf(surface(1), surface(2))).invoke())
        // With 0, 1 and 2 available, asking for 1 and 2 passes. A missing 4 fails the whole list.
        assertEquals(false, ProvisionTask(camera, 2, listOf(surface(1), surface(4))).invoke())
    }
}
