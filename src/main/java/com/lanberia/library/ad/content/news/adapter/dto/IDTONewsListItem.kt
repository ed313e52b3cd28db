package com.lanberia.library.ad.content.news.adapter.dto

import android.view.View
import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * One row of the news list: an article (types 1001-1006 by its pictures / video), or an ad row (2001) filled from
 * its [adSources].
 */
interface IDTONewsListItem {
    /** 1001 no picture, 1002 one, 1003 two, 1004 three, 1005 big picture, 1006 video, 2001 ad row. */
    val newsItemType: Int?

    /** The ad sources an ad row is filled from, tried in order. */
    val adSources: List<DTOAdConfig.DTOAdSource>?

    val newsTitle: String?

    val newsSource: String?

    val newsPublishTime: String?

    val newsImageUrls: List<String>?

    /** 3: the article is an ad (the row shows its ad-source line). */
    val newsContentType: Int

    /** The row was tapped: opens the article. */
    fun handleClick(view: View)
}
