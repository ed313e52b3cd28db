/*
 * Runs DreamHistoryDao's three operations on the RoomDatabase it is given. An insertion adapter
 * and a shared DELETE statement are built once in the constructor and reused. getAll hands Room a
 * callable that reads the whole table into entities. Writes run inside a transaction, so Room's
 * invalidation tracker can notify the LiveData from getAll, which then re-runs the same query.
 */
package com.lanberia.library_weather.wnl.module.dream.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import weather.ui.dream.db.entity.DreamHistoryEntity;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for DreamHistoryDao.
 */
public final class DreamHistoryDao_Impl implements DreamHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DreamHistoryEntity> __insertionAdapterOfDreamHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public DreamHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDreamHistoryEntity = new EntityInsertionAdapter<DreamHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes below: 1 is id, 2 is name, 3 is time.
        return "INSERT OR REPLACE INTO `dream_history` (`id`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DreamHistoryEntity entity) {
        statement.bindLong(1, entity.id);
        // name is the only nullable column in the dream_history table, so a null name gets
        // bindNull instead of a string.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.time);
      }
    };
    // One compiled statement per database, lent out by acquire and taken back by release.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM dream_history";
      }
    };
  }

  @Override
  public void insert(final DreamHistoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached, so a failing insert
    // leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDreamHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Placed in the outer finally so the statement returns to the shared holder even when
      // beginTransaction throws.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DreamHistoryEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dream_history ORDER BY time DESC", 0);
    // Room re-runs the callable whenever dream_history changes. The false argument means the query
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"dream_history"}, false, new Callable<List<DreamHistoryEntity>>() {
      @Override
      @Nullable
      public List<DreamHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Sized from the row count, so an empty table yields an empty list, never null.
          final List<DreamHistoryEntity> _result = new ArrayList<DreamHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DreamHistoryEntity _item = new DreamHistoryEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
            _item.time = _cursor.getLong(_cursorIndexOfTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same _statement is reused on every re-query, so it goes back to the pool only when the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
