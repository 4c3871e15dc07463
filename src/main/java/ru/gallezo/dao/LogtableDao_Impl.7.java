package ru.gallezo.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import ru.gallezo.entity.Logtable;

@SuppressWarnings("unchecked")
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  @Override
  public List<Logtable> getNewRecords(final long sync) {
    // The lower bound is inclusive (>=), so a row whose modificationDate equals sync is returned
    // again. A caller that passes the newest timestamp it already holds gets that row a second
    // time.
    final String _sql = "SELECT * FROM logtable WHERE modificationDate>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL arguments are numbered from 1, and this query has exactly one placeholder, which matches
    // the count of 1 given to acquire above.
    _statement.bindLong(_argIndex, sync);
    // This throws if the call is made from inside a suspending (coroutine) transaction, where a
    // blocking query on the same thread could deadlock.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside the try block, so if the query itself throws there is nothing
    // to close, but the acquired statement is not released on that path either.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Every column index is resolved by name before the first row is read, so a column missing
      // from the table throws at this point even when no row matches the filter.
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      // The list is sized from the cursor's row count, so an empty result gives an empty list and
      // never null.
      final List<Logtable> _result = new ArrayList<Logtable>(_cursor.getCount());
      // moveToNext starts from before the first row, so no separate moveToFirst call is needed,
      // and the loop stops after the last row.
      while(_cursor.moveToNext()) {
        final Logtable _item;
        _item = new Logtable();
        // id, qSODate, digiBand, creationDate and modificationDate are read with no null check. A
        // SQL NULL in any of these becomes 0 or 0.0 in the entity rather than null.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Every text column follows this pattern: an explicit isNull check sets the field to null,
        // so a stored NULL is never turned into an empty string.
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _item.callSign = null;
        } else {
          _item.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        _item.qSODate = _cursor.getLong(_cursorIndexOfQSODate);
        if (_cursor.isNull(_cursorIndexOfQSOTime)) {
          _item.qSOTime = null;
        } else {
          _item.qSOTime = _cursor.getString(_cursorIndexOfQSOTime);
        }
        if (_cursor.isNull(_cursorIndexOfQSOBand)) {
          _item.qSOBand = null;
        } else {
          _item.qSOBand = _cursor.getString(_cursorIndexOfQSOBand);
        }
        if (_cursor.isNull(_cursorIndexOfQSOMode)) {
          _item.qSOMode = null;
        } else {
          _item.qSOMode = _cursor.getString(_cursorIndexOfQSOMode);
        }
        if (_cursor.isNull(_cursorIndexOfQSOReportSent)) {
          _item.qSOReportSent = null;
        } else {
          _item.qSOReportSent = _cursor.getString(_cursorIndexOfQSOReportSent);
        }
        if (_cursor.isNull(_cursorIndexOfQSOReportRecived)) {
          _item.qSOReportRecived = null;
        } else {
          _item.qSOReportRecived = _cursor.getString(_cursorIndexOfQSOReportRecived);
        }
        if (_cursor.isNull(_cursorIndexOfOMName)) {
          _item.oMName = null;
        } else {
          _item.oMName = _cursor.getString(_cursorIndexOfOMName);
        }
        if (_cursor.isNull(_cursorIndexOfOMQTH)) {
          _item.oMQTH = null;
        } else {
          _item.oMQTH = _cursor.getString(_cursorIndexOfOMQTH);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item.state = null;
        } else {
          _item.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfGrid)) {
          _item.grid = null;
        } else {
          _item.grid = _cursor.getString(_cursorIndexOfGrid);
        }
        if (_cursor.isNull(_cursorIndexOfIOTA)) {
          _item.iOTA = null;
        } else {
          _item.iOTA = _cursor.getString(_cursorIndexOfIOTA);
        }
        if (_cursor.isNull(_cursorIndexOfQSLManager)) {
          _item.qSLManager = null;
        } else {
          _item.qSLManager = _cursor.getString(_cursorIndexOfQSLManager);
        }
        // Booleans are stored as integers, and any nonzero value reads as true. A NULL in this
        // column is read by getInt as 0, so it comes back as false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfQSLSent);
        _item.qSLSent = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfQSLSentAdv)) {
          _item.qSLSentAdv = null;
        } else {
          _item.qSLSentAdv = _cursor.getString(_cursorIndexOfQSLSentAdv);
        }
        if (_cursor.isNull(_cursorIndexOfQSLSentDate)) {
          _item.qSLSentDate = null;
        } else {
          _item.qSLSentDate = _cursor.getString(_cursorIndexOfQSLSentDate);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQSLRec);
        _item.qSLRec = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfQSLRecDate)) {
          _item.qSLRecDate = null;
        } else {
          _item.qSLRecDate = _cursor.getString(_cursorIndexOfQSLRecDate);
        }
        if (_cursor.isNull(_cursorIndexOfMainPrefix)) {
          _item.mainPrefix = null;
        } else {
          _item.mainPrefix = _cursor.getString(_cursorIndexOfMainPrefix);
        }
        if (_cursor.isNull(_cursorIndexOfDXCCPrefix)) {
          _item.dXCCPrefix = null;
        } else {
          _item.dXCCPrefix = _cursor.getString(_cursorIndexOfDXCCPrefix);
        }
        if (_cursor.isNull(_cursorIndexOfCQZone)) {
          _item.cQZone = null;
        } else {
          _item.cQZone = _cursor.getString(_cursorIndexOfCQZone);
        }
        if (_cursor.isNull(_cursorIndexOfITUZone)) {
          _item.iTUZone = null;
        } else {
          _item.iTUZone = _cursor.getString(_cursorIndexOfITUZone);
        }
        if (_cursor.isNull(_cursorIndexOfQSOAddInfo)) {
          _item.qSOAddInfo = null;
        } else {
          _item.qSOAddInfo = _cursor.getString(_cursorIndexOfQSOAddInfo);
        }
        // marker is read with a null check into a nullable field, unlike the flag columns, so a
        // missing marker stays null rather than turning into 0.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _item.marker = null;
        } else {
          _item.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        // manualSet follows the same integer-to-boolean rule, so NULL and 0 both give false.
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _item.manualSet = _tmp_2 != 0;
        // digiBand has no null check, so a NULL value is stored as 0.0. Callers cannot tell a
        // stored zero from a missing value.
        _item.digiBand = _cursor.getDouble(_cursorIndexOfDigiBand);
        if (_cursor.isNull(_cursorIndexOfContinent)) {
          _item.continent = null;
        } else {
          _item.continent = _cursor.getString(_cursorIndexOfContinent);
        }
        if (_cursor.isNull(_cursorIndexOfShortNote)) {
          _item.shortNote = null;
        } else {
          _item.shortNote = _cursor.getString(_cursorIndexOfShortNote);
        }
        // qSLReceQSLcc and loTWRec, just below, both use the nonzero-is-true rule. NULL reads as
        // false.
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfQSLReceQSLcc);
        _item.qSLReceQSLcc = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoTWRec);
        _item.loTWRec = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfLoTWRecDate)) {
          _item.loTWRecDate = null;
        } else {
          _item.loTWRecDate = _cursor.getString(_cursorIndexOfLoTWRecDate);
        }
        if (_cursor.isNull(_cursorIndexOfQSLInfo)) {
          _item.qSLInfo = null;
        } else {
          _item.qSLInfo = _cursor.getString(_cursorIndexOfQSLInfo);
        }
        if (_cursor.isNull(_cursorIndexOfCall)) {
          _item.call = null;
        } else {
          _item.call = _cursor.getString(_cursorIndexOfCall);
        }
        if (_cursor.isNull(_cursorIndexOfState1)) {
          _item.state1 = null;
        } else {
          _item.state1 = _cursor.getString(_cursorIndexOfState1);
        }
        if (_cursor.isNull(_cursorIndexOfState2)) {
          _item.state2 = null;
        } else {
          _item.state2 = _cursor.getString(_cursorIndexOfState2);
        }
        if (_cursor.isNull(_cursorIndexOfState3)) {
          _item.state3 = null;
        } else {
          _item.state3 = _cursor.getString(_cursorIndexOfState3);
        }
        if (_cursor.isNull(_cursorIndexOfState4)) {
          _item.state4 = null;
        } else {
          _item.state4 = _cursor.getString(_cursorIndexOfState4);
        }
        if (_cursor.isNull(_cursorIndexOfWPX)) {
          _item.wPX = null;
        } else {
          _item.wPX = _cursor.getString(_cursorIndexOfWPX);
        }
        if (_cursor.isNull(_cursorIndexOfAwardsEx)) {
          _item.awardsEx = null;
        } else {
          _item.awardsEx = _cursor.getString(_cursorIndexOfAwardsEx);
        }
        // validDX uses the same integer-to-boolean rule, so NULL reads as false.
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfValidDX);
        _item.validDX = _tmp_5 != 0;
        // SRX and STX are nullable longs read with getLong, while their _STRING partners are kept
        // as separate text columns. Both members of each pair are mapped independently.
        if (_cursor.isNull(_cursorIndexOfSRX)) {
          _item.SRX = null;
        } else {
          _item.SRX = _cursor.getLong(_cursorIndexOfSRX);
        }
        if (_cursor.isNull(_cursorIndexOfSRXSTRING)) {
          _item.SRX_STRING = null;
        } else {
          _item.SRX_STRING = _cursor.getString(_cursorIndexOfSRXSTRING);
        }
        if (_cursor.isNull(_cursorIndexOfSTX)) {
          _item.STX = null;
        } else {
          _item.STX = _cursor.getLong(_cursorIndexOfSTX);
        }
        if (_cursor.isNull(_cursorIndexOfSTXSTRING)) {
          _item.STX_STRING = null;
        } else {
          _item.STX_STRING = _cursor.getString(_cursorIndexOfSTXSTRING);
        }
        if (_cursor.isNull(_cursorIndexOfSATNAME)) {
          _item.SAT_NAME = null;
        } else {
          _item.SAT_NAME = _cursor.getString(_cursorIndexOfSATNAME);
        }
        if (_cursor.isNull(_cursorIndexOfSATMODE)) {
          _item.SAT_MODE = null;
        } else {
          _item.SAT_MODE = _cursor.getString(_cursorIndexOfSATMODE);
        }
        if (_cursor.isNull(_cursorIndexOfPROPMODE)) {
          _item.PROP_MODE = null;
        } else {
          _item.PROP_MODE = _cursor.getString(_cursorIndexOfPROPMODE);
        }
        // loTWSent uses the nonzero-is-true rule, so NULL reads as false.
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoTWSent);
        _item.loTWSent = _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfQSLRCVDVIA)) {
          _item.QSL_RCVD_VIA = null;
        } else {
          _item.QSL_RCVD_VIA = _cursor.getString(_cursorIndexOfQSLRCVDVIA);
        }
        if (_cursor.isNull(_cursorIndexOfQSLSENTVIA)) {
          _item.QSL_SENT_VIA = null;
        } else {
          _item.QSL_SENT_VIA = _cursor.getString(_cursorIndexOfQSLSENTVIA);
        }
        if (_cursor.isNull(_cursorIndexOfDXCC)) {
          _item.DXCC = null;
        } else {
          _item.DXCC = _cursor.getString(_cursorIndexOfDXCC);
        }
        if (_cursor.isNull(_cursorIndexOfUSERS)) {
          _item.USERS = null;
        } else {
          _item.USERS = _cursor.getString(_cursorIndexOfUSERS);
        }
        // noCalcDXCC uses the same rule, so NULL reads as false.
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNoCalcDXCC);
        _item.noCalcDXCC = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfMYSTATE)) {
          _item.MY_STATE = null;
        } else {
          _item.MY_STATE = _cursor.getString(_cursorIndexOfMYSTATE);
        }
        if (_cursor.isNull(_cursorIndexOfMYGRIDSQUARE)) {
          _item.MY_GRIDSQUARE = null;
        } else {
          _item.MY_GRIDSQUARE = _cursor.getString(_cursorIndexOfMYGRIDSQUARE);
        }
        // MY_LAT and MY_LON are kept as strings, so no numeric parsing or range check happens
        // during mapping.
        if (_cursor.isNull(_cursorIndexOfMYLAT)) {
          _item.MY_LAT = null;
        } else {
          _item.MY_LAT = _cursor.getString(_cursorIndexOfMYLAT);
        }
        if (_cursor.isNull(_cursorIndexOfMYLON)) {
          _item.MY_LON = null;
        } else {
          _item.MY_LON = _cursor.getString(_cursorIndexOfMYLON);
        }
        if (_cursor.isNull(_cursorIndexOfQSOSubMode)) {
          _item.QSOSubMode = null;
        } else {
          _item.QSOSubMode = _cursor.getString(_cursorIndexOfQSOSubMode);
        }
        if (_cursor.isNull(_cursorIndexOfFREQRX)) {
          _item.FREQ_RX = null;
        } else {
          _item.FREQ_RX = _cursor.getString(_cursorIndexOfFREQRX);
        }
        if (_cursor.isNull(_cursorIndexOfBANDRX)) {
          _item.BAND_RX = null;
        } else {
          _item.BAND_RX = _cursor.getString(_cursorIndexOfBANDRX);
        }
        // The two date columns are read without null checks, so a NULL in either becomes 0 on the
        // entity.
        _item.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _item.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        // Items are appended in cursor order. The query has no ORDER BY, so the order of the list
        // is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run whether mapping
      // succeeds or throws partway through, so a half-filled list is never returned.
      _cursor.close();
      // Releasing hands the statement back to the shared RoomSQLiteQuery pool. It must not be used
      // after this line, and skipping this call leaves the pooled slot held.
      _statement.release();
    }
  }
}
