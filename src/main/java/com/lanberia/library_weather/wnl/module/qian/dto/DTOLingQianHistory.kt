package com.lanberia.library_weather.wnl.module.qian.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * One page of fortune-stick history. nextData is the cursor sent back as "next_data" for the next
 * page; an empty one means there is no more.
 */
class DTOLingQianHistory : BaseDTO() {

    @SerializedName("next_data")
    var nextData: String? = null

    @SerializedName("list")
    var list: List<DTOLingQian>? = null

    class DTOLingQian : BaseDTO() {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("level")
        var level: String? = null

        @SerializedName("date")
        var date: String? = null
    }
}
