/*
 * Gson maps the JSON fields token and user onto these two nullable properties, which start as
 * null.
 */
package com.lanberia.library_base.user.dto

import app.core.base.user.model.UserInfo
import com.lanberia.library_base.http.data.BaseDTO
import com.google.gson.annotations.SerializedName

class DTOUpdateUser : BaseDTO() {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("user")
    var user: UserInfo? = null
}
