/*
 * Returns the one FortuneDatabase kept in its static instance, building it on first call.
 * Double-checked locking on the class means concurrent first calls build it once.
 */
package weather.ui.dream.db

import androidx.room.Room
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.wnl.module.dream.db.FortuneDatabase

/**
 * The shared dream database, built on first use the way the search page builds it.
 */
fun fortuneDatabase(): FortuneDatabase {
    if (FortuneDatabase.instance == null) {
        synchronized(FortuneDatabase::class.java) {
            if (FortuneDatabase.instance == null) {
                // allowMainThreadQueries lets click handlers such as the search-result tap insert
                // on the UI thread. fallbackToDestructiveMigration drops the data when the schema
                // version changes without a migration.
                FortuneDatabase.instance = Room.databaseBuilder(SdkInitApplication.instance!!,
                    FortuneDatabase::class.java, "dream_db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(FortuneDatabaseCallback())
                    .build()
            }
        }
    }
    return FortuneDatabase.instance!!
}
