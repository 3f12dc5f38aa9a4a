/*
 * Holds a stateless set of helpers for files, memory figures, installed apps and device settings.
 * Several methods reach the system through App.getInstance() rather than a passed Context, so the
 * application singleton must exist before they run. getUserApps filters with isNotSystemApp, which
 * checks both system flags, while killBackgroundApps checks FLAG_SYSTEM alone.
 */
package net.raltedor.utils

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File
import java.io.RandomAccessFile
import java.util.LinkedList
import java.util.regex.Matcher
import java.util.regex.Pattern

import net.raltedor.App
import net.raltedor.data.model.AppInfo

object SystemUtils {

    /**
     * Matches by substring of the MIME type found for the extension, so "image/png" or "video/mp4"
     * pass, while an unknown extension gives null and false.
     */
    fun isImageOrVideo(file: File): Boolean {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        return type != null && (type.contains("image") || type.contains("video"))
    }


    fun toAppItem(
        applicationInfo: ApplicationInfo,
        packageManager: PackageManager
    ): AppInfo {
        val icon = applicationInfo.loadIcon(packageManager)
        val label = applicationInfo.loadLabel(packageManager).toString()
        return AppInfo(label, icon)
    }

    /**
     * Gives 0 for null or missing input and length() for a plain file. For a folder, only its
     * descendants are summed, and each sub-folder's own length() is also added when it is queued.
     */
    fun getSize(file: File?): Long {
        var size: Long = 0
        if (file == null || !file.exists()) {
            return size
        } else if (!file.isDirectory) {
            size = file.length()
        } else {

            // Walk the folder tree breadth-first, summing the length of every entry
            val foldersToScan = LinkedList<File>()
            foldersToScan.add(file)

            while (foldersToScan.isNotEmpty()) {
                val currentFolder = foldersToScan.removeAt(0)
                if (!currentFolder.exists()) {
                    continue
                }
                // listFiles returns null for a folder that cannot be read, so such folders are
                // skipped and add nothing to the total.
                val subFiles = currentFolder.listFiles() ?: continue
                if (subFiles.isEmpty()) {
                    continue
                }


                for (subFile in subFiles) {
                    size += subFile.length()
                    if (subFile.isDirectory) {
                        foldersToScan.add(subFile)
                    }
                }
            }
        }
        return size
    }

    /**
     * Takes total minus available bytes and divides by 1048576 to get MiB, e.g. 4294967296 minus
     * 2147483648 gives 2048. Any exception returns a fixed 200 instead.
     */
    fun getUsedMemoryMb(): Long {
        return try {
            val memInfo = ActivityManager.MemoryInfo()

            val activityManager =
                App.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memInfo)
            (memInfo.totalMem - memInfo.availMem) / 1048576L
        } catch (e: Exception) {
            e.printStackTrace()
            200L
        }
    }


    /**
     * Drops this app itself and any app marked as system or updated system.
     */
    fun getUserApps(context: Context): List<ApplicationInfo> {
        val packageManager = context.packageManager
        val installedApps =
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        return installedApps.filter {
            it.packageName != App.getInstance().packageName && isNotSystemApp(it)
        }
    }

    // Reads the last number on the first line of /proc/meminfo (MemTotal, in kB)
    fun getTotalMemory(): Double {
        val reader = RandomAccessFile("/proc/meminfo", "r")
        val load: String = reader.readLine()
        val pattern: Pattern = Pattern.compile("(\\d+)")
        val matcher: Matcher = pattern.matcher(load)
        var value = ""
        // Keeps only the last run of digits on the line, so "MemTotal: 3912345 kB" yields 3912345;
        // a line without digits gives 0.0.
        while (matcher.find()) {
            value = matcher.group(1)
        }
        reader.close()
        return value.toDoubleOrNull() ?: 0.0
    }

    /**
     * Both flags must be clear, so a preinstalled app that has since been updated still counts as
     * a system app.
     */
    fun isNotSystemApp(ai: ApplicationInfo) =
        (ai.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0


    fun killBackgroundApps() {
        val packageManager = App.getInstance().packageManager
        val applications = packageManager.getInstalledApplications(0)
        val activityManager =
            App.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = App.getInstance().packageName
        for (app in applications) {
            // The empty branches skip system apps and this app; every other package gets
            // killBackgroundProcesses, which requires the KILL_BACKGROUND_PROCESSES permission.
            if ((app.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

            } else if (app.packageName == packageName) {

            } else {
                activityManager.killBackgroundProcesses(app.packageName)
            }
        }
    }


    fun openFile(activity: Activity, file: File) {

        val newIntent = Intent(Intent.ACTION_VIEW)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        // The authority is the package name plus ".provider", so a FileProvider with that
        // authority whose paths cover the file must be declared, or getUriForFile throws.
        val fileUri = FileProvider.getUriForFile(
            activity,
            activity.applicationContext.packageName + ".provider",
            file
        )
        // The read grant lets the receiving app open the content URI, since it has no direct
        // access to the file.
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        newIntent.setDataAndType(fileUri, mimeType)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(newIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No handler for this type of file.", Toast.LENGTH_LONG)
                .show()
        }
    }


    /**
     * Writing Settings.System requires the user to have granted WRITE_SETTINGS; 1 turns
     * auto-rotation on and 0 turns it off.
     */
    fun setAutoRotation(context: Context, enabled: Boolean) {
        Settings.System.putInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            if (enabled) 1 else 0
        )
    }

    fun disableBluetoothAndSync() {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {

        } else {
            if (bluetoothAdapter.isEnabled) {
                // disable() is called only when the adapter is on; with no adapter the Bluetooth
                // step is skipped.
                bluetoothAdapter.disable()
            }
        }
        // Sync is turned off whether or not the device has a Bluetooth adapter.
        ContentResolver.setMasterSyncAutomatically(false)
    }


}
