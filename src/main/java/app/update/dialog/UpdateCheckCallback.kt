/*
 * Handles a manual update check. When the response is a DTOUpdate with need equal to 1, an
 * UpdateDialog is shown on the activity. Every other success, a failed request and an error
 * response all show the same short "already the latest version" toast.
 */
package app.update.dialog

import android.app.Activity
import app.modules.common.http.callback.ApiCallback
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_base.update.dto.DTOUpdate
import retrofit2.Response
import retrofit2.Call

class UpdateCheckCallback(
    private val activity: Activity?,
    private val applyTheme: Boolean
) : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        (data as DTOUpdate?)?.let {
            if (it.need == 1) {
                // With a null or finishing activity nothing is shown, not even the toast.
                activity?.let { ctx ->
                    if (!ctx.isFinishing) {
                        UpdateDialog(ctx, it, applyTheme).show()
                    }
                }
            } else {
                ToastUtils.showShort("已是最新版本")
            }
        } ?: ToastUtils.showShort("已是最新版本")
    }

    override fun onFailure(call: Call<*>, throwable: Throwable) {
        ToastUtils.showShort("已是最新版本")
    }

    override fun onError(response: Response<*>) {
        ToastUtils.showShort("已是最新版本")
    }
}
