/*
 * Declares the Room database, version 1, whose only table is area, and hands out one lazily built
 * instance; its areaDao is the entry point to city rows. Room builds the instance through
 * AreaDatabase_Impl.
 */
package com.lanberia.library_weather.weather.city.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity;

import app.modules.weather.feature.city.area.AreaDatabaseCallback;

/**
 * The city database "weather_area_db". Callers share one instance; several build it themselves with
 * the same settings as getInstance.
 */
@Database(entities = {AreaEntity.class}, version = 1, exportSchema = false)
public abstract class AreaDatabase extends RoomDatabase {

    public static volatile AreaDatabase instance;

    // Double-checked locking: because the field is volatile, calls after the first see the built
    // instance without taking the lock. Main-thread queries are allowed because the city menu
    // reads the DAO on the UI thread.
    public static AreaDatabase getInstance() {
        if (instance == null) {
            synchronized (AreaDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), AreaDatabase.class, "weather_area_db")
                            .allowMainThreadQueries()
                            .addCallback(new AreaDatabaseCallback())
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AreaDao areaDao();
}
