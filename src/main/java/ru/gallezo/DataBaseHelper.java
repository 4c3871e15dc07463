/*
 * Opens a database bundled in the app's assets under the given name, which SQLiteAssetHelper
 * copies into place at schema version 1; openDatabase returns it through getReadableDatabase.
 */
package ru.gallezo;

import android.content.Context;
import android.database.SQLException;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import org.sqlite.database.sqlite.SQLiteDatabase;

class DataBaseHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    DataBaseHelper(Context context, String database_name) {
        super(context, database_name, null, DATABASE_VERSION);
    }

    SQLiteDatabase openDatabase() throws SQLException {
        return this.getReadableDatabase();
    }

}
