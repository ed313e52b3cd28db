package com.lanberia.library_base.update.dto

import com.lanberia.library_base.http.data.BaseDTO

/** The update check's answer: need/must are 1 for yes; intervalTime in seconds. */
class DTOUpdate : BaseDTO() {
    var need: Int = 0
    var must: Int = 0
    var intervalTime: Long = 0
    var version: String? = null
    var md5: String? = null
    var downloadUrl: String? = null
    var des: String? = null
}
