/*
 * Tells whether the current process is the app's main one, naming it from the activity manager's
 * process list and falling back to /proc.
 */
package app.weather.util

import android.app.ActivityManager
import android.content.Context
import java.io.File

/**
 * 进程工具
 */
object WeatherIcons {
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = getProcessName(context, android.os.Process.myPid()) ?: readProcessName(android.os.Process.myPid())
        // An unknown name is treated like the main process.
        return name == null || name == context.packageName
    }

    @JvmStatic
    fun getProcessName(context: Context, pid: Int): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    @JvmStatic
    fun readProcessName(pid: Int): String? = try {
        // Trimming every char at or below a space strips cmdline's NUL padding; an empty read
        // gives null.
        File("/proc/$pid/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}
