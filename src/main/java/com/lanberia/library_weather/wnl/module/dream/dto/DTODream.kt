package com.lanberia.library_weather.wnl.module.dream.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * One dream of the dictionary: its id, name and short description.
 */
class DTODream : BaseDTO() {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("desc")
    var desc: String? = null
}
