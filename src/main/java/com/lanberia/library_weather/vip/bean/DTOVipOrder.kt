package com.lanberia.library_weather.vip.bean

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** An order the server made for a VIP purchase, to be paid through the payment channel. */
class DTOVipOrder : BaseDTO() {
    @SerializedName("order_no")
    var orderNo: String? = null
}
