package app.quadeza.input

import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Log
import G.N0_2
import t.k0_2

/**
 * taskType picks the job and how both args are cast. 0 sets the time zone, 1 grants permissions,
 * and anything else checks stream use cases.
 */
class ProvisionTask(val primaryArg: Any?, val taskType: Int, val secondaryArg: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (taskType) {
            0 -> {
                val context = primaryArg as Context
                val timezone = secondaryArg as String
                // An AlarmManager failure is only logged. The shell commands below still run
                // either way.
                try {
                    val alarmManager = context.getSystemService("alarm") as AlarmManager
                    alarmManager.setTimeZone(timezone)
                } catch (e: Exception) {
                    Log.w("AcmeProvision", "AlarmManager.setTimeZone failed: ${e.message}")
                }
                HotspotController.runShellCommand("setprop persist.sys.timezone ${shellQuote(timezone)}")
                HotspotController.runShellCommand("cmd alarm set-timezone ${shellQuote(timezone)}")
                return "timezone=$timezone"
            }
            1 -> {
                val packageManager = (primaryArg as Context).packageManager
                var successCount = 0
                for (permissionName in secondaryArg as List<String>) {
                    // Full names pass as given and RECORD_AUDIO is prefixed. GET_USAGE_STATS and
                    // SYSTEM_ALERT_WINDOW skip pm grant and are handled only through appops. Other
                    // bare names pass unchanged.
                    val prefixedName = if (permissionName.startsWith("android.permission.")) {
                        permissionName
                    } else if (permissionName == "RECORD_AUDIO") {
                        "android.permission.RECORD_AUDIO"
                    } else if (permissionName == "GET_USAGE_STATS" || permissionName == "SYSTEM_ALERT_WINDOW") {
                        null
                    } else {
                        permissionName
                    }
                    if (prefixedName != null) {
                        try {
                            if (packageManager.checkPermission(prefixedName, "com.keos.hotel.keos_tv") != PackageManager.PERMISSION_GRANTED) {
                                HotspotController.runShellCommand("pm grant com.keos.hotel.keos_tv ${shellQuote(prefixedName)}")
                            }
                            // This counts names already granted or sent to pm grant. The result of
                            // the shell command is not checked.
                            successCount++
                        } catch (e: Exception) {
                            Log.w("AcmeProvision", "grant $prefixedName failed: ${e.message}")
                        }
                    }
                    // RECORD_AUDIO gets both a permission grant and an appops allow.
                    val op = when (permissionName) {
                        "RECORD_AUDIO" -> "RECORD_AUDIO"
                        "GET_USAGE_STATS" -> "GET_USAGE_STATS"
                        "SYSTEM_ALERT_WINDOW" -> "SYSTEM_ALERT_WINDOW"
                        else -> null
                    }
                    if (op != null) {
                        HotspotController.runShellCommand("appops set com.keos.hotel.keos_tv $op allow")
                    }
                }
                return "granted=$successCount"
            }
            else -> {
                val cameraInfo = primaryArg as k0_2
                val surfaces = secondaryArg as List<*>
                val cameraCharacteristics = cameraInfo.m
                // The result stays false below API 33, when the use-case key is missing or empty,
                // or when any surface's use case is absent. An empty surface list with a non-empty
                // set gives true.
                var useCasesSupported = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
                    val available: LongArray? = cameraCharacteristics.a(key)
                    if (available != null && available.isNotEmpty()) {
                        val availableSet = available.toHashSet()
                        useCasesSupported = true
                        for (surface in surfaces) {
                            val useCase = (surface as N0_2).c.a()
                            if (!availableSet.contains(useCase)) {
                                useCasesSupported = false
                                break
                            }
                        }
                    }
                }
                return useCasesSupported
            }
        }
    }

    // Quote a value so the shell treats it as one literal argument
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
}
