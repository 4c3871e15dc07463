/*
 * Stores strings and lists in the private preferences file "tinydb", with lists encoded as JSON
 * through Gson. Writes use apply(), so each call returns before the disk write finishes.
 */
package ru.gallezo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Small key-value store in its own preferences file; lists are kept as JSON.
 */
public class TinyDB {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE);
    }

    public <T> ArrayList<T> getListObject(String key, Class<T> mClass) {
        // A missing key yields "", which Gson reads as null, so an empty list is returned.
        // getParameterized keeps the element class, so items come back as T rather than as generic
        // maps.
        ArrayList<T> list = gson.fromJson(preferences.getString(key, ""),
                TypeToken.getParameterized(ArrayList.class, mClass).getType());
        return list != null ? list : new ArrayList<>();
    }

    public void putListObject(String key, ArrayList<?> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
