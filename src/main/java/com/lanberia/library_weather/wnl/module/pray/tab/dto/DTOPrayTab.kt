/*
 * Gson model for the whole pray tab in one response: a notice with its lines and icon, a ranking
 * entrance with one value, a single category block with its items, and a list of modules, each
 * holding child entries. Category items and module children both carry a type string and an
 * h5_url. Children also carry a god-or-lamp code, an int status and a small wish object with only
 * its id.
 */
package com.lanberia.library_weather.wnl.module.pray.tab.dto

import com.google.gson.annotations.SerializedName
import com.lanberia.library_base.http.data.BaseDTO

/**
 * The pray tab: notice ticker, merit-ranking entrance, categories and modules, each absent when the server
 * leaves it out.
 */
class DTOPrayTab : BaseDTO() {

    @SerializedName("notice")
    var notice: DTONotice? = null

    /**
     * A missing entrance object leaves this null, while a missing ranking_value inside it reads as
     * 0.
     */
    @SerializedName("ranking_entrance")
    var rankingEnTrance: DTORankingEnTrance? = null

    @SerializedName("category")
    var category: DTOCategory? = null

    /**
     * Each module has its own tag, title and child list; a null list means the server sent no
     * modules.
     */
    @SerializedName("module")
    var module: List<DTOModule>? = null

    class DTONotice : BaseDTO() {
        /**
         * The notice lines, null when the key is absent.
         */
        @SerializedName("content")
        var content: List<String>? = null

        @SerializedName("icon_url")
        var iconUrl: String? = null
    }

    class DTORankingEnTrance : BaseDTO() {
        @SerializedName("ranking_value")
        var rankingValue = 0
    }

    class DTOCategory : BaseDTO() {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("category_list")
        var categoryList: List<DTOCategoryItem>? = null
    }

    /** type: "god", "light" or "h5". */
    class DTOCategoryItem : BaseDTO() {
        @SerializedName("image_url")
        var imageUrl: String? = null

        @SerializedName("button_text")
        var buttonText: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("h5_url")
        var h5Url: String? = null
    }

    class DTOModule : BaseDTO() {
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("module_list")
        var moduleList: List<DTOModuleChild>? = null
    }

    /** type: "god", "light" or "h5"; godLightCode is the god's or the lamp's code. */
    class DTOModuleChild : BaseDTO() {
        @SerializedName("image_url")
        var imageUrl: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("type")
        var type: String? = null

        /**
         * An int that reads as 0 when the key is missing.
         */
        @SerializedName("god_status")
        var godStatus = 0

        @SerializedName("god_light_code")
        var godLightCode: String? = null

        /**
         * This is the DTOWishInfo nested in DTOPrayTab, which holds only wish_id, not the larger
         * class of the same name in DTOLightMyListData.
         */
        @SerializedName("wish_info")
        var wishInfo: DTOWishInfo? = null

        @SerializedName("h5_url")
        var h5Url: String? = null
    }

    /**
     * Only wish_id is read here; Gson skips any other keys in the wish object.
     */
    class DTOWishInfo : BaseDTO() {
        @SerializedName("wish_id")
        var wishId = 0
    }
}
