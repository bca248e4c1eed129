package app.quadeza.input

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import com.keos.hotel.keos_tv.KeosDeviceAdminReceiver
import java.io.File

object KioskPolicy {
    @JvmField
    val systemPackages: Set<String> = setOf("android", "com.android.systemui")

    fun isDeviceOwner(context: Context): Boolean {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager ?: return false
        return dpm.isDeviceOwnerApp(context.packageName)
    }

    /**
     * Nothing is changed unless this app is device owner. Otherwise the DevicePolicyManager calls
     * below would throw.
     */
    fun applyLockTaskPackages(context: Context, allowed: Collection<String>) {
        if (!isDeviceOwner(context)) {
            android.util.Log.i("AcmeKiosk", "applyLockTaskPackages skipped (not device owner)")
            return
        }
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = ComponentName(context, KeosDeviceAdminReceiver::class.java)
        // A linked set keeps this package first and drops duplicates. Entries are trimmed, and
        // blank ones are left out.
        val packages = linkedSetOf(context.packageName)
        packages.addAll(allowed.map { it.trim() }.filter { it.isNotEmpty() })
        packages.add("com.google.android.youtube.tv")
        packages.add("com.google.android.youtube")
        try {
            dpm.setLockTaskPackages(admin, packages.toTypedArray())
            android.util.Log.i("AcmeKiosk", "setLockTaskPackages count=${packages.size} pkgs=$packages")
        } catch (e: Exception) {
            android.util.Log.w("AcmeKiosk", "setLockTaskPackages failed: ${e.message}")
        }
        // Lock task features need API 28. Failures here and in setLockTaskPackages are only
        // logged, so this method does not throw for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                DeviceSetup.clearLockTaskFeatures(dpm, admin)
            } catch (e: Exception) {
                android.util.Log.w("AcmeKiosk", "setLockTaskFeatures failed: ${e.message}")
            }
        }
    }

    fun isPackageInstalled(pkg: String): Boolean {
        // Quote the package name so the shell treats it as one literal argument
        val command = "pm path '" + pkg.replace("'", "'\\''") + "'"
        // If sh cannot be started, the command is retried through su. If both fail, the output is
        // empty and the package counts as not installed.
        val out = try {
            Runtime.getRuntime().exec(arrayOf("sh", "-c", command)).run { try { inputStream.bufferedReader().use { it.readText() } } finally { destroy() } }
        } catch (e: Exception) {
            try {
                Runtime.getRuntime().exec(arrayOf("su", "0", "sh", "-c", command)).run { try { inputStream.bufferedReader().use { it.readText() } } finally { destroy() } }
            } catch (e1: Exception) {
                ""
            }
        }
        // pm path prints a line beginning with package: for each APK of an installed package.
        return out.contains("package:")
    }

    fun commandSucceeds(cmd: String): Boolean = try {
        // This is true only for exit code 0. su is tried only when exec itself throws, not when
        // the command exits non-zero.
        Runtime.getRuntime().exec(arrayOf("sh", "-c", cmd)).run { try { waitFor() == 0 } finally { destroy() } }
    } catch (e: Exception) {
        try {
            Runtime.getRuntime().exec(arrayOf("su", "0", "sh", "-c", cmd)).run { try { waitFor() == 0 } finally { destroy() } }
        } catch (e1: Exception) {
            false
        }
    }

    /**
     * installPackage is looked up at run time. A missing method, an exception, or a non-Boolean
     * result all give false.
     */
    fun installPackageReflectively(dpm: DevicePolicyManager, admin: ComponentName, file: File): Boolean = try {
        DevicePolicyManager::class.java
            .getMethod("installPackage", ComponentName::class.java, Uri::class.java)
            .invoke(dpm, admin, Uri.fromFile(file)) as? Boolean == true
    } catch (e: Exception) {
        android.util.Log.w("AcmeKiosk", "installPackage reflect failed: ${e.message}")
        false
    }
}
