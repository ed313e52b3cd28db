/*
 * Gson model for the zodiac character response: the top-level "list" array becomes contentList,
 * and each entry's "title" and "content" become a DTOContent that ZodiacCharacterActivity passes
 * to ZodiacContentAdapter through the ContentItem label and content getters.
 */
package com.lanberia.library_weather.wnl.module.zodiac.dto

import com.lanberia.library_base.http.data.BaseDTO
import com.google.gson.annotations.SerializedName
import app.lib.weather.module.adapter.ZodiacContentAdapter

class DTOZodiacCharacter : BaseDTO() {

    @SerializedName("list")
    var contentList: List<DTOContent>? = null

    class DTOContent : BaseDTO(), ZodiacContentAdapter.ContentItem {

        @SerializedName("title")
        var name: String? = null

        @SerializedName("content")
        var content: String? = null

        override fun getViewLabel(): String? {
            return name;
        }

        override fun getViewContent(): String? {
            return content
        }
    }
}
