package com.lanberia.library_weather.wnl.module.zodiac.dto

import com.lanberia.library_base.http.data.BaseDTO
import com.google.gson.annotations.SerializedName as c
import app.lib.weather.module.adapter.ZodiacContentAdapter

class DTOZodiacCompare : BaseDTO() {

    @c("content")
    var contentList: List<DTOContent>? = null

    @c("tag")
    var tagList: List<DTOTag>? = null

    class DTOTag : BaseDTO() {

        @c("name")
        var name: String? = null

        @c("content")
        var content: String? = null
    }

    class DTOContent : BaseDTO(), ZodiacContentAdapter.ContentItem {

        @c("name")
        var name: String? = null

        @c("content")
        var content: String? = null

        override fun getViewLabel(): String? {
            return name;
        }

        override fun getViewContent(): String? {
            return content
        }
    }
}
