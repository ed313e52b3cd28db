package com.lanberia.library_weather.wnl.module.pray.god.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** The gods I have invited, and the notices shown while there are none. */
class DTOInviteGodList : BaseDTO() {

    @SerializedName("notice")
    var notice: List<String>? = null

    @SerializedName("list")
    var list: List<DTOList>? = null

    class DTOList : BaseDTO() {
        @SerializedName("god_name")
        var godName: String? = null

        @SerializedName("god_code")
        var godCode: String? = null

        @SerializedName("god_img_url")
        var godImgUrl: String? = null
    }
}
