/*
 * Holds a pairing's texts as DTOConstellationContent entries and its tags as name/content pairs,
 * each keyed by @SerializedName.
 */
package com.lanberia.library_weather.wnl.module.constellation.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * The pairing of two signs: its texts and its scored tags.
 */
class DTOConstellationCompare : BaseDTO() {

    @SerializedName("contentList")
    var contentList: List<DTOConstellationContent>? = null

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("tags")
    var tags: List<DTOTag>? = null

    class DTOTag : BaseDTO() {

        @SerializedName("name")
        var name: String? = null

        @SerializedName("content")
        var content: String? = null
    }
}
