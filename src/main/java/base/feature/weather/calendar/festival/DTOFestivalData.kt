package base.feature.weather.calendar.festival

/**
 * The server's festival data: its version and the festivals (name, date "MM-dd").
 */
class DTOFestivalData {
    var version: String? = null
    var list: List<DTOFestival>? = null

    class DTOFestival {
        var name: String? = null
        var date: String? = null
    }
}
