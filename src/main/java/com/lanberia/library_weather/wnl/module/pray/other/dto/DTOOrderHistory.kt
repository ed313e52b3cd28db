/*
 * Gson model for one page of order history: a next_data cursor and the orders, each with a title,
 * a source, a pay time, a pay type and a price.
 */
package com.lanberia.library_weather.wnl.module.pray.other.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One page of my pray orders. */
class DTOOrderHistory : BaseDTO() {

    @SerializedName("next_data")
    var nextData: String? = null

    @SerializedName("list")
    var list: List<DTOOrderItem>? = null

    class DTOOrderItem : BaseDTO() {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("from")
        var from: String? = null

        @SerializedName("pay_time")
        var payTime: String? = null

        /**
         * Pay type and price are kept as the server sends them as strings, with no number parsing.
         */
        @SerializedName("pay_type")
        var payType: String? = null

        @SerializedName("price")
        var price: String? = null
    }
}
