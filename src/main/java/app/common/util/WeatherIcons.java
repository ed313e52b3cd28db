package app.common.util;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen and date helpers.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    /** The screen width in px. */
    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** A field of date as a number, by its pattern ("yyyy", "MM", "dd"). */
    public static int getDateField(String pattern, Date date) {
        return Integer.parseInt(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
    }
}
