/*
 * Gson model of the invitable gods: a nullable list of items, each carrying image, tag, name,
 * code, description and an invited flag.
 */
package com.lanberia.library_weather.wnl.module.pray.god.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** The gods one may invite; also the shape of one god's detail. */
class DTOGodList : BaseDTO() {

    @SerializedName("list")
    var list: List<DTOGodListItem>? = null

    class DTOGodListItem : BaseDTO() {
        @SerializedName("god_img_url")
        var godImgUrl: String? = null

        @SerializedName("god_tag")
        var godTag: String? = null

        @SerializedName("god_name")
        var godName: String? = null

        @SerializedName("god_code")
        var godCode: String? = null

        @SerializedName("god_desc")
        var godDesc: String? = null

        /**
         * Stays false when the JSON has no is_invited field.
         */
        @SerializedName("is_invited")
        var isInvited = false
    }
}
