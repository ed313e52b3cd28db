/*
 * Stores FestivalEntity rows in the SQLite `festival` table through Room and reads them back,
 * filtered by data_status and, in three variants, by festival_type. The constructor builds three
 * statement adapters on the shared database: insert-or-replace, delete and update. Each write
 * method wraps one adapter call in its own transaction, so a failure in a batch leaves no partial
 * result. Each read method runs a fixed SELECT, copies every cursor row into a new FestivalEntity,
 * then closes the cursor and releases the pooled query. Delete and update find rows by create_time
 * alone, so createTime acts as the row's identity for writes.
 */
package app.notepad.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanberia.notepad.db.entity.FestivalEntity;

import java.util.ArrayList;
import java.util.List;

public final class FestivalDaoImpl implements FestivalDao {
  /**
   * Database that every adapter and query below runs against; the write methods open and close
   * their transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes all eight columns with INSERT OR REPLACE, so inserting an entity whose row clashes with
   * an existing key overwrites that row instead of failing.
   */
  public final EntityInsertionAdapter<FestivalEntity> __insertionAdapterOfFestivalEntity;

  /**
   * Deletes by create_time only; the other fields of the entity passed in play no part in which
   * row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<FestivalEntity> __deletionAdapterOfFestivalEntity;

  /**
   * Rewrites every column of the row whose create_time matches the entity's createTime.
   */
  public final EntityDeletionOrUpdateAdapter<FestivalEntity> __updateAdapterOfFestivalEntity;

