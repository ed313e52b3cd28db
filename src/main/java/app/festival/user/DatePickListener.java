/*
 * Takes a date chosen in the calendar picker, stores it as epoch milliseconds on the create
 * screen, and then has that screen redraw its date label; the show and dismiss callbacks do
 * nothing.
 */
package app.festival.user;

import com.lanberia.notepad.module.festival.ui.UserFestivalCreateActivity;

import common.calendar.CalendarKind;

import java.util.Calendar;

public class DatePickListener implements CalendarKind.PickerListener {
    public final UserFestivalCreateActivity activity;

    public DatePickListener(UserFestivalCreateActivity t) {
        this.activity = t;
    }
    @Override
    public void onDateSet(CalendarKind calendarKind, CalendarKind.DateSelection dateSelection) {
        // Starting from the current instant means only year, month and day come from the
        // selection, so the stored value keeps the current time of day.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, dateSelection.year);
        instance.set(Calendar.MONTH, dateSelection.month);
        instance.set(Calendar.DAY_OF_MONTH, dateSelection.day);
        this.activity.festivalDate = instance.getTimeInMillis();
        this.activity.updateDateText();
    }

    @Override
    public void onPickerShow(CalendarKind calendarKind) {
    }

    @Override
    public void onPickerDismiss(CalendarKind calendarKind) {
    }
}
