/*
 * Gson model for the lamp list as nested rows: list holds the rows, each row's item holds its
 * lamps, and each lamp carries its code, name, description and image.
 */
package com.lanberia.library_weather.wnl.module.pray.light.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** The lamp list: rows of one to three lamps. */
class DTOLightListData : BaseDTO() {

    @SerializedName("list")
    var list: List<DTOLightList>? = null

    class DTOLightList : BaseDTO() {
        @SerializedName("item")
        var item: List<DTOLightListItem>? = null
    }

    class DTOLightListItem : BaseDTO() {
        /**
         * The same light_code key that the wish screen sends when it fetches a lamp and makes an
         * order.
         */
        @SerializedName("light_code")
        var lightCode: String? = null

        @SerializedName("light_name")
        var lightName: String? = null

        @SerializedName("light_desc")
        var lightDesc: String? = null

        @SerializedName("light_img")
        var lightImg: String? = null
    }
}
