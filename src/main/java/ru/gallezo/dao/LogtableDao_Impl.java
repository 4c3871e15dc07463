package ru.gallezo.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

import ru.gallezo.entity.Logtable;

/*
 * Room-backed implementation of LogtableDao: holds the statements and adapters
 * and runs the add, edit and batch add-or-edit operations inside transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Logtable> __insertionAdapterOfLogtable;

  private final EntityDeletionOrUpdateAdapter<Logtable> __updateAdapterOfLogtable;

  private final SharedSQLiteStatement __preparedStmtOfClean;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LogtableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogtable = new EntityInsertionAdapter<Logtable>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
        // is inserted as given, and a clash with an existing row aborts the insert under OR ABORT.
        return "INSERT OR ABORT INTO `logtable` (`id`,`callSign`,`qSODate`,`qSOTime`,`qSOBand`,`qSOMode`,`qSOReportSent`,`qSOReportRecived`,`oMName`,`oMQTH`,`state`,`grid`,`iOTA`,`qSLManager`,`qSLSent`,`qSLSentAdv`,`qSLSentDate`,`qSLRec`,`qSLRecDate`,`mainPrefix`,`dXCCPrefix`,`cQZone`,`iTUZone`,`qSOAddInfo`,`marker`,`manualSet`,`digiBand`,`continent`,`shortNote`,`qSLReceQSLcc`,`loTWRec`,`loTWRecDate`,`qSLInfo`,`call`,`state1`,`state2`,`state3`,`state4`,`wPX`,`awardsEx`,`validDX`,`SRX`,`SRX_STRING`,`STX`,`STX_STRING`,`SAT_NAME`,`SAT_MODE`,`PROP_MODE`,`loTWSent`,`QSL_RCVD_VIA`,`QSL_SENT_VIA`,`DXCC`,`USERS`,`noCalcDXCC`,`MY_STATE`,`MY_GRIDSQUARE`,`MY_LAT`,`MY_LON`,`QSOSubMode`,`FREQ_RX`,`BAND_RX`,`creationDate`,`modificationDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Logtable value) {
        stmt.bindLong(1, value.id);
        if (value.callSign == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callSign);
        }
        // qSODate is a primitive long and is always bound; an unset date is stored as 0 rather
        // than NULL.
        stmt.bindLong(3, value.qSODate);
        if (value.qSOTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.qSOTime);
        }
        if (value.qSOBand == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qSOBand);
        }
        if (value.qSOMode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.qSOMode);
        }
        if (value.qSOReportSent == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.qSOReportSent);
        }
        if (value.qSOReportRecived == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.qSOReportRecived);
        }
        if (value.oMName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.oMName);
        }
        if (value.oMQTH == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.oMQTH);
        }
        if (value.state == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.state);
        }
        if (value.grid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.grid);
        }
        if (value.iOTA == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.iOTA);
        }
        if (value.qSLManager == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.qSLManager);
        }
        final int _tmp;
        // SQLite has no boolean type, so each boolean field is stored as 1 for true and 0 for
        // false; readers must map it back the same way.
        _tmp = value.qSLSent ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.qSLSentAdv == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.qSLSentAdv);
        }
        if (value.qSLSentDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.qSLSentDate);
        }
        final int _tmp_1;
        _tmp_1 = value.qSLRec ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.qSLRecDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.qSLRecDate);
        }
        if (value.mainPrefix == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.mainPrefix);
        }
        if (value.dXCCPrefix == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.dXCCPrefix);
        }
        if (value.cQZone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.cQZone);
        }
        if (value.iTUZone == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.iTUZone);
        }
        if (value.qSOAddInfo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.qSOAddInfo);
        }
        // Boxed numeric fields such as marker, SRX and STX are stored as NULL when unset, not as
        // 0, so NULL and 0 stay distinguishable.
        if (value.marker == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.marker);
        }
        final int _tmp_2;
        _tmp_2 = value.manualSet ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        // digiBand is a primitive double and always bound, so it can never be NULL in the table.
        stmt.bindDouble(27, value.digiBand);
        if (value.continent == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.continent);
        }
        if (value.shortNote == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.shortNote);
        }
        final int _tmp_3;
        _tmp_3 = value.qSLReceQSLcc ? 1 : 0;
        stmt.bindLong(30, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.loTWRec ? 1 : 0;
        stmt.bindLong(31, _tmp_4);
        if (value.loTWRecDate == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.loTWRecDate);
        }
        if (value.qSLInfo == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.qSLInfo);
        }
        if (value.call == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.call);
        }
        if (value.state1 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.state1);
        }
        if (value.state2 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.state2);
        }
        if (value.state3 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.state3);
        }
        if (value.state4 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.state4);
        }
        if (value.wPX == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.wPX);
        }
        if (value.awardsEx == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.awardsEx);
        }
        final int _tmp_5;
        _tmp_5 = value.validDX ? 1 : 0;
        stmt.bindLong(41, _tmp_5);
        if (value.SRX == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.SRX);
        }
        if (value.SRX_STRING == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.SRX_STRING);
        }
        if (value.STX == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.STX);
        }
        if (value.STX_STRING == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.STX_STRING);
        }
        if (value.SAT_NAME == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.SAT_NAME);
        }
        if (value.SAT_MODE == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.SAT_MODE);
        }
        if (value.PROP_MODE == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.PROP_MODE);
        }
        final int _tmp_6;
        _tmp_6 = value.loTWSent ? 1 : 0;
        stmt.bindLong(49, _tmp_6);
        if (value.QSL_RCVD_VIA == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.QSL_RCVD_VIA);
        }
        if (value.QSL_SENT_VIA == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.QSL_SENT_VIA);
        }
        if (value.DXCC == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.DXCC);
        }
        if (value.USERS == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.USERS);
        }
        final int _tmp_7;
        _tmp_7 = value.noCalcDXCC ? 1 : 0;
        stmt.bindLong(54, _tmp_7);
        if (value.MY_STATE == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.MY_STATE);
        }
        if (value.MY_GRIDSQUARE == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.MY_GRIDSQUARE);
        }
        if (value.MY_LAT == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.MY_LAT);
        }
        if (value.MY_LON == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.MY_LON);
        }
        if (value.QSOSubMode == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.QSOSubMode);
        }
        if (value.FREQ_RX == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.FREQ_RX);
        }
        if (value.BAND_RX == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.BAND_RX);
        }
        // creationDate and modificationDate are primitive longs written on both insert and update;
        // nothing here stamps them, so the caller must set them before add or edit.
        stmt.bindLong(62, value.creationDate);
        stmt.bindLong(63, value.modificationDate);
      }
    };
    this.__updateAdapterOfLogtable = new EntityDeletionOrUpdateAdapter<Logtable>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 63 columns in the same order, so both bind methods
        // must stay in step with each other and with the column order here.
        return "UPDATE OR ABORT `logtable` SET `id` = ?,`callSign` = ?,`qSODate` = ?,`qSOTime` = ?,`qSOBand` = ?,`qSOMode` = ?,`qSOReportSent` = ?,`qSOReportRecived` = ?,`oMName` = ?,`oMQTH` = ?,`state` = ?,`grid` = ?,`iOTA` = ?,`qSLManager` = ?,`qSLSent` = ?,`qSLSentAdv` = ?,`qSLSentDate` = ?,`qSLRec` = ?,`qSLRecDate` = ?,`mainPrefix` = ?,`dXCCPrefix` = ?,`cQZone` = ?,`iTUZone` = ?,`qSOAddInfo` = ?,`marker` = ?,`manualSet` = ?,`digiBand` = ?,`continent` = ?,`shortNote` = ?,`qSLReceQSLcc` = ?,`loTWRec` = ?,`loTWRecDate` = ?,`qSLInfo` = ?,`call` = ?,`state1` = ?,`state2` = ?,`state3` = ?,`state4` = ?,`wPX` = ?,`awardsEx` = ?,`validDX` = ?,`SRX` = ?,`SRX_STRING` = ?,`STX` = ?,`STX_STRING` = ?,`SAT_NAME` = ?,`SAT_MODE` = ?,`PROP_MODE` = ?,`loTWSent` = ?,`QSL_RCVD_VIA` = ?,`QSL_SENT_VIA` = ?,`DXCC` = ?,`USERS` = ?,`noCalcDXCC` = ?,`MY_STATE` = ?,`MY_GRIDSQUARE` = ?,`MY_LAT` = ?,`MY_LON` = ?,`QSOSubMode` = ?,`FREQ_RX` = ?,`BAND_RX` = ?,`creationDate` = ?,`modificationDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Logtable value) {
        stmt.bindLong(1, value.id);
        if (value.callSign == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callSign);
        }
        stmt.bindLong(3, value.qSODate);
        if (value.qSOTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.qSOTime);
        }
        if (value.qSOBand == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qSOBand);
        }
        if (value.qSOMode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.qSOMode);
        }
        if (value.qSOReportSent == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.qSOReportSent);
        }
        if (value.qSOReportRecived == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.qSOReportRecived);
        }
        if (value.oMName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.oMName);
        }
        if (value.oMQTH == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.oMQTH);
        }
        if (value.state == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.state);
        }
        if (value.grid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.grid);
        }
        if (value.iOTA == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.iOTA);
        }
        if (value.qSLManager == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.qSLManager);
        }
        final int _tmp;
        _tmp = value.qSLSent ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.qSLSentAdv == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.qSLSentAdv);
        }
        if (value.qSLSentDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.qSLSentDate);
        }
        final int _tmp_1;
        _tmp_1 = value.qSLRec ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.qSLRecDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.qSLRecDate);
        }
        if (value.mainPrefix == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.mainPrefix);
        }
        if (value.dXCCPrefix == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.dXCCPrefix);
        }
        if (value.cQZone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.cQZone);
        }
        if (value.iTUZone == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.iTUZone);
        }
        if (value.qSOAddInfo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.qSOAddInfo);
        }
        if (value.marker == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.marker);
        }
        final int _tmp_2;
        _tmp_2 = value.manualSet ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        stmt.bindDouble(27, value.digiBand);
        if (value.continent == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.continent);
        }
        if (value.shortNote == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.shortNote);
        }
        final int _tmp_3;
        _tmp_3 = value.qSLReceQSLcc ? 1 : 0;
        stmt.bindLong(30, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.loTWRec ? 1 : 0;
        stmt.bindLong(31, _tmp_4);
        if (value.loTWRecDate == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.loTWRecDate);
        }
        if (value.qSLInfo == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.qSLInfo);
        }
        if (value.call == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.call);
        }
        if (value.state1 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.state1);
        }
        if (value.state2 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.state2);
        }
        if (value.state3 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.state3);
        }
        if (value.state4 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.state4);
        }
        if (value.wPX == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.wPX);
        }
        if (value.awardsEx == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.awardsEx);
        }
        final int _tmp_5;
        _tmp_5 = value.validDX ? 1 : 0;
        stmt.bindLong(41, _tmp_5);
        if (value.SRX == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.SRX);
        }
        if (value.SRX_STRING == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.SRX_STRING);
        }
        if (value.STX == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.STX);
        }
        if (value.STX_STRING == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.STX_STRING);
        }
        if (value.SAT_NAME == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.SAT_NAME);
        }
        if (value.SAT_MODE == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.SAT_MODE);
        }
        if (value.PROP_MODE == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.PROP_MODE);
        }
        final int _tmp_6;
        _tmp_6 = value.loTWSent ? 1 : 0;
        stmt.bindLong(49, _tmp_6);
        if (value.QSL_RCVD_VIA == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.QSL_RCVD_VIA);
        }
        if (value.QSL_SENT_VIA == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.QSL_SENT_VIA);
        }
        if (value.DXCC == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.DXCC);
        }
        if (value.USERS == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.USERS);
        }
        final int _tmp_7;
        _tmp_7 = value.noCalcDXCC ? 1 : 0;
        stmt.bindLong(54, _tmp_7);
        if (value.MY_STATE == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.MY_STATE);
        }
        if (value.MY_GRIDSQUARE == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.MY_GRIDSQUARE);
        }
        if (value.MY_LAT == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.MY_LAT);
        }
        if (value.MY_LON == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.MY_LON);
        }
        if (value.QSOSubMode == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.QSOSubMode);
        }
        if (value.FREQ_RX == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.FREQ_RX);
        }
        if (value.BAND_RX == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.BAND_RX);
        }
        stmt.bindLong(62, value.creationDate);
        stmt.bindLong(63, value.modificationDate);
        // Parameter 64 is the WHERE key, separate from parameter 1 in the SET list, so the row is
        // matched by the same id it is written back with; an id that matches no row updates
        // nothing and raises no error.
        stmt.bindLong(64, value.id);
      }
    };
    // Shared statements are compiled once and reused, so callers must release them after use, or
    // concurrent callers will each compile their own copy.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM logtable";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the row id; an id with no row deletes nothing.
        final String _query = "DELETE FROM logtable WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void add(final Logtable logtable) {
    // Room rejects a blocking transaction started from inside a suspending one; this check fails
    // fast instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // The single insert still runs in its own transaction so that it nests cleanly when a caller
    // already holds one.
    __db.beginTransaction();
    try {
      // INSERT OR ABORT raises on a constraint clash, which leaves setTransactionSuccessful
      // uncalled so endTransaction rolls back.
      __insertionAdapterOfLogtable.insert(logtable);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run on every path; without setTransactionSuccessful having been called
      // it rolls back instead of committing.
      __db.endTransaction();
    }
  }

  @Override
  public void edit(final Logtable logtable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and executes the UPDATE; a constraint clash aborts it and the transaction is
      // rolled back in the finally block.
      __updateAdapterOfLogtable.handle(logtable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int addOrEdit(final List<Logtable> logtableList) {
    // No assertNotSuspendingTransaction here, unlike add and edit; the inherited addOrEdit runs
    // inside this one transaction, so any exception it throws skips setTransactionSuccessful and
    // rolls back the whole list.
    __db.beginTransaction();
    try {
      // The count returned is whatever the inherited addOrEdit computes; it is returned only after
      // the transaction has been marked successful, and the commit itself happens in the finally
      // block.
      int _result = super.addOrEdit(logtableList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

}
