/*
 * Holds the dream categories, each with its own DTODream list, beside a flat list of hot dreams.
 * Every list is null when its key is absent.
 */
package com.lanberia.library_weather.wnl.module.dream.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * The dream categories (each with its dreams) and the hot dreams.
 */
class DTODreamCategory : BaseDTO() {

    @SerializedName("categoryList")
    var categoryList: List<DTOCategory>? = null

    @SerializedName("hotList")
    var hotList: List<DTODream>? = null

    class DTOCategory : BaseDTO() {

        @SerializedName("name")
        var name: String? = null

        @SerializedName("categoryContentList")
        var categoryContentList: List<DTODream>? = null
    }
}
