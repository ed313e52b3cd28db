/*
 * Seeds the almanac tables in one transaction the first time the database is created. It writes
 * divine and taboo rows for every day name in the sixty cycle, and festival rows with consecutive
 * ids from the lunar library's solar and lunar tables. Glossary rows come from a JSON asset. Any
 * exception before setTransactionSuccessful rolls all of it back. Only a failure to open or parse
 * the asset is caught, and then everything except the glossary commits.
 */
package com.lanberia.library_weather.wnl.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.SolarUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Fills the almanac database when it is created: the 吉神/凶神 and 宜/忌 tables and the festivals come from
 * 6tail's lunar library, the two glossaries from the asset {@value #GLOSSARY_ASSET}.
 */
public class CalendarDatabaseCallback extends RoomDatabase.Callback {

    /**
     * Read from the app's assets as UTF-8.
     */
    static final String GLOSSARY_ASSET = "calendar_glossary.json";

    /**
     * Used only to open the asset.
     */
    private final Context context;

    public CalendarDatabaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // One transaction keeps the many inserts quick and makes them all-or-nothing.
        db.beginTransaction();
        try {
            // Covers the 60 day names in LunarUtil.JIA_ZI. With 12 months for each, this gives 720
            // divine rows and 720 taboo rows.
            for (int sixty = 0; sixty < 60; sixty++) {
                String day = LunarUtil.JIA_ZI[sixty];
                // Month 1 is the 寅 month.
                for (int month = 1; month <= 12; month++) {
                    ContentValues divine = new ContentValues();
                    // The key is "<month>-<day name>", e.g. month 3 gives "3-" followed by the day
                    // name. It is the table's primary key.
                    divine.put("key", month + "-" + day);
                    // The library's lists are stored as one space-separated string.
                    divine.put("jsyq", TextUtils.join(" ", LunarUtil.getDayJiShen(month, day)));
                    divine.put("xsyj", TextUtils.join(" ", LunarUtil.getDayXiongSha(month, day)));
                    // CONFLICT_REPLACE makes a repeated key overwrite the earlier row instead of
                    // failing.
                    db.insert("divine", SQLiteDatabase.CONFLICT_REPLACE, divine);
                }
                // Month branch 0 is 子.
                for (int branch = 0; branch < 12; branch++) {
                    ContentValues taboo = new ContentValues();
                    taboo.put("month_pillar", branch);
                    // (month_pillar, sixty) is the primary key, so each pair is stored once.
                    taboo.put("sixty", sixty);
                    // The month is passed as JIA_ZI[branch], one of the first twelve names, so
                    // only the month's branch index varies.
                    taboo.put("appropriate", TextUtils.join(" ", LunarUtil.getDayYi(LunarUtil.JIA_ZI[branch], day)));
                    taboo.put("taboo", TextUtils.join(" ", LunarUtil.getDayJi(LunarUtil.JIA_ZI[branch], day)));
                    db.insert("taboo", SQLiteDatabase.CONFLICT_REPLACE, taboo);
                }
            }
            // Ids start at 1, and each helper returns the next unused id so ids stay unique across
            // the four sources. If the solar table yields 20 rows, its other festivals start at id
            // 21.
            int id = 1;
            // lunar 0 marks solar dates and 1 lunar dates; main festivals get level 1, the others
            // level 3.
            id = insertFestivals(db, id, SolarUtil.FESTIVAL, 0, 1);
            id = insertOtherFestivals(db, id, SolarUtil.OTHER_FESTIVAL, 0);
            id = insertFestivals(db, id, LunarUtil.FESTIVAL, 1, 1);
            insertOtherFestivals(db, id, LunarUtil.OTHER_FESTIVAL, 1);
            // Runs last, inside the same transaction.
            insertGlossary(db);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful this rolls everything back.
            db.endTransaction();
        }
    }

    private static int insertFestivals(SupportSQLiteDatabase db, int id, Map<String, String> festivals, int lunar, int level) {
        for (Map.Entry<String, String> entry : festivals.entrySet()) {
            // 除夕 falls on the last day of the twelfth month, 29 or 30: AlmanacRepository works it out itself.
            if (!"除夕".equals(entry.getValue())) {
                // A skipped entry uses no id, so the numbering has no gaps.
                insertFestival(db, id++, entry.getKey(), entry.getValue(), lunar, level);
            }
        }
        return id;
    }

    private static int insertOtherFestivals(SupportSQLiteDatabase db, int id, Map<String, List<String>> festivals, int lunar) {
        for (Map.Entry<String, List<String>> entry : festivals.entrySet()) {
            for (String name : entry.getValue()) {
                // Every name listed under one date gets its own row and id.
                insertFestival(db, id++, entry.getKey(), name, lunar, 3);
            }
        }
        return id;
    }

    private static void insertFestival(SupportSQLiteDatabase db, int id, String monthDay, String name, int lunar, int level) {
        // Keys are "month-day", e.g. "10-1" gives month 10, day 1. A key that does not parse
        // throws and aborts the whole fill.
        String[] parts = monthDay.split("-");
        ContentValues values = new ContentValues();
        values.put("festival_id", id);
        values.put("month", Integer.parseInt(parts[0]));
        values.put("day", Integer.parseInt(parts[1]));
        values.put("lunar", lunar);
        values.put("name", name);
        values.put("short_name", name);
        // The range 0 to 9999 leaves the festival applying to any year.
        values.put("start_year", 0);
        values.put("end_year", 9999);
        values.put("level", level);
        // Every row gets the same origin, an empty description and a short name equal to its name.
        values.put("from_where", "cn");
        values.put("description", "");
        db.insert("festival", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** {"modern": {term: explanation}, "modern2": {word: explanation}}. */
    private void insertGlossary(SupportSQLiteDatabase db) {
        JsonObject glossary;
        // try-with-resources closes the stream even when parsing fails.
        try (InputStream in = context.getAssets().open(GLOSSARY_ASSET)) {
            glossary = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // A missing or malformed asset only skips the glossary; everything else still commits.
            e.printStackTrace();
            return;
        }
        // A missing "modern" or "modern2" member, or a value that is not a string, throws outside
        // the catch. That aborts onCreate and rolls everything back.
        for (String name : glossary.getAsJsonObject("modern").keySet()) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("desc", glossary.getAsJsonObject("modern").get(name).getAsString());
            db.insert("modern", SQLiteDatabase.CONFLICT_REPLACE, values);
        }
        for (String word : glossary.getAsJsonObject("modern2").keySet()) {
            ContentValues values = new ContentValues();
            // The word serves as both the key and the name.
            values.put("key", word);
            values.put("name", word);
            values.put("value", glossary.getAsJsonObject("modern2").get(word).getAsString());
            db.insert("modern2", SQLiteDatabase.CONFLICT_REPLACE, values);
        }
    }
}
