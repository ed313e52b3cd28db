package app.modules.weather.feature.city.area

import androidx.room.RoomDatabase

/**
 * Added to every build of the city database. The list starts empty: the first city comes from
 * location or the picker, so nothing is seeded here.
 */
class AreaDatabaseCallback : RoomDatabase.Callback()
