/*
 * Declares a single callback that receives a database Cursor for setting a province.
 */
package ru.gallezo.interf;

import android.database.Cursor;

public interface SettingProvince {
    void setProvince(Cursor c);
}
