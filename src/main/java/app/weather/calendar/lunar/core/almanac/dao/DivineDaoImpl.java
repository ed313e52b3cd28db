/*
 * Reads the 吉神宜趋 and 凶神宜忌 texts of one day from the divine table through the given database. The
 * row is looked up by its key string, and its columns are copied into a new model.
 */
package app.weather.calendar.lunar.core.almanac.dao;

import android.database.Cursor;

import com.lanberia.library_weather.wnl.core.db.CalendarDatabase_Impl;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;

public final class DivineDaoImpl implements DivineDao {
    private final CalendarDatabase_Impl db;

    public DivineDaoImpl(CalendarDatabase_Impl db) {
        this.db = db;
    }

    @Override
    public DBDivineModel queryDivine(String key) {
        // LIMIT 1 takes a single row even if a key repeats, and try-with-resources closes the
        // cursor on each return.
        try (Cursor cursor = db.query("SELECT `key`, `jsyq`, `xsyj` FROM `divine` WHERE `key` = ? LIMIT 1", new Object[]{key})) {
            // No row for the key gives null rather than an empty model.
            if (!cursor.moveToFirst()) {
                return null;
            }
            DBDivineModel model = new DBDivineModel();
            model.setKey(cursor.getString(0));
            model.setJsyq(cursor.getString(1));
            model.setXsyj(cursor.getString(2));
            return model;
        }
    }
}
