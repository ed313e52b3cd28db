package app.support.util.text;

import android.content.Context;
import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small string helpers, and the status-bar style applied by the screens (under the names they call).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Status bar of colour colorRes, dark or light font, with the given alpha; then applies it. */
    public static void applyStatusBar(ImmersionBar bar, int colorRes, boolean darkFont, float alpha) {
        bar.statusBarColor(colorRes).statusBarDarkFont(darkFont).statusBarAlpha(alpha).init();
    }

    public static void initStatusBar(ImmersionBar bar, int colorRes, boolean darkFont, float alpha) {
        applyStatusBar(bar, colorRes, darkFont, alpha);
    }

    public static void setStatusBar(ImmersionBar bar, int colorRes, boolean darkFont, float alpha) {
        applyStatusBar(bar, colorRes, darkFont, alpha);
    }

    public static void setStatusBarStyle(ImmersionBar bar, int colorRes, boolean darkFont, float alpha) {
        applyStatusBar(bar, colorRes, darkFont, alpha);
    }

    public static void applySystemFits(ImmersionBar bar, int colorRes, boolean darkFont, float alpha) {
        applyStatusBar(bar, colorRes, darkFont, alpha);
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(String pattern, Date date) {
        return formatDate(pattern, date);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return createBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return createBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends text (or fallback when text is null), then the separator. */
    public static void appendAll(StringBuilder builder, String text, String separator, String fallback) {
        builder.append(text != null ? text : fallback).append(separator);
    }

    /** The prefix followed by the number, e.g. leftPad("0", 7) gives "07". */
    public static String leftPad(String prefix, int value) {
        return prefix + value;
    }

    public static Intent createIntent(Context context, Class<?> target, String key, String value) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        return intent;
    }
}
