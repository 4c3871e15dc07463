/*
 * Holds the app's single Room database, built on first use under a double-checked lock and shared
 * by the whole process. Building registers two migrations that Room chains for older files. It
 * also adds a callback that, on every open, seeds the bands table on a disk executor when the
 * table lacks its reference rows. A LiveData flag is set once the database file is known to exist,
 * either because it was found on disk at construction time or because Room reported creating it.
 * Callers reach tables only through the two DAO accessors that Room implements.
 */
package ru.gallezo;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.gallezo.dao.BandDao;
import ru.gallezo.dao.LogtableDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * File name under the app's database directory; updateDatabaseCreated checks the same name, so
     * both must change together.
     */
    private static final String DATABASE_NAME = "ewlog";
    /**
     * volatile so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built database.
     */
    private static volatile AppDatabase sInstance;

    /**
     * Creates the bands table empty and adds two receive-side columns to logtable; band rows are
     * filled later by the onOpen callback, not here. Room compares the migrated schema with its
     * entities, so names, types and NOT NULL flags here must match them.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE \"bands\" (\"id\" INTEGER PRIMARY KEY, " +
                    "\"band\" TEXT," +
                    "\"b_begin\" REAL NOT NULL," +
                    "\"b_end\" REAL NOT NULL," +
                    "\"cw\" REAL NOT NULL," +
                    "\"digi\" REAL NOT NULL," +
                    "\"ssb\" REAL NOT NULL)"
            );
            database.execSQL("ALTER TABLE logtable ADD COLUMN FREQ_RX TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN BAND_RX TEXT");
        }
    };


    /**
     * The two INTEGER NOT NULL columns need a DEFAULT because SQLite refuses to add a NOT NULL
     * column without one, so existing rows get 0. A version 1 file runs this migration and then
     * MIGRATION_2_3, in that order.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE logtable ADD COLUMN MY_STATE TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN MY_GRIDSQUARE TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN MY_LAT TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN MY_LON TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN QSOSubMode TEXT");
            database.execSQL("ALTER TABLE logtable ADD COLUMN creationDate INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE logtable ADD COLUMN modificationDate INTEGER  NOT NULL DEFAULT 0");

        }
    };

    /**
     * Set with postValue because it is updated from the disk executor as well as from getInstance;
     * observers receive true on the main thread. Nothing here sets it back to false.
     */
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    /**
     * Builds the singleton on the first call and returns the same instance after that, ignoring
     * the context and executors of later calls. The second null check, inside the lock, stops two
     * threads that both passed the first check from building twice.
     */
    static AppDatabase getInstance(final Context context, final AppExecutors executors) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context, executors);
                    // Check if database is created
                    sInstance.updateDatabaseCreated(context);
                }
            }
        }
        return sInstance;
    }

    private static AppDatabase buildDatabase(final Context appContext, final AppExecutors executors) {
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Runs off the calling thread; getInstance hands back the existing
                        // singleton once it has been assigned.
                        executors.diskIO().execute(() -> {
                            AppDatabase database = AppDatabase.getInstance(appContext, executors);
                            database.setDatabaseCreated();
                        });
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        executors.diskIO().execute(() -> {
                            AppDatabase database = AppDatabase.sInstance;

                            // Only the row seeded last, '4MM', is looked up, so the full set of
                            // inserts runs whenever that row is absent: on a new file, after
                            // MIGRATION_2_3, or if the table was emptied. The cursor is closed
                            // before inserting.
                            Cursor seeded = database.bandDao().getBand("4MM");
                            boolean empty = seeded.getCount() < 1;
                            seeded.close();
                            // Twenty-six rows, one per band name, each with a lower and upper
                            // bound and a value for each of cw, digi and ssb. The values are
                            // quoted text, which SQLite stores as REAL through the columns' type
                            // affinity; id is filled automatically as an INTEGER PRIMARY KEY.
                            if (empty) {
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('2190M', '0.135', '0.139', '0.135', '0.139', '0.139');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('630M', '0.472', '0.48', '0.472', '0.472', '0.48');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('160M', '1.8', '2', '1.838', '1.839', '1.843');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('80M', '3.5', '3.8', '3.58', '3.58', '3.62');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('60M', '5', '5.9', '5.2', '5.2', '5.3');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('40M', '7', '7.2', '7.035', '7.035', '7.043');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('30M', '10.1', '10.15', '10.14', '10.142', '10.15');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('20M', '14', '14.35', '14.07', '14.07', '14.112');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('17M', '18.068', '18.168', '18.095', '18.095', '18.111');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('15M', '21', '21.45', '21.07', '21.07', '21.12');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('12M', '24.89', '24.99', '24.915', '24.915', '24.931');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('10M', '28', '30', '28.07', '28.07', '28.3');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('6M', '50', '52', '50.11', '50.11', '50.12');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('4M', '70', '71', '70.15', '70.15', '70.15');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('2M', '144', '146', '144.11', '144.11', '144.15');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('1.25M', '219', '225', '221', '221', '222');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('70CM', '430', '440', '432.1', '432.1', '433.6');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('33CM', '902', '928', '903', '903', '910');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('23CM', '1240', '1300', '1245', '1250', '1260');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('13CM', '2300', '2450', '2310', '2310', '2320');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('9CM', '3400', '3475', '3400', '3400', '3420');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('6CM', '5650', '5850', '5670', '5670', '5675');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('3CM', '10000', '10500', '10500', '10500', '10500');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('1.25CM', '24000', '24250', '24240', '24250', '24250');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('6MM', '47000', '47200', '47100', '47100', '47200');\n");
                                db.execSQL("insert INTO bands (\"band\", \"b_begin\", \"b_end\", \"cw\", \"digi\", \"ssb\") VALUES ('4MM', '77500', '84000', '77500', '81000', '81000');");
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Marks the flag at once when the file already exists, because Room calls onCreate only when
     * it creates a new file; a fresh install gets the flag from the onCreate callback instead.
     */
    private void updateDatabaseCreated(final Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        mIsDatabaseCreated.postValue(true);
    }

    /**
     * Room generates both implementations; each returns a DAO bound to this database.
     */
    public abstract BandDao bandDao();
    public abstract LogtableDao logtableDao();

}
