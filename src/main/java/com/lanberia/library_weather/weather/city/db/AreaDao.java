/*
 * Room DAO for the area table. getAllAreas is observed through LiveData; every other read runs at
 * once on the calling thread. The default and located lookups return at most one row, or null when
 * no row has the flag. saveArea replaces a row with the same full name, update and delete find
 * rows by that name, and getDefaultArea and deleteArea repeat getDefaultCity and delete.
 */
package com.lanberia.library_weather.weather.city.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanberia.library_weather.weather.city.db.entity.AreaEntity;

import java.util.List;

/**
 * The user's cities. Rows come back in the order they were added.
 */
@Dao
public interface AreaDao {

    @Query("SELECT * FROM area ORDER BY rowid")
    LiveData<List<AreaEntity>> getAllAreas();

    @Query("SELECT * FROM area ORDER BY rowid")
    List<AreaEntity> getAll();

    @Query("SELECT * FROM area WHERE default_city = 1 LIMIT 1")
    AreaEntity getDefaultCity();

    @Query("SELECT * FROM area WHERE default_city = 1 LIMIT 1")
    AreaEntity getDefaultArea();

    @Query("SELECT * FROM area WHERE location_city = 1 LIMIT 1")
    AreaEntity getLocatedArea();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveArea(AreaEntity area);

    @Update
    void update(AreaEntity area);

    @Delete
    void delete(AreaEntity area);

    @Delete
    void deleteArea(AreaEntity area);
}
