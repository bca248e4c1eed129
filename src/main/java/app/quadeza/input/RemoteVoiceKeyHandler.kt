package app.quadeza.input

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import io.flutter.plugin.common.MethodChannel

object RemoteVoiceKeyHandler {

    val mainHandler = Handler(Looper.getMainLooper())
    var channel: MethodChannel? = null
    var appContext: Context? = null
    var enabled: Boolean = true

    var pendingKeyCode: Int? = null
    var micHeld: Boolean = false
    var micDownTime: Long = 0L
    var releasePosted = false
    var lastPhase: String? = null
    var lastKeyCode: Int = -1
    var lastEventTime: Long = 0L

    @Volatile
    var running: Boolean = false

    var keyEventFilter    : ActivityValueSupplier? = null
    var suppressCheck     : ActivityValueSupplier? = null
    var suppressOverride  : Boolean = false
    var micSourceCheck    : ActivityValueSupplier? = null

    val releaseRunnable = EmojiInitTask(0)

    val assistantPackages = listOf("com.google.android.googlequicksearchbox", "com.google.android.katniss", "com.google.android.apps.googleassistant")

    /**
     * Only mic key presses are acted on. The up phase is dropped here, so each press from this
     * source sends a single down.
     */
    fun handleEvdevKey(linuxKey: Int, action: String, device: String) {
        if (isSuppressed()) return
        if (!isMicLinuxKey(linuxKey)) {
            android.util.Log.d("AcmeTv", "evdev key skip linuxKey=$linuxKey device=$device (not mic)")
            return
        }
        if (action == "up") {
            android.util.Log.d("AcmeTv", "evdev mic up suppressed (glink tap-to-talk)")
            return
        }
        android.util.Log.i("AcmeTv", "evdev mic down linuxKey=$linuxKey device=$device -> keyCode=272")
        val dispatch = SimpleStep(1)
        // The dispatch always runs on the main thread. It runs directly when already there and is
        // posted to mainHandler otherwise.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) dispatch.invoke()
        else mainHandler.post { dispatch.invoke() }
    }

    fun isMicLinuxKey(linuxKey: Int): Boolean = linuxKey == 582 || linuxKey == 583 ||
        linuxKey == 231 || linuxKey == 217 || linuxKey == 272 || linuxKey == 273

    @JvmStatic
    fun handleKeyEvent(event: KeyEvent, source: String): Boolean {
        if (isSuppressed()) return false
        if (!isMicKeyEvent(event)) return false
        // Events matched only by scan code carry an unrecognised keyCode, so they are reported as
        // 272.
        val keyCode = if (isMicKeyCode(event.keyCode)) event.keyCode else 272
        // A 272 from the activity acts as a toggle. Its up is ignored, and a second down while
        // held closes the held state first.
        val isInternal = source == "activity" && keyCode == 272
        when (event.action) {
            KeyEvent.ACTION_UP -> {
                if (isInternal) android.util.Log.d("AcmeTv", "[$source] voice up ignored (glink toggle)")
                else dispatchVoiceKey(keyCode, "up", source)
                return true
            }
            KeyEvent.ACTION_DOWN -> {
                // Auto-repeat downs are consumed without dispatch, so holding the key still sends
                // one down.
                if (event.repeatCount > 0) return true
                if (isInternal && micHeld) {
                    // A second internal down within 1800 ms of the first only sends up. A later
                    // one sends up, clears the held state, then sends a fresh down.
                    if (System.currentTimeMillis() - micDownTime <= 1800L) {
                        dispatchVoiceKey(keyCode, "up", source); return true
                    }
                    dispatchVoiceKey(keyCode, "up", source); micHeld = false; micDownTime = 0L
                }
                dispatchVoiceKey(keyCode, "down", source)
                return true
            }
        }
        return false
    }

    /**
     * suppressOverride wins over suppressCheck. With neither set, nothing is suppressed.
     */
    @JvmStatic
    fun isSuppressed(): Boolean {
        if (suppressOverride) return true
        val check = suppressCheck ?: return false
        return check.invoke() as Boolean
    }

    fun dispatchVoiceKey(keyCode: Int, phase: String, source: String) {
        val now = System.currentTimeMillis()
        // A repeat of the same phase and key within 40 ms is dropped. For example, downs at 1000
        // and 1030 send only one.
        if (phase == lastPhase && keyCode == lastKeyCode && now - lastEventTime < 40L) return
        lastPhase = phase; lastKeyCode = keyCode; lastEventTime = now
        // For these sources only down is forwarded. They never set micHeld, and their up is
        // dropped.
        val isTapToTalk = source in setOf("activity", "window", "pending", "a11y", "evdev", "dispatch")
        when (phase) {
            "down" -> {
                if (micHeld && !isTapToTalk) {
                    android.util.Log.d("AcmeTv", "[$source] mic_down ignored (already held)")
                    return
                }
                if (!isTapToTalk) {
                    micHeld = true
                    micDownTime = now
                    // releasePosted keeps releaseRunnable queued at most once per hold. The up
                    // path clears it and removes the callback.
                    if (!releasePosted) {
                        releasePosted = true
                        mainHandler.post(releaseRunnable)
                    }
                }
            }
            "up" -> {
                if (isTapToTalk) {
                    android.util.Log.d("AcmeTv", "[$source] mic_up ignored (tap-to-talk)")
                    return
                }
                if (!micHeld) {
                    android.util.Log.d("AcmeTv", "[$source] mic_up ignored (not held)")
                    return
                }
                micHeld = false
                micDownTime = 0L
                releasePosted = false
                mainHandler.removeCallbacks(releaseRunnable)
            }
        }
        val ch = channel
        if (ch == null) {
            // Without a channel, only the last down's key is kept in pendingKeyCode. An up is just
            // logged.
            if (phase == "down") pendingKeyCode = keyCode
            android.util.Log.w("AcmeTv", "[$source] flutter channel null, phase=$phase key=$keyCode")
            return
        }
        val event = if (phase == "down") "mic_down" else "mic_up"
        android.util.Log.i("AcmeTv", "→ Flutter $event keyCode=$keyCode source=$source")
        ch.invokeMethod("onRemoteVoiceKey", mapOf("keyCode" to keyCode, "phase" to phase, "event" to event, "source" to source), null)
    }

    fun blockGoogleAssistant() {
        val ctx = appContext ?: return
        try {
            val am = ctx.getSystemService("activity") as ActivityManager
            // The catch sits outside the loop, so a failure on one package skips the remaining
            // ones.
            assistantPackages.forEach { am.killBackgroundProcesses(it) }
        } catch (e: Exception) {
            android.util.Log.w("AcmeTv", "blockGoogleAssistant: ${e.message}")
        }
    }

    fun isMicKeyCode(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_SEARCH
        || keyCode == KeyEvent.KEYCODE_VOICE_ASSIST
        || keyCode == KeyEvent.KEYCODE_ASSIST
        || keyCode == 5 || keyCode == 27 || keyCode == 272 || keyCode == 582
        || keyCode == 233 || keyCode == 234 || keyCode == 199
        || keyCode == 79

    /**
     * Scan codes are checked only when the key code does not match.
     */
    @JvmStatic
    fun isMicKeyEvent(event: KeyEvent): Boolean {
        if (isMicKeyCode(event.keyCode)) return true
        val scan = event.scanCode
        return scan == 561 || scan == 0x70065 || scan == 0xC00CF
    }
}
