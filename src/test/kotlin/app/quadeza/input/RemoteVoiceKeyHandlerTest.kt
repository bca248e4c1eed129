/*
 * Tests RemoteVoiceKeyHandler, which turns mic and search keys from the window, the activity, a
 * remote and evdev into onRemoteVoiceKey calls on the remote_keys channel. voice() builds the
 * exact line logged for each call. The test that skips launch() finds the down kept in
 * pendingKeyCode instead. micHeld, micDownTime and releasePosted hold the hold state, which tests
 * inspect and move back in time.
 */
package app.quadeza.input

import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteVoiceKeyHandlerTest : AppTest() {
    private val handler = RemoteVoiceKeyHandler

    private fun key(action: Int, code: Int, repeat: Int = 0) = KeyEvent(0, 0, action, code, repeat)

    private fun voice(keyCode: Int, phase: String, source: String) =
        "app.quadeza.input/remote_keys onRemoteVoiceKey {keyCode=$keyCode, phase=$phase, event=mic_$phase, source=$source}"

    @Test
    fun tapToTalkKeySendsItsDownOnly() {
        launch()
        assertTrue(handler.handleKeyEvent(key(ACTION_DOWN, KeyEvent.KEYCODE_SEARCH), "window"))
        assertTrue(handler.handleKeyEvent(key(ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, repeat = 1), "window"))
        assertTrue(handler.handleKeyEvent(key(ACTION_UP, KeyEvent.KEYCODE_SEARCH), "window"))
        // Search, code 84, is tap-to-talk: its down, repeat and up are all consumed, yet only the
        // first down is sent.
        assertEquals(listOf(voice(84, "down", "window")), flutterCalls())
    }

    @Test
    fun heldSourceSendsDownThenUpAndDropsFastRepeats() {
        launch()
        handler.dispatchVoiceKey(272, "down", "remote")
        // A second down while held is dropped, so only one down reaches the channel.
        handler.dispatchVoiceKey(272, "down", "remote")
        assertTrue(handler.micHeld)
        handler.dispatchVoiceKey(272, "up", "remote")
        assertFalse(handler.micHeld)
        assertEquals(listOf(voice(272, "down", "remote"), voice(272, "up", "remote")), flutterCalls())
    }

    @Test
    fun activity272TogglesAHoldByThe1800msRule() {
        launch()
        handler.dispatchVoiceKey(272, "down", "remote")
        // While a remote hold is under 1800 ms old, the activity's 272 down and up are consumed
        // without sending anything, and the hold stays.
        assertTrue(handler.handleKeyEvent(key(ACTION_DOWN, 272), "activity"))
        assertTrue(handler.handleKeyEvent(key(ACTION_UP, 272), "activity"))
        assertTrue(handler.micHeld)
        handler.micDownTime -= 2000L
        // With micDownTime 2000 ms back, the activity down ends the hold and sends a down tagged
        // activity, with no up.
        assertTrue(handler.handleKeyEvent(key(ACTION_DOWN, 272), "activity"))
        assertFalse(handler.micHeld)
        assertEquals(listOf(voice(272, "down", "remote"), voice(272, "down", "activity")), flutterCalls())
    }

    @Test
    fun withoutChannelTheDownIsKeptAndSuppressionPassesKeys() {
        handler.dispatchVoiceKey(84, "down", "window")
        assertEquals(84, handler.pendingKeyCode)
        handler.suppressOverride = true
        // With suppressOverride set, the search down is not consumed.
        assertFalse(handler.handleKeyEvent(key(ACTION_DOWN, KeyEvent.KEYCODE_SEARCH), "window"))
    }

    @Test
    fun evdevSendsMicDownsOnly() {
        launch()
        handler.handleEvdevKey(30, "down", "event3")
        // Only evdev code 582 is sent, as mic key 272 and only on down. Code 30 and the up send
        // nothing.
        handler.handleEvdevKey(582, "up", "event3")
        handler.handleEvdevKey(582, "down", "event3")
        assertEquals(listOf(voice(272, "down", "evdev")), flutterCalls())
    }

    @Test
    fun holdWithoutUpIsReleasedAfterTheMaximum() {
        launch()
        handler.dispatchVoiceKey(272, "down", "remote")
        idle()
        assertTrue(handler.micHeld)
        // Backdating micDownTime by the maximum and idling that long fires the posted release. It
        // clears both flags and sends an up tagged release.
        handler.micDownTime -= EmojiInitTask.MAX_MIC_HOLD_MS
        idle(EmojiInitTask.MAX_MIC_HOLD_MS)
        assertFalse(handler.micHeld)
        assertFalse(handler.releasePosted)
        assertEquals(voice(272, "up", "release"), flutterCalls().last())
    }
}
