package app.common.lib.user

import app.modules.common.http.callback.ApiCallback
import app.weather.common.account.UserManager
import com.lanberia.library_base.user.dto.DTOUpdateUser

/**
 * The answer to a rename: the server's user data replaces the stored user (listeners redraw).
 */
class UpdateNameCallback : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        (data as DTOUpdateUser?)?.user?.let { UserManager.updateUser(it) }
    }
}
