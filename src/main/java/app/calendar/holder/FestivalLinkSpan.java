/*
 * Makes a festival name in text clickable: a click opens WebpageActivity on a festival page whose
 * query carries the name, and drawing renders the span in the app's dark text colour without an
 * underline. The name and context are captured at construction, and the holder argument is not
 * stored.
 */
package app.calendar.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;

import app.sdkinit.SdkInitApplication;
import app.support.util.text.StringUtils;

public class FestivalLinkSpan extends ClickableSpan {
    public final String festivalName;
    public final Context context;

    public FestivalLinkSpan(CalendarLunarViewHolder calendarLunarViewHolder, String festivalName,
                            Context context) {
        this.festivalName = festivalName;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View view) {
        String url = StringUtils.createBuilder("http://www.almanac.example/index/h5/festival.html?name=")
                .append(festivalName).toString();
        // A null context turns the click into a no-op.
        if (context != null) {
            Intent intent = StringUtils.createIntent(context, WebpageActivity.class, "arg_url", url);
            intent.putExtra("arg_title", "");
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
            // Activity context launches into its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        SdkInitApplication application = SdkInitApplication.instance;
        Integer color;
        // Without the application instance the colour falls back to 0, which is fully transparent.
        if (application == null) {
            color = null;
        } else {
            color = ContextCompat.getColor(application, R.color.base_black_2);
        }
        ds.setColor(color == null ? 0 : color);
        //设置颜色，
        ds.setUnderlineText(false);
    }
}
