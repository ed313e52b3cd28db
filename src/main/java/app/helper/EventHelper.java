package app.helper;

/**
 * The splash's event helper (held, never called).
 */
public class EventHelper {
}
