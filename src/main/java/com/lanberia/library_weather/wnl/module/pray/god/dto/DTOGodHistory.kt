/*
 * Gson model for one page of history: a next_data cursor plus a list of entries, each pairing a
 * wish's title, description, date and type with the god it was made to.
 */
package com.lanberia.library_weather.wnl.module.pray.god.dto

import com.lanberia.library_base.http.data.BaseDTO
import com.google.gson.annotations.SerializedName

class DTOGodHistory : BaseDTO() {

    @SerializedName("next_data")
    var nextData: String? = null

    @SerializedName("list")
    var list: List<DTOGodHistoryList>? = null

    class DTOGodHistoryList : BaseDTO() {

        @SerializedName("wish_id")
        var wishId = 0

        @SerializedName("wish_title")
        var wishTitle: String? = null

        @SerializedName("wish_desc")
        var wishDesc: String? = null

        @SerializedName("wish_date")
        var wishDate: String? = null

        @SerializedName("wish_type")
        var wishType: String? = null

        @SerializedName("god_code")
        var godCode: String? = null

        @SerializedName("god_name")
        var godName: String? = null

        @SerializedName("god_img")
        var godImg: String? = null

        /**
         * Like wishId's 0, these boolean defaults of false remain when the JSON omits the key.
         */
        @SerializedName("is_please_god")
        var pleased = false //是否请佛下供

        @SerializedName("is_votive")
        var hasVotive = false
    }
}
