/*
 * Room writes each table DAO's bodies from these annotations, so a DAO that extends this interface
 * gets all six write methods.
 */
package app.notepad.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Writes shared by the notepad tables. Rows are keyed by create_time.
 */
public interface BaseDao<T> {

    /**
     * Returns the new row's SQLite rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<T> items);

    @Delete
    void delete(T item);

    @Delete
    void deleteAll(List<T> items);

    @Update
    void update(T item);

    @Update
    void updateAll(List<T> items);
}
