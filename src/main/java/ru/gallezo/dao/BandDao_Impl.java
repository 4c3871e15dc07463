/*
 * Implements getBand by binding its one argument to the query's single placeholder and running it
 * on the database. A null argument is bound as SQL NULL, which LIKE never matches, so the cursor
 * comes back empty. The caller owns the returned Cursor and must close it.
 */
package ru.gallezo.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BandDao_Impl extends BandDao {
  private final RoomDatabase __db;

  public BandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Cursor getBand(final String band) {
    final String _sql = "SELECT band, b_begin, cw, digi, ssb FROM bands WHERE band LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (band == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, band);
    }
    return __db.query(_statement);
  }

  // No type converters are needed, because the only argument is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
