/*
 * Looks up one row of the modern2 table, either by key or by name. Both lookups go through one
 * helper that runs the single-parameter query and maps its first row to a DBModern2Model.
 */
package com.lanberia.library_weather.wnl.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBModern2Model;

/**
 * The "modern2" glossary of 宜/忌 words.
 */
public final class Modern2Dao {
    private final RoomDatabase db;

    public Modern2Dao(RoomDatabase db) {
        this.db = db;
    }

    public DBModern2Model queryByKey(String key) {
        return queryOne("SELECT `key`, `name`, `value` FROM `modern2` WHERE `key` = ? LIMIT 1", key);
    }

    public DBModern2Model queryByName(String name) {
        return queryOne("SELECT `key`, `name`, `value` FROM `modern2` WHERE `name` = ? LIMIT 1", name);
    }

    /**
     * Columns are read by position 0, 1 and 2, so both SELECTs must keep the order key, name,
     * value. Returns null when no row matches; with LIMIT 1, only the first of any duplicates is
     * read.
     */
    private DBModern2Model queryOne(String sql, String arg) {
        try (Cursor cursor = db.query(sql, new Object[]{arg})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DBModern2Model model = new DBModern2Model();
            model.setKey(cursor.getString(0));
            model.setName(cursor.getString(1));
            model.setValue(cursor.getString(2));
            return model;
        }
    }
}
