/*
 * The activity's dispatchKeyEvent consumes a voice-assist down and sends one call tagged
 * source=window. PackageEscapeHandler kind 0 returns false for the same key while
 * lastProvisioningMode is set.
 */
package app.quadeza.input

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PackageEscapeHandlerTest : AppTest() {
    @Test
    fun windowLevelMicKeyGoesToTheVoiceHandlerFirst() {
        val activity = launch().get()
        val micDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOICE_ASSIST)
        assertTrue(activity.dispatchKeyEvent(micDown))
        assertTrue(flutterCalls().single().endsWith("source=window}"))
        activity.lastProvisioningMode = true
        assertEquals(false, PackageEscapeHandler(activity, 0).invoke(micDown))
    }
}
