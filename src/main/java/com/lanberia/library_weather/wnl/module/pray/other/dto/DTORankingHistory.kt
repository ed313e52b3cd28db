/*
 * Gson model for one page of merit history: a next_data cursor and its entries, each with a
 * description, a creation time and a merit value.
 */
package com.lanberia.library_weather.wnl.module.pray.other.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One page of my merit history. */
class DTORankingHistory : BaseDTO() {

    @SerializedName("next_data")
    var nextData: String? = null

    @SerializedName("list")
    var list: List<DTOHistoryList>? = null

    class DTOHistoryList : BaseDTO() {
        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("create_time")
        var createTime: String? = null

        /**
         * An int that reads as 0 when the key is missing.
         */
        @SerializedName("merits_value")
        var meritsValue = 0
    }
}
