/*
 * Turns a finished download into an install prompt. onResult ignores the error argument and acts
 * whenever both the result Uri and the activity are non-null. On Android N and later it turns the
 * file Uri into a FileProvider content Uri under an authority built from the application's package
 * name; below N it passes the Uri through. It then starts an ACTION_VIEW activity with the APK
 * MIME type. UpdateDialog wraps it for optional updates, so a file that fails the MD5 check never
 * reaches this onResult.
 */
package app.update.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.sdkinit.SdkInitApplication
import com.download.library.DownloadListener
import com.download.library.Extra
import java.io.File
import java.net.URI

/**
 * All DownloadListener callbacks are empty except onResult, which launches the package installer for the
 * downloaded file.
 */
class ApkInstallListener(private val activity: Activity?) : DownloadListener {
    override fun onStart(
        task: String?,
        path: String?,
        filename: String?,
        url: String?,
        total: Long,
        extra: Extra?
    ) {
    }

    override fun onResult(
        error: Throwable?,
        path: Uri?,
        url: String?,
        task: Extra?
    ): Boolean {
        path?.let {
            activity?.let { context ->
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // File(URI(...)) accepts only a file: scheme Uri; any other scheme throws,
                        // the catch below takes it, and no installer starts.
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                                SdkInitApplication.instance?.packageName + ".icecream.provider",
                                File(URI(it.toString()))
                            ), "application/vnd.android.package-archive"
                        )
                        // The grants pass read and write access to the content Uri on to the
                        // activity that handles the intent.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    } else {
                        intent.setDataAndType(
                            path,
                            "application/vnd.android.package-archive"
                        )
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }
}
