/*
 * Implements CalendarDatabase for Room. createOpenHelper wires in a RoomOpenHelper delegate that
 * creates the five tables and the identity row. The delegate forwards create, open and
 * destructive-migration events to the registered callbacks and reports every schema as valid. The
 * invalidation tracker watches the same five tables, and clearAllTables empties them. Each of the
 * three DAO getters creates its DAO once per database, using double-checked locking.
 */
package com.lanberia.library_weather.wnl.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanberia.library_weather.wnl.core.db.dao.FestivalDao;
import com.lanberia.library_weather.wnl.core.db.dao.Modern2Dao;
import com.lanberia.library_weather.wnl.core.db.dao.ModernDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.weather.calendar.lunar.core.almanac.dao.DivineDao;
import app.weather.calendar.lunar.core.almanac.dao.TabooDao;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates (Room.databaseBuilder finds it by name). The
 * divine and taboo DAOs are public fields that AlmanacRepository creates and caches itself.
 */
public final class CalendarDatabase_Impl extends CalendarDatabase {
  /**
   * Written to room_master_table on create and compared on every open. A database holding a
   * different value fails to open, so this must not change for existing installs.
   */
  private static final String IDENTITY_HASH = "calendar-db-1";

  public volatile DivineDao divineDao;

  public volatile TabooDao tabooDao;

  /**
   * Created on the first call to festivalDao.
   */
  private volatile FestivalDao _festivalDao;

  private volatile ModernDao _modernDao;

  private volatile Modern2Dao _modern2Dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches version = 1 on @Database, so no migration runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names and NOT NULL flags must match what the callback and the DAOs write. For
        // example, divine.key is the primary key that the callback's CONFLICT_REPLACE inserts
        // overwrite on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `divine` (`key` TEXT NOT NULL, `jsyq` TEXT, `xsyj` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `taboo` (`month_pillar` INTEGER NOT NULL, `sixty` INTEGER NOT NULL, `appropriate` TEXT, `taboo` TEXT, PRIMARY KEY(`month_pillar`, `sixty`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`festival_id` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `lunar` INTEGER NOT NULL, `name` TEXT, `short_name` TEXT, `start_year` INTEGER NOT NULL, `end_year` INTEGER NOT NULL, `level` INTEGER NOT NULL, `from_where` TEXT, `description` TEXT, PRIMARY KEY(`festival_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `modern` (`name` TEXT NOT NULL, `desc` TEXT, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `modern2` (`key` TEXT NOT NULL, `name` TEXT, `value` TEXT, PRIMARY KEY(`key`))");
        // The identity row is written along with the tables, so the first open finds the expected
        // hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // On a destructive migration all five tables are dropped before the callbacks are
        // notified.
        db.execSQL("DROP TABLE IF EXISTS `divine`");
        db.execSQL("DROP TABLE IF EXISTS `taboo`");
        db.execSQL("DROP TABLE IF EXISTS `festival`");
        db.execSQL("DROP TABLE IF EXISTS `modern`");
        db.execSQL("DROP TABLE IF EXISTS `modern2`");
        // mCallbacks holds the callbacks given to the builder, here CalendarDatabaseCallback.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this after createAllTables, so CalendarDatabaseCallback.onCreate
        // can insert into all five tables.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before the tracker and the callbacks run, so both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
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
        // Always reports valid without reading the tables, so these tables are never checked
        // against the entities when the database opens.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes its name from the configuration, which is "calendar_db" when the database
    // is built through getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these five tables notify observers; there are no shadow tables or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "divine", "taboo", "festival", "modern", "modern2");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread only when main-thread queries are disallowed; getInstance allows
    // them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `divine`");
      _db.execSQL("DELETE FROM `taboo`");
      _db.execSQL("DELETE FROM `festival`");
      _db.execSQL("DELETE FROM `modern`");
      _db.execSQL("DELETE FROM `modern2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction so deleted pages leave the WAL before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO needs a type converter; 947 likewise returns no auto-migrations.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FestivalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ModernDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(Modern2Dao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public FestivalDao festivalDao() {
    // A volatile field plus a second check under the lock gives one FestivalDao per database, even
    // when the first calls come at the same time.
    if (_festivalDao == null) {
      synchronized (this) {
        if (_festivalDao == null) {
          _festivalDao = new FestivalDao(this);
        }
      }
    }
    return _festivalDao;
  }

  @Override
  public ModernDao modernDao() {
    // Same once-per-database pattern as festivalDao.
    if (_modernDao == null) {
      synchronized (this) {
        if (_modernDao == null) {
          _modernDao = new ModernDao(this);
        }
      }
    }
    return _modernDao;
  }

  @Override
  public Modern2Dao modern2Dao() {
    // Same once-per-database pattern as festivalDao.
    if (_modern2Dao == null) {
      synchronized (this) {
        if (_modern2Dao == null) {
          _modern2Dao = new Modern2Dao(this);
        }
      }
    }
    return _modern2Dao;
  }
}
