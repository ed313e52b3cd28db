package com.lanberia.library_weather.wnl.module.pray.light.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One pay option of a lamp: payTag is the product key sent with the order, payTagName its label. */
class DTOLightPayConfig : BaseDTO() {

    @SerializedName("pay_tag")
    var payTag: String? = null

    @SerializedName("pay_tag_name")
    var payTagName: String? = null
}
