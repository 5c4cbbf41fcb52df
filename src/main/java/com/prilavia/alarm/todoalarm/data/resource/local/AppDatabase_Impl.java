/*
 * Concrete Room database behind AppDatabase. createOpenHelper supplies the schema statements and
 * lifecycle hooks that Room's open helper calls, createInvalidationTracker names the tables whose
 * writes are tracked, and getTaskDao lazily builds one TaskDaoImpl tied to this database. On a new
 * database file Room runs createAllTables and then onCreate. On every open, onOpen stores the
 * connection, starts invalidation tracking and runs any registered callbacks. validateMigration
 * compares the real tables with the expected column set and throws on any difference.
 * clearAllTables deletes every row from both tables.
 */
package com.prilavia.alarm.todoalarm.data.resource.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked read in getTaskDao sees a fully built DAO once another thread
   * has published it.
   */
  private volatile TaskDao taskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that Room compares with the version stored in the database file
    // to decide between creating, migrating or just opening. The two strings after the delegate
    // are the expected identity hashes.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables; Room calls this when it rebuilds the schema instead of migrating.
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Booleans are stored as INTEGER. judge, notify and notiPostion are NOT NULL to match
        // Task's primitive fields, and the rest accept NULL. Because idx is AUTOINCREMENT,
        // inserting a Task whose idx is null gets a new key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `startSunday` INTEGER, `day` INTEGER, `holiday` INTEGER, `info` TEXT, `startTime` INTEGER, `endTime` INTEGER, `judge` INTEGER NOT NULL, `title` TEXT, `color` TEXT, `memo` TEXT, `date` INTEGER, `month` INTEGER, `year` INTEGER, `yearMonth` INTEGER, `notify` INTEGER NOT NULL, `notiTime` INTEGER, `notiPostion` INTEGER NOT NULL)");
        // The schedule table has its own idx key, independent of task's.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `day` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `memo` TEXT, `notify` INTEGER NOT NULL, `requestCode` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity hash under the fixed id 42. When the database is opened,
        // Room checks the stored hash against the expected one passed to the helper and fails if
        // they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3dbb49c342c8c3d9e48c48f83954449c\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts, so anything the tracker or the
        // callbacks use can already reach the open database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when no callback was registered, so the loop is guarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 18 matches the 18 columns put below.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(18);
        // In each Column, the boolean is the NOT NULL flag and the last number is the primary-key
        // position: 1 only for idx, 0 for every other column.
        _columnsTask.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1));
        _columnsTask.put("startSunday", new TableInfo.Column("startSunday", "INTEGER", false, 0));
        _columnsTask.put("day", new TableInfo.Column("day", "INTEGER", false, 0));
        _columnsTask.put("holiday", new TableInfo.Column("holiday", "INTEGER", false, 0));
        _columnsTask.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnsTask.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsTask.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsTask.put("judge", new TableInfo.Column("judge", "INTEGER", true, 0));
        _columnsTask.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTask.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsTask.put("memo", new TableInfo.Column("memo", "TEXT", false, 0));
        _columnsTask.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsTask.put("month", new TableInfo.Column("month", "INTEGER", false, 0));
        _columnsTask.put("year", new TableInfo.Column("year", "INTEGER", false, 0));
        _columnsTask.put("yearMonth", new TableInfo.Column("yearMonth", "INTEGER", false, 0));
        _columnsTask.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0));
        _columnsTask.put("notiTime", new TableInfo.Column("notiTime", "INTEGER", false, 0));
        _columnsTask.put("notiPostion", new TableInfo.Column("notiPostion", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        // equals compares columns, foreign keys and indices. One renamed, retyped or
        // nullability-changed column makes the database fail when it opens rather than at a later
        // query, and the message prints both layouts for comparison.
        if (! _infoTask.equals(_existingTask)) {
          throw new IllegalStateException("Migration didn't properly handle task(com.prilavia.alarm.todoalarm.data.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Capacity 7 matches the seven schedule columns.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(7);
        _columnsSchedule.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1));
        _columnsSchedule.put("day", new TableInfo.Column("day", "INTEGER", false, 0));
        _columnsSchedule.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsSchedule.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsSchedule.put("memo", new TableInfo.Column("memo", "TEXT", false, 0));
        _columnsSchedule.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0));
        _columnsSchedule.put("requestCode", new TableInfo.Column("requestCode", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        if (! _infoSchedule.equals(_existingSchedule)) {
          throw new IllegalStateException("Migration didn't properly handle schedule(com.prilavia.alarm.todoalarm.data.Schedule).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
      }
    }, "3dbb49c342c8c3d9e48c48f83954449c", "f8ee840a3a1021e351663869d7cefd1a");
    // The open helper is installed as the SQLite callback, so its hooks above run on create,
    // upgrade and open of the named database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(openHelper).build();
    // The factory carried in the configuration decides which SQLite helper implementation backs
    // the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties both tables in one transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If either DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
    // finally block rolls back, leaving both tables as they were.
    super.beginTransaction();
    try {
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `schedule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these two tables notify the tracker, which is how Room's observable queries learn
    // that their results may have changed.
    return new InvalidationTracker(this, "task", "schedule");
  }

  @Override
  public TaskDao getTaskDao() {
    // The fast path returns without locking once the DAO exists. Otherwise the lock on this and a
    // second null check keep a single TaskDaoImpl.
    if (taskDao != null) {
      return taskDao;
    } else {
      synchronized(this) {
        if(taskDao == null) {
          taskDao = new TaskDaoImpl(this);
        }
        return taskDao;
      }
    }
  }
}
