/*
 * Nests the fortune data as constellation, then its fortunes list, then three DTOItem lists per
 * tab. @SerializedName ties each property to its JSON key, so renaming a property keeps the key
 * unchanged.
 */
package com.lanberia.library_weather.wnl.module.constellation.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * One sign's fortune tabs.
 */
class DTOConstellationTab : BaseDTO() {

    @SerializedName("constellation")
    var constellation: DTOConstellation? = null

    class DTOConstellation : BaseDTO() {

        @SerializedName("fortunes")
        var fortunes: List<DTOFortunes>? = null

        @SerializedName("dataFrom")
        var dataFrom: String? = null

        @SerializedName("dataFromLink")
        var dataFromLink: String? = null
    }

    /**
     * One tab: its pointers, its summary (shown as a grid or a list, by summaryType) and its
     * detailed texts.
     */
    class DTOFortunes : BaseDTO() {

        @SerializedName("label")
        var label: String? = null

        /**
         * pointer, summary and contents all reuse DTOItem, so each entry is only a name and a
         * content string.
         */
        @SerializedName("pointer")
        var pointer: List<DTOItem>? = null

        /**
         * A free string whose values are not fixed in this class.
         */
        @SerializedName("summaryType")
        var summaryType: String? = null

        @SerializedName("summary")
        var summary: List<DTOItem>? = null

        @SerializedName("contents")
        var contents: List<DTOItem>? = null
    }

    class DTOItem : BaseDTO() {

        @SerializedName("name")
        var name: String? = null

        @SerializedName("content")
        var content: String? = null
    }
}
