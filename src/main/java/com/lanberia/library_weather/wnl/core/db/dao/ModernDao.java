/*
 * Looks up one term of the modern table by exact name and returns its name and description as a
 * DBModernModel.
 */
package com.lanberia.library_weather.wnl.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBModernModel;

/**
 * The "modern" glossary of almanac terms.
 */
public final class ModernDao {
    private final RoomDatabase db;

    public ModernDao(RoomDatabase db) {
        this.db = db;
    }

    /** The entry of that term, or null. */
    public DBModernModel queryByName(String name) {
        // Columns are read by position, so the SELECT order name, desc must match the indexes 0
        // and 1 below. LIMIT 1 keeps only the first of any duplicate names.
        try (Cursor cursor = db.query("SELECT `name`, `desc` FROM `modern` WHERE `name` = ? LIMIT 1", new Object[]{name})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DBModernModel model = new DBModernModel();
            model.setName(cursor.getString(0));
            model.setDesc(cursor.getString(1));
            return model;
        }
    }
}
