/*
 * The constructor builds three statement adapters once, and each write hands its entity or list to
 * one of them inside __db.runInTransaction. Insert and update share bindColumns for their first
 * six parameters, while delete binds only the key. Both reads go through query, which runs a fixed
 * SELECT and copies each row into a new NotepadEntity.
 */
package app.notepad.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanberia.notepad.db.entity.NotepadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `notepad` table, written by hand in the shape Room generates. Every write
 * runs in its own transaction; update and delete find rows by create_time.
 */
public final class NotepadDao_Impl implements NotepadDao {
  /**
   * Shared by the three adapters and by query; the writes go through its runInTransaction, but the
   * reads open no transaction.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NotepadEntity> __insertionAdapterOfNotepadEntity;

  public final EntityDeletionOrUpdateAdapter<NotepadEntity> __deletionAdapterOfNotepadEntity;

  public final EntityDeletionOrUpdateAdapter<NotepadEntity> __updateAdapterOfNotepadEntity;

  public NotepadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert whose key matches an existing row replaces that row instead of
    // failing.
    this.__insertionAdapterOfNotepadEntity = new EntityInsertionAdapter<NotepadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notepad` (`title`,`desc`,`create_time`,`remote_id`,`update_time`,`data_status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotepadEntity entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfNotepadEntity = new EntityDeletionOrUpdateAdapter<NotepadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `notepad` WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotepadEntity entity) {
        // Only create_time is bound, so the row with that create_time is deleted whatever the
        // entity's other fields hold.
        statement.bindLong(1, entity.createTime);
      }
    };
    this.__updateAdapterOfNotepadEntity = new EntityDeletionOrUpdateAdapter<NotepadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint conflict and undoes its change; an entity
        // whose create_time matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `notepad` SET `title` = ?,`desc` = ?,`create_time` = ?,`remote_id` = ?,`update_time` = ?,`data_status` = ? WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotepadEntity entity) {
        bindColumns(statement, entity);
        // Parameter 7 is the WHERE key; SET also writes create_time from the same field, so an
        // update never moves a row to another key.
        statement.bindLong(7, entity.createTime);
      }
    };
  }

  /** Binds the six columns in the order of the INSERT and UPDATE texts. */
  private static void bindColumns(SupportSQLiteStatement statement, NotepadEntity entity) {
    // Null strings are bound as SQL NULL because bindString does not accept null.
    if (entity.title == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.title);
    }
    if (entity.desc == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.desc);
    }
    statement.bindLong(3, entity.createTime);
    statement.bindLong(4, entity.remoteId);
    statement.bindLong(5, entity.updateTime);
    statement.bindLong(6, entity.dataStatus);
  }

  @Override
  public long insert(final NotepadEntity item) {
    __db.assertNotSuspendingTransaction();
    // insertAndReturnId returns the new row's rowid; runInTransaction commits when the lambda
    // returns and rolls back if it throws.
    return __db.runInTransaction(() -> __insertionAdapterOfNotepadEntity.insertAndReturnId(item));
  }

  @Override
  public void insert(final List<NotepadEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __insertionAdapterOfNotepadEntity.insert(items));
  }

  @Override
  public void delete(final NotepadEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __deletionAdapterOfNotepadEntity.handle(item));
  }

  @Override
  public void deleteAll(final List<NotepadEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __deletionAdapterOfNotepadEntity.handleMultiple(items));
  }

  @Override
  public void update(final NotepadEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __updateAdapterOfNotepadEntity.handle(item));
  }

  @Override
  public void updateAll(final List<NotepadEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __updateAdapterOfNotepadEntity.handleMultiple(items));
  }

  @Override
  public List<NotepadEntity> findNotDeleted() {
    // Only data_status 0 is left out, so rows marked deleted (3) come back as well; without ORDER
    // BY, the order is up to SQLite.
    return query("SELECT * FROM notepad WHERE data_status != 0");
  }

  @Override
  public List<NotepadEntity> findActive() {
    // Rows marked deleted (3) are hidden, and a row created at 2000 ms comes before one created at
    // 1000 ms.
    return query("SELECT * FROM notepad WHERE data_status != 3 ORDER BY create_time DESC");
  }

  private List<NotepadEntity> query(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NotepadEntity> _result = new ArrayList<NotepadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotepadEntity _item = new NotepadEntity();
        // Each column index is looked up by name on every row; getColumnIndexOrThrow throws if the
        // SELECT lacks the column, and a NULL title or desc reads back as null.
        _item.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
        _item.desc = _cursor.getString(_cursor.getColumnIndexOrThrow("desc"));
        _item.createTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("create_time"));
        _item.remoteId = _cursor.getInt(_cursor.getColumnIndexOrThrow("remote_id"));
        _item.updateTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("update_time"));
        _item.dataStatus = _cursor.getInt(_cursor.getColumnIndexOrThrow("data_status"));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
