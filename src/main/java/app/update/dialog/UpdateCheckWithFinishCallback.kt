/*
 * Decides whether a check result shows an UpdateDialog, then hands control back through
 * onUpdateFinish. Forced updates are always shown. Optional ones are shown once per version when
 * intervalTime is 0, or again after intervalTime seconds have passed since the time stored under
 * "<version>_sp_key_user_close_time". UpdateDialog.onCreate writes that key. A missing stored time
 * of 0 makes an unseen version count as due.
 */
package app.update.dialog

import android.app.Activity
import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_base.update.dto.DTOUpdate
import com.tencent.mmkv.MMKV
import retrofit2.Response
import retrofit2.Call

class UpdateCheckWithFinishCallback(
    private val onUpdateFinish: () -> Unit,
    private val activity: Activity?,
    private val applyTheme: Boolean
) : ApiCallback() {
    /**
     * onUpdateFinish runs directly for null data, need other than 1, a null version, a non-forced
     * dialog that is not due, a failed request or an error. When a dialog is shown, it runs on
     * dismiss instead.
     */
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        (data as DTOUpdate?)?.let {
            if (it.need == 1) {
                if (it.must == 1) {
                    activity?.let { ctx ->
                        if (!ctx.isFinishing) {
                            val dialog = UpdateDialog(ctx, it, applyTheme)
                            // onUpdateFinish is tied to dismiss, including the dismiss done by
                            // startDownload; on this and the two similar branches below, a null or
                            // finishing activity shows no dialog and onUpdateFinish is not called.
                            dialog.setOnDismissListener { d -> onUpdateFinish() }
                            dialog.show()
                        }
                    }
                } else {
                    val time = it.intervalTime
                    val version = it.version
                    version?.let { v ->
                        val currentTime = System.currentTimeMillis()
                        var lastShownTime: Long = 0
                        try {
                            // A missing key or a failed read leaves 0, which the checks below
                            // treat as never shown.
                            lastShownTime = MMKV.defaultMMKV().decodeLong("${version}_sp_key_user_close_time", 0)
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                        // 没间隔, 只弹一次需求.
                        if (time == 0L) {
                            if (lastShownTime == 0L) {
                                activity?.let { ctx ->
                                    if (!ctx.isFinishing) {
                                        val dialog = UpdateDialog(ctx, it, applyTheme)
                                        dialog.setOnDismissListener { d -> onUpdateFinish() }
                                        dialog.show()
                                    }
                                }
                            } else {
                                onUpdateFinish()
                            }
                        } else {
                            // intervalTime is in seconds and the stored time in milliseconds. With
                            // intervalTime 3600 the limit is 3,600,000 ms, so a dialog last
                            // created two hours ago (7,200,000 ms) shows again. abs makes a stored
                            // time ahead of the clock count by its distance as well.
                            if (Math.abs(currentTime - lastShownTime) > time * 1000) {
                                activity?.let { ctx ->
                                    if (!ctx.isFinishing) {
                                        val dialog = UpdateDialog(ctx, it, applyTheme)
                                        dialog.setOnDismissListener { d -> onUpdateFinish() }
                                        dialog.show()
                                    }
                                }
                            } else {
                                onUpdateFinish()
                            }
                        }
                    } ?: onUpdateFinish()
                }
            } else {
                onUpdateFinish()
            }
        } ?: onUpdateFinish()
    }

    override fun onFailure(call: Call<*>, throwable: Throwable) {
        onUpdateFinish()
    }

    override fun onError(response: Response<*>) {
        onUpdateFinish()
    }
}
