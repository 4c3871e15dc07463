package ru.gallezo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the app's settings store, the same file the preference screen writes to.
 */
public class PreferenceManager {

    private static PreferenceManager instance;

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    // No encrypted store is available, so the values stay in the default store and nothing moves.
    public void migrateToEncryptedSharedPreferences(Context context) {
    }

    // No encrypted store is available, so there is no copy to update.
    public void removeNotEncryptedPreference(String key, Object value) {
    }
}
