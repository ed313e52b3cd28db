package app.festival;

/**
 * Told when the user's festivals change, to load them again.
 */
public interface FestivalDataListener {

    void loadData();
}
