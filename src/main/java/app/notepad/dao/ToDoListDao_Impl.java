package app.notepad.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanberia.notepad.db.entity.ToDoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `to_do_list` table, written by hand in the shape Room generates. Every
 * write runs in its own transaction; update and delete find rows by create_time.
 */
public final class ToDoListDao_Impl implements ToDoListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ToDoListEntity> __insertionAdapterOfToDoListEntity;

  public final EntityDeletionOrUpdateAdapter<ToDoListEntity> __deletionAdapterOfToDoListEntity;

  public final EntityDeletionOrUpdateAdapter<ToDoListEntity> __updateAdapterOfToDoListEntity;

  public ToDoListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert whose key matches an existing row replaces that row instead of
    // failing.
    this.__insertionAdapterOfToDoListEntity = new EntityInsertionAdapter<ToDoListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `to_do_list` (`title`,`todo_list`,`todo_status`,`create_time`,`remote_id`,`update_time`,`data_status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ToDoListEntity entity) {
        // Null strings are bound as SQL NULL because bindString does not accept null.
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        if (entity.todoList == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.todoList);
        }
        // SQLite has no boolean column type, so true is stored as 1 and false as 0; the reads turn
        // any non-zero value back into true.
        final int _tmp = entity.todoStatus ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.createTime);
        statement.bindLong(5, entity.remoteId);
        statement.bindLong(6, entity.updateTime);
        statement.bindLong(7, entity.dataStatus);
      }
    };
    this.__deletionAdapterOfToDoListEntity = new EntityDeletionOrUpdateAdapter<ToDoListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `to_do_list` WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ToDoListEntity entity) {
        // Only create_time is bound, so the matching row is deleted whatever the entity's other
        // fields hold.
        statement.bindLong(1, entity.createTime);
      }
    };
    this.__updateAdapterOfToDoListEntity = new EntityDeletionOrUpdateAdapter<ToDoListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint conflict and undoes its change; an entity
        // whose create_time matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `to_do_list` SET `title` = ?,`todo_list` = ?,`todo_status` = ?,`create_time` = ?,`remote_id` = ?,`update_time` = ?,`data_status` = ? WHERE `create_time` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ToDoListEntity entity) {
        // This block repeats the insertion adapter's bindings 1 to 7, so a new or reordered column
        // has to be changed in both.
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        if (entity.todoList == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.todoList);
        }
        final int _tmp = entity.todoStatus ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.createTime);
        statement.bindLong(5, entity.remoteId);
        statement.bindLong(6, entity.updateTime);
        statement.bindLong(7, entity.dataStatus);
        // Parameter 8 is the WHERE key; SET writes create_time from the same field, so an update
        // never moves a row to another key.
        statement.bindLong(8, entity.createTime);
      }
    };
  }

  @Override
  public long insert(final ToDoListEntity item) {
    // Room's check that this blocking write is not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached; an exception
    // from the adapter skips that mark, and the transaction rolls back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfToDoListEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      // The return inside try still runs endTransaction first, so the caller gets the rowid only
      // once the transaction has ended.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ToDoListEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list, so if any item fails none of them is written; an empty
      // list writes nothing.
      __insertionAdapterOfToDoListEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ToDoListEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it changed, which is dropped here; deleting a row that is not
      // there is not an error.
      __deletionAdapterOfToDoListEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ToDoListEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is matched by its own create_time, all in one transaction.
      __deletionAdapterOfToDoListEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ToDoListEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfToDoListEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ToDoListEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are updated in one transaction; a failure on any of them rolls back the rest.
      __updateAdapterOfToDoListEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ToDoListEntity> queryAll() {
    final String _sql = "SELECT * FROM to_do_list WHERE data_status != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if the
      // SELECT lacks a column.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTodoList = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_list");
      final int _cursorIndexOfTodoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      // For an empty result the loop never runs and the method returns an empty list, never null.
      final List<ToDoListEntity> _result = new ArrayList<ToDoListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToDoListEntity _item;
        _item = new ToDoListEntity();
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTodoList)) {
          _item.todoList = null;
        } else {
          _item.todoList = _cursor.getString(_cursorIndexOfTodoList);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTodoStatus);
        _item.todoStatus = _tmp != 0;
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.remoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dataStatus = _cursor.getInt(_cursorIndexOfDataStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are freed even if mapping a row throws; release hands the
      // statement back to Room for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ToDoListEntity> findAll() {
    // Newest create_time first: a row created at 2000 ms precedes one created at 1000 ms.
    final String _sql = "SELECT * FROM to_do_list WHERE data_status != 3 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTodoList = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_list");
      final int _cursorIndexOfTodoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final List<ToDoListEntity> _result = new ArrayList<ToDoListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToDoListEntity _item;
        _item = new ToDoListEntity();
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTodoList)) {
          _item.todoList = null;
        } else {
          _item.todoList = _cursor.getString(_cursorIndexOfTodoList);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTodoStatus);
        _item.todoStatus = _tmp != 0;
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
}
