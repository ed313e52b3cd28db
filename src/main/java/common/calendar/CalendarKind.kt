package common.calendar

/** The date wheel dialog; so far only its calendar type is written. */
class CalendarKind {
    enum class CalendarKindType { SOLAR, LUNAR }
}
