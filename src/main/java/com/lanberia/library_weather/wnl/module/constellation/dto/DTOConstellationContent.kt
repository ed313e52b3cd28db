package com.lanberia.library_weather.wnl.module.constellation.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * A titled text of the sign query and pairing pages.
 */
class DTOConstellationContent : BaseDTO() {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("content")
    var content: String? = null
}
