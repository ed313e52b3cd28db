package app.calendar.event;

/**
 * The calendar tab's date changed: 1 a day tapped in the grid, 2 a date picked, 3 back to today.
 */
public class CalendarRefreshEvent {
    public final int type;

    public CalendarRefreshEvent(int type) {
        this.type = type;
    }

    /** A tap in the grid: the grid already shows the day, so it need not scroll there. */
    public boolean isSilent() {
        return type == 1;
    }
}
