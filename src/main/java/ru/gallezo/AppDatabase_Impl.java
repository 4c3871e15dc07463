/*
 * Opens the version-3 SQLite database behind AppDatabase and hands out its two DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create or drop the logtable and
 * bands tables and record the identity hash. On open, the delegate stores the connection and
 * starts invalidation tracking before the registered callbacks run, and the configuration's helper
 * factory builds the real open helper. The invalidation tracker watches the same two tables,
 * clearAllTables empties them, and each DAO getter creates its DAO once and shares it.
 */
package ru.gallezo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.gallezo.dao.BandDao;
import ru.gallezo.dao.BandDao_Impl;
import ru.gallezo.dao.LogtableDao;
import ru.gallezo.dao.LogtableDao_Impl;

/*
 * Room implementation of AppDatabase, version 3, with the logtable and bands tables. A new
 * database gets the same columns that the migrations from versions 1 and 2 add.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created lazily by bandDao(); volatile so the unlocked first read in the getter sees a fully
  // built instance published by another thread.
  private volatile BandDao _bandDao;

  // Filled by logtableDao() with the same lazy, double-checked pattern as _bandDao.
  private volatile LogtableDao _logtableDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 3 is the schema version; the two strings after the delegate are the
    // identity hash and a legacy hash, which the helper compares with the hash stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns marked NOT NULL (qSODate, qSLSent, qSLRec, manualSet, digiBand and the others)
        // must be set on each insert, while every TEXT column and marker, SRX and STX accept null;
        // IF NOT EXISTS leaves an existing logtable as it is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logtable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callSign` TEXT, `qSODate` INTEGER NOT NULL, `qSOTime` TEXT, `qSOBand` TEXT, `qSOMode` TEXT, `qSOReportSent` TEXT, `qSOReportRecived` TEXT, `oMName` TEXT, `oMQTH` TEXT, `state` TEXT, `grid` TEXT, `iOTA` TEXT, `qSLManager` TEXT, `qSLSent` INTEGER NOT NULL, `qSLSentAdv` TEXT, `qSLSentDate` TEXT, `qSLRec` INTEGER NOT NULL, `qSLRecDate` TEXT, `mainPrefix` TEXT, `dXCCPrefix` TEXT, `cQZone` TEXT, `iTUZone` TEXT, `qSOAddInfo` TEXT, `marker` INTEGER, `manualSet` INTEGER NOT NULL, `digiBand` REAL NOT NULL, `continent` TEXT, `shortNote` TEXT, `qSLReceQSLcc` INTEGER NOT NULL, `loTWRec` INTEGER NOT NULL, `loTWRecDate` TEXT, `qSLInfo` TEXT, `call` TEXT, `state1` TEXT, `state2` TEXT, `state3` TEXT, `state4` TEXT, `wPX` TEXT, `awardsEx` TEXT, `validDX` INTEGER NOT NULL, `SRX` INTEGER, `SRX_STRING` TEXT, `STX` INTEGER, `STX_STRING` TEXT, `SAT_NAME` TEXT, `SAT_MODE` TEXT, `PROP_MODE` TEXT, `loTWSent` INTEGER NOT NULL, `QSL_RCVD_VIA` TEXT, `QSL_SENT_VIA` TEXT, `DXCC` TEXT, `USERS` TEXT, `noCalcDXCC` INTEGER NOT NULL, `MY_STATE` TEXT, `MY_GRIDSQUARE` TEXT, `MY_LAT` TEXT, `MY_LON` TEXT, `QSOSubMode` TEXT, `FREQ_RX` TEXT, `BAND_RX` TEXT, `creationDate` INTEGER NOT NULL, `modificationDate` INTEGER NOT NULL)");
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills it from the rowid; the
        // five frequency columns are REAL NOT NULL.
        _db.execSQL("CREATE TABLE \"bands\" (\"id\" INTEGER PRIMARY KEY, \"band\" TEXT,\"b_begin\" REAL NOT NULL,\"b_end\" REAL NOT NULL,\"cw\" REAL NOT NULL,\"digi\" REAL NOT NULL,\"ssb\" REAL NOT NULL)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Row 42 stores the identity hash that is checked on each later open; it has to equal the
        // first hash string passed to the RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d2f8c31a6e04b97c18e3f60a94b7d25')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the app's two tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `logtable`");
        _db.execSQL("DROP TABLE IF EXISTS `bands`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a database built without any callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker so that the tracker and later
        // queries use this connection; the registered callbacks run last, once tracking is ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before the migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The schema is written by hand, so it is not checked against the entities.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d2f8c31a6e04b97c18e3f60a94b7d25", "b81e6a07d3c94f25e0a7c6d18f3b9e42");
    // The file name comes from the builder configuration, and the callback built above drives
    // create, open and migrate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables or views; the listed names must
    // match the tables in createAllTables for observers to be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logtable","bands");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logtable`");
      _db.execSQL("DELETE FROM `bands`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL content into the main file. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open, for example when
      // clearAllTables is called from inside another transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports the type converter classes it needs, keyed by its DAO interface.
    _typeConvertersMap.put(BandDao.class, BandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogtableDao.class, LogtableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BandDao bandDao() {
    // The first read takes no lock; the second check inside the lock stops two threads from each
    // creating an instance.
    if (_bandDao != null) {
      return _bandDao;
    } else {
      synchronized(this) {
        if(_bandDao == null) {
          _bandDao = new BandDao_Impl(this);
        }
        return _bandDao;
      }
    }
  }

  @Override
  public LogtableDao logtableDao() {
    // Same double-checked creation as bandDao, guarded by the same lock on this database.
    if (_logtableDao != null) {
      return _logtableDao;
    } else {
      synchronized(this) {
        if(_logtableDao == null) {
          _logtableDao = new LogtableDao_Impl(this);
        }
        return _logtableDao;
      }
    }
  }
}
