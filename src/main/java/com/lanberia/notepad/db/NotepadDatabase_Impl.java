/*
 * Room's concrete database for NotepadDatabase. It creates and drops the three tables, sets up the
 * SQLite open helper and the invalidation tracker, and hands out one DAO of each kind per database
 * instance. createOpenHelper supplies the schema callbacks that Room runs when the file is
 * created, opened or migrated, and onOpen keeps the connection and starts invalidation tracking.
 * Each DAO getter builds its implementation on the first call under the instance lock and returns
 * the stored one after that.
 */
package com.lanberia.notepad.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.notepad.dao.FestivalDao;
import app.notepad.dao.FestivalDaoImpl;
import app.notepad.dao.NotepadDao;
import app.notepad.dao.NotepadDao_Impl;
import app.notepad.dao.ToDoListDao;
import app.notepad.dao.ToDoListDao_Impl;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates (Room.databaseBuilder finds it by
 * name). The festival DAO is the first commit's FestivalDaoImpl.
 */
public final class NotepadDatabase_Impl extends NotepadDatabase {
  /**
   * Lazily created DAOs, volatile so the getters' unlocked fast path sees a fully constructed
   * object.
   */
  private volatile ToDoListDao _toDoListDao;

  private volatile FestivalDao _festivalDao;

  private volatile NotepadDao _notepadDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version. On open, RoomOpenHelper compares the hash
    // stored in room_master_table with the two strings passed at the end of this call and refuses
    // to open the file if it matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each table keys its rows on create_time, so two rows in one table cannot share a
        // create_time; remote_id, update_time and data_status are all required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notepad` (`title` TEXT, `desc` TEXT, `create_time` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `data_status` INTEGER NOT NULL, PRIMARY KEY(`create_time`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`festival_name` TEXT, `festival_date` INTEGER NOT NULL, `festival_type` INTEGER NOT NULL, `festival_remark` TEXT, `create_time` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `data_status` INTEGER NOT NULL, PRIMARY KEY(`create_time`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `to_do_list` (`title` TEXT, `todo_list` TEXT, `todo_status` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `data_status` INTEGER NOT NULL, PRIMARY KEY(`create_time`))");
        // The identity hash lives in fixed row 42 of room_master_table; INSERT OR REPLACE rewrites
        // that row each time the tables are created, and its value has to equal the identity hash
        // given to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'notepad-hash-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped; its row is replaced the next time createAllTables
        // runs.
        db.execSQL("DROP TABLE IF EXISTS `notepad`");
        db.execSQL("DROP TABLE IF EXISTS `festival`");
        db.execSQL("DROP TABLE IF EXISTS `to_do_list`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection in RoomDatabase's mDatabase, then lets the invalidation
        // tracker set up its tracking on that same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "notepad-hash-1", "notepad-hash-legacy");
    // The helper opens the file named in the config, notepad_db from getInstance, through the
    // SQLite open-helper factory the builder was given.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no views or shadow tables are mapped; observers can be told about
    // changes to these three tables only.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "notepad", "festival", "to_do_list");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though getInstance allows main-thread queries, so call it
    // from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three DELETEs share one transaction: if any of them throws, endTransaction runs without
    // setTransactionSuccessful and rolls everything back, so either all three tables are emptied
    // or none is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notepad`");
      _db.execSQL("DELETE FROM `festival`");
      _db.execSQL("DELETE FROM `to_do_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO needs a type converter, so each maps to an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(ToDoListDao.class, Collections.emptyList());
    _typeConvertersMap.put(FestivalDao.class, Collections.emptyList());
    _typeConvertersMap.put(NotepadDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The schema has only version 1, so there are no auto-migration specs or auto-migrations.
    return new HashSet<>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public ToDoListDao todoDao() {
    // Lock-free return once the DAO exists; the second null check inside synchronized stops racing
    // threads from building two instances. festivalDao and notepadDao follow the same pattern.
    if (_toDoListDao != null) {
      return _toDoListDao;
    }
    synchronized (this) {
      if (_toDoListDao == null) {
        _toDoListDao = new ToDoListDao_Impl(this);
      }
      return _toDoListDao;
    }
  }

  @Override
  public FestivalDao festivalDao() {
    if (_festivalDao != null) {
      return _festivalDao;
    }
    synchronized (this) {
      if (_festivalDao == null) {
        _festivalDao = new FestivalDaoImpl(this);
      }
      return _festivalDao;
    }
  }

  @Override
  public NotepadDao notepadDao() {
    if (_notepadDao != null) {
      return _notepadDao;
    }
    synchronized (this) {
      if (_notepadDao == null) {
        _notepadDao = new NotepadDao_Impl(this);
      }
      return _notepadDao;
    }
  }
}
