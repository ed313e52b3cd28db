package app.calendar;

import androidx.fragment.app.Fragment;

import app.calendar.holder.NewsCardHolder;

/**
 * Hands the news card the fragment whose child fragment manager owns the news pages.
 */
public class CalendarNewsHost implements NewsCardHolder.NewsHostCallback {

    public final Fragment fragment;

    public CalendarNewsHost(Fragment fragment) {
        this.fragment = fragment;
    }
}
