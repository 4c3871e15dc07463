// Stand-in for the SQLiteAssetHelper library: only the members this app calls; it opens the copy through the org.sqlite stand-in.
package com.readystatesoftware.sqliteasset;

import android.content.Context;
import android.database.SQLException;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteAssetHelper {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;

    /**
     * The factory and version are ignored, so no upgrade scripts run and a copy already on disk is
     * kept whatever its version.
     */
    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
    }

    /** Copies assets/databases/name to the app's database path once, then opens the copy read-only. */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (database == null) {
            File file = context.getDatabasePath(name);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open("databases/" + name);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    file.delete();
                    throw new SQLException("cannot copy database " + name, e);
                }
            }
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }
}
