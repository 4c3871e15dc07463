package ru.gallezo.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.gallezo.entity.Logtable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfClean;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  @Override
  public void clean() {
    // Throws if called from inside a suspending (coroutine) transaction, because this blocking
    // call would otherwise run on a thread the transaction does not hold.
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; acquire must be paired with release in the
    // finally block, or later callers are handed a new statement each time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // Deletes whatever rows the statement targets; an empty table is not an error and the call
      // just affects zero rows.
      _stmt.executeUpdateDelete();
      // Without this mark endTransaction rolls back, so an exception from executeUpdateDelete
      // leaves the table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is only returned for reuse once the
      // transaction has closed, whether it committed or rolled back.
      __preparedStmtOfClean.release(_stmt);
    }
  }

  // Removes the row whose id matches; an id with no matching row changes nothing and raises no
  // error.
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    // The int is widened to long for binding, so every int id fits without overflow.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Commits only if the delete finished without throwing; otherwise endTransaction rolls it
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns a factory, not rows: no query runs until the paging library calls create and loads a
  // page, and each create builds a fresh data source over the same bound statement.
  @Override
  public DataSource.Factory<Integer, Logtable> getAllFiltered(final String filter) {
    // The filter goes straight into LIKE, so the caller supplies any wildcards; "%" matches every
    // non-null callSign. Rows come newest first by date, and rows on the same date are ordered by
    // the time string.
    final String _sql = "SELECT * FROM logtable WHERE callSign LIKE ? ORDER BY qSODate DESC, qSOTime DESC";
    // Declares one argument slot to match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter is bound as SQL NULL, and LIKE NULL is never true, so the result is empty
    // rather than every row.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new DataSource.Factory<Integer, Logtable>() {
      @Override
      public LimitOffsetDataSource<Logtable> create() {
        // The fourth argument is true, so the data source is invalidated when the logtable table
        // changes and the list reloads. The paging layer adds LIMIT and OFFSET around this
        // statement.
        return new LimitOffsetDataSource<Logtable>(__db, _statement, false, true, "logtable") {
          @Override
          protected List<Logtable> convertRows(Cursor cursor) {
            // Column positions are looked up by name, not assumed from the SELECT * order, so
            // adding or reordering table columns does not shift fields. A missing column throws
            // instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCallSign = CursorUtil.getColumnIndexOrThrow(cursor, "callSign");
            final int _cursorIndexOfQSODate = CursorUtil.getColumnIndexOrThrow(cursor, "qSODate");
            final int _cursorIndexOfQSOTime = CursorUtil.getColumnIndexOrThrow(cursor, "qSOTime");
            final int _cursorIndexOfQSOBand = CursorUtil.getColumnIndexOrThrow(cursor, "qSOBand");
            final int _cursorIndexOfQSOMode = CursorUtil.getColumnIndexOrThrow(cursor, "qSOMode");
            final int _cursorIndexOfQSOReportSent = CursorUtil.getColumnIndexOrThrow(cursor, "qSOReportSent");
            final int _cursorIndexOfQSOReportRecived = CursorUtil.getColumnIndexOrThrow(cursor, "qSOReportRecived");
            final int _cursorIndexOfOMName = CursorUtil.getColumnIndexOrThrow(cursor, "oMName");
            final int _cursorIndexOfOMQTH = CursorUtil.getColumnIndexOrThrow(cursor, "oMQTH");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(cursor, "grid");
            final int _cursorIndexOfIOTA = CursorUtil.getColumnIndexOrThrow(cursor, "iOTA");
            final int _cursorIndexOfQSLManager = CursorUtil.getColumnIndexOrThrow(cursor, "qSLManager");
            final int _cursorIndexOfQSLSent = CursorUtil.getColumnIndexOrThrow(cursor, "qSLSent");
            final int _cursorIndexOfQSLSentAdv = CursorUtil.getColumnIndexOrThrow(cursor, "qSLSentAdv");
            final int _cursorIndexOfQSLSentDate = CursorUtil.getColumnIndexOrThrow(cursor, "qSLSentDate");
            final int _cursorIndexOfQSLRec = CursorUtil.getColumnIndexOrThrow(cursor, "qSLRec");
            final int _cursorIndexOfQSLRecDate = CursorUtil.getColumnIndexOrThrow(cursor, "qSLRecDate");
            final int _cursorIndexOfMainPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "mainPrefix");
            final int _cursorIndexOfDXCCPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "dXCCPrefix");
            final int _cursorIndexOfCQZone = CursorUtil.getColumnIndexOrThrow(cursor, "cQZone");
            final int _cursorIndexOfITUZone = CursorUtil.getColumnIndexOrThrow(cursor, "iTUZone");
            final int _cursorIndexOfQSOAddInfo = CursorUtil.getColumnIndexOrThrow(cursor, "qSOAddInfo");
            final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(cursor, "marker");
            final int _cursorIndexOfManualSet = CursorUtil.getColumnIndexOrThrow(cursor, "manualSet");
            final int _cursorIndexOfDigiBand = CursorUtil.getColumnIndexOrThrow(cursor, "digiBand");
            final int _cursorIndexOfContinent = CursorUtil.getColumnIndexOrThrow(cursor, "continent");
            final int _cursorIndexOfShortNote = CursorUtil.getColumnIndexOrThrow(cursor, "shortNote");
            final int _cursorIndexOfQSLReceQSLcc = CursorUtil.getColumnIndexOrThrow(cursor, "qSLReceQSLcc");
            final int _cursorIndexOfLoTWRec = CursorUtil.getColumnIndexOrThrow(cursor, "loTWRec");
            final int _cursorIndexOfLoTWRecDate = CursorUtil.getColumnIndexOrThrow(cursor, "loTWRecDate");
            final int _cursorIndexOfQSLInfo = CursorUtil.getColumnIndexOrThrow(cursor, "qSLInfo");
            final int _cursorIndexOfCall = CursorUtil.getColumnIndexOrThrow(cursor, "call");
            final int _cursorIndexOfState1 = CursorUtil.getColumnIndexOrThrow(cursor, "state1");
            final int _cursorIndexOfState2 = CursorUtil.getColumnIndexOrThrow(cursor, "state2");
            final int _cursorIndexOfState3 = CursorUtil.getColumnIndexOrThrow(cursor, "state3");
            final int _cursorIndexOfState4 = CursorUtil.getColumnIndexOrThrow(cursor, "state4");
            final int _cursorIndexOfWPX = CursorUtil.getColumnIndexOrThrow(cursor, "wPX");
            final int _cursorIndexOfAwardsEx = CursorUtil.getColumnIndexOrThrow(cursor, "awardsEx");
            final int _cursorIndexOfValidDX = CursorUtil.getColumnIndexOrThrow(cursor, "validDX");
            final int _cursorIndexOfSRX = CursorUtil.getColumnIndexOrThrow(cursor, "SRX");
            final int _cursorIndexOfSRXSTRING = CursorUtil.getColumnIndexOrThrow(cursor, "SRX_STRING");
            final int _cursorIndexOfSTX = CursorUtil.getColumnIndexOrThrow(cursor, "STX");
            final int _cursorIndexOfSTXSTRING = CursorUtil.getColumnIndexOrThrow(cursor, "STX_STRING");
            final int _cursorIndexOfSATNAME = CursorUtil.getColumnIndexOrThrow(cursor, "SAT_NAME");
            final int _cursorIndexOfSATMODE = CursorUtil.getColumnIndexOrThrow(cursor, "SAT_MODE");
            final int _cursorIndexOfPROPMODE = CursorUtil.getColumnIndexOrThrow(cursor, "PROP_MODE");
            final int _cursorIndexOfLoTWSent = CursorUtil.getColumnIndexOrThrow(cursor, "loTWSent");
            final int _cursorIndexOfQSLRCVDVIA = CursorUtil.getColumnIndexOrThrow(cursor, "QSL_RCVD_VIA");
            final int _cursorIndexOfQSLSENTVIA = CursorUtil.getColumnIndexOrThrow(cursor, "QSL_SENT_VIA");
            final int _cursorIndexOfDXCC = CursorUtil.getColumnIndexOrThrow(cursor, "DXCC");
            final int _cursorIndexOfUSERS = CursorUtil.getColumnIndexOrThrow(cursor, "USERS");
            final int _cursorIndexOfNoCalcDXCC = CursorUtil.getColumnIndexOrThrow(cursor, "noCalcDXCC");
            final int _cursorIndexOfMYSTATE = CursorUtil.getColumnIndexOrThrow(cursor, "MY_STATE");
            final int _cursorIndexOfMYGRIDSQUARE = CursorUtil.getColumnIndexOrThrow(cursor, "MY_GRIDSQUARE");
            final int _cursorIndexOfMYLAT = CursorUtil.getColumnIndexOrThrow(cursor, "MY_LAT");
            final int _cursorIndexOfMYLON = CursorUtil.getColumnIndexOrThrow(cursor, "MY_LON");
            final int _cursorIndexOfQSOSubMode = CursorUtil.getColumnIndexOrThrow(cursor, "QSOSubMode");
            final int _cursorIndexOfFREQRX = CursorUtil.getColumnIndexOrThrow(cursor, "FREQ_RX");
            final int _cursorIndexOfBANDRX = CursorUtil.getColumnIndexOrThrow(cursor, "BAND_RX");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
            final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(cursor, "modificationDate");
            // Sized from the cursor count so the list never has to grow while rows are added.
            final List<Logtable> _result = new ArrayList<Logtable>(cursor.getCount());
            // moveToNext starts before the first row, so an empty page gives an empty list rather
            // than null.
            while (cursor.moveToNext()) {
              final Logtable _item;
              _item = new Logtable();
              // Read with no null check, so a NULL id becomes 0.
              _item.id = cursor.getInt(_cursorIndexOfId);
              // Nullable text columns are checked first so a database NULL stays null in the
              // object instead of being read through getString.
              if (cursor.isNull(_cursorIndexOfCallSign)) {
                _item.callSign = null;
              } else {
                _item.callSign = cursor.getString(_cursorIndexOfCallSign);
              }
              // Primitive long field: a NULL qSODate reads as 0 rather than null.
              _item.qSODate = cursor.getLong(_cursorIndexOfQSODate);
              if (cursor.isNull(_cursorIndexOfQSOTime)) {
                _item.qSOTime = null;
              } else {
                _item.qSOTime = cursor.getString(_cursorIndexOfQSOTime);
              }
              if (cursor.isNull(_cursorIndexOfQSOBand)) {
                _item.qSOBand = null;
              } else {
                _item.qSOBand = cursor.getString(_cursorIndexOfQSOBand);
              }
              if (cursor.isNull(_cursorIndexOfQSOMode)) {
                _item.qSOMode = null;
              } else {
                _item.qSOMode = cursor.getString(_cursorIndexOfQSOMode);
              }
              if (cursor.isNull(_cursorIndexOfQSOReportSent)) {
                _item.qSOReportSent = null;
              } else {
                _item.qSOReportSent = cursor.getString(_cursorIndexOfQSOReportSent);
              }
              if (cursor.isNull(_cursorIndexOfQSOReportRecived)) {
                _item.qSOReportRecived = null;
              } else {
                _item.qSOReportRecived = cursor.getString(_cursorIndexOfQSOReportRecived);
              }
              if (cursor.isNull(_cursorIndexOfOMName)) {
                _item.oMName = null;
              } else {
                _item.oMName = cursor.getString(_cursorIndexOfOMName);
              }
              if (cursor.isNull(_cursorIndexOfOMQTH)) {
                _item.oMQTH = null;
              } else {
                _item.oMQTH = cursor.getString(_cursorIndexOfOMQTH);
              }
              if (cursor.isNull(_cursorIndexOfState)) {
                _item.state = null;
              } else {
                _item.state = cursor.getString(_cursorIndexOfState);
              }
              if (cursor.isNull(_cursorIndexOfGrid)) {
                _item.grid = null;
              } else {
                _item.grid = cursor.getString(_cursorIndexOfGrid);
              }
              if (cursor.isNull(_cursorIndexOfIOTA)) {
                _item.iOTA = null;
              } else {
                _item.iOTA = cursor.getString(_cursorIndexOfIOTA);
              }
              if (cursor.isNull(_cursorIndexOfQSLManager)) {
                _item.qSLManager = null;
              } else {
                _item.qSLManager = cursor.getString(_cursorIndexOfQSLManager);
              }
              // Booleans are stored as integers: any nonzero value is true, and 0 or NULL is
              // false.
              final boolean _tmpQSLSent;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfQSLSent);
              _tmpQSLSent = _tmp != 0;
              _item.qSLSent = _tmpQSLSent;
              if (cursor.isNull(_cursorIndexOfQSLSentAdv)) {
                _item.qSLSentAdv = null;
              } else {
                _item.qSLSentAdv = cursor.getString(_cursorIndexOfQSLSentAdv);
              }
              if (cursor.isNull(_cursorIndexOfQSLSentDate)) {
                _item.qSLSentDate = null;
              } else {
                _item.qSLSentDate = cursor.getString(_cursorIndexOfQSLSentDate);
              }
              final boolean _tmpQSLRec;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfQSLRec);
              _tmpQSLRec = _tmp_1 != 0;
              _item.qSLRec = _tmpQSLRec;
              if (cursor.isNull(_cursorIndexOfQSLRecDate)) {
                _item.qSLRecDate = null;
              } else {
                _item.qSLRecDate = cursor.getString(_cursorIndexOfQSLRecDate);
              }
              if (cursor.isNull(_cursorIndexOfMainPrefix)) {
                _item.mainPrefix = null;
              } else {
                _item.mainPrefix = cursor.getString(_cursorIndexOfMainPrefix);
              }
              if (cursor.isNull(_cursorIndexOfDXCCPrefix)) {
                _item.dXCCPrefix = null;
              } else {
                _item.dXCCPrefix = cursor.getString(_cursorIndexOfDXCCPrefix);
              }
              if (cursor.isNull(_cursorIndexOfCQZone)) {
                _item.cQZone = null;
              } else {
                _item.cQZone = cursor.getString(_cursorIndexOfCQZone);
              }
              if (cursor.isNull(_cursorIndexOfITUZone)) {
                _item.iTUZone = null;
              } else {
                _item.iTUZone = cursor.getString(_cursorIndexOfITUZone);
              }
              if (cursor.isNull(_cursorIndexOfQSOAddInfo)) {
                _item.qSOAddInfo = null;
              } else {
                _item.qSOAddInfo = cursor.getString(_cursorIndexOfQSOAddInfo);
              }
              // marker is a boxed Long, so it keeps the difference between NULL and 0 that the
              // primitive date fields lose.
              if (cursor.isNull(_cursorIndexOfMarker)) {
                _item.marker = null;
              } else {
                _item.marker = cursor.getLong(_cursorIndexOfMarker);
              }
              final boolean _tmpManualSet;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualSet);
              _tmpManualSet = _tmp_2 != 0;
              _item.manualSet = _tmpManualSet;
              // Read with no null check, so a NULL digiBand becomes 0.0.
              _item.digiBand = cursor.getDouble(_cursorIndexOfDigiBand);
              if (cursor.isNull(_cursorIndexOfContinent)) {
                _item.continent = null;
              } else {
                _item.continent = cursor.getString(_cursorIndexOfContinent);
              }
              if (cursor.isNull(_cursorIndexOfShortNote)) {
                _item.shortNote = null;
              } else {
                _item.shortNote = cursor.getString(_cursorIndexOfShortNote);
              }
              final boolean _tmpQSLReceQSLcc;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfQSLReceQSLcc);
              _tmpQSLReceQSLcc = _tmp_3 != 0;
              _item.qSLReceQSLcc = _tmpQSLReceQSLcc;
              final boolean _tmpLoTWRec;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfLoTWRec);
              _tmpLoTWRec = _tmp_4 != 0;
              _item.loTWRec = _tmpLoTWRec;
              if (cursor.isNull(_cursorIndexOfLoTWRecDate)) {
                _item.loTWRecDate = null;
              } else {
                _item.loTWRecDate = cursor.getString(_cursorIndexOfLoTWRecDate);
              }
              if (cursor.isNull(_cursorIndexOfQSLInfo)) {
                _item.qSLInfo = null;
              } else {
                _item.qSLInfo = cursor.getString(_cursorIndexOfQSLInfo);
              }
              if (cursor.isNull(_cursorIndexOfCall)) {
                _item.call = null;
              } else {
                _item.call = cursor.getString(_cursorIndexOfCall);
              }
              if (cursor.isNull(_cursorIndexOfState1)) {
                _item.state1 = null;
              } else {
                _item.state1 = cursor.getString(_cursorIndexOfState1);
              }
              if (cursor.isNull(_cursorIndexOfState2)) {
                _item.state2 = null;
              } else {
                _item.state2 = cursor.getString(_cursorIndexOfState2);
              }
              if (cursor.isNull(_cursorIndexOfState3)) {
                _item.state3 = null;
              } else {
                _item.state3 = cursor.getString(_cursorIndexOfState3);
              }
              if (cursor.isNull(_cursorIndexOfState4)) {
                _item.state4 = null;
              } else {
                _item.state4 = cursor.getString(_cursorIndexOfState4);
              }
              if (cursor.isNull(_cursorIndexOfWPX)) {
                _item.wPX = null;
              } else {
                _item.wPX = cursor.getString(_cursorIndexOfWPX);
              }
              if (cursor.isNull(_cursorIndexOfAwardsEx)) {
                _item.awardsEx = null;
              } else {
                _item.awardsEx = cursor.getString(_cursorIndexOfAwardsEx);
              }
              final boolean _tmpValidDX;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfValidDX);
              _tmpValidDX = _tmp_5 != 0;
              _item.validDX = _tmpValidDX;
              // SRX and STX are boxed numbers, nullable like marker, and sit next to separate
              // free-text _STRING columns for the same exchange.
              if (cursor.isNull(_cursorIndexOfSRX)) {
                _item.SRX = null;
              } else {
                _item.SRX = cursor.getLong(_cursorIndexOfSRX);
              }
              if (cursor.isNull(_cursorIndexOfSRXSTRING)) {
                _item.SRX_STRING = null;
              } else {
                _item.SRX_STRING = cursor.getString(_cursorIndexOfSRXSTRING);
              }
              if (cursor.isNull(_cursorIndexOfSTX)) {
                _item.STX = null;
              } else {
                _item.STX = cursor.getLong(_cursorIndexOfSTX);
              }
              if (cursor.isNull(_cursorIndexOfSTXSTRING)) {
                _item.STX_STRING = null;
              } else {
                _item.STX_STRING = cursor.getString(_cursorIndexOfSTXSTRING);
              }
              if (cursor.isNull(_cursorIndexOfSATNAME)) {
                _item.SAT_NAME = null;
              } else {
                _item.SAT_NAME = cursor.getString(_cursorIndexOfSATNAME);
              }
              if (cursor.isNull(_cursorIndexOfSATMODE)) {
                _item.SAT_MODE = null;
              } else {
                _item.SAT_MODE = cursor.getString(_cursorIndexOfSATMODE);
              }
              if (cursor.isNull(_cursorIndexOfPROPMODE)) {
                _item.PROP_MODE = null;
              } else {
                _item.PROP_MODE = cursor.getString(_cursorIndexOfPROPMODE);
              }
              final boolean _tmpLoTWSent;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfLoTWSent);
              _tmpLoTWSent = _tmp_6 != 0;
              _item.loTWSent = _tmpLoTWSent;
              if (cursor.isNull(_cursorIndexOfQSLRCVDVIA)) {
                _item.QSL_RCVD_VIA = null;
              } else {
                _item.QSL_RCVD_VIA = cursor.getString(_cursorIndexOfQSLRCVDVIA);
              }
              if (cursor.isNull(_cursorIndexOfQSLSENTVIA)) {
                _item.QSL_SENT_VIA = null;
              } else {
                _item.QSL_SENT_VIA = cursor.getString(_cursorIndexOfQSLSENTVIA);
              }
              if (cursor.isNull(_cursorIndexOfDXCC)) {
                _item.DXCC = null;
              } else {
                _item.DXCC = cursor.getString(_cursorIndexOfDXCC);
              }
              if (cursor.isNull(_cursorIndexOfUSERS)) {
                _item.USERS = null;
              } else {
                _item.USERS = cursor.getString(_cursorIndexOfUSERS);
              }
              final boolean _tmpNoCalcDXCC;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNoCalcDXCC);
              _tmpNoCalcDXCC = _tmp_7 != 0;
              _item.noCalcDXCC = _tmpNoCalcDXCC;
              if (cursor.isNull(_cursorIndexOfMYSTATE)) {
                _item.MY_STATE = null;
              } else {
                _item.MY_STATE = cursor.getString(_cursorIndexOfMYSTATE);
              }
              if (cursor.isNull(_cursorIndexOfMYGRIDSQUARE)) {
                _item.MY_GRIDSQUARE = null;
              } else {
                _item.MY_GRIDSQUARE = cursor.getString(_cursorIndexOfMYGRIDSQUARE);
              }
              // MY_LAT and MY_LON are read as strings, so any numeric parsing happens outside this
              // method.
              if (cursor.isNull(_cursorIndexOfMYLAT)) {
                _item.MY_LAT = null;
              } else {
                _item.MY_LAT = cursor.getString(_cursorIndexOfMYLAT);
              }
              if (cursor.isNull(_cursorIndexOfMYLON)) {
                _item.MY_LON = null;
              } else {
                _item.MY_LON = cursor.getString(_cursorIndexOfMYLON);
              }
              if (cursor.isNull(_cursorIndexOfQSOSubMode)) {
                _item.QSOSubMode = null;
              } else {
                _item.QSOSubMode = cursor.getString(_cursorIndexOfQSOSubMode);
              }
              if (cursor.isNull(_cursorIndexOfFREQRX)) {
                _item.FREQ_RX = null;
              } else {
                _item.FREQ_RX = cursor.getString(_cursorIndexOfFREQRX);
              }
              if (cursor.isNull(_cursorIndexOfBANDRX)) {
                _item.BAND_RX = null;
              } else {
                _item.BAND_RX = cursor.getString(_cursorIndexOfBANDRX);
              }
              // Both timestamps are primitive longs read with no null check, so a NULL value
              // becomes 0.
              _item.creationDate = cursor.getLong(_cursorIndexOfCreationDate);
              _item.modificationDate = cursor.getLong(_cursorIndexOfModificationDate);
              // Items are added in cursor order, so the list keeps the ORDER BY of the query.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
