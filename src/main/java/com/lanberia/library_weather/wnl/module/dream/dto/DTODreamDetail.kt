/*
 * DreamResultActivity shows name and content from this class. id defaults to 0 when the key is
 * absent.
 */
package com.lanberia.library_weather.wnl.module.dream.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * A dream's interpretation.
 */
class DTODreamDetail : BaseDTO() {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("content")
    var content: String? = null
}
