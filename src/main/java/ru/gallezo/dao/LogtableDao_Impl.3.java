package ru.gallezo.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import ru.gallezo.entity.Logtable;

/**
 * Room DAO implementation for the logtable entity. Every query is a fixed SQL string; column names
 * read from cursors must match the entity's column names exactly, or getColumnIndexOrThrow fails
 * at run time with IllegalArgumentException.
 */
@SuppressWarnings("unchecked")
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  @Override
  public DataSource.Factory<Integer, Logtable> getAllPaged() {
    // Rows come newest first: qSODate descending, and qSOTime breaks ties within one date. Because
    // paging uses LIMIT/OFFSET over this order, rows sharing both date and time have no fixed
    // order between them and may shift across page boundaries when the table changes.
    final String _sql = "SELECT * FROM logtable ORDER BY qSODate DESC, qSOTime DESC";
    // The statement is acquired once per factory and shared by every data source the factory
    // creates; zero arguments are bound because the query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Logtable>() {
      @Override
      public LimitOffsetDataSource<Logtable> create() {
        // The data source is tied to the "logtable" table name, so any write to that table
        // invalidates it and the pager creates a fresh source from this factory. The two boolean
        // flags are passed straight to the Room base class.
        return new LimitOffsetDataSource<Logtable>(__db, _statement, false, true, "logtable") {
          @Override
          protected List<Logtable> convertRows(Cursor cursor) {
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
            // Sized to the page's row count; an empty page yields an empty list, never null.
            final List<Logtable> _result = new ArrayList<Logtable>(cursor.getCount());
            // The cursor is expected to sit before its first row, since the loop advances before
            // reading.
            while (cursor.moveToNext()) {
              final Logtable _item;
              _item = new Logtable();
              // id, qSODate, creationDate and modificationDate are read without a null check; a
              // SQL NULL in any of them comes back as 0 from the cursor getters rather than null.
              _item.id = cursor.getInt(_cursorIndexOfId);
              // Nullable text columns are checked with isNull first so a SQL NULL stays a Java
              // null instead of being coerced by getString.
              if (cursor.isNull(_cursorIndexOfCallSign)) {
                _item.callSign = null;
              } else {
                _item.callSign = cursor.getString(_cursorIndexOfCallSign);
              }
              // qSODate is stored as a long, so the DESC ordering above is numeric, not textual.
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
              // Boolean columns are stored as integers: any nonzero value reads as true, and 0 or
              // NULL reads as false, so a NULL never surfaces as a distinct state here.
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfQSLSent);
              _item.qSLSent = _tmp != 0;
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
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfQSLRec);
              _item.qSLRec = _tmp_1 != 0;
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
              // marker is a nullable integer column; the isNull check keeps NULL distinct from 0,
              // which a bare getLong could not.
              if (cursor.isNull(_cursorIndexOfMarker)) {
                _item.marker = null;
              } else {
                _item.marker = cursor.getLong(_cursorIndexOfMarker);
              }
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualSet);
              _item.manualSet = _tmp_2 != 0;
              // digiBand is read as a double with no null check, so NULL becomes 0.0.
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
              final boolean _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfQSLReceQSLcc) != 0;
              _item.qSLReceQSLcc = _tmp_3;
              final boolean _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfLoTWRec) != 0;
              _item.loTWRec = _tmp_4;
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
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfValidDX);
              _item.validDX = _tmp_5 != 0;
              // SRX and STX are nullable numeric columns read as longs, kept separate from their
              // _STRING text counterparts; both forms are loaded independently and neither is
              // derived from the other here.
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
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfLoTWSent);
              _item.loTWSent = _tmp_6 != 0;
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
              final boolean _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNoCalcDXCC) != 0;
              _item.noCalcDXCC = _tmp_7;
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
              // MY_LAT and MY_LON are held as text, not numbers, so they are returned exactly as
              // stored with no parsing or range check.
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
              // Timestamps are read as plain longs; a NULL would silently appear as 0.
              _item.creationDate = cursor.getLong(_cursorIndexOfCreationDate);
              _item.modificationDate = cursor.getLong(_cursorIndexOfModificationDate);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Despite its name this returns matching rows, not a count; the caller counts them from the
   * cursor and owns it, so the caller must close it.
   */
  @Override
  public Cursor getQsoCount(final String call) {
    // call is bound as a LIKE pattern, so % and _ inside it act as wildcards; passing a bare
    // callsign gives an exact match except for SQLite's default case-insensitive matching of ASCII
    // letters.
    final String _sql = "SELECT callSign, qSODate, qSOBand, oMName, oMQTH, state, grid FROM logtable WHERE callSign LIKE ? ORDER BY qSODate DESC, qSOTime DESC";
    // One argument slot; Room's bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null call binds SQL NULL, and callSign LIKE NULL is never true, so the cursor comes back
    // empty rather than failing.
    if (call == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, call);
    }
    // Runs synchronously on the calling thread and returns the raw cursor; nothing here watches
    // the table for later changes.
    return __db.query(_statement);
  }

  /**
   * Returns one row per distinct qSODate with the number of entries on that date, e.g. three rows
   * dated the same day give one row with count 3. Rows whose qSODate is NULL form their own group
   * with count 0, because count ignores NULLs.
   */
  @Override
  public Cursor getQsoCountByDate() {
    // DISTINCT adds nothing beyond GROUP BY, since each group already yields one row; the output
    // has no ORDER BY, so row order is not guaranteed. The second column is unnamed, so callers
    // must read it by index.
    final String _sql = "SELECT DISTINCT qSODate, count(qSODate) FROM logtable GROUP BY qSODate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The caller owns and must close the returned cursor.
    return __db.query(_statement);
  }
}
