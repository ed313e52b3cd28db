package com.app.common.cache

import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * The user's cities held in memory, reloaded from the database by [refresh] (after the located city changed).
 */
class AreaCache private constructor() {

    @Volatile
    var areas: List<AreaEntity> = emptyList()
        private set

    fun refresh() {
        areas = AreaDatabase.getInstance()?.areaDao()?.getAll() ?: emptyList()
    }

    companion object {
        private val INSTANCE = AreaCache()

        @JvmStatic
        fun getInstance(): AreaCache = INSTANCE
    }
}
