package app.common.lib.user

import app.modules.common.http.callback.ApiCallback
import app.weather.common.account.UserManager
import com.lanberia.library_base.user.dto.DTOUpdateUser

/**
 * The answer to an avatar upload: the server's user data (with the new avatar URL) replaces the
 * stored user.
 */
class AvatarUploadCallback : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        (data as DTOUpdateUser?)?.user?.let { UserManager.updateUser(it) }
    }
}
