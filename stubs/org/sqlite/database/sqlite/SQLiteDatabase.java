// Stand-in for the sqlite.org Android bindings: only the members this app calls; the SQL work is handed on to sqlite-jdbc.
package org.sqlite.database.sqlite;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;

import org.sqlite.Function;
import org.sqlite.SQLiteConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public final class SQLiteDatabase {
    public static final int OPEN_READONLY = 0x00000001;

    public interface CursorFactory {
    }

    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /**
     * The factory is ignored; without the read-only flag sqlite-jdbc creates a missing file,
     * whereas Android needs CREATE_IF_NECESSARY for that.
     */
    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly((flags & OPEN_READONLY) != 0);
        try {
            return new SQLiteDatabase(config.createConnection("jdbc:sqlite:" + path));
        } catch (java.sql.SQLException e) {
            throw new SQLException("cannot open " + path, e);
        }
    }

    /** The native extension supplies regexp(pattern, value), a full match; here it is a Java function. */
    public void loadExtension(String name) {
        try {
            Function.create(connection, "regexp", new Function() {
                @Override
                protected void xFunc() throws java.sql.SQLException {
                    String pattern = value_text(0);
                    String value = value_text(1);
                    result(pattern != null && value != null && value.matches(pattern) ? 1 : 0);
                }
            });
        } catch (java.sql.SQLException e) {
            throw new SQLException("cannot load " + name, e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            if (selectionArgs != null) {
                for (int i = 0; i < selectionArgs.length; i++) {
                    st.setString(i + 1, selectionArgs[i]);
                }
            }
            // Runs the query at once and copies every row into memory, unlike Android's cursor,
            // which fills its window lazily.
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = meta.getColumnLabel(i + 1);
                }
                MatrixCursor cursor = new MatrixCursor(columns);
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            connection.close();
        } catch (java.sql.SQLException ignored) {
        }
    }
}
