package app.quadeza.input

import android.content.Context
import android.hardware.camera2.CameraManager

/**
 * taskType picks how target is cast. Each branch returns something different, and the default
 * reports fully drawn and returns null.
 */
class StartupTask(val taskType: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (taskType) {
            0 -> {
                val context = target as Context
                // An empty set leaves only this package and the fixed packages that
                // applyLockTaskPackages always adds.
                KioskPolicy.applyLockTaskPackages(context, emptySet())
                "lock task packages applied"
            }
            1 -> HotspotController.applyAll(target as List<String>)
            2 -> {
                val contextHolder = target as T3.r_2
                contextHolder.V.getSystemService("camera") as CameraManager
            }
            3 -> {
                val audioManager = target as a5.o_2
                if (audioManager.n) {
                    audioManager.e?.start()
                }
                Unit
            }
            else -> {
                (target as androidx.fragment.app.A_2).reportFullyDrawn()
                null
            }
        }
    }
}