  /**
   * Only builds the adapters here; their SQL is prepared when a write method first uses them.
   */
  public FestivalDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFestivalEntity = new EntityInsertionAdapter<FestivalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the placeholder positions that bind must follow: position 1 is
        // festival_name and position 8 is data_status.
        return "INSERT OR REPLACE INTO `festival` (`festival_name`,`festival_date`,`festival_type`,`festival_remark`,`create_time`,`remote_id`,`update_time`,`data_status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and must match the column list above. The two String fields get
      // an explicit bindNull, because bindString takes no null value.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FestivalEntity entity) {
        if (entity.festivalName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.festivalName);
        }
        // The numeric fields are primitives on the entity, so they are bound directly with no null
        // check. The int fields widen to long here.
        statement.bindLong(2, entity.festivalDate);
        statement.bindLong(3, entity.festivalType);
        if (entity.festivalRemark == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.festivalRemark);
        }
        statement.bindLong(5, entity.createTime);
        statement.bindLong(6, entity.remoteId);
        statement.bindLong(7, entity.updateTime);
        statement.bindLong(8, entity.dataStatus);
      }
    };
    this.__deletionAdapterOfFestivalEntity = new EntityDeletionOrUpdateAdapter<FestivalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If two entities share a createTime, deleting either one removes every row with that
        // create_time.
        return "DELETE FROM `festival` WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FestivalEntity entity) {
        // The single placeholder is the WHERE key, so only createTime matters here.
        statement.bindLong(1, entity.createTime);
      }
    };
    this.__updateAdapterOfFestivalEntity = new EntityDeletionOrUpdateAdapter<FestivalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. The enclosing transaction then ends without
        // being marked successful, so it rolls back.
        return "UPDATE OR ABORT `festival` SET `festival_name` = ?,`festival_date` = ?,`festival_type` = ?,`festival_remark` = ?,`create_time` = ?,`remote_id` = ?,`update_time` = ?,`data_status` = ? WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FestivalEntity entity) {
        if (entity.festivalName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.festivalName);
        }
        statement.bindLong(2, entity.festivalDate);
        statement.bindLong(3, entity.festivalType);
        if (entity.festivalRemark == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.festivalRemark);
        }
        // Position 5 writes create_time from the same value that position 9 uses to find the row,
        // so an update never changes create_time.
        statement.bindLong(5, entity.createTime);
        statement.bindLong(6, entity.remoteId);
        statement.bindLong(7, entity.updateTime);
        statement.bindLong(8, entity.dataStatus);
        // WHERE key. A row whose create_time matches nothing is left alone and the update does
        // nothing, with no error.
        statement.bindLong(9, entity.createTime);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM festival";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row. setTransactionSuccessful is reached only if the insert
   * did not throw, and endTransaction in finally commits or rolls back to match.
   */
  @Override
  public long insert(final FestivalEntity festival) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, a clashing row is removed and the new row inserted, so the returned id
      // belongs to the new row.
      final long _result = __insertionAdapterOfFestivalEntity.insertAndReturnId(festival);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every element is inserted inside one transaction, so an exception partway through rolls back
   * the earlier rows as well. An empty list just commits an empty transaction.
   */
  @Override
  public void insert(final List<FestivalEntity> festivals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFestivalEntity.insert(festivals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes rows matching festival.createTime. The adapter's handle result, the count of rows
   * removed, is discarded here.
   */
  @Override
  public void delete(final FestivalEntity festival) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFestivalEntity.handle(festival);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs one DELETE per element in a single transaction. Entities whose createTime matches no row
   * are skipped without error.
   */
  @Override
  public void deleteAll(final List<FestivalEntity> festivals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFestivalEntity.handleMultiple(festivals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored columns with the entity's current field values, found by createTime.
   */
  @Override
  public void update(final FestivalEntity festival) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the statement throws, for example on an aborted constraint, the exception propagates
      // before setTransactionSuccessful and the transaction rolls back.
      __updateAdapterOfFestivalEntity.handle(festival);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All updates commit together or not at all. The per-row counts from handleMultiple are not
   * returned.
   */
  @Override
  public void updateAll(final List<FestivalEntity> festivals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFestivalEntity.handleMultiple(festivals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose data_status is not 0, in no set order. For example, rows with status
   * 0, 1 and 3 give two entities, the ones with 1 and 3. An empty table gives an empty list.
   */
  @Override
  public List<FestivalEntity> getAllFestivals() {
    final String _sql = "SELECT * FROM festival WHERE data_status != 0";
    // No bind arguments, so the pooled query is acquired with zero slots. It must be released in
    // finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads outside a transaction and does not copy the cursor. The rows are therefore read live
    // while the loop runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the mapping does not depend on the table's
      // physical column order. A missing column throws before any row is read.
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_name");
      final int _cursorIndexOfFestivalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_date");
      final int _cursorIndexOfFestivalType = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_type");
      final int _cursorIndexOfFestivalRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      // The list is presized to the row count. Each moveToNext advances from before the first row,
      // so an empty result skips the loop.
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntity _item;
        _item = new FestivalEntity();
        // The text columns are read through an isNull check, so a SQL NULL becomes a Java null
        // rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.festivalDate = _cursor.getLong(_cursorIndexOfFestivalDate);
        // festivalType and remoteId are read as int, while the date and time columns are read as
        // long.
        _item.festivalType = _cursor.getInt(_cursorIndexOfFestivalType);
        if (_cursor.isNull(_cursorIndexOfFestivalRemark)) {
          _item.festivalRemark = null;
        } else {
          _item.festivalRemark = _cursor.getString(_cursorIndexOfFestivalRemark);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even when the mapping throws, so
      // neither leaks on a bad column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getAllFestivals, this excludes data_status 3 and keeps 0.
   */
  @Override
  public List<FestivalEntity> getActiveFestivals() {
    // Sorted newest festival_date first. For example, dates 100, 300 and 200 come back as 300,
    // 200, 100. Equal dates are in no set order.
    final String _sql = "SELECT * FROM festival WHERE data_status != 3 ORDER BY festival_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each row is mapped with the same column lookup and null handling as getAllFestivals.
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_name");
      final int _cursorIndexOfFestivalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_date");
      final int _cursorIndexOfFestivalType = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_type");
      final int _cursorIndexOfFestivalRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntity _item;
        _item = new FestivalEntity();
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.festivalDate = _cursor.getLong(_cursorIndexOfFestivalDate);
        _item.festivalType = _cursor.getInt(_cursorIndexOfFestivalType);
        if (_cursor.isNull(_cursorIndexOfFestivalRemark)) {
          _item.festivalRemark = null;
        } else {
          _item.festivalRemark = _cursor.getString(_cursorIndexOfFestivalRemark);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as getActiveFestivals, limited to festival_type 0.
   */
  @Override
  public List<FestivalEntity> getActiveFestivalsTypeZero() {
    // Both conditions must hold. For example, a type 0 row with data_status 3 is left out, and a
    // type 1 row with data_status 1 is left out.
    final String _sql = "SELECT * FROM festival WHERE data_status != 3 AND festival_type == 0 ORDER BY festival_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_name");
      final int _cursorIndexOfFestivalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_date");
      final int _cursorIndexOfFestivalType = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_type");
      final int _cursorIndexOfFestivalRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntity _item;
        _item = new FestivalEntity();
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.festivalDate = _cursor.getLong(_cursorIndexOfFestivalDate);
        _item.festivalType = _cursor.getInt(_cursorIndexOfFestivalType);
        if (_cursor.isNull(_cursorIndexOfFestivalRemark)) {
          _item.festivalRemark = null;
        } else {
          _item.festivalRemark = _cursor.getString(_cursorIndexOfFestivalRemark);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as getActiveFestivals, limited to festival_type 1.
   */
  @Override
  public List<FestivalEntity> getActiveFestivalsTypeOne() {
    // Type 1 rows with data_status 3 are left out. Results are ordered by festival_date, largest
    // first.
    final String _sql = "SELECT * FROM festival WHERE data_status != 3 AND festival_type == 1 ORDER BY festival_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_name");
      final int _cursorIndexOfFestivalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_date");
      final int _cursorIndexOfFestivalType = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_type");
      final int _cursorIndexOfFestivalRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntity _item;
        _item = new FestivalEntity();
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.festivalDate = _cursor.getLong(_cursorIndexOfFestivalDate);
        _item.festivalType = _cursor.getInt(_cursorIndexOfFestivalType);
        if (_cursor.isNull(_cursorIndexOfFestivalRemark)) {
          _item.festivalRemark = null;
        } else {
          _item.festivalRemark = _cursor.getString(_cursorIndexOfFestivalRemark);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as getActiveFestivals, limited to festival_type 2.
   */
  @Override
  public List<FestivalEntity> getActiveFestivalsTypeTwo() {
    // festival_type is compared to the literal 2, so only rows stored with exactly that value are
    // returned.
    final String _sql = "SELECT * FROM festival WHERE data_status != 3 AND festival_type == 2 ORDER BY festival_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_name");
      final int _cursorIndexOfFestivalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_date");
      final int _cursorIndexOfFestivalType = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_type");
      final int _cursorIndexOfFestivalRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "festival_remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntity _item;
        _item = new FestivalEntity();
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.festivalDate = _cursor.getLong(_cursorIndexOfFestivalDate);
        _item.festivalType = _cursor.getInt(_cursorIndexOfFestivalType);
        if (_cursor.isNull(_cursorIndexOfFestivalRemark)) {
          _item.festivalRemark = null;
        } else {
          _item.festivalRemark = _cursor.getString(_cursorIndexOfFestivalRemark);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs in finally, so cleanup happens on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
