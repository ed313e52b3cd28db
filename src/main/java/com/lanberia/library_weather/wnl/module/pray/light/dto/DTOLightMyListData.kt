/*
 * Gson model for one page of the user's lamps: a next_data cursor and the lamps, each with three
 * image fields, its code and a nested wish. The wish part carries the lit and given-back flags,
 * the wish person and text, a status text and the int wishId.
 */
package com.lanberia.library_weather.wnl.module.pray.light.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One page of my lamps; nextData is the cursor sent back as "next_data". */
class DTOLightMyListData : BaseDTO() {

    /**
     * Null when the response carries no cursor.
     */
    @SerializedName("next_data")
    var nextData: String? = null

    @SerializedName("list")
    var list: List<MyLightItem>? = null

    class MyLightItem : BaseDTO() {
        @JvmField
        @SerializedName("light_img")
        var lightImg: String? = null

        @JvmField
        @SerializedName("fire_url")
        var fireUrl: String? = null

        @JvmField
        @SerializedName("lamp_url")
        var lampUrl: String? = null

        @JvmField
        @SerializedName("light_code")
        var lightCode: String? = null

        @JvmField
        @SerializedName("wish_info")
        var wishInfo: DTOWishInfo? = null
    }

    /** isEffective: the lamp is lit now; isVotive: the wish was given back. */
    class DTOWishInfo : BaseDTO() {
        @SerializedName("is_effective")
        var isEffective = false

        @SerializedName("is_votive")
        var isVotive = false

        @SerializedName("wish_people")
        var wishPeople: String? = null

        @SerializedName("wish_desc")
        var wishDesc: String? = null

        @SerializedName("effective_desc")
        var effectiveDesc: String? = null

        /**
         * An int, 0 when the key is missing; it has the same type as the wish_id the wish screen
         * sends to /pray/lightDetail.
         */
        @SerializedName("wish_id")
        var wishId = 0
    }
}
