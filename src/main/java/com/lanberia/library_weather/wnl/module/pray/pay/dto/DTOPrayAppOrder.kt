package com.lanberia.library_weather.wnl.module.pray.pay.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * A created order. openPay with a payment: pay through the channel (type) before anything is done; wishId is the
 * wish the order is for.
 */
class DTOPrayAppOrder : BaseDTO() {

    @SerializedName("open_pay")
    var isOpenPay = false

    @SerializedName("type")
    var type: String? = null

    @SerializedName("wish_id")
    var wishId = 0

    @SerializedName("order_no")
    var orderNo: String? = null

    @SerializedName("payment")
    var payment: DTOPayment? = null

    class DTOPayment : BaseDTO() {
        @SerializedName("param")
        var param: String? = null

        @SerializedName("partner_id")
        var partnerId: String? = null

        @SerializedName("prepay_id")
        var prepayId: String? = null

        @SerializedName("package_str")
        var packageStr: String? = null

        @SerializedName("nonce_str")
        var nonceStr: String? = null

        @SerializedName("timestamp")
        var timestamp: String? = null

        @SerializedName("sign")
        var sign: String? = null
    }
}
