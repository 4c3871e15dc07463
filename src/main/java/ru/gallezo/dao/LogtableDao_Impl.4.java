package ru.gallezo.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import ru.gallezo.entity.Logtable;

/**
 * Room DAO implementation that maps every row of logtable onto a Logtable by reading each column
 * by name through the shared RoomDatabase in __db.
 */
public final class LogtableDao_Impl extends LogtableDao {
  private final RoomDatabase __db;

  @Override
  public List<Logtable> getAll() {
    // Newest contacts come first: rows are sorted by qSODate descending, and rows with the same
    // date are then sorted by qSOTime descending. qSOTime is read as a string, so within one date
    // the order is textual, not numeric.
    final String _sql = "SELECT * FROM logtable ORDER BY qSODate DESC, qSOTime DESC";
    // The query has no bind arguments, so the statement is acquired with zero slots. It comes from
    // Room's shared pool and must be released once the cursor is done, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Running this blocking query on a thread that holds a suspending transaction would fail here
    // instead of deadlocking. The check has to happen before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into a window up front and no cancellation signal is passed, so the
    // query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before the loop, and each lookup throws if
      // the column is absent. A table that lacks even one of these columns makes the whole call
      // fail before any row is read, rather than returning partial objects.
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
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<Logtable> _result = new ArrayList<Logtable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Logtable _item;
        _item = new Logtable();
        // id, qSODate, digiBand, creationDate and modificationDate are read without a null check.
        // A NULL stored in one of them comes back as the cursor's zero value, not as null.
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        // Boolean fields are stored as integers: any nonzero value reads as true, and 0 or NULL
        // reads as false. The same rule applies to qSLRec, manualSet, qSLReceQSLcc, loTWRec,
        // validDX, loTWSent and noCalcDXCC.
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
        // marker is a nullable boxed long, so the isNull check keeps a stored NULL distinct from
        // 0. A plain getLong would turn NULL into 0.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _item.marker = null;
        } else {
          _item.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _item.manualSet = _tmp_2 != 0;
        // digiBand has no null check: a NULL here becomes 0.0 instead of null.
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfValidDX);
        _item.validDX = _tmp_5 != 0;
        // SRX and STX are nullable longs, kept apart from their SRX_STRING and STX_STRING text
        // forms. Each one is checked for NULL on its own, so either form can be present without
        // the other.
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
        // MY_LAT and MY_LON are read as text, not numbers. Whatever string was stored comes back
        // unchanged.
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
        // creationDate and modificationDate are read as plain longs. A row that lacks either value
        // yields 0 here.
        _item.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _item.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
