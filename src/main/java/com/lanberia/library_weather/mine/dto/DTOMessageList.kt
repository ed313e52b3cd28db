package com.lanberia.library_weather.mine.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/** One page of messages and the cursor of the next page. */
class DTOMessageList : BaseDTO() {
    @SerializedName("next_data")
    var nextData: String? = null

    var list: List<MessageItem>? = null

    /** One message; status 1 is read. */
    class MessageItem : BaseDTO() {
        var id: Int = 0
        var title: String? = null
        var content: String? = null
        var createTime: String? = null
        var status: Int = 0
    }
}
