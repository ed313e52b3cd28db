/*
 * Gson model of one god's wish offer. It holds the god, its price tags, incense and pay channels,
 * and each tag nests an optional tribute with its own price, merit and icon list.
 */
package com.lanberia.library_weather.wnl.module.pray.god.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * What a wish to a god offers: the god, the duration or price tags (each with an optional tribute), the incense
 * and the pay channels.
 */
class DTOGodWishInfoData : BaseDTO() {

    @SerializedName("god_code")
    var godCode: String? = null

    @SerializedName("god_name")
    var godName: String? = null

    @SerializedName("god_img_url")
    var godImgUrl: String? = null

    @SerializedName("pay_tag")
    var payTag: List<DTOPayTag>? = null

    @SerializedName("incense")
    var incense: List<DTOPayConfig>? = null

    /**
     * Plain channel names; PrayGodWishActivity.pay passes the chosen one to the order.
     */
    @SerializedName("pay_channel")
    var payChannel: List<String>? = null

    class DTOPayTag : BaseDTO() {
        /**
         * The code that the order is created with; payTagName is the label.
         */
        @SerializedName("pay_tag")
        var payTag: String? = null

        @SerializedName("pay_tag_name")
        var payTagName: String? = null

        /**
         * Read as a float; it stays 0 when the field is absent.
         */
        @SerializedName("price")
        var price = 0f

        @SerializedName("merits_value")
        var meritsValue = 0

        /**
         * Null when the tag offers no tribute.
         */
        @SerializedName("tribute")
        var tribute: DTOPayTribute? = null
    }

    class DTOPayTribute : BaseDTO() {
        @SerializedName("price")
        var price = 0f

        @SerializedName("merits_value")
        var meritsValue = 0

        /**
         * PrayGodWishActivity.updateTributeList shows up to four of these icons.
         */
        @SerializedName("list")
        var list: List<DTOPayTributeList>? = null
    }

    class DTOPayTributeList : BaseDTO() {
        @SerializedName("tribute_icon")
        var tributeIcon: String? = null

        @SerializedName("tribute_title")
        var tributeTitle: String? = null

        @SerializedName("tribute_desc")
        var tributeDesc: String? = null
    }

    /** One incense. */
    class DTOPayConfig : BaseDTO() {
        /**
         * Sent as the incense code when the order is created.
         */
        @SerializedName("code")
        var code: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("img")
        var img: String? = null
    }
}
