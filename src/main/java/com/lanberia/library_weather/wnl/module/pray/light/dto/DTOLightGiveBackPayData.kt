package com.lanberia.library_weather.wnl.module.pray.light.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** What giving back a wish offers: the lamp, the merit it brings, its pay options and the pay channels. */
class DTOLightGiveBackPayData : BaseDTO() {

    @SerializedName("light_name")
    var lightName: String? = null

    @SerializedName("light_desc")
    var lightDesc: String? = null

    @SerializedName("light_img")
    var lightImg: String? = null

    @SerializedName("pay_config")
    var payConfig: List<DTOLightPayConfig>? = null

    @SerializedName("pay_channel")
    var payChannel: List<String>? = null
}
