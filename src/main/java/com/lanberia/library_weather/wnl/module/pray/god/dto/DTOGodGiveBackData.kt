package com.lanberia.library_weather.wnl.module.pray.god.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** The durations offered to give back a wish to a god. */
class DTOGodGiveBackData : BaseDTO() {

    @SerializedName("pay_config")
    var payConfig: List<DTOPayConfig>? = null

    class DTOPayConfig : BaseDTO() {
        @SerializedName("pay_tag_name")
        var payTagName: String? = null
    }
}
