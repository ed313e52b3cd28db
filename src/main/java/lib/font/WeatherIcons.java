package lib.font;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles of the pray screens: the titled font of badges, buttons and labels. The app's own font file is not
 * part of the first commit, so the style is the bold system face.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    public static void applyFont(TextView view) {
        if (view != null) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void applyButtonStyle(TextView view) {
        applyFont(view);
    }

    public static void applyIconFont(TextView view) {
        applyFont(view);
    }
}
