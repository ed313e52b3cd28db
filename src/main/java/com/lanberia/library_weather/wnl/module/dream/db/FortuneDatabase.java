package com.lanberia.library_weather.wnl.module.dream.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import weather.ui.dream.db.entity.DreamHistoryEntity;

/**
 * The dream dictionary's database ("dream_db"): the search history.
 */
@Database(entities = {DreamHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class FortuneDatabase extends RoomDatabase {

    /** The shared instance, built by its first user. */
    public static volatile FortuneDatabase instance;

    public abstract DreamHistoryDao dreamHistoryDao();
}
