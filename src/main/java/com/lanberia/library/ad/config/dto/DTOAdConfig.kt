package com.lanberia.library.ad.config.dto

/**
 * The server's ad configuration (`GET ad/config`): the SDK app ids, the download-tip switch and the ad places.
 * A slot is on when its place id is listed in [adPlaces].
 */
class DTOAdConfig {
    var adAppId: DTOAdAppId? = null
    var adPlaces: List<DTOAdPlace?>? = null
    var isDownloadTip: Boolean? = null

    /** The app ids of the ad SDKs; the next start initialises the SDKs with them. */
    class DTOAdAppId {
        var csjAppId: String? = null
        var gdtAppId: String? = null
        var bdAppId: String? = null
        var ksAppId: String? = null
    }

    /** One ad place: its id, the ad sources that fill it, and for news and calendar places their data. */
    class DTOAdPlace {
        var placeId: String? = null
        var newsType: String? = null
        var newsConfigs: List<DTOChannel>? = null
        var adList: List<DTOAdSource>? = null
        var calendarAds: List<DTOCalendarAd>? = null
    }

    /** One ad source of a place: the platform ([sdkType], e.g. "mimo", "csj") and its own place id. */
    class DTOAdSource {
        var sdkType: String? = null
        var sdkPlaceId: String? = null
    }

    class DTOChannel(var title: String?, var channelId: String?)

    class DTOCalendarAd {
        var adCalendarDate: String = ""
        var calendarLandingUrl: String = ""
    }

    class DTOOperationData
}
