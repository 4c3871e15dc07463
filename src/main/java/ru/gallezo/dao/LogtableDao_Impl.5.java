package ru.gallezo.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ru.gallezo.entity.Logtable;

/**
 * Room DAO implementation that maps one row of the logtable table onto a Logtable by reading every
 * column by name; a column added to or renamed in the entity must also be read here, or the field
 * keeps its default value.
 */
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  @Override
  public Logtable getItem(final int id) {
    final String _sql = "SELECT * FROM logtable WHERE id=?";
    // The second argument, 1, is the number of placeholders in _sql; it has to match the single ?
    // in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes count from 1, as in SQLite, not from 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room asserts this because a blocking read must not run on a thread that is suspended inside
    // a transaction; the check happens before the query so a misuse fails at once instead of
    // deadlocking.
    __db.assertNotSuspendingTransaction();
    // The false argument means no cancellation signal is attached to this query, and the null
    // means it cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so a schema that lacks any
      // listed column fails here, before any field is set, not with a half-filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCallSign = CursorUtil.getColumnIndexOrThrow(_cursor, "callSign");
      final int _cursorIndexOfQSODate = CursorUtil.getColumnIndexOrThrow(_cursor, "qSODate");
      final int _cursorIndexOfQSOTime = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOTime");
      final int _cursorIndexOfQSOBand = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOBand");
      final int _cursorIndexOfQSOMode = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOMode");
      final int _cursorIndexOfQSOReportSent = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOReportSent");
      final int _cursorIndexOfQSOReportRecived = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOReportRecived");
      final int _cursorIndexOfOMName = CursorUtil.getColumnIndexOrThrow(_cursor, "oMName");
      final int _cursorIndexOfOMQTH = CursorUtil.getColumnIndexOrThrow(_cursor, "oMQTH");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
      final int _cursorIndexOfIOTA = CursorUtil.getColumnIndexOrThrow(_cursor, "iOTA");
      final int _cursorIndexOfQSLManager = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLManager");
      final int _cursorIndexOfQSLSent = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLSent");
      final int _cursorIndexOfQSLSentAdv = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLSentAdv");
      final int _cursorIndexOfQSLSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLSentDate");
      final int _cursorIndexOfQSLRec = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLRec");
      final int _cursorIndexOfQSLRecDate = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLRecDate");
      final int _cursorIndexOfMainPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "mainPrefix");
      final int _cursorIndexOfDXCCPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "dXCCPrefix");
      final int _cursorIndexOfCQZone = CursorUtil.getColumnIndexOrThrow(_cursor, "cQZone");
      final int _cursorIndexOfITUZone = CursorUtil.getColumnIndexOrThrow(_cursor, "iTUZone");
      final int _cursorIndexOfQSOAddInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "qSOAddInfo");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfManualSet = CursorUtil.getColumnIndexOrThrow(_cursor, "manualSet");
      final int _cursorIndexOfDigiBand = CursorUtil.getColumnIndexOrThrow(_cursor, "digiBand");
      final int _cursorIndexOfContinent = CursorUtil.getColumnIndexOrThrow(_cursor, "continent");
      final int _cursorIndexOfShortNote = CursorUtil.getColumnIndexOrThrow(_cursor, "shortNote");
      final int _cursorIndexOfQSLReceQSLcc = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLReceQSLcc");
      final int _cursorIndexOfLoTWRec = CursorUtil.getColumnIndexOrThrow(_cursor, "loTWRec");
      final int _cursorIndexOfLoTWRecDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loTWRecDate");
      final int _cursorIndexOfQSLInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "qSLInfo");
      final int _cursorIndexOfCall = CursorUtil.getColumnIndexOrThrow(_cursor, "call");
      final int _cursorIndexOfState1 = CursorUtil.getColumnIndexOrThrow(_cursor, "state1");
      final int _cursorIndexOfState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "state2");
      final int _cursorIndexOfState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "state3");
      final int _cursorIndexOfState4 = CursorUtil.getColumnIndexOrThrow(_cursor, "state4");
      final int _cursorIndexOfWPX = CursorUtil.getColumnIndexOrThrow(_cursor, "wPX");
      final int _cursorIndexOfAwardsEx = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsEx");
      final int _cursorIndexOfValidDX = CursorUtil.getColumnIndexOrThrow(_cursor, "validDX");
      final int _cursorIndexOfSRX = CursorUtil.getColumnIndexOrThrow(_cursor, "SRX");
      final int _cursorIndexOfSRXSTRING = CursorUtil.getColumnIndexOrThrow(_cursor, "SRX_STRING");
      final int _cursorIndexOfSTX = CursorUtil.getColumnIndexOrThrow(_cursor, "STX");
      final int _cursorIndexOfSTXSTRING = CursorUtil.getColumnIndexOrThrow(_cursor, "STX_STRING");
      final int _cursorIndexOfSATNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SAT_NAME");
      final int _cursorIndexOfSATMODE = CursorUtil.getColumnIndexOrThrow(_cursor, "SAT_MODE");
      final int _cursorIndexOfPROPMODE = CursorUtil.getColumnIndexOrThrow(_cursor, "PROP_MODE");
      final int _cursorIndexOfLoTWSent = CursorUtil.getColumnIndexOrThrow(_cursor, "loTWSent");
      final int _cursorIndexOfQSLRCVDVIA = CursorUtil.getColumnIndexOrThrow(_cursor, "QSL_RCVD_VIA");
      final int _cursorIndexOfQSLSENTVIA = CursorUtil.getColumnIndexOrThrow(_cursor, "QSL_SENT_VIA");
      final int _cursorIndexOfDXCC = CursorUtil.getColumnIndexOrThrow(_cursor, "DXCC");
      final int _cursorIndexOfUSERS = CursorUtil.getColumnIndexOrThrow(_cursor, "USERS");
      final int _cursorIndexOfNoCalcDXCC = CursorUtil.getColumnIndexOrThrow(_cursor, "noCalcDXCC");
      final int _cursorIndexOfMYSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "MY_STATE");
      final int _cursorIndexOfMYGRIDSQUARE = CursorUtil.getColumnIndexOrThrow(_cursor, "MY_GRIDSQUARE");
      final int _cursorIndexOfMYLAT = CursorUtil.getColumnIndexOrThrow(_cursor, "MY_LAT");
      final int _cursorIndexOfMYLON = CursorUtil.getColumnIndexOrThrow(_cursor, "MY_LON");
      final int _cursorIndexOfQSOSubMode = CursorUtil.getColumnIndexOrThrow(_cursor, "QSOSubMode");
      final int _cursorIndexOfFREQRX = CursorUtil.getColumnIndexOrThrow(_cursor, "FREQ_RX");
      final int _cursorIndexOfBANDRX = CursorUtil.getColumnIndexOrThrow(_cursor, "BAND_RX");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final Logtable _result;
      // The query matches on id, so at most one row is expected; only the first row is read, and
      // when no row matches the method returns null instead of throwing, so callers must check for
      // null.
      if (_cursor.moveToFirst()) {
        _result = new Logtable();
        // id, qSODate, digiBand, creationDate and modificationDate are read without a null check;
        // a stored NULL comes back from the cursor as 0 or 0.0, not null.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _result.callSign = null;
        } else {
          _result.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        _result.qSODate = _cursor.getLong(_cursorIndexOfQSODate);
        if (_cursor.isNull(_cursorIndexOfQSOTime)) {
          _result.qSOTime = null;
        } else {
          _result.qSOTime = _cursor.getString(_cursorIndexOfQSOTime);
        }
        if (_cursor.isNull(_cursorIndexOfQSOBand)) {
          _result.qSOBand = null;
        } else {
          _result.qSOBand = _cursor.getString(_cursorIndexOfQSOBand);
        }
        if (_cursor.isNull(_cursorIndexOfQSOMode)) {
          _result.qSOMode = null;
        } else {
          _result.qSOMode = _cursor.getString(_cursorIndexOfQSOMode);
        }
        if (_cursor.isNull(_cursorIndexOfQSOReportSent)) {
          _result.qSOReportSent = null;
        } else {
          _result.qSOReportSent = _cursor.getString(_cursorIndexOfQSOReportSent);
        }
        if (_cursor.isNull(_cursorIndexOfQSOReportRecived)) {
          _result.qSOReportRecived = null;
        } else {
          _result.qSOReportRecived = _cursor.getString(_cursorIndexOfQSOReportRecived);
        }
        if (_cursor.isNull(_cursorIndexOfOMName)) {
          _result.oMName = null;
        } else {
          _result.oMName = _cursor.getString(_cursorIndexOfOMName);
        }
        if (_cursor.isNull(_cursorIndexOfOMQTH)) {
          _result.oMQTH = null;
        } else {
          _result.oMQTH = _cursor.getString(_cursorIndexOfOMQTH);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfGrid)) {
          _result.grid = null;
        } else {
          _result.grid = _cursor.getString(_cursorIndexOfGrid);
        }
        if (_cursor.isNull(_cursorIndexOfIOTA)) {
          _result.iOTA = null;
        } else {
          _result.iOTA = _cursor.getString(_cursorIndexOfIOTA);
        }
        if (_cursor.isNull(_cursorIndexOfQSLManager)) {
          _result.qSLManager = null;
        } else {
          _result.qSLManager = _cursor.getString(_cursorIndexOfQSLManager);
        }
        // Booleans are stored as integers: any nonzero value reads as true and 0 reads as false; a
        // NULL in this column reads as 0 and so gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfQSLSent);
        _result.qSLSent = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfQSLSentAdv)) {
          _result.qSLSentAdv = null;
        } else {
          _result.qSLSentAdv = _cursor.getString(_cursorIndexOfQSLSentAdv);
        }
        if (_cursor.isNull(_cursorIndexOfQSLSentDate)) {
          _result.qSLSentDate = null;
        } else {
          _result.qSLSentDate = _cursor.getString(_cursorIndexOfQSLSentDate);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQSLRec);
        _result.qSLRec = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfQSLRecDate)) {
          _result.qSLRecDate = null;
        } else {
          _result.qSLRecDate = _cursor.getString(_cursorIndexOfQSLRecDate);
        }
        if (_cursor.isNull(_cursorIndexOfMainPrefix)) {
          _result.mainPrefix = null;
        } else {
          _result.mainPrefix = _cursor.getString(_cursorIndexOfMainPrefix);
        }
        if (_cursor.isNull(_cursorIndexOfDXCCPrefix)) {
          _result.dXCCPrefix = null;
        } else {
          _result.dXCCPrefix = _cursor.getString(_cursorIndexOfDXCCPrefix);
        }
        if (_cursor.isNull(_cursorIndexOfCQZone)) {
          _result.cQZone = null;
        } else {
          _result.cQZone = _cursor.getString(_cursorIndexOfCQZone);
        }
        if (_cursor.isNull(_cursorIndexOfITUZone)) {
          _result.iTUZone = null;
        } else {
          _result.iTUZone = _cursor.getString(_cursorIndexOfITUZone);
        }
        if (_cursor.isNull(_cursorIndexOfQSOAddInfo)) {
          _result.qSOAddInfo = null;
        } else {
          _result.qSOAddInfo = _cursor.getString(_cursorIndexOfQSOAddInfo);
        }
        // marker is read as a long only when the column is not NULL, so it can hold null, unlike
        // the primitive columns above.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _result.marker = null;
        } else {
          // marker is read with getLong, so the column has to hold an integer value and not text.
          _result.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _result.manualSet = _tmp_2 != 0;
        // digiBand is a double read with no null check, so an empty column yields 0.0.
        _result.digiBand = _cursor.getDouble(_cursorIndexOfDigiBand);
        if (_cursor.isNull(_cursorIndexOfContinent)) {
          _result.continent = null;
        } else {
          _result.continent = _cursor.getString(_cursorIndexOfContinent);
        }
        if (_cursor.isNull(_cursorIndexOfShortNote)) {
          _result.shortNote = null;
        } else {
          _result.shortNote = _cursor.getString(_cursorIndexOfShortNote);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfQSLReceQSLcc);
        _result.qSLReceQSLcc = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoTWRec);
        _result.loTWRec = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfLoTWRecDate)) {
          _result.loTWRecDate = null;
        } else {
          _result.loTWRecDate = _cursor.getString(_cursorIndexOfLoTWRecDate);
        }
        if (_cursor.isNull(_cursorIndexOfQSLInfo)) {
          _result.qSLInfo = null;
        } else {
          _result.qSLInfo = _cursor.getString(_cursorIndexOfQSLInfo);
        }
        if (_cursor.isNull(_cursorIndexOfCall)) {
          _result.call = null;
        } else {
          _result.call = _cursor.getString(_cursorIndexOfCall);
        }
        if (_cursor.isNull(_cursorIndexOfState1)) {
          _result.state1 = null;
        } else {
          _result.state1 = _cursor.getString(_cursorIndexOfState1);
        }
        if (_cursor.isNull(_cursorIndexOfState2)) {
          _result.state2 = null;
        } else {
          _result.state2 = _cursor.getString(_cursorIndexOfState2);
        }
        if (_cursor.isNull(_cursorIndexOfState3)) {
          _result.state3 = null;
        } else {
          _result.state3 = _cursor.getString(_cursorIndexOfState3);
        }
        if (_cursor.isNull(_cursorIndexOfState4)) {
          _result.state4 = null;
        } else {
          _result.state4 = _cursor.getString(_cursorIndexOfState4);
        }
        if (_cursor.isNull(_cursorIndexOfWPX)) {
          _result.wPX = null;
        } else {
          _result.wPX = _cursor.getString(_cursorIndexOfWPX);
        }
        if (_cursor.isNull(_cursorIndexOfAwardsEx)) {
          _result.awardsEx = null;
        } else {
          _result.awardsEx = _cursor.getString(_cursorIndexOfAwardsEx);
        }
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfValidDX);
        _result.validDX = _tmp_5 != 0;
        // SRX and STX are numeric and may be null, and each has a separate _STRING text column
        // read right after it; the two are kept apart and neither is derived from the other.
        if (_cursor.isNull(_cursorIndexOfSRX)) {
          _result.SRX = null;
        } else {
          _result.SRX = _cursor.getLong(_cursorIndexOfSRX);
        }
        if (_cursor.isNull(_cursorIndexOfSRXSTRING)) {
          _result.SRX_STRING = null;
        } else {
          _result.SRX_STRING = _cursor.getString(_cursorIndexOfSRXSTRING);
        }
        if (_cursor.isNull(_cursorIndexOfSTX)) {
          _result.STX = null;
        } else {
          _result.STX = _cursor.getLong(_cursorIndexOfSTX);
        }
        if (_cursor.isNull(_cursorIndexOfSTXSTRING)) {
          _result.STX_STRING = null;
        } else {
          _result.STX_STRING = _cursor.getString(_cursorIndexOfSTXSTRING);
        }
        if (_cursor.isNull(_cursorIndexOfSATNAME)) {
          _result.SAT_NAME = null;
        } else {
          _result.SAT_NAME = _cursor.getString(_cursorIndexOfSATNAME);
        }
        if (_cursor.isNull(_cursorIndexOfSATMODE)) {
          _result.SAT_MODE = null;
        } else {
          _result.SAT_MODE = _cursor.getString(_cursorIndexOfSATMODE);
        }
        if (_cursor.isNull(_cursorIndexOfPROPMODE)) {
          _result.PROP_MODE = null;
        } else {
          _result.PROP_MODE = _cursor.getString(_cursorIndexOfPROPMODE);
        }
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoTWSent);
        _result.loTWSent = _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfQSLRCVDVIA)) {
          _result.QSL_RCVD_VIA = null;
        } else {
          _result.QSL_RCVD_VIA = _cursor.getString(_cursorIndexOfQSLRCVDVIA);
        }
        if (_cursor.isNull(_cursorIndexOfQSLSENTVIA)) {
          _result.QSL_SENT_VIA = null;
        } else {
          _result.QSL_SENT_VIA = _cursor.getString(_cursorIndexOfQSLSENTVIA);
        }
        if (_cursor.isNull(_cursorIndexOfDXCC)) {
          _result.DXCC = null;
        } else {
          _result.DXCC = _cursor.getString(_cursorIndexOfDXCC);
        }
        if (_cursor.isNull(_cursorIndexOfUSERS)) {
          _result.USERS = null;
        } else {
          _result.USERS = _cursor.getString(_cursorIndexOfUSERS);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNoCalcDXCC);
        _result.noCalcDXCC = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfMYSTATE)) {
          _result.MY_STATE = null;
        } else {
          _result.MY_STATE = _cursor.getString(_cursorIndexOfMYSTATE);
        }
        if (_cursor.isNull(_cursorIndexOfMYGRIDSQUARE)) {
          _result.MY_GRIDSQUARE = null;
        } else {
          _result.MY_GRIDSQUARE = _cursor.getString(_cursorIndexOfMYGRIDSQUARE);
        }
        // MY_LAT and MY_LON are read as strings and not as numbers, so callers that need
        // coordinates must parse them and must handle null.
        if (_cursor.isNull(_cursorIndexOfMYLAT)) {
          _result.MY_LAT = null;
        } else {
          _result.MY_LAT = _cursor.getString(_cursorIndexOfMYLAT);
        }
        if (_cursor.isNull(_cursorIndexOfMYLON)) {
          _result.MY_LON = null;
        } else {
          _result.MY_LON = _cursor.getString(_cursorIndexOfMYLON);
        }
        if (_cursor.isNull(_cursorIndexOfQSOSubMode)) {
          _result.QSOSubMode = null;
        } else {
          _result.QSOSubMode = _cursor.getString(_cursorIndexOfQSOSubMode);
        }
        // FREQ_RX is text here as well, so any numeric use needs parsing by the caller.
        if (_cursor.isNull(_cursorIndexOfFREQRX)) {
          _result.FREQ_RX = null;
        } else {
          _result.FREQ_RX = _cursor.getString(_cursorIndexOfFREQRX);
        }
        if (_cursor.isNull(_cursorIndexOfBANDRX)) {
          _result.BAND_RX = null;
        } else {
          _result.BAND_RX = _cursor.getString(_cursorIndexOfBANDRX);
        }
        // creationDate and modificationDate are longs with no null check; a row without them reads
        // as 0.
        _result.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _result.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
      } else {
        _result = null;
      }
      // The result is returned before the finally block runs, so the cursor and statement are
      // released on every path, including when a column lookup throws.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because the cursor was produced
      // from that statement.
      _cursor.close();
      // acquire() takes the statement from a shared pool, so release() hands it back; using
      // _statement after this point would touch an object another query may already hold.
      _statement.release();
    }
  }
}
