/*
 * Stores, changes, deletes and reads rows of the SQLite table logtable through Room, turning each
 * 63-column row into a Logtable object and back. The constructor builds an insertion adapter, an
 * update adapter and two shared delete statements. add, edit, clean and delete each reuse one of
 * them inside a transaction of their own, while addOrEdit wraps the parent class's batch logic in
 * one enclosing transaction. Reads come in three forms: lists copied fully from a cursor that is
 * then closed, raw cursors the caller must close, and paging factories whose data sources reload
 * whenever logtable changes. The column names written by the two adapters and read by every row
 * mapper must stay in step, because each mapper looks columns up by name and throws when one is
 * missing.
 */
package ru.gallezo.dao;
import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.gallezo.entity.Logtable;

/*
 * Room-backed implementation of LogtableDao: holds the statements and adapters
 * and runs the add, edit and batch add-or-edit operations inside transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogtableDao_Impl extends LogtableDao {
  // The one database handle that every adapter, shared statement and query here is bound to.
  // Because they all share it, a transaction opened on it covers every write made through this
  // object on the same thread. That is what lets addOrEdit commit or roll back a whole batch as
  // one unit.
  private final RoomDatabase __db;

  // Insertion adapter used only by add. It compiles the INSERT text on first use and then binds
  // one Logtable per call into the cached statement.
  private final EntityInsertionAdapter<Logtable> __insertionAdapterOfLogtable;

  // Update adapter used only by edit. It rewrites every column of the row whose id equals the
  // object's id and leaves all other rows alone.
  private final EntityDeletionOrUpdateAdapter<Logtable> __updateAdapterOfLogtable;

  // Shared statement that empties the table. Acquiring and releasing it around each clean call
  // lets the compiled statement be reused instead of being compiled again.
  private final SharedSQLiteStatement __preparedStmtOfClean;

  // Shared statement that removes one row by id. The id is bound anew on each delete call, so no
  // value carries over from an earlier call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Wires every adapter and shared statement to the given database. No SQL runs here: each
  // createQuery text is only requested when its statement is first acquired, so constructing this
  // object does not touch the database at all.
  public LogtableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Positions tie the column list to bind: the n-th column named in the INSERT text receives
    // whatever bind puts at index n. Adding, removing or reordering a column means changing the
    // text and the bind indices together. Otherwise values land in the wrong columns without any
    // error being raised.
    this.__insertionAdapterOfLogtable = new EntityInsertionAdapter<Logtable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo only this statement; add then never
        // reaches setTransactionSuccessful, so its transaction rolls back. nullif(?, 0) turns a
        // bound id of 0 into NULL, so an object whose id is still 0 is not stored under 0, while
        // any other id is written as given. The text holds 63 placeholders, one for each column in
        // the list.
        return "INSERT OR ABORT INTO `logtable` (`id`,`callSign`,`qSODate`,`qSOTime`,`qSOBand`,`qSOMode`,`qSOReportSent`,`qSOReportRecived`,`oMName`,`oMQTH`,`state`,`grid`,`iOTA`,`qSLManager`,`qSLSent`,`qSLSentAdv`,`qSLSentDate`,`qSLRec`,`qSLRecDate`,`mainPrefix`,`dXCCPrefix`,`cQZone`,`iTUZone`,`qSOAddInfo`,`marker`,`manualSet`,`digiBand`,`continent`,`shortNote`,`qSLReceQSLcc`,`loTWRec`,`loTWRecDate`,`qSLInfo`,`call`,`state1`,`state2`,`state3`,`state4`,`wPX`,`awardsEx`,`validDX`,`SRX`,`SRX_STRING`,`STX`,`STX_STRING`,`SAT_NAME`,`SAT_MODE`,`PROP_MODE`,`loTWSent`,`QSL_RCVD_VIA`,`QSL_SENT_VIA`,`DXCC`,`USERS`,`noCalcDXCC`,`MY_STATE`,`MY_GRIDSQUARE`,`MY_LAT`,`MY_LON`,`QSOSubMode`,`FREQ_RX`,`BAND_RX`,`creationDate`,`modificationDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills indices 1 to 63 from one Logtable in column order. Primitive values (id, qSODate,
      // digiBand and the two timestamps) and the eight flags are bound with no null check. Every
      // other object field is checked first, since bindString and bindLong cannot take null, and a
      // null field is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Logtable value) {
        // The object's id goes in unchanged. The nullif wrapper in the INSERT text, not this
        // binding, decides that 0 becomes NULL, so editing that text would change how new objects
        // get their key.
        stmt.bindLong(1, value.id);
        // A null callSign is stored as NULL. Such a row can never be found by getAllFiltered or
        // getQsoCount, because NULL LIKE any pattern is not true. existItem cannot find it either,
        // because NULL never equals a bound value.
        if (value.callSign == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callSign);
        }
        // qSODate is bound without a null check because it is a primitive long. Every row written
        // here therefore has a date, which the paged lists sort on and getRecordsForExport filters
        // on.
        stmt.bindLong(3, value.qSODate);
        // qSOTime, qSOBand and qSOMode are, together with the call sign and date, the five values
        // existItem compares. Storing any of them as NULL makes the row unreachable through that
        // lookup, because = never matches NULL.
        if (value.qSOTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.qSOTime);
        }
        // Band text goes in at index 5, matching the fifth column name. It is stored exactly as
        // given, with no trimming or case change, which matters for existItem's exact comparison.
        if (value.qSOBand == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qSOBand);
        }
        // Mode text goes in at index 6. Like the band, existItem later compares it with =, so
        // checking for duplicates needs the same spelling that was used here.
        if (value.qSOMode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.qSOMode);
        }
        // The sent and received reports at indices 7 and 8 follow the same null-to-NULL rule, and
        // their text is stored unchanged.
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
        // state and grid at indices 11 and 12 are among the seven columns getQsoCount returns. A
        // NULL stored here appears there as a NULL cell that the caller of that cursor has to
        // handle.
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
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false. The
        // row mappers read any nonzero value back as true. For example, qSLSent true binds 1 at
        // index 15.
        final int _tmp;
        _tmp = value.qSLSent ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.qSLSentAdv == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.qSLSentAdv);
        }
        // Dates such as qSLSentDate at index 17 are stored as text, unlike the numeric qSODate.
        // They are written as the string given and are never compared or sorted by any query here.
        if (value.qSLSentDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.qSLSentDate);
        }
        // qSLRec at index 18 uses the same 1 or 0 encoding. Each temporary only carries its own
        // flag to its own index, so the temporaries must not be shared or swapped.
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
        // marker is a boxed number, so it is checked for null before binding. Passing a null
        // marker straight to bindLong would unbox it and throw NullPointerException. A non-null
        // marker is stored as a 64-bit integer.
        if (value.marker == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.marker);
        }
        // manualSet at index 26 keeps the 1 or 0 form used by the other flags. digiBand follows
        // directly at index 27.
        final int _tmp_2;
        _tmp_2 = value.manualSet ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        // digiBand is a primitive double bound as a REAL value, so it is never NULL. The mappers
        // read it back with getDouble.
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
        // Two flags sit side by side: qSLReceQSLcc at index 30 and loTWRec at index 31. Swapping
        // these indices would silently exchange the meaning of the two columns on every insert.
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
        // qSLInfo at index 33 is free text. Like the other text fields, it is stored as given or
        // as NULL.
        if (value.qSLInfo == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.qSLInfo);
        }
        // call is a separate column from callSign at index 2. The LIKE searches and existItem look
        // only at callSign, so a value stored only in call is never matched by them.
        if (value.call == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.call);
        }
        // state1 to state4 occupy indices 35 to 38 as four independent text columns. None of them
        // is derived from state at index 11 in this class.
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
        // validDX at index 41 uses the 1 or 0 form. A caller reading this column through a raw
        // cursor sees the number, not a Java boolean.
        final int _tmp_5;
        _tmp_5 = value.validDX ? 1 : 0;
        stmt.bindLong(41, _tmp_5);
        // SRX and STX are boxed numbers bound as integers, while SRX_STRING and STX_STRING next to
        // them are separate text columns. Each of the four is stored on its own, and none is
        // derived from another here.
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
        // loTWSent at index 49 is the seventh flag in column order. The readers decode it with the
        // same nonzero test as the others.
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
        // DXCC at index 52 is stored as text and is a column apart from dXCCPrefix at index 21.
        // This class writes and reads both but never compares one with the other.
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
        // noCalcDXCC at index 54 is the last flag. From here on every value is text, except the
        // two timestamps at the end.
        final int _tmp_7;
        _tmp_7 = value.noCalcDXCC ? 1 : 0;
        stmt.bindLong(54, _tmp_7);
        // MY_STATE, MY_GRIDSQUARE, MY_LAT and MY_LON at indices 55 to 58 are all bound as text.
        // Any numeric parsing of the coordinates is left to whoever reads them.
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
        // The two timestamps are primitive longs bound last, at indices 62 and 63, so they are
        // always written. getNewRecords selects on modificationDate: a row added with
        // modificationDate 0 is only returned for a sync value of 0 or below, so the stamp has to
        // be set on the object before add.
        stmt.bindLong(62, value.creationDate);
        stmt.bindLong(63, value.modificationDate);
      }
    };
    // Update adapter used by edit. Its bind repeats the 63 insert bindings at the same indices and
    // adds the id once more at index 64 for the WHERE clause. A column added to the entity
    // therefore has to be added to both adapters and to every row mapper.
    this.__updateAdapterOfLogtable = new EntityDeletionOrUpdateAdapter<Logtable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation throws and edit's transaction rolls back. The SET
        // list rewrites id with the same value that the WHERE clause matches, so the key stays
        // put. When no row has that id, no row changes and no error is raised.
        return "UPDATE OR ABORT `logtable` SET `id` = ?,`callSign` = ?,`qSODate` = ?,`qSOTime` = ?,`qSOBand` = ?,`qSOMode` = ?,`qSOReportSent` = ?,`qSOReportRecived` = ?,`oMName` = ?,`oMQTH` = ?,`state` = ?,`grid` = ?,`iOTA` = ?,`qSLManager` = ?,`qSLSent` = ?,`qSLSentAdv` = ?,`qSLSentDate` = ?,`qSLRec` = ?,`qSLRecDate` = ?,`mainPrefix` = ?,`dXCCPrefix` = ?,`cQZone` = ?,`iTUZone` = ?,`qSOAddInfo` = ?,`marker` = ?,`manualSet` = ?,`digiBand` = ?,`continent` = ?,`shortNote` = ?,`qSLReceQSLcc` = ?,`loTWRec` = ?,`loTWRecDate` = ?,`qSLInfo` = ?,`call` = ?,`state1` = ?,`state2` = ?,`state3` = ?,`state4` = ?,`wPX` = ?,`awardsEx` = ?,`validDX` = ?,`SRX` = ?,`SRX_STRING` = ?,`STX` = ?,`STX_STRING` = ?,`SAT_NAME` = ?,`SAT_MODE` = ?,`PROP_MODE` = ?,`loTWSent` = ?,`QSL_RCVD_VIA` = ?,`QSL_SENT_VIA` = ?,`DXCC` = ?,`USERS` = ?,`noCalcDXCC` = ?,`MY_STATE` = ?,`MY_GRIDSQUARE` = ?,`MY_LAT` = ?,`MY_LON` = ?,`QSOSubMode` = ?,`FREQ_RX` = ?,`BAND_RX` = ?,`creationDate` = ?,`modificationDate` = ? WHERE `id` = ?";
      }

      // Binds the whole object, not only the fields that changed. Every primitive overwrites its
      // stored value, and any object field that is null clears its column. To change part of a
      // row, load it first (for example with getItem), modify the loaded object, and pass that to
      // edit.
      @Override
      public void bind(SupportSQLiteStatement stmt, Logtable value) {
        // There is no nullif here, so an id of 0 is written as 0. The WHERE binding at index 64
        // then only matches a row already stored with id 0.
        stmt.bindLong(1, value.id);
        // A null callSign clears the stored call sign on edit, which also removes the row from
        // every LIKE search result.
        if (value.callSign == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callSign);
        }
        // qSODate is rewritten on every edit. A changed date can move the row to another position
        // in the paged lists, and into or out of an export date range.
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
        // Flags are encoded as 1 or 0 exactly as in the insert adapter. A row that is inserted and
        // later edited therefore holds the same values for the same object state.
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
        // The boxed marker is checked for null before unboxing, as in the insert adapter. A null
        // marker clears the stored value on edit.
        if (value.marker == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.marker);
        }
        final int _tmp_2;
        _tmp_2 = value.manualSet ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        // digiBand is a primitive double at index 27, so every edit writes it, whatever the object
        // holds.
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
        // call is rewritten independently of callSign at index 2. Editing one does not touch the
        // other.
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
        // SRX at index 42 is cleared to NULL when the object holds null and rewritten otherwise.
        // SRX_STRING at index 43 is handled on its own.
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
        // loTWSent at index 49 is written as 1 or 0 on every edit, so clearing the flag in the
        // object clears it in the row.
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
        // DXCC text at index 52 is replaced or cleared like every other text column. No lookup or
        // derivation happens on the way.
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
        // edit writes both timestamps exactly as the object holds them; nothing here sets
        // modificationDate to the current time. For a later getNewRecords(1000) to return the
        // edited row, its modificationDate must be 1000 or more when edit is called.
        stmt.bindLong(62, value.creationDate);
        stmt.bindLong(63, value.modificationDate);
        // Index 64 fills WHERE id = ? with the same id as index 1, so the UPDATE targets the row
        // the object was loaded from. If id is unique, at most that one row is changed.
        stmt.bindLong(64, value.id);
      }
    };
    // DELETE without WHERE removes every row. The shared statement is compiled once and handed out
    // again by acquire.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The text has no placeholder, so nothing needs binding before execution.
        final String _query = "DELETE FROM logtable";
        return _query;
      }
    };
    // One placeholder, which delete binds with the row id before each execution.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM logtable WHERE id=?";
        return _query;
      }
    };
  }

  // Inserts one row in a transaction of its own and returns nothing. Any key SQLite assigns is
  // neither returned nor written back into the object. If the insert throws, endTransaction rolls
  // back and the exception reaches the caller.
  @Override
  public void add(final Logtable logtable) {
    // Room's guard for blocking calls. It throws IllegalStateException when a suspending Room
    // transaction is open and this thread is not the one running it; otherwise it does nothing.
    __db.assertNotSuspendingTransaction();
    // Starting the transaction before the write makes the insert and its commit one unit. When add
    // runs inside an outer transaction, such as the one addOrEdit opens, this one nests, and only
    // the outer end decides whether anything is committed.
    __db.beginTransaction();
    try {
      // Binds the object into the cached INSERT statement and executes it. A constraint violation
      // surfaces here as an exception, before success is marked.
      __insertionAdapterOfLogtable.insert(logtable);
      // Reached only when the insert did not throw. Without this call, endTransaction would roll
      // the insert back even after it succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction never stays open after add returns or
      // throws.
      __db.endTransaction();
    }
  }

  // Updates the row whose id equals logtable.id in a transaction of its own. handle reports how
  // many rows it changed, but that count is not kept. An id that matches no row therefore ends
  // quietly with nothing written.
  @Override
  public void edit(final Logtable logtable) {
    // The same guard against blocking calls outside the thread of an open suspending transaction
    // as in add.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 64 values and executes the UPDATE once for this object.
      __updateAdapterOfLogtable.handle(logtable);
      // Commits only after the update returned. An exception from handle skips this line, and the
      // finally block then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both paths. Inside an outer transaction this only closes the
      // nested level.
      __db.endTransaction();
    }
  }

  // Runs the parent class's batch logic inside one transaction and returns its number unchanged.
  // Any add or edit call made from there nests inside this transaction, so all writes of the batch
  // commit together when this method commits. If anything throws first, every write of the batch
  // is rolled back, including ones that had already succeeded.
  @Override
  public int addOrEdit(final List<Logtable> logtableList) {
    // Opened before calling into the parent, so that even the first write of the batch belongs to
    // this transaction.
    __db.beginTransaction();
    try {
      // super runs the parent class's own implementation. This override contributes only the
      // transaction around it.
      int _result = super.addOrEdit(logtableList);
      // Reached only if the batch returned normally. The value is held in _result so that it can
      // be returned after success is marked.
      __db.setTransactionSuccessful();
      // The finally block runs before the value leaves the method. If committing in endTransaction
      // throws, the caller gets that exception instead of the count.
      return _result;
    } finally {
      // Ends the enclosing transaction. Any nested level that ended without success makes this end
      // roll back the whole batch.
      __db.endTransaction();
    }
  }

  // Deletes every row of logtable in one transaction. Paging data sources watching logtable are
  // invalidated once it commits, so open lists reload and come back empty.
  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached statement, or a fresh one when another caller holds it. The
    // statement is released in finally so the cached one becomes free again; without the release
    // it would stay marked busy and every later clean would compile a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored here. On an empty table it deletes
      // nothing and does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not handed to another caller while this
      // transaction is still open.
      __preparedStmtOfClean.release(_stmt);
    }
  }

  // Removes the row with the given id. An id that matches no row leaves the table unchanged and
  // raises no error.
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts, so a failing acquire leaves no
    // transaction open.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding. Binding only sets a value on this statement;
    // nothing reaches the database until executeUpdateDelete.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The deleted row count is ignored, so the caller cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, even when the delete threw, so the next
      // delete can reuse the statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns a paging factory over rows whose callSign matches filter with SQL LIKE, newest first.
  // No wildcard is added here: 'AB1%' matches every call sign starting with AB1, while 'AB1'
  // matches only that exact call sign, with ASCII letters compared without regard to case. A null
  // filter binds NULL, and nothing is LIKE NULL, so the list is empty.
  @Override
  public DataSource.Factory<Integer, Logtable> getAllFiltered(final String filter) {
    // Rows are ordered by qSODate, latest first, and rows on the same date by qSOTime descending
    // as SQLite compares the stored values. For text times of equal width, such as '1530' and
    // '0915', this puts the later time first.
    final String _sql = "SELECT * FROM logtable WHERE callSign LIKE ? ORDER BY qSODate DESC, qSOTime DESC";
    // Takes a pooled query object sized for one argument. It is bound once here and shared by
    // every data source the factory creates, so a changed filter needs a new call to
    // getAllFiltered and a new factory.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter is bound as NULL rather than skipped, because the query always has exactly one
    // placeholder to fill.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The paging library calls create whenever it needs a data source: once at the start and again
    // after each invalidation. Each call builds a new source over the same bound query.
    return new DataSource.Factory<Integer, Logtable>() {
      @Override
      public LimitOffsetDataSource<Logtable> create() {
        // The first flag keeps page loads outside a transaction. The second registers the
        // invalidation observer on logtable right away, so any committed insert, update or delete
        // on logtable invalidates this source and the list reloads. For each page the source wraps
        // the query with LIMIT and OFFSET, and it counts all matching rows to get the total.
        return new LimitOffsetDataSource<Logtable>(__db, _statement, false, true, "logtable") {
          // Maps one page of rows to Logtable objects. Column positions are looked up by name once
          // per page, so the mapping does not depend on the column order that SELECT * returns.
          // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing, for
          // example after a column is renamed in the table.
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
            // Pre-sized with the number of rows in this page's cursor, which LIMIT keeps to one
            // page.
            final List<Logtable> _result = new ArrayList<Logtable>(cursor.getCount());
            // Walks the page from the cursor's starting position, which is before the first row
            // for a freshly run query, to its end, adding one object per row.
            while (cursor.moveToNext()) {
              final Logtable _item;
              _item = new Logtable();
              // id is read with getInt. It is the key that edit, getItem and delete use to find
              // the row again.
              _item.id = cursor.getInt(_cursorIndexOfId);
              // A NULL call sign is mapped to a null field explicitly; any other value is read as
              // text. The same test-then-read pattern repeats for every object column below.
              if (cursor.isNull(_cursorIndexOfCallSign)) {
                _item.callSign = null;
              } else {
                _item.callSign = cursor.getString(_cursorIndexOfCallSign);
              }
              // qSODate is read straight into a primitive with no NULL test. Rows written by the
              // adapters above always carry a date.
              _item.qSODate = cursor.getLong(_cursorIndexOfQSODate);
              if (cursor.isNull(_cursorIndexOfQSOTime)) {
                _item.qSOTime = null;
              } else {
                _item.qSOTime = cursor.getString(_cursorIndexOfQSOTime);
              }
              // qSOBand is read as stored text, with no normalisation. This is the same value that
              // existItem compares against.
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
              // Flags come back through an int, and any nonzero value reads as true. So 1 gives
              // true, 0 gives false, and a value such as 2 written by another tool would also read
              // as true.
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
              // marker is read as a long and boxed only when the column is not NULL, so a missing
              // marker stays null instead of becoming 0.
              if (cursor.isNull(_cursorIndexOfMarker)) {
                _item.marker = null;
              } else {
                _item.marker = cursor.getLong(_cursorIndexOfMarker);
              }
              // manualSet uses the same nonzero test as the other flags.
              final boolean _tmpManualSet;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualSet);
              _tmpManualSet = _tmp_2 != 0;
              _item.manualSet = _tmpManualSet;
              // digiBand is read as a double straight into the primitive field, with no NULL test.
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
              // call is read into its own field, separately from callSign. A row can hold
              // different values in the two columns.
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
              // SRX and STX are boxed longs: NULL stays null, and any stored number is read with
              // getLong.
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
              // DXCC comes back as text, unchanged from what the adapters stored.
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
              // The timestamps are read as longs into primitives. A caller comparing them with
              // getNewRecords' sync value sees the stored numbers unchanged.
              _item.creationDate = cursor.getLong(_cursorIndexOfCreationDate);
              _item.modificationDate = cursor.getLong(_cursorIndexOfModificationDate);
              // Objects are added in cursor order, so the page keeps the date and time ordering of
              // the query.
              _result.add(_item);
            }
            // Only this page's objects are returned; the paging library stitches the pages
            // together.
            return _result;
          }
        };
      }
    };
  }

  // Same paging setup as getAllFiltered, but over every row, so there is no argument to bind. The
  // list includes rows with a NULL call sign, which the filtered list can never show.
  @Override
  public DataSource.Factory<Integer, Logtable> getAllPaged() {
    // Same ordering as getAllFiltered, so switching between the filtered and unfiltered lists
    // keeps rows in the same relative order.
    final String _sql = "SELECT * FROM logtable ORDER BY qSODate DESC, qSOTime DESC";
    // Sized for zero arguments and shared by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Logtable>() {
      @Override
      public LimitOffsetDataSource<Logtable> create() {
        // Observes logtable like the filtered source. A committed change to the table invalidates
        // it, and the paging library then asks the factory for a new one.
        return new LimitOffsetDataSource<Logtable>(__db, _statement, false, true, "logtable") {
          // Converts each page of the unfiltered list. The columns and their handling match the
          // filtered mapper, so a schema change has to be applied here too, as well as in the list
          // and single-row readers below.
          @Override
          protected List<Logtable> convertRows(Cursor cursor) {
            // Positions are resolved by name once per page, before the loop, and then reused for
            // every row of the page.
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
            // One slot per row in this page.
            final List<Logtable> _result = new ArrayList<Logtable>(cursor.getCount());
            // Runs until the cursor is past its last row; an empty page yields an empty list.
            while (cursor.moveToNext()) {
              final Logtable _item;
              _item = new Logtable();
              // id is read with getInt, as in every other mapper, so the same key comes back for
              // edit or delete.
              _item.id = cursor.getInt(_cursorIndexOfId);
              if (cursor.isNull(_cursorIndexOfCallSign)) {
                _item.callSign = null;
              } else {
                _item.callSign = cursor.getString(_cursorIndexOfCallSign);
              }
              // The date goes into a primitive with no NULL test.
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
              // qSLSent is decoded with the nonzero test, without a separate boolean temporary.
              // The result is the same as in the filtered mapper.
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
              // A NULL marker stays null; otherwise it is read as a long.
              if (cursor.isNull(_cursorIndexOfMarker)) {
                _item.marker = null;
              } else {
                _item.marker = cursor.getLong(_cursorIndexOfMarker);
              }
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualSet);
              _item.manualSet = _tmp_2 != 0;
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
              // For qSLReceQSLcc and loTWRec the nonzero test is folded into a single expression.
              // The results match the other mappers.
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
              // SRX gets a NULL check before the long read, so an absent value stays null.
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
              // noCalcDXCC uses the nonzero test as well.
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
              // The timestamps are read into primitives exactly as stored.
              _item.creationDate = cursor.getLong(_cursorIndexOfCreationDate);
              _item.modificationDate = cursor.getLong(_cursorIndexOfModificationDate);
              _result.add(_item);
            }
            // Only this page's objects are returned.
            return _result;
          }
        };
      }
    };
  }

  // Returns a raw cursor, not a number: one row per contact whose callSign matches call with LIKE,
  // newest first, carrying only the seven columns named in the SELECT. The same LIKE rules as
  // getAllFiltered apply: no wildcard is added, and a null call yields no rows. The caller gets
  // the count from getCount and must close the cursor.
  @Override
  public Cursor getQsoCount(final String call) {
    // The column list fixes the positions for index-based reads: 0 callSign, 1 qSODate, 2 qSOBand,
    // 3 oMName, 4 oMQTH, 5 state, 6 grid. Reordering the list changes every index a caller relies
    // on.
    final String _sql = "SELECT callSign, qSODate, qSOBand, oMName, oMQTH, state, grid FROM logtable WHERE callSign LIKE ? ORDER BY qSODate DESC, qSOTime DESC";
    // One argument, for the LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A NULL bind matches nothing. The cursor is then empty but open, and still has to be closed.
    if (call == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, call);
    }
    // __db.query runs the query and hands the open cursor straight back. Unlike the list methods
    // below, nothing here closes it.
    return __db.query(_statement);
  }

  // Returns a cursor with one row per qSODate: column 0 is the date and column 1 the number of
  // rows on that date. For dates 100, 100 and 200 it holds (100, 2) and (200, 1). There is no
  // ORDER BY, so the row order is not defined, and the caller closes the cursor.
  @Override
  public Cursor getQsoCountByDate() {
    // The count column has no alias, so reading it at index 1 is the direct way to get it.
    final String _sql = "SELECT DISTINCT qSODate, count(qSODate) FROM logtable GROUP BY qSODate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once; the open cursor is returned to the caller.
    return __db.query(_statement);
  }

  // Reads every row into memory at once, newest first like the paged lists. The cursor is closed
  // before returning, so the list stays valid after the call, but its memory use grows with the
  // row count.
  @Override
  public List<Logtable> getAll() {
    final String _sql = "SELECT * FROM logtable ORDER BY qSODate DESC, qSOTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against blocking calls made outside the thread of an open suspending transaction.
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the query. false asks for no in-memory copy of the cursor, and null passes
    // no cancellation signal, so the read cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // The try block ensures the cursor is closed and the query object returned to Room's pool,
    // even when a mapping step throws.
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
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
      // Pre-sized with the total number of matching rows, which here is the whole table.
      final List<Logtable> _result = new ArrayList<Logtable>(_cursor.getCount());
      // One object per row, in query order.
      while (_cursor.moveToNext()) {
        final Logtable _item;
        _item = new Logtable();
        // The id read here is the key to pass to edit or delete for this row.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _item.callSign = null;
        } else {
          _item.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        // The date is read into a primitive; the text time next to it may still be null.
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
        // qSLSent is true for any nonzero stored value.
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
        // marker stays null when the column is NULL.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _item.marker = null;
        } else {
          _item.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _item.manualSet = _tmp_2 != 0;
        // digiBand is read with getDouble and no NULL test.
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
        // call is kept apart from callSign, exactly as stored.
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
        // SRX is boxed only when present.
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
        // The timestamps are read as stored numbers.
        _item.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _item.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        _result.add(_item);
      }
      // The finally block closes the cursor before the list reaches the caller; the list itself no
      // longer depends on the cursor.
      return _result;
    } finally {
      // The cursor is closed first and the query object released after it. Once released, the
      // query object may be reused by another query, so it must not be touched again here.
      _cursor.close();
      // Returns the query object to Room's pool for later acquire calls.
      _statement.release();
    }
  }

  // Looks up one row by id and returns it, or null when no row has that id. Only the first row the
  // cursor yields is read, so if several rows shared an id, the rest would be ignored.
  @Override
  public Logtable getItem(final int id) {
    final String _sql = "SELECT * FROM logtable WHERE id=?";
    // A pooled query object with room for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the lookup, without a copy of the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The positions are resolved even when the cursor turns out to be empty; a missing column
      // throws before the empty check.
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
      // Declared final and assigned on both branches below, so every path yields either a filled
      // object or null.
      final Logtable _result;
      // moveToFirst is false for an empty cursor, which leads to the null branch rather than an
      // exception.
      if (_cursor.moveToFirst()) {
        _result = new Logtable();
        // Fields are filled the same way as in the list readers, but into a single object.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _result.callSign = null;
        } else {
          _result.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        // The date is read into a primitive with no NULL test.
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
        // qSLSent is decoded with the nonzero test.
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
        // A NULL marker stays null.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _result.marker = null;
        } else {
          _result.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _result.manualSet = _tmp_2 != 0;
        // digiBand is read with getDouble.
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
        // call is read separately from callSign.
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
        // The timestamps come back exactly as stored.
        _result.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _result.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
      } else {
        // No row has that id, so null is returned and callers must check for it before use.
        _result = null;
      }
      // Returned after the finally block has closed the cursor and released the query.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when the id is not
      // found.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a row whose call sign, date, time, mode and band all equal the given values, and returns
  // the first match or null. Matching uses =, so text must match exactly, case included unless the
  // column's collation says otherwise, unlike the LIKE searches. Since NULL equals nothing, a null
  // for any text argument always gives null, even when a stored row also holds NULL there.
  @Override
  public Logtable existItem(final String callsign, final long data, final String time,
      final String qSOMode, final String qSOBand) {
    // == is SQLite's alias for =, and the lowercase callsign names the callSign column because
    // SQLite column names ignore case. LIMIT 1 stops at the first hit. With no ORDER BY, which of
    // several equal rows comes back is not defined.
    final String _sql = "SELECT * FROM logtable WHERE callsign==? and qSODate=? and qSOTime=? and qSOMode=? and qSOBand=? LIMIT 1";
    // Five arguments, one per condition.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Each argument is bound at the index of its own condition, in the same order as the method
    // parameters: 1 call sign, 2 date, 3 time, 4 mode, 5 band.
    int _argIndex = 1;
    if (callsign == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callsign);
    }
    _argIndex = 2;
    // The date is a primitive long and is always bound, so on its own it can only cause a miss
    // through a differing value, never through NULL.
    _statement.bindLong(_argIndex, data);
    _argIndex = 3;
    // A null time binds NULL, and qSOTime = NULL is never true, so the result is null.
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 4;
    // A null mode binds NULL and likewise never matches.
    if (qSOMode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qSOMode);
    }
    _argIndex = 5;
    // A null band binds NULL and likewise never matches.
    if (qSOBand == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qSOBand);
    }
    // Guard against blocking calls made outside the thread of an open suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the lookup; LIMIT 1 keeps the cursor to at most one row.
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
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final Logtable _result;
      // moveToFirst is false when nothing matched, and the method then returns null.
      if(_cursor.moveToFirst()) {
        _result = new Logtable();
        // The matching row is copied into a new object; its id can be passed to edit to update it
        // instead of adding a duplicate.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _result.callSign = null;
        } else {
          _result.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        // The date comes back as the stored long, equal to the bound argument.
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
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _result.marker = null;
        } else {
          _result.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _result.manualSet = _tmp_2 != 0;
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
        _result.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _result.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
      } else {
        // No match, so null is returned.
        _result = null;
      }
      // Returned after the cursor has been closed.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows in logtable. count() with no argument counts every row, as count(*)
  // does. An aggregate without GROUP BY always yields exactly one row, so an empty table reports 0
  // from the cursor itself and the else branch is only a fallback.
  @Override
  public int count() {
    // The query has no filter, so every row counts, including rows with a NULL call sign.
    final String _sql = "SELECT count() FROM logtable";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Moves to the single result row.
      if (_cursor.moveToFirst()) {
        // Column 0 holds the count, read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released before the number is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose modificationDate is at or after sync, in no defined order. The bound is
  // inclusive: with sync 1000, rows stamped 1000 and 1500 come back and a row stamped 999 does
  // not. Passing the largest stamp seen in the previous call therefore returns that row again.
  @Override
  public List<Logtable> getNewRecords(final long sync) {
    // There is no ORDER BY, so rows arrive in whatever order SQLite produces them.
    final String _sql = "SELECT * FROM logtable WHERE modificationDate>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sync is bound as a long and compared numerically with the stored integer.
    _statement.bindLong(_argIndex, sync);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a copy of the cursor and without a cancellation signal.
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
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      // Pre-sized with the number of rows at or after sync.
      final List<Logtable> _result = new ArrayList<Logtable>(_cursor.getCount());
      // One object per selected row.
      while(_cursor.moveToNext()) {
        final Logtable _item;
        _item = new Logtable();
        // id is read with getInt.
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
        // qSLSent is decoded with the nonzero test.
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
        // A NULL marker stays null.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _item.marker = null;
        } else {
          _item.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _item.manualSet = _tmp_2 != 0;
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
        // SRX is boxed only when present.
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
        // Every object returned here has a modificationDate at or above sync.
        _item.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _item.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        _result.add(_item);
      }
      // The list is complete when returned; the cursor is already closed.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /*
   * Loads every log row whose QSO date lies within the given range, both ends included.
   */
  @Override
  public List<Logtable> getRecordsForExport(final long dateFrom, final long dateTo) {
    // With dateFrom 10 and dateTo 20, rows dated 10, 15 and 20 are returned and a row dated 21 is
    // not. If dateFrom is greater than dateTo, no row passes both tests and the list is empty.
    // There is no ORDER BY, so rows arrive in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM logtable WHERE qSODate>=? and qSODate<=?";
    // Two arguments: the lower bound and the upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 holds the lower bound and index 2 the upper bound. Swapping them would leave most
    // ranges empty.
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateTo);
    __db.assertNotSuspendingTransaction();
    // Runs the range query without a copy of the cursor and without a cancellation signal.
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
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      // Pre-sized with the number of rows in the range. The whole range is held in memory at once.
      final List<Logtable> _result = new ArrayList<Logtable>(_cursor.getCount());
      // One object per row in the range.
      while (_cursor.moveToNext()) {
        final Logtable _item;
        _item = new Logtable();
        // id is read with getInt.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallSign)) {
          _item.callSign = null;
        } else {
          _item.callSign = _cursor.getString(_cursorIndexOfCallSign);
        }
        // This is the field the range was tested on, so each returned object's qSODate lies
        // between dateFrom and dateTo inclusive.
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
        // qSLSent is decoded with the nonzero test.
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
        // A NULL marker stays null.
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _item.marker = null;
        } else {
          _item.marker = _cursor.getLong(_cursorIndexOfMarker);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualSet);
        _item.manualSet = _tmp_2 != 0;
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
        // SRX is boxed only when present.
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
        // The timestamps are read as stored.
        _item.creationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        _item.modificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        _result.add(_item);
      }
      // The list is returned with the cursor already closed.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports an empty list of type converters. Every Logtable field is read and written with the
  // int, long, double and String accessors above, so no converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
