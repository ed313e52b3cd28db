/*
 * Shows a full-screen prompt for a DTOUpdate and gets its APK installed. startDownload first scans
 * the app's external apk directory for a file whose MD5 matches update.md5 and installs that.
 * Otherwise it empties the directory and downloads to <version>.apk, checking the result with
 * isExpectedApk before installing. Forced updates (must == 1) keep the dialog open with a progress
 * bar and a retry view, and finish the activity once the installer starts. Other updates dismiss
 * at once and install through ApkInstallListener in the background. onCreate fills in the text,
 * applies the optional blue theme and records the creation time per version in MMKV.
 */
package app.update.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.sdkinit.SdkInitApplication
import app.lib.base.databinding.DialogUpdateBinding
import com.lanberia.library_base.R
import com.lanberia.library_base.update.dto.DTOUpdate
import com.tencent.mmkv.MMKV
import com.blankj.utilcode.util.FileUtils
import com.download.library.DownloadImpl
import com.download.library.DownloadListener
import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadingListener
import com.download.library.Extra
import com.download.library.ResourceRequest
import java.io.File
import java.net.URI

/**
 * activity owns the dialog and is the context for install intents; on the forced path it is also
 * the Activity finished after the installer starts. update may be null, and then onCreate sets no
 * text and startDownload does nothing.
 */
