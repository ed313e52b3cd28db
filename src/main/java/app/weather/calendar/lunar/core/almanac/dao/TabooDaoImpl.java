/*
 * Reads a day's 宜 and 忌 texts from the taboo table through the given database. The row is matched
 * on month branch and day pillar together, and its two columns are copied into a new model.
 */
package app.weather.calendar.lunar.core.almanac.dao;

import android.database.Cursor;

import com.lanberia.library_weather.wnl.core.db.CalendarDatabase_Impl;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBTabooModel;

public final class TabooDaoImpl implements TabooDao {
    private final CalendarDatabase_Impl db;

    public TabooDaoImpl(CalendarDatabase_Impl db) {
        this.db = db;
    }

    @Override
    public DBTabooModel queryTaboo(int monthPillar, int sixty) {
        // Both numbers bind as query arguments, in the order month_pillar then sixty, and LIMIT 1
        // keeps one row.
        try (Cursor cursor = db.query("SELECT `appropriate`, `taboo` FROM `taboo` WHERE `month_pillar` = ? AND `sixty` = ? LIMIT 1",
                new Object[]{monthPillar, sixty})) {
            // A pair with no row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            DBTabooModel model = new DBTabooModel();
            model.setAppropriate(cursor.getString(0));
            model.setTaboo(cursor.getString(1));
            return model;
        }
    }
}
