/*
 * Gson model for the merit ranking page: the ranked entries, each with nickname, avatar and value,
 * plus the user's own merit and place and a ranking message.
 */
package com.lanberia.library_weather.wnl.module.pray.other.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** The merit ranking, with my merit and place. */
class DTOMeritRanking : BaseDTO() {

    @SerializedName("ranking_data")
    var rankingData: List<DTORankingData>? = null

    /**
     * Ints default to 0 when their key is missing, so an absent merit or place reads as 0 rather
     * than as missing.
     */
    @SerializedName("my_merit")
    var myMerit = 0

    @SerializedName("my_ranking")
    var myRanking = 0

    @SerializedName("ranking_msg")
    var rankingMsg: String? = null

    class DTORankingData : BaseDTO() {
        @SerializedName("nickname")
        var nickname: String? = null

        @SerializedName("avatar_img")
        var avatarImg: String? = null

        @SerializedName("value")
        var value = 0
    }
}
