/*
 * Provides one shared Room database named "calendar_db" over five tables, with three abstract DAO
 * getters. getInstance builds it lazily with the application context and allows queries on the
 * main thread. It also registers CalendarDatabaseCallback, whose onCreate fills the tables only
 * when the file is first created.
 */
package com.lanberia.library_weather.wnl.core.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanberia.library_weather.wnl.core.db.dao.FestivalDao;
import com.lanberia.library_weather.wnl.core.db.dao.Modern2Dao;
import com.lanberia.library_weather.wnl.core.db.dao.ModernDao;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBFestivalModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBModern2Model;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBModernModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBTabooModel;

/**
 * The almanac database "calendar_db": festivals, the 吉神/凶神 and 宜/忌 tables and the two glossaries.
 * It is filled when first created ({@link CalendarDatabaseCallback}).
 */
@Database(entities = {DBDivineModel.class, DBTabooModel.class, DBFestivalModel.class, DBModernModel.class,
        DBModern2Model.class}, version = 1, exportSchema = false)
public abstract class CalendarDatabase extends RoomDatabase {

    // volatile, so the double-checked test in getInstance sees a fully built instance.
    public static volatile CalendarDatabase instance;

    public static CalendarDatabase getInstance(Context context) {
        if (instance == null) {
            // Locking on the class lets only one thread build the database; the second null check
            // catches a build that finished while this thread waited.
            synchronized (CalendarDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    Context app = context.getApplicationContext();
                    instance = Room.databaseBuilder(app, CalendarDatabase.class, "calendar_db")
                            .allowMainThreadQueries()
                            .addCallback(new CalendarDatabaseCallback(app))
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract FestivalDao festivalDao();

    public abstract ModernDao modernDao();

    public abstract Modern2Dao modern2Dao();
}
