/*
 * Implements AreaDao directly on Room's lower-level classes. Three statement adapters are built
 * once with the database: insert-or-replace, delete and update, and all of them find rows by
 * area_full_name. Insert and update fill their columns through bindAll, and each write runs in its
 * own transaction. Synchronous reads go through queryList, which runs the SQL, turns rows into
 * entities with readAll and then frees the cursor and statement. getAllAreas gives its query to
 * the invalidation tracker instead, which runs it again whenever the area table changes.
 */
package com.lanberia.library_weather.weather.city.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanberia.library_weather.weather.city.db.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for AreaDao. Update and delete locate
 * rows by area_full_name.
 */
public final class AreaDao_Impl implements AreaDao {
  private final RoomDatabase __db;

  /**
   * Each adapter compiles its statement once and reuses it, so a later write only binds values.
   */
  private final EntityInsertionAdapter<AreaEntity> __insertionAdapterOfAreaEntity;

  private final EntityDeletionOrUpdateAdapter<AreaEntity> __deletionAdapterOfAreaEntity;

  private final EntityDeletionOrUpdateAdapter<AreaEntity> __updateAdapterOfAreaEntity;

  public AreaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAreaEntity = new EntityInsertionAdapter<AreaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE deletes an existing row with the same full name and inserts the new one. The new
        // row takes a new rowid, so re-saving a city moves it to the end of getAll's order.
        return "INSERT OR REPLACE INTO `area` (`area_full_name`,`area_id`,`area_name`,`city`,`direction`,`lat`,`lng`,`location_city`,`default_city`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AreaEntity entity) {
        bindAll(statement, entity);
      }
    };
    this.__deletionAdapterOfAreaEntity = new EntityDeletionOrUpdateAdapter<AreaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key is bound, so the other fields of the entity passed in play no part, and a
        // name with no row deletes nothing.
        return "DELETE FROM `area` WHERE `area_full_name` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AreaEntity entity) {
        statement.bindString(1, entity.areaFullName);
      }
    };
    this.__updateAdapterOfAreaEntity = new EntityDeletionOrUpdateAdapter<AreaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw out of this statement, and the transaction in
        // update then rolls back.
        return "UPDATE OR ABORT `area` SET `area_full_name` = ?,`area_id` = ?,`area_name` = ?,`city` = ?,`direction` = ?,`lat` = ?,`lng` = ?,`location_city` = ?,`default_city` = ? WHERE `area_full_name` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AreaEntity entity) {
        bindAll(statement, entity);
        // The tenth placeholder, the WHERE key, comes from the same field as column 1, so update
        // cannot rename a city. It rewrites the row that already has the entity's name, or changes
        // nothing if no such row exists.
        statement.bindString(10, entity.areaFullName);
      }
    };
  }

  /**
   * Indices 1 to 9 follow the column order written in both the INSERT and the UPDATE SQL, so
   * adding or moving a column means changing both strings and these indices together.
   */
  private static void bindAll(final SupportSQLiteStatement statement, final AreaEntity entity) {
    // No null check is made, because the column is NOT NULL and is the primary key.
    statement.bindString(1, entity.areaFullName);
    bindNullable(statement, 2, entity.areaId);
    bindNullable(statement, 3, entity.areaName);
    bindNullable(statement, 4, entity.city);
    bindNullable(statement, 5, entity.direction);
    statement.bindDouble(6, entity.lat);
    statement.bindDouble(7, entity.lng);
    statement.bindLong(8, entity.locationCity);
    statement.bindLong(9, entity.defaultCity);
  }

  /**
   * Optional text columns get SQL NULL, which readAll turns back into a Java null.
   */
  private static void bindNullable(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void saveArea(final AreaEntity area) {
    // Room throws here if a coroutine transaction is open on this thread. If the insert throws,
    // setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the change
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAreaEntity.insert(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AreaEntity area) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is not passed on, so callers cannot see whether a row
      // matched.
      __updateAdapterOfAreaEntity.handle(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AreaEntity area) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAreaEntity.handle(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArea(final AreaEntity area) {
    // Runs the same delete statement as delete.
    delete(area);
  }

  @Override
  public LiveData<List<AreaEntity>> getAllAreas() {
    // The statement is acquired once and kept for the life of the LiveData, because the tracker
    // may call call() many times. It is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM area ORDER BY rowid", 0);
    // The array names the single table whose changes trigger a requery, and false means the query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"area"}, false, new Callable<List<AreaEntity>>() {
      @Override
      @Nullable
      public List<AreaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AreaEntity> getAll() {
    // Runs on the calling thread; this works on the main thread only because AreaDatabase allows
    // main-thread queries.
    return queryList("SELECT * FROM area ORDER BY rowid");
  }

  @Override
  public AreaEntity getDefaultCity() {
    return queryFirst("SELECT * FROM area WHERE default_city = 1 LIMIT 1");
  }

  @Override
  public AreaEntity getDefaultArea() {
    return getDefaultCity();
  }

  @Override
  public AreaEntity getLocatedArea() {
    return queryFirst("SELECT * FROM area WHERE location_city = 1 LIMIT 1");
  }

  private AreaEntity queryFirst(final String _sql) {
    final List<AreaEntity> _list = queryList(_sql);
    // The SQL already returns at most one row; an empty result becomes null, and callers must
    // handle that when no city has the flag set.
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<AreaEntity> queryList(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      // The cursor is closed and the statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  private static List<AreaEntity> readAll(final Cursor _cursor) {
    // Columns are found by name once per cursor, so SELECT * still maps correctly if the table's
    // column order differs. If a column is missing, an IllegalArgumentException is thrown before
    // any row is read.
    final int _cursorIndexOfAreaFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_full_name");
    final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
    final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "location_city");
    final int _cursorIndexOfDefaultCity = CursorUtil.getColumnIndexOrThrow(_cursor, "default_city");
    final List<AreaEntity> _result = new ArrayList<AreaEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final AreaEntity _item = new AreaEntity();
      // Read with no null check, since the schema declares the key NOT NULL.
      _item.areaFullName = _cursor.getString(_cursorIndexOfAreaFullName);
      _item.areaId = _cursor.isNull(_cursorIndexOfAreaId) ? null : _cursor.getString(_cursorIndexOfAreaId);
      _item.areaName = _cursor.isNull(_cursorIndexOfAreaName) ? null : _cursor.getString(_cursorIndexOfAreaName);
      _item.city = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
      _item.direction = _cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getString(_cursorIndexOfDirection);
      // lat, lng and both flags are NOT NULL columns, so they are read straight into primitives.
      _item.lat = _cursor.getDouble(_cursorIndexOfLat);
      _item.lng = _cursor.getDouble(_cursorIndexOfLng);
      _item.locationCity = _cursor.getInt(_cursorIndexOfLocationCity);
      _item.defaultCity = _cursor.getInt(_cursorIndexOfDefaultCity);
      _result.add(_item);
    }
    return _result;
  }
}
