package com.lanberia.library_weather.wnl.module.constellation.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * The sign of a birthday: its name, short facts and texts.
 */
class DTOConstellationQuery : BaseDTO() {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("infos")
    var infos: List<DTOConstellationContent>? = null

    @SerializedName("contentList")
    var contentList: List<DTOConstellationContent>? = null
}
