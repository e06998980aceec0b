/*
 * Looks up PackageInfo through the PackageInfoFlags overload on TIRAMISU and later, and through
 * the deprecated int overload on older releases. PackageCompat exposes the same lookup as a plain
 * function.
 */
package app.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // PackageInfoFlags.of takes a Long, so the flags are widened.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
}

object PackageCompat {
    fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo =
        packageManager.getPackageInfoCompat(packageName, flags)
}
