/*
 * Declares the search-history queries that DreamHistoryDao_Impl carries out against the
 * dream_history table.
 */
package com.lanberia.library_weather.wnl.module.dream.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import weather.ui.dream.db.entity.DreamHistoryEntity;

/**
 * The dream search history: the same dream stored again replaces its entry.
 */
@Dao
public interface DreamHistoryDao {

    /**
     * The conflict is on the primary key id. Storing a dream again overwrites its row, and a newer
     * time moves it to the top of getAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DreamHistoryEntity entity);

    @Query("DELETE FROM dream_history")
    void clearAll();

    @Query("SELECT * FROM dream_history ORDER BY time DESC")
    LiveData<List<DreamHistoryEntity>> getAll();
}
