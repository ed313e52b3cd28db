/*
 * Drives device location: locate starts a LocationHelper request and shows a LoadingDialog, and
 * the helper answers through one of two callback objects. On success, a located county that
 * differs from the selected one replaces the stored located area in the Room area database. It
 * becomes the default area if none exists, is posted to AreaRepository's live data, and the area
 * cache is then refreshed. Both callbacks post true to locationState and close the dialog through
 * dismissDialog. All state sits in one object, so the helper and dialog are shared by every
 * caller.
 */
package weather.location

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.sdkinit.SdkInitApplication
import com.app.common.cache.AreaCache
import app.modules.weather.feature.city.area.AreaDatabaseCallback
import app.weather.city.repository.AreaRepository
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * Declared as an object, so every caller shares one instance and its fields for the life of the
 * process.
 */
object LocationViewModel : ViewModel(){

    @JvmField
    var locationHelper: LocationHelper? = null

    /**
     * Receives true after each location attempt, whether it succeeds or fails; nothing here ever
     * sets it to false.
     */
    @JvmField
    var locationState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Dialog from the latest locate call; dismissDialog sets it to null once a callback fires.
     */
    @JvmField
    var dialog: LoadingDialog? = null

    /**
     * The callbacks are registered when the object is first accessed, which is before any locate
     * call can start location.
     */
    init {
        locationHelper = LocationHelper()
        locationHelper?.initLocation(LocationSuccessCallback, LocationFailCallback)
    }

    fun locate(activity: Activity){
        locationHelper?.startLocation()
        // A dialog still open from an earlier locate is closed before the new one replaces the
        // field, so it is not left showing with no reference.
        dialog?.run {
            if (this.isShowing){
                this.dismiss()
            }
        }
        dialog = LoadingDialog(activity).apply {
            this.show()
        }
    }

    object LocationSuccessCallback : (AreaEntity) -> Unit {
        override fun invoke(areaEntity: AreaEntity) {
            val areaSelected = AreaRepository.getSelectedArea()
            // When the located county equals the selected one, nothing is stored and the cache is
            // not refreshed; the state and dialog steps below still run.
            if (areaSelected != null && areaEntity == areaSelected) {
                // 定位的区县与当前选中的区县一致
            } else {
                val lock = AreaDatabase::class.java
                // Only a valid result flagged as a located city (locationCity == 1) is written;
                // for any other result only the cache is refreshed.
                if (areaEntity.isValid && areaEntity.locationCity == 1) {
                    // Double-checked creation builds the Room database once under the class lock.
                    // Main-thread queries are allowed because the DAO calls below run directly on
                    // the calling thread. If the application instance is null, the instance stays
                    // null and the safe calls skip each DAO step.
                    if (AreaDatabase.instance == null) {
                        synchronized(lock) {
                            if (AreaDatabase.instance == null) {
                                AreaDatabase.instance = SdkInitApplication.instance?.let {
                                    Room.databaseBuilder(
                                        it,
                                        AreaDatabase::class.java,
                                        "weather_area_db"
                                    )
                                        .allowMainThreadQueries()
                                        .addCallback(AreaDatabaseCallback())
                                        .build()
                                }
                            }
                        }
                    }
                    // The previously stored located area, if any, is deleted so that the new entry
                    // saved below replaces it.
                    val areaLocated = AreaDatabase.instance?.areaDao()?.getLocatedArea()
                    if (areaLocated != null) {
                        // 删除旧的定位区县
                        if (AreaDatabase.instance == null) {
                            synchronized(lock) {
                                if (AreaDatabase.instance == null) {
                                    AreaDatabase.instance = SdkInitApplication.instance?.let {
                                        Room.databaseBuilder(
                                            it,
                                            AreaDatabase::class.java,
                                            "weather_area_db"
                                        )
                                            .allowMainThreadQueries()
                                            .addCallback(AreaDatabaseCallback())
                                            .build()
                                    }
                                }
                            }
                        }
                        AreaDatabase.instance?.areaDao()?.deleteArea(areaLocated)
                    }
                    if (AreaDatabase.instance == null) {
                        synchronized(lock) {
                            if (AreaDatabase.instance == null) {
                                AreaDatabase.instance = SdkInitApplication.instance?.let {
                                    Room.databaseBuilder(
                                        it, AreaDatabase::class.java,
                                        "weather_area_db"
                                    )
                                        .allowMainThreadQueries()
                                        .addCallback(AreaDatabaseCallback())
                                        .build()
                                }
                            }
                        }
                    }
                    val areaDefaultNow = AreaDatabase.instance?.areaDao()?.getDefaultArea()
                    // If no default area exists yet, the located county is marked as default
                    // before it is saved.
                    if (areaDefaultNow == null) {
                        // 定位的区县成为默认区县
                        areaEntity.defaultCity = 1
                    }
                    if (AreaDatabase.instance == null) {
                        synchronized(lock) {
                            if (AreaDatabase.instance == null) {
                                AreaDatabase.instance = SdkInitApplication.instance?.let {
                                    Room.databaseBuilder(
                                        it,
                                        AreaDatabase::class.java,
                                        "weather_area_db"
                                    )
                                        .allowMainThreadQueries()
                                        .addCallback(AreaDatabaseCallback())
                                        .build()
                                }
                            }
                        }
                    }
                    AreaDatabase.instance?.areaDao()?.saveArea(areaEntity)
                    // 上报定位区县
                    AreaRepository.areaLiveData.postValue(areaEntity)
                    AreaRepository.cityLiveData.postValue(areaEntity)
                }
                // Runs for every result that differs from the selected area, valid or not.
                AreaCache.getInstance().refresh()
            }
            locationState.postValue(true)
            // The toast appears only when this call actually closed a showing dialog and the
            // result was a valid located city.
            if (dismissDialog()) {
                if (areaEntity.isValid && areaEntity.locationCity == 1) {
                    ToastUtils.showShort("定位成功")
                }
            }
        }
    }

    object LocationFailCallback : (Int, String) -> Unit {
        /**
         * The failure code and message are ignored; locationState still receives true, so
         * observers can tell the attempt has ended.
         */
        override fun invoke(code: Int, msg: String) {
            locationState.postValue(true)
            dismissDialog()
        }
    }

    /**
     * Clears the field first so later callbacks find null, and returns true only when a showing
     * dialog was dismissed. An IllegalArgumentException from dismiss, such as when the dialog's
     * window is no longer attached, returns false.
     */
    private fun dismissDialog(): Boolean {
        val shown = dialog
        dialog = null
        if (shown?.isShowing != true) return false
        return try {
            shown.dismiss()
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

}
