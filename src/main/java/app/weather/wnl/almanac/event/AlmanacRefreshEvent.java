package app.weather.wnl.almanac.event;

/**
 * Tells the almanac pages that the almanac date changed: type 1 is posted by the almanac card
 * itself, type 2 asks the card to redraw.
 */
public class AlmanacRefreshEvent {

    public int type;

    public AlmanacRefreshEvent(int type) {
        this.type = type;
    }
}
