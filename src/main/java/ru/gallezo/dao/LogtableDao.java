/*
 * Room queries over the logtable rows: counts, single and paged lookups, date-range reads,
 * inserts, updates and deletes. getQsoCountByDate turns today's Julian day into epoch milliseconds
 * and subtracts 1209600000 ms, which is 14 days of 86400000 ms. It then counts rows per date from
 * that point on. addOrEdit merges a batch by matching each row on callsign, date, time, mode and
 * band.
 */
package ru.gallezo.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import ru.gallezo.entity.Logtable;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
@Dao
public abstract class LogtableDao {
    @Query("SELECT count(id) FROM logtable")
    public abstract int count();

    //Количество запросов за день
    @SuppressWarnings("WeakerAccess")
    @Query("SELECT date, count(id) as count FROM logtable WHERE date >= ((JULIANDAY(DATE('now')) - 2440587.5)*86400000 -1209600000) group by date")
    @NonNull
    public abstract Cursor getQsoCountByDate();

    //Количество запросов
    @Query("SELECT callSign, count(id) as count, max(id) as max FROM logtable WHERE callSign LIKE :search group by callSign limit 7")
    @NonNull
    public abstract Cursor getQsoCount(String search);

    @Query("SELECT * FROM logtable")
    public abstract List<Logtable> getAll();

    @Query("SELECT * FROM logtable WHERE id = :id")
    public abstract Logtable getItem(int id);

    // Matches all five fields exactly and returns null when no row matches.
    @Query("SELECT * FROM logtable WHERE callSign = :callsign AND date = :date AND timeOn = :timeOn AND mode = :mode AND band = :band")
    public abstract Logtable existItem(String callsign, long date, String timeOn, String mode, String band);

    // A row whose primary key already exists is replaced instead of raising a conflict.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(Logtable logtable);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void edit(Logtable logtable);

    @NonNull
    @Query("SELECT * FROM logtable")
    public abstract DataSource.Factory<Integer, Logtable> getAllPaged();

    // One argument is used four ways: as an exact id, as a substring of callSign and place, and as
    // a LIKE pattern on date, timeOn and band. Results are newest first.
    @Nullable
    @Query("SELECT * FROM logtable WHERE id = :id OR callSign LIKE '%' || :id || '%' OR place LIKE '%' || :id || '%' OR date LIKE :id OR timeOn LIKE :id OR band LIKE :id ORDER BY date DESC, timeOn DESC")
    public abstract DataSource.Factory<Integer, Logtable> getAllFiltered(String id);

    @NonNull
    @Query("DELETE FROM logtable WHERE id = :id")
    public abstract void delete(int id);

    // Returns rows on or after the given date, ordered by date and then time.
    @Query("SELECT * FROM logtable WHERE date >= :date order by date, timeOn asc")
    public abstract List<Logtable> getNewRecords(long date);

    //Take only date between date ranges
    @Query("SELECT * FROM logtable WHERE date BETWEEN :dateFrom AND :dateTo order by date, timeOn asc")
    public abstract List<Logtable> getRecordsForExport(long dateFrom, long dateTo);

    // Returns only the number of rows newly inserted: a batch of three where one already exists
    // returns 2.
    public int addOrEdit(List<Logtable> lt) {
        Logtable exist;
        int counter = 0;
        for (Logtable s : lt) {
            exist = existItem(s.callSign, s.qSODate, s.qSOTime, s.qSOMode, s.qSOBand);
            if (exist == null) {
                add(s);
                counter++;
            } else {
                // The incoming object takes the stored id, so the update overwrites that row
                // instead of adding a copy.
                s.id = exist.id;
                edit(s);
            }
        }
        return counter;
    }

    @Query("delete from logtable")
    public abstract void clean();
}
