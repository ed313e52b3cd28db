package com.lanberia.library_weather.wnl.module.dream.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * The dreams found for a keyword.
 */
class DTODreamSearch : BaseDTO() {

    @SerializedName("list")
    var list: List<DTODream>? = null
}
