/*
 * Reads the festival rows that fall on one day from the RoomDatabase given to the constructor. A
 * single query matches solar rows (lunar 0) against the solar month and day, and lunar rows (lunar
 * 1) against the lunar month and day. Each matching row is copied column by column into a new
 * DBFestivalModel.
 */
package com.lanberia.library_weather.wnl.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanberia.library_weather.wnl.core.db.mdoel.DBFestivalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "festival" table: the festivals on a solar month/day or a lunar month/day.
 */
public final class FestivalDao {
    private final RoomDatabase db;

    public FestivalDao(RoomDatabase db) {
        this.db = db;
    }

    public List<DBFestivalModel> queryFestivals(int month, int day, int lunarMonth, int lunarDay) {
        List<DBFestivalModel> festivals = new ArrayList<>();
        // The four arguments fill the placeholders left to right, so month and day go to the solar
        // branch and lunarMonth and lunarDay to the lunar branch; for example (1, 1, 1, 1) matches
        // both 1 January and lunar 1/1. The cursor is closed when the block ends.
        try (Cursor cursor = db.query("SELECT * FROM `festival` WHERE (`lunar` = 0 AND `month` = ? AND `day` = ?)"
                + " OR (`lunar` = 1 AND `month` = ? AND `day` = ?)", new Object[]{month, day, lunarMonth, lunarDay})) {
            while (cursor.moveToNext()) {
                DBFestivalModel festival = new DBFestivalModel();
                // getColumnIndexOrThrow throws if a column is missing, rather than reading a wrong
                // index.
                festival.setFestivalId(cursor.getInt(cursor.getColumnIndexOrThrow("festival_id")));
                festival.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("month")));
                festival.setDay(cursor.getInt(cursor.getColumnIndexOrThrow("day")));
                festival.setLunar(cursor.getInt(cursor.getColumnIndexOrThrow("lunar")));
                festival.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                festival.setShortName(cursor.getString(cursor.getColumnIndexOrThrow("short_name")));
                festival.setStartYear(cursor.getInt(cursor.getColumnIndexOrThrow("start_year")));
                festival.setEndYear(cursor.getInt(cursor.getColumnIndexOrThrow("end_year")));
                festival.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
                festival.setFromWhere(cursor.getString(cursor.getColumnIndexOrThrow("from_where")));
                festival.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                festivals.add(festival);
            }
        }
        // The list is empty, never null, when no row matches, and it keeps the query's row order;
        // it is not sorted here.
        return festivals;
    }
}
