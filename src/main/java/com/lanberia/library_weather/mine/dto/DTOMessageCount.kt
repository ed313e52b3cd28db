package com.lanberia.library_weather.mine.dto

import com.lanberia.library_base.http.data.BaseDTO

/** The unread message count (the mine tab's badge). */
class DTOMessageCount : BaseDTO() {
    var count: Int = 0
}
