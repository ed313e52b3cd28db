package weather.ui.dream.db

import androidx.room.RoomDatabase

/**
 * The dream database's open callback; the history starts empty.
 */
class FortuneDatabaseCallback : RoomDatabase.Callback()
