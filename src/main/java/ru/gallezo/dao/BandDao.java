/*
 * Room query interface that returns a Cursor over bands rows whose name matches a LIKE pattern.
 */
package ru.gallezo.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

@Dao
public abstract class BandDao {

    @Query("SELECT band, b_begin, cw, digi, ssb FROM bands WHERE band LIKE :band")
    @NonNull
    public abstract Cursor getBand(String band);
}
