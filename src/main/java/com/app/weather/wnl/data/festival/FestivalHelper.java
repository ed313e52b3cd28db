package com.app.weather.wnl.data.festival;

import android.text.TextUtils;

import com.lanberia.library_weather.wnl.core.dto.DTOFestivalDate;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The festivals of a day, worked out from the lunar calendar library: the traditional (lunar)
 * festivals, the solar ones, and the solar term that falls on the day.
 */
public final class FestivalHelper {

    private FestivalHelper() {
    }

    /**
     * @param calendar the day
     * @param lunar    the same day as a lunar date (built from calendar when null)
     * @param withTerm whether the solar term of the day is listed too
     */
    public static List<DTOFestivalDate.DTOFestival> getFestivals(Calendar calendar, Lunar lunar, boolean withTerm) {
        List<DTOFestivalDate.DTOFestival> result = new ArrayList<>();
        if (calendar == null) {
            return result;
        }
        Solar solar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        if (lunar == null) {
            lunar = solar.getLunar();
        }
        List<String> names = new ArrayList<>(lunar.getFestivals());
        names.addAll(solar.getFestivals());
        if (withTerm) {
            String term = lunar.getJieQi();
            if (!TextUtils.isEmpty(term)) {
                names.add(term);
            }
        }
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                result.add(new DTOFestivalDate.DTOFestival(name));
            }
        }
        return result;
    }
}