class UpdateDialog(
    private var activity: Activity,
    private var update: DTOUpdate?,
    private val applyTheme: Boolean
) : Dialog(activity, R.style.full_screen_dialog) {

    /**
     * Stays null until onCreate; every view access goes through ?. so calls made earlier change no
     * views.
     */
    private var binding: DialogUpdateBinding? = null

    fun onCloseClick(view: View) {
        dismiss()
    }

    fun onConfirmClick(view: View) {
        startDownload()
    }

    /**
     * Retry reruns the whole of startDownload, so the directory scan, the delete and a fresh
     * download all repeat.
     */
    fun onRetryClick(view: View) {
        startDownload()
    }

    /**
     * 开始下载
     */
    private fun startDownload() {
        // The list holds only update, so the body runs once, or not at all when update is null.
        for (baseUpdate in arrayListOf(update)) {
             if (baseUpdate != null) {
                 // Forced update: the dialog stays up to show progress, and after the installer
                 // starts the activity itself is finished.
                 if (baseUpdate.must == 1) {
                     binding?.linearContent?.visibility = View.GONE
                     binding?.relDownload?.visibility = View.VISIBLE

                     //找目录下之前有没有下载过，直接用
                     val dir = context.getExternalFilesDir("apk")
                     // A file counts as reusable when its MD5 matches baseUpdate.md5, ignoring
                     // case. The scan runs before the directory is cleared below, so a match is
                     // installed rather than deleted.
                     dir?.listFiles()?.forEach {
                         if (FileUtils.getFileMD5ToString(it).equals(baseUpdate.md5, true)) {
                             // The dialog is dismissed before the installer starts, so a dismiss
                             // listener set by UpdateCheckWithFinishCallback fires here.
                             dismiss()
                             activity?.let { context ->
                                 if (it != null && it.exists()) {
                                     try {
                                         val intent = Intent()
                                         intent.action = Intent.ACTION_VIEW
                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                             intent.setDataAndType(
                                                 FileProvider.getUriForFile(
                                                     context,
                                                     SdkInitApplication.instance?.packageName + ".icecream.provider",
                                                     it
                                                 ), "application/vnd.android.package-archive"
                                             )
                                             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                             intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                         } else {
                                             intent.setDataAndType(
                                                 Uri.fromFile(it),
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
                             //结束
                             activity.finish()
                             // Returning leaves startDownload, so the directory is not deleted and
                             // no download starts.
                             return
                         }
                     }

                     // Drives the download area: onStart shows progress and hides the error view,
                     // onProgress fills in the percentage, and onResult either installs or shows
                     // the error view.
                     val listener = object : DownloadListenerAdapter() {
                         override fun onStart(
                             task: String?,
                             path: String?,
                             filename: String?,
                             url: String?,
                             total: Long,
                             extra: Extra?
                         ) {
                             super.onStart(task, path, filename, url, total, extra)
                             binding?.progressDownload?.visibility = View.VISIBLE
                             binding?.tvProgress?.visibility = View.VISIBLE
                             // Hiding tvError here resets the view after a retry.
                             binding?.tvError?.visibility = View.GONE
                         }

                         override fun onDownloadStatusChanged(task: Extra, status: Int) {
                             super.onDownloadStatusChanged(task, status)
                         }

                         override fun onResult(
                             error: Throwable?,
                             path: Uri?,
                             url: String?,
                             task: Extra
                         ): Boolean {
                             // The file must exist and its MD5 must match update.md5; on error or
                             // mismatch the else branch shows the retry view. With no error and a
                             // null path the condition holds but path?.let does nothing, so the
                             // views stay as they are.
                             if (error == null && (path == null || isExpectedApk(path, baseUpdate.md5))) {
                                 path?.let {
                                     // Same install sequence as ApkInstallListener.onResult,
                                     // followed by finishing the activity.
                                     dismiss()
                                     activity?.let { context ->
                                         try {
                                             val intent = Intent()
                                             intent.action = Intent.ACTION_VIEW
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                 intent.setDataAndType(
                                                     FileProvider.getUriForFile(
                                                         context,
                                                         SdkInitApplication.instance?.packageName + ".icecream.provider",
                                                         File(URI(it.toString()))
                                                     ), "application/vnd.android.package-archive"
                                                 )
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
                                     //结束
                                     activity.finish()
                                 }
                             } else {
                                 // tvError is clickable and calls onRetryClick, so a failed or
                                 // mismatched download can be retried from here.
                                 binding?.progressDownload?.visibility = View.GONE
                                 binding?.tvProgress?.visibility = View.GONE
                                 binding?.tvError?.visibility = View.VISIBLE
                             }
                             return super.onResult(error, path, url, task)
                         }

                            @DownloadingListener.MainThread
                            override fun onProgress(
                                task: String?,
                                loaded: Long,
                                totalSize: Long,
                                byteRate: Long
                            ) {
                                super.onProgress(task, loaded, totalSize, byteRate)
                                // Float division: with 5,242,880 of 20,971,520 bytes loaded the
                                // result is 25.0, shown as "25%" and set as progress 25.
                                val progress: Float = loaded.toFloat() / totalSize * 100
                             binding?.progressDownload?.progress = progress.toInt()
                             binding?.tvProgress?.let {
                                 it.text = "${progress.toInt()}%"
                             }
                         }
                     }
                     val application = SdkInitApplication.instance
                     application?.let {
                         // The delete runs only when the scan found no matching file, so older
                         // files are removed before the new download is written.
                         FileUtils.delete(it.getExternalFilesDir("apk"))
                         //删除之前的应用下载
                         val filePath = it.getExternalFilesDir("apk")?.absolutePath + "/${baseUpdate.version}.apk"
                         // The target name is the version plus .apk; for example, version 3.0.2
                         // gives apk/3.0.2.apk.
                         val outFile = File(filePath)
                         val url = baseUpdate.downloadUrl
                         // With a null downloadUrl nothing is enqueued and the download area stays
                         // shown without progress.
                         if (url != null) {

                             val builder: ResourceRequest = DownloadImpl.with(it)
                             builder.target(outFile)
                             builder.url(url)
                             builder.setUniquePath(false)
                             builder.setForceDownload(true)
                             builder.setOpenBreakPointDownload(true)
                             // enqueue hands listener to the download, so all the view updates
                             // above follow from here.
                             builder.enqueue(listener)
                         }
                     }

                 } else {
                     // Optional update: the dialog is dismissed right away, installation happens
                     // through ApkInstallListener once the download ends, and the activity is not
                     // finished.
                     val context = activity
                     val application = SdkInitApplication.instance
                     val installer = ApkInstallListener(context)
                     // All DownloadListener callbacks go to installer except onResult, which drops a file that
                     // fails isExpectedApk by returning false without installing.
                     val listener = object : DownloadListener by installer {
                         override fun onResult(
                             error: Throwable?,
                             path: Uri?,
                             url: String?,
                             task: Extra?
                         ): Boolean {
                             if (path != null && !isExpectedApk(path, baseUpdate.md5)) {
                                 return false
                             }
                             // A null path also reaches installer, whose onResult then does
                             // nothing.
                             return installer.onResult(error, path, url, task)
                         }
                     }

                     // With no application instance there is no scan and no download, yet the
                     // dialog is still dismissed below.
                     application?.let {
                         //找目录下之前有没有下载过，直接用
                         it.getExternalFilesDir("apk")?.listFiles()?.forEach { apkFile ->
                             if (TextUtils.equals(FileUtils.getFileMD5ToString(apkFile), baseUpdate.md5)) {
                                 // The match above uses TextUtils.equals, which is case-sensitive,
                                 // unlike the ignore-case check in the forced branch.
                                 if (apkFile.exists()) {
                                     try {
                                         val intent = Intent()
                                         intent.action = Intent.ACTION_VIEW
                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                             intent.setDataAndType(
                                                 FileProvider.getUriForFile(
                                                     context,
                                                     SdkInitApplication.instance?.packageName + ".icecream.provider",
                                                     apkFile
                                                 ), "application/vnd.android.package-archive"
                                             )
                                             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                             intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                         } else {
                                             intent.setDataAndType(
                                                 Uri.fromFile(apkFile),
                                                 "application/vnd.android.package-archive"
                                             )
                                         }
                                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                         context.startActivity(intent)
                                     } catch (e: Exception) {
                                         e.printStackTrace()
                                     }
                                 }
                                 // return@let leaves the whole application.let block, so a
                                 // matching file skips the delete and the download, while dismiss
                                 // below still runs.
                                 return@let
                             }
                         }

                         FileUtils.delete(it.getExternalFilesDir("apk"))
                         //删除之前的应用下载
                         val filePath = application.getExternalFilesDir("apk")?.absolutePath + "/${baseUpdate.version}.apk"
                         val outFile = File(filePath)
                         val url = baseUpdate.downloadUrl
                         if (url != null) {

                             val builder: ResourceRequest = DownloadImpl.with(application)
                             builder.target(outFile)
                             builder.url(url)
                             builder.setUniquePath(false)
                             builder.setForceDownload(true)
                             builder.setOpenBreakPointDownload(true)

                             builder.enqueue(listener)
                         }
                     }
                     // The download keeps running after the dismiss; installer holds the activity
                     // and uses it when onResult arrives.
                     dismiss()
                 }
             }
        }
    }

    /**
     * Checks a download against the expected MD5, ignoring case. A null or empty md5 always yields
     * false, so without one every download counts as wrong. A Uri whose scheme is not file makes
     * File(URI) throw and also yields false.
     */
    private fun isExpectedApk(path: Uri, md5: String?): Boolean {
        return try {
            val file = File(URI(path.toString()))
            !md5.isNullOrEmpty() && file.exists() && FileUtils.getFileMD5ToString(file).equals(md5, true)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = DialogUpdateBinding.inflate(layoutInflater)
        binding = viewBinding.also {
            setContentView(it.root)
        }

        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT // 設置dialog的寬度為當前螢幕的寬度
            height = ViewGroup.LayoutParams.MATCH_PARENT // 設置dialog的高度為當前螢幕的高度
        }

        update?.let {
            // A forced update cannot be cancelled by back press or outside touch and has no close
            // icon, so the user leaves only through the download flow.
            if (it.must == 1) {
                this.setCancelable(false)
                this.setCanceledOnTouchOutside(false)
                binding?.imgClose?.visibility = View.GONE
            }
            // Version "3.0.2" gives the title "【v3.0.2】更新日志".
            binding?.tvVersion?.text = StringBuilder()
                .append("【v")
                .append(it.version)
                .append("】更新日志")
                .toString()
            binding?.tvDes?.text = it.des
        }

        // Each listener calls the matching on...Click method, so tvError acts as the retry button.
        binding?.imgClose?.setOnClickListener { onCloseClick(it) }
        binding?.button?.setOnClickListener { onConfirmClick(it) }
        binding?.tvError?.setOnClickListener { onRetryClick(it) }

        if (applyTheme) {
            // 0 here means there is no application instance, and then the tint is skipped.
            val color = SdkInitApplication.instance?.let { ContextCompat.getColor(it, R.color.base_app_blue) } ?: 0
            //控制顶部颜色.
            if (color != 0) {
                try {
                    binding?.imgTop?.setColorFilter(color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //控制按钮颜色
            binding?.button?.setBackgroundResource(R.drawable.shape_update_confirm_blue)
        }

        update?.let {
            // Stores when this dialog was created under a per-version key;
            // UpdateCheckWithFinishCallback reads the same key to decide when an optional dialog
            // for that version is due again.
            MMKV.defaultMMKV().encode("${it.version}_sp_key_user_close_time", System.currentTimeMillis())
        }
    }
}
