/*
 * Gson model for the remote app configuration. It holds the tab list, the feature switches, the
 * notification limits, a location interval and an apk link. The nested DTOs are filled from the
 * matching JSON objects by the SerializedName keys.
 */
package com.lanberia.library_weather.config.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

class DTOAppConfig : BaseDTO() {
    /**
     * The companion constants are tab identifier strings, and type holds one tab's identifier from
     * the JSON.
     */
    class DTOTab: BaseDTO() {
        companion object {
            const val TAB_WEATHER = "weather"
            const val TAB_FIFTEEN = "fifteen"
            const val TAB_FORTY = "forty"
            const val TAB_CALENDAR = "calendar"

            const val TAB_PRAY = "pray"
            const val TAB_ALMANAC = "almanac"
            const val TAB_CONSTELLATION = "constellation"
            const val TAB_AQI = "aqi"
            const val TAB_MY = "my"

            const val TAB_CHOOSE_DAY = "choose_day"

            const val TAB_RL_WEATHER = "rl_weather"
            const val TAB_RL_CALENDAR = "rl_calendar"
            const val TAB_RL_ALMANAC = "rl_almanac"
            const val TAB_RL_MY = "rl_my"
        }

        @SerializedName(value = "type")
        var type: String? = null
    }

    /**
     * Each switch is an Int set to 0 by the no-argument constructor, so a key missing from the
     * JSON leaves it 0.
     */
    class DTOSwitch: BaseDTO() {
        /**
         * 用户功能开关
         */
        @SerializedName(value = "user_switch")
        var userSwitch: Int = 0

        /**
         * vip功能开关
         */
        @SerializedName(value = "vip_switch")
        var vipSwitch: Int = 0

        /**
         * 祈福功能开关
         */
        @SerializedName(value = "pray_switch")
        var praySwitch: Int = 0

        /**
         * 拜佛功能开关
         */
        @SerializedName(value = "calendar_buddha_switch")
        var foSwitch: Int = 0

        /**
         * The JSON key buddha_switch fills prayFoSwitch, while calendar_buddha_switch fills
         * foSwitch.
         */
        @SerializedName(value = "buddha_switch")
        var prayFoSwitch: Int = 0

        /**
         * 罗盘功能开关
         */
        @SerializedName(value = "compass_switch")
        var compassSwitch: Int = 0

        /**
         * 周公解梦功能开关
         */
        @SerializedName(value = "dream_switch")
        var dreamSwitch: Int = 0
    }

    /**
     * Holds the notice count and the notice duration from the JSON "notice" object. Both default
     * to 0 when absent.
     */
    class DTONotification: BaseDTO() {
        @SerializedName(value = "notice_number")
        var notificationNumber : Int = 0

        @SerializedName(value = "notice_duration")
        var notificationDuration: Long = 0
    }

    /**
     * Stays null when the JSON has no tab array.
     */
    @SerializedName(value = "tab")
    var tab: List<DTOTab>? = null

    @SerializedName(value = "switch")
    var switchConfig: DTOSwitch? = null

    @SerializedName(value = "notice")
    var notificationConfig: DTONotification? = null

    @SerializedName(value = "location_duration")
    var locationDuration: Long = 0

    /**
     * The JSON key apk_url is stored as shareUrl.
     */
    @SerializedName(value = "apk_url")
    var shareUrl: String? = null
}
