/*
 * Gson model for one lamp's detail, all of it under the single "info" object: the wish person and
 * text, the lamp's name, description, images and tags, the merit text, and the two flags is_votive
 * and is_effective.
 */
package com.lanberia.library_weather.wnl.module.pray.light.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One lit (or once lit) lamp and its wish. */
class DTOLightDetailData : BaseDTO() {

    /**
     * Null when the response has no info object.
     */
    @SerializedName("info")
    var info: DTOLightDetailInfo? = null

    class DTOLightDetailInfo : BaseDTO() {
        @SerializedName("wish_people")
        var wishPeople: String? = null

        @SerializedName("wish_desc")
        var wishDesc: String? = null

        @SerializedName("light_name")
        var lightName: String? = null

        @SerializedName("light_desc")
        var lightDesc: String? = null

        @SerializedName("votive_merits")
        var votiveMerits: String? = null

        @SerializedName("light_img")
        var lightImg: String? = null

        @SerializedName("effective_desc")
        var effectiveDesc: String? = null

        /**
         * Kotlin initializers give false, so a flag whose key is missing reads as false.
         */
        @SerializedName("is_votive")
        var isVotive = false

        @SerializedName("is_effective")
        var isEffective = false

        @SerializedName("light_bg_img")
        var lightBgImg: String? = null

        @SerializedName("light_fire_img")
        var lightFireImg: String? = null

        /**
         * Null rather than empty when the key is absent.
         */
        @SerializedName("light_tag")
        var lightTag: List<String>? = null
    }
}
