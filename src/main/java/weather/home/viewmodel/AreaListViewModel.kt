/*
 * Exposes all stored areas as LiveData. On first construction it creates the shared Room database
 * with double-checked locking, then reads every area through its DAO.
 */
package weather.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import app.sdkinit.SdkInitApplication
import app.modules.weather.feature.city.area.AreaDatabaseCallback

class AreaListViewModel : ViewModel() {
    /**
     * Null when no application context was available, because no database is built in that case.
     */
    val areaList: LiveData<MutableList<AreaEntity>>?

    init {
        // The outer check skips the lock once the database exists. The inner re-check under the
        // class lock stops two view models from each building a database.
        var instance = AreaDatabase.instance
        if (instance == null) {
            synchronized(AreaDatabase::class.java) {
                if (AreaDatabase.instance == null) {
                    val context = SdkInitApplication.instance
                    AreaDatabase.instance =
                        if (context == null) null else Room.databaseBuilder(
                            context,
                            AreaDatabase::class.java, "weather_area_db"
                        ).allowMainThreadQueries().addCallback(AreaDatabaseCallback()).build()
                }
            }
        }
        instance = AreaDatabase.instance
        areaList = instance?.areaDao()?.getAllAreas()
        MutableLiveData<Any>()
    }
}
